package com.norvavel.ule.log.database.obj;

/**
 * 操作过程日志 (表 MB_LOG_OPERATE), 本应用不记录, 仅随上传读取
 * @ClassName: MBLogOperate
 */
public class MBLogOperate extends BaseDatabaseObj
{
	@Override
	public String getTableName()
	{
		return "MB_LOG_OPERATE";
	}
}
