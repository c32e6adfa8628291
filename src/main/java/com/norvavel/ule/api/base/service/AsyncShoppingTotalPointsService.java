/*
 * Fetches a user's total points from the /api/user/getTotalPoints.do endpoint as an asynchronous
 * task built on BaseAsyncService. The base class gets the path and connection details, and this
 * class supplies the POST body through initPostParams and handles the task callbacks Start, Error
 * and Complete. Complete parses the response into a TotalPointsViewModle and hands it to the
 * registered listener. Error either schedules a retry through the task handler or, once retries
 * are used up, reports Failure. The listener must be set before the task starts if it is to see
 * Start.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.TotalPointsViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 积分总数
 */
public class AsyncShoppingTotalPointsService  extends BaseAsyncService{
	private  static final String TAG="AsyncShoppingTotalPointsService";
	/**
	 * Set through setTotalPointsServiceLinstener; while it is null, each listener call is skipped
	 * and the callbacks only log.
	 */
	protected TotalPointsServiceLinstener serviceLinstener;
	
	public String userID = "";
	public String pointType = "";
	
	public AsyncShoppingTotalPointsService(String Server,AppInfo app,UserInfo user,DeviceInfo device,String clm_id,String market_id,String base_info,String userID,String pointType) {
		super("/api/user/getTotalPoints.do",Server,app,user,device,clm_id,market_id,base_info);
		this.userID = userID;
		this.pointType = pointType;
	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if(serviceLinstener!=null)
		{
			serviceLinstener.Start(result);
		}
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
		
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// A retry happens only while retries are enabled and _count is positive; with _count at 2,
		// two errors schedule retries (2 to 1 to 0) and a third reaches Failure.
		if (this._retryAble && this._count > 0) {
			_count--;
			// Each retry uses a fresh Timer whose background thread waits _delay milliseconds,
			// then posts the message to the task handler, so the retry is handled on that
			// handler's thread.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {				
				@Override
				public void run() {
					try {
						Handler h = getHttpTaskHandler();
						// 2046：通知任务重试
						Message msg = h.obtainMessage(2046);
						h.sendMessage(msg);						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, this._delay);			
		}
		else {
			if(serviceLinstener!=null)
			{
				serviceLinstener.Failure(result);
			}
		}
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		TotalPointsViewModle item = null;
		try {
			String content = (String)result.Response;
			// A response that is not a String fails the cast, and malformed JSON fails here;
			// either way the exception text goes into result.Message and the result takes the
			// Error path, so a parse failure can also trigger a retry.
			JSONObject jsn = new JSONObject(content);
			item = new TotalPointsViewModle(jsn);
		} catch (Exception e) {
			e.printStackTrace();
		    result.Message = e.getMessage();
			Error(result);
			return;
		}
		if(serviceLinstener!=null)
		{
			serviceLinstener.Success(result,item);
		}
	}
	
	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();
		// Values go in without encoding, and a null field is appended as the text "null"; for
		// userID 42 and pointType 1 the body begins "userID=42&pointType=1&clmID=".
		sb.append("userID=").append(userID).append("&pointType=").append(pointType)
		.append("&clmID=").append(clmID).append("&marketID=").append(marketID)
		.append("&baseInfo=").append(baseInfo);
		
		return sb.toString();
	}

	public void setTotalPointsServiceLinstener(TotalPointsServiceLinstener l){
		this.serviceLinstener = l;
	}
	
	@Override
	protected String initQueryParams() {
		return "";
	}
	public interface TotalPointsServiceLinstener
	{
		public void Start(httptaskresult result);
		
		public void Success(httptaskresult result,TotalPointsViewModle item);
		
		public void Failure(httptaskresult result);
	}
}
