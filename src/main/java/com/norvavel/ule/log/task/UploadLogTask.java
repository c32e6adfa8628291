/*
 * Reads every row of four log tables into one JSON object keyed by table name, signs it and posts
 * it to the mobile log endpoint. Ids are recorded per class while rows are serialized. After a
 * successful upload only those ids are deleted, so rows written after the read stay. Code 514
 * reports nothing to send, 512 carries the response.
 */
package com.norvavel.ule.log.task;

import android.os.Handler;
import android.util.Log;

import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.log.database.obj.BaseDatabaseObj;
import com.norvavel.ule.log.database.obj.MBLogAction;
import com.norvavel.ule.log.database.obj.MBLogClick;
import com.norvavel.ule.log.database.obj.MBLogLaunch;
import com.norvavel.ule.log.database.obj.MBLogOperate;
import com.norvavel.ule.log.http.HttpEntity;
import com.norvavel.ule.log.tools.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志数据上传任务
 * @ClassName: UploadLogTask
 */
public class UploadLogTask extends BaseTask
{
	private static final String TAG = "UploadLogTask";
	
	/**
	 * 每行日志记录主键ID的临时缓存
	 */
	private ArrayList<String> actionIds = new ArrayList<String>();
	private ArrayList<String> clickIds = new ArrayList<String>();
	private ArrayList<String> launchIds = new ArrayList<String>();
	private ArrayList<String> operateIds = new ArrayList<String>();
	/**
	 * Maps each log class name to its id list, so logToString files ids by the row's runtime
	 * class.
	 */
	private HashMap<String,ArrayList<String>> ids = new HashMap<String,ArrayList<String>>();

	public UploadLogTask(Handler sendHandler)
	{
		super(sendHandler);
		
		ids.put(MBLogAction.class.getName(), actionIds);
		ids.put(MBLogClick.class.getName(), clickIds);
		ids.put(MBLogLaunch.class.getName(), launchIds);
		ids.put(MBLogOperate.class.getName(), operateIds);
		
	}

	@Override
	public void doTask()
	{
		HttpEntity entity = new HttpEntity("/api/mobile/mobileLog.do");
		Map<String, String> params = new HashMap<String, String>();
		String data = loadLogFromDatabase();
		Logger.info(TAG, "data: " + data);
		try
		{
			// Parses only to validate; any parse failure blanks the data, so the no-data result is
			// sent instead of an upload.
			new JSONObject(data);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
			data = "";
		}
		// 514: 无日志数据, 512: 上传结果
		if(data.equals(""))
    		sendResult(514, null);
		else
    	{
			params.put("logData", data);
    		
    		// The signature covers the same key=value text as the posted field, e.g.
    		// logData={...}.
    		String temp = "logData" + "=" + data;
			String sign = HttpEntity.sign(temp);
			params.put("sign", sign);
            params.put("signType", "2");
    		
			// Rows are deleted only on reported success; on failure they stay for a later run, and
			// 512 is sent either way.
			boolean ret = entity.run(params);
			if(ret)
			{
				deleteLogs();//上传log之后删除数据库相应内容
			}
			sendResult(512, entity.getResult());
    	}
	}
	
	/**
	 * 读取数据库日志数据
	 */
    private String loadLogFromDatabase()
	{
    	String s;
		if(UleMobileLog.mainDatabaseHelper != null)
		{
			// Each table is read whole, and the per-table JSON keys keep the four row kinds apart.
			List<MBLogAction> logAcions = UleMobileLog.mainDatabaseHelper.readAll("MB_LOG_ACTION", MBLogAction.class);
			List<MBLogClick> logClicks = UleMobileLog.mainDatabaseHelper.readAll("MB_LOG_CLICK", MBLogClick.class);
			List<MBLogLaunch> logLaunch = UleMobileLog.mainDatabaseHelper.readAll("MB_LOG_LAUNCH", MBLogLaunch.class);
			List<MBLogOperate> logOperate = UleMobileLog.mainDatabaseHelper.readAll("MB_LOG_OPERATE", MBLogOperate.class);
			
			// With no rows anywhere, returns empty so doTask reports 514 without a request.
			if(logAcions.size() == 0 && logClicks.size() == 0 && logLaunch.size() == 0 && logOperate.size() == 0)
				return "";
			else
			{
				JSONObject log = new JSONObject();
				try
				{
					// logToString also fills the id lists deleteLogs uses, so this read must come
					// before any deletion.
					log.put("MB_LOG_ACTION", logToString(logAcions));
					log.put("MB_LOG_CLICK", logToString(logClicks));
					log.put("MB_LOG_LAUNCH", logToString(logLaunch));
					log.put("MB_LOG_OPERATE", logToString(logOperate));
					s = log.toString();
				}
				catch (JSONException e)
				{
					// A JSON error discards the whole payload, not just one table.
					Logger.exception(e);
					s = "";
				}
			}
		}
		else
			s = "";
		return s;
	}
    
	/**
	 * 把logs中的数据转换为JSONArray对象,并把数据库记录主键ID的临时包存在ids中
	 * @return JSONArray
	 */
    private <T extends BaseDatabaseObj> JSONArray logToString(List<T> logs)
    {
		JSONArray ja = new JSONArray();
		for(int i = 0; i < logs.size(); ++i)
		{
			T log = logs.get(i);			
			// 存临时的数据库记录主键ID		
			ArrayList<String> specificIds = ids.get(log.getClass().getName());
			specificIds.add(String.valueOf(log.id));
			
			JSONObject jsn = log.toJSONObject();
			ja.put(jsn);
		}
		return ja;
    }
    
    /**
     * 删除本地数据库中存储的已上传的日志记录
     * @Title: deleteLogs
     */
    private void deleteLogs()
    {
		if(UleMobileLog.mainDatabaseHelper != null)
		{
			// Deletes by the ids gathered during this task's read rather than clearing the tables.
			UleMobileLog.mainDatabaseHelper.delete("MB_LOG_ACTION", actionIds);
			UleMobileLog.mainDatabaseHelper.delete("MB_LOG_CLICK", clickIds);
			UleMobileLog.mainDatabaseHelper.delete("MB_LOG_LAUNCH", launchIds);
			UleMobileLog.mainDatabaseHelper.delete("MB_LOG_OPERATE", operateIds);
		}
    }
}
