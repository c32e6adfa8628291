package com.norvavel.ule.log.database.obj;

import com.norvavel.ule.log.annotation.DatabaseKey;

/**
 * 启动日志 (表 MB_LOG_LAUNCH)
 * @ClassName: MBLogLaunch
 */
public class MBLogLaunch extends BaseDatabaseObj
{
	/**
	 * 用户uuid
	 */
	@DatabaseKey(databaseKey = "USER_UUID")
	public String userUuid;
	/**
	 * 用户手机
	 */
	@DatabaseKey(databaseKey = "USER_MOBILE")
	public String userMobile;
	/**
	 * 地理位置
	 */
	@DatabaseKey(databaseKey = "LOCATION")
	public String location;
	/**
	 * 参数
	 */
	@DatabaseKey(databaseKey = "PARAMS")
	public String params;

	public MBLogLaunch()
	{
	}

	public MBLogLaunch(String userUuid, String userMobile, String location, String params)
	{
		this.userUuid = userUuid;
		this.userMobile = userMobile;
		this.location = location;
		this.params = params;
	}

	@Override
	public String getTableName()
	{
		return "MB_LOG_LAUNCH";
	}
}
