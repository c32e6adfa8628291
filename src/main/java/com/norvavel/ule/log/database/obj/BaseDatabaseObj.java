package com.norvavel.ule.log.database.obj;

import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.log.annotation.DatabaseKey;
import com.norvavel.ule.log.tools.Logger;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * 日志记录基类: 带@DatabaseKey注解的public String字段即数据库字段
 * 子类需保留无参构造方法(读取数据库时反射创建)
 * @ClassName: BaseDatabaseObj
 */
public abstract class BaseDatabaseObj
{
	/**
	 * 数据库记录主键ID
	 */
	public long id;

	/**
	 * 用户ID
	 */
	@DatabaseKey(databaseKey = "USER_ID")
	public String userId;
	/**
	 * sessionID
	 */
	@DatabaseKey(databaseKey = "SESSION_ID")
	public String sessionId;
	/**
	 * 设备uuid
	 */
	@DatabaseKey(databaseKey = "DEVICE_UUID")
	public String deviceUuid;
	/**
	 * 创建时间(毫秒)
	 */
	@DatabaseKey(databaseKey = "CREATE_TIME")
	public String createTime;

	public BaseDatabaseObj()
	{
		userId = UleMobileLog.userId;
		sessionId = UleMobileLog.sessionId;
		deviceUuid = UleMobileLog.deviceUuid;
		createTime = String.valueOf(System.currentTimeMillis());
	}

	/**
	 * 数据库表名
	 */
	public abstract String getTableName();

	/**
	 * 按数据库字段名转换为JSONObject
	 */
	public JSONObject toJSONObject()
	{
		JSONObject jsn = new JSONObject();
		try
		{
			for(Field f : getClass().getFields())
			{
				DatabaseKey key = f.getAnnotation(DatabaseKey.class);
				if(key != null)
				{
					Object value = f.get(this);
					jsn.put(key.databaseKey(), value == null ? "" : value);
				}
			}
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
		return jsn;
	}
}
