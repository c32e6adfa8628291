package com.norvavel.ule.log.database.obj;

/**
 * 点击日志 (表 MB_LOG_CLICK), 本应用不记录, 仅随上传读取
 * @ClassName: MBLogClick
 */
public class MBLogClick extends BaseDatabaseObj
{
	@Override
	public String getTableName()
	{
		return "MB_LOG_CLICK";
	}
}
