/*
 * Fetches a user's default address from /api/user/addressDef.do and delivers it as one
 * AddressViewModle. The BaseAsyncService hooks are overridden here. Complete parses the JSON
 * response and calls Success, routing any exception into Error. Error posts a delayed message to
 * the task handler while the inherited retry count lasts, and otherwise calls Failure. Only userID
 * and the shared base fields go into the POST body.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AddressViewModle;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncGetDefAddService extends BaseAsyncService {
	private static final String TAG = "AsyncGetDefAddService";
	/**
	 * Set only by the constructor; initPostParams sends it as userID.
	 */
	private String _userID;
	protected GetDefAddServiceLinstener serviceLinstener;
	
	public AsyncGetDefAddService(String Server,
			AppInfo app,
			UserInfo user,
			DeviceInfo device,
			String clm_id,
			String market_id,
			String base_info,
			String userID) {
		super("/api/user/addressDef.do", Server, app, user, device, clm_id, market_id, base_info);
		_userID = userID;
	}
	
	public void setGetDefAddServiceLinstener(GetDefAddServiceLinstener getDefAddServiceLinstener) {
		this.serviceLinstener = getDefAddServiceLinstener;
	}
	
	// 任务执行前的操作
	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null) this.serviceLinstener.Start(result);
	}

	//任务执行进度的更新
	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	// 任务执行错误相应的处理
	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");

		// retry after a delay while attempts remain
		if (_retryAble && _count > 0) {
			_count--;
			// Each retry gets its own Timer; the task posts message 2046 to the handler once
			// _delay has elapsed.
			Timer timer = new Timer();  
			TimerTask retryTask = new TimerTask() {

				@Override
				public void run() {
					try {
						Handler h = AsyncGetDefAddService.this.getHttpTaskHandler();
						Message msg = h.obtainMessage(2046);
						h.sendMessage(msg);
					}

					catch (Exception e) {
						// A posting failure is printed and otherwise lost; Failure is not called.
						e.printStackTrace();
					}
				}
			};
			timer.schedule(retryTask, _delay);
		}
		else if (serviceLinstener != null) 
			this.serviceLinstener.Failure(result);
	}

	//任务完成的处理
	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");

		AddressViewModle item; 
		try {
			// Only a String Response can be cast here; other types throw and are handled like bad
			// JSON.
			String content = (String)result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new AddressViewModle(jsn);
		}
		catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			// result.Message now carries the exception text, and the parse error takes the same
			// retry-or-Failure path as a request error.
			Error(result);
			return;
		}
		if (serviceLinstener != null) this.serviceLinstener.Success(result, item);
	}


	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();
		// A null userID is sent as the text "null".
		sb.append("userID=").append(_userID);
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
	 * The listener receives a single address model on Success.
	 */
	public interface GetDefAddServiceLinstener {
		public void Start(httptaskresult result);
		public void Success(httptaskresult result, AddressViewModle item);
		public void Failure(httptaskresult result);
	}
}
