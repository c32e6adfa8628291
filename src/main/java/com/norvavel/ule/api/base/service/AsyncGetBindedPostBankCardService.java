/*
 * Retrieves the user's bound bank cards from /api/payment/getBankCards.do and reports them as a
 * PostCardsViewModle. The class fills in the BaseAsyncService hooks. Complete parses the JSON
 * response; on success it notifies the listener, and on any parse failure it falls into Error.
 * Error retries by posting a delayed message to the task handler while inherited attempts remain,
 * then reports Failure. Every callback is guarded, so a missing listener silently drops results.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.PostCardsViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncGetBindedPostBankCardService extends BaseAsyncService {
	private static final String TAG = "AsyncGetBindedPostBankCardService";
	/**
	 * Public and written once by the constructor; initPostParams reads it when building the body.
	 */
	public String userID;
	protected GetBindedPostBankCardServiceLinstener serviceLinstener;
	
	public AsyncGetBindedPostBankCardService(
			String Server,
			AppInfo app,
			UserInfo user,
			DeviceInfo device,
			String clm_id,
			String market_id,
			String base_info,
			String user_id) {
		super("/api/payment/getBankCards.do", Server, app, user, device, clm_id, market_id, base_info);
		userID = user_id;
	}
	
	public void setGetBindedPostBankCardServiceLinstener(GetBindedPostBankCardServiceLinstener l) {
		this.serviceLinstener = l;
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");

		// retry after a delay while attempts remain
		if (_retryAble && _count > 0) {
			_count--;
			Timer timer = new Timer();  
			TimerTask retryTask = new TimerTask() {

				@Override
				public void run() {
					try {
						// Called on the Timer's background thread once _delay has passed; only
						// message 2046 is posted, and the handler's thread does the rest.
						Handler h = AsyncGetBindedPostBankCardService.this.getHttpTaskHandler();
						Message msg = h.obtainMessage(2046);
						h.sendMessage(msg);
					}

					catch (Exception e) {
						// The exception is printed only, leaving this error with neither a retry
						// nor a Failure callback.
						e.printStackTrace();
					}
				}
			};
			timer.schedule(retryTask, _delay);
		}
		else if (serviceLinstener != null) 
			this.serviceLinstener.Failure(result);
	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null) this.serviceLinstener.Start(result);
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");

		PostCardsViewModle item; 
		try {
			// Response is cast to String; a different type or unparsable JSON throws, and both are
			// caught below.
			String content = (String)result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new PostCardsViewModle(jsn);
		}
		catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			// The exception message overwrites result.Message before Error runs, so Failure, or
			// the retry path, sees the parse problem.
			Error(result);
			return;
		}
		if (serviceLinstener != null) this.serviceLinstener.Success(result, item);
	}


	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();
		// userID goes first, then the shared clmID, marketID and baseInfo fields from the base
		// class.
		sb.append("userID=").append(userID);
		sb.append("&clmID=").append(clmID);
		sb.append("&marketID=").append(marketID);
		sb.append("&baseInfo=").append(baseInfo);
		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		return "";
	}


	/**
	 * Callers implement this; the card model arrives only through Success.
	 */
	public interface GetBindedPostBankCardServiceLinstener {
		public void Start(httptaskresult result);
		public void Success(httptaskresult result, PostCardsViewModle item);
		public void Failure(httptaskresult result);
	}
}
