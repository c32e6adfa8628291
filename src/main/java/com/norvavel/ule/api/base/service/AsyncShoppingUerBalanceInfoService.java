/*
 * Fetches a user's balance information from the path held in ConstData.API_URL_UserBalanceInfo,
 * following the same asynchronous task pattern as the other services in this package. The user id
 * is taken from the UserInfo at construction and sent in the POST body with the channel, market
 * and base info values. Complete turns the JSON response into a UserBalanceInfo for the listener's
 * Success. Error retries through the task handler while retries remain and otherwise calls
 * Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.ConstData;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserBalanceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingUerBalanceInfoService extends BaseAsyncService {
	
	private static final String TAG = "AsyncShoppingUerBalanceInfoService";
	
	protected UserBalanceInfoServiceLinstener serviceLinstener;
	private String _userId;
		
	public AsyncShoppingUerBalanceInfoService(String Server,AppInfo app,UserInfo user,DeviceInfo device,String clm_id,String market_id,String base_info) {
		super(ConstData.API_URL_UserBalanceInfo,Server,app,user,device,clm_id,market_id,base_info);
		// The user id is copied once here, so later changes to user.userID do not reach the
		// request, and a null user throws at construction.
		_userId = user.userID;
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
		
		// With _retryAble false, Failure is reported on the first error; otherwise each error
		// spends one of the _count retries before the listener hears of it.
		if (this._retryAble && this._count > 0) {
			_count--;
			Timer timer = new Timer();
			// The task runs on the Timer's own thread after _delay milliseconds; exceptions from
			// getting or messaging the handler are printed and not rethrown.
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
		UserBalanceInfo item = null;
		try {
			String content = (String)result.Response;
			JSONObject jsn = new JSONObject(content);
			// Parse errors reuse the Error path with the exception text in result.Message, so they
			// count against the same retry budget as network errors.
			item = new UserBalanceInfo(jsn);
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
		// The id comes from the stored _userId rather than a public field, and values are appended
		// without encoding, a null one as "null".
		sb.append("userID=").append(_userId)
		.append("&clmID=").append(clmID).append("&marketID=").append(marketID)
		.append("&baseInfo=").append(baseInfo);
		
		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		return "";
	}
	
	public interface UserBalanceInfoServiceLinstener
	{
		public void Start(httptaskresult result);
		
		public void Success(httptaskresult result,UserBalanceInfo item);
		
		public void Failure(httptaskresult result);
	}
	
	/**
	 * Replaces any earlier listener; passing null silences Start, Success and Failure.
	 */
	public void setOnUserBalanceInfoServiceLinstener(UserBalanceInfoServiceLinstener serviceLinstener){
		this.serviceLinstener = serviceLinstener;
	}
}
