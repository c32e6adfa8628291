package com.norvavel.ule.log.database.obj;

import com.norvavel.ule.log.annotation.DatabaseKey;

/**
 * 操作日志 (表 MB_LOG_ACTION)
 * @ClassName: MBLogAction
 */
public class MBLogAction extends BaseDatabaseObj
{
	/**
	 * 操作ID
	 */
	@DatabaseKey(databaseKey = "ACTION_ID")
	public String actionId;
	/**
	 * 操作名称
	 */
	@DatabaseKey(databaseKey = "ACTION_NAME")
	public String actionName;
	/**
	 * 操作类型
	 */
	@DatabaseKey(databaseKey = "ACTION_TYPE")
	public String actionType;
	/**
	 * 参数
	 */
	@DatabaseKey(databaseKey = "PARAMS")
	public String params;

	public MBLogAction()
	{
	}

	public MBLogAction(String actionId, String actionName, String actionType, String params)
	{
		this.actionId = actionId;
		this.actionName = actionName;
		this.actionType = actionType;
		this.params = params;
	}

	@Override
	public String getTableName()
	{
		return "MB_LOG_ACTION";
	}
}
