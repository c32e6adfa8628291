/*
 * Stores a payment password for a user through /api/payment/storePayPwd.do, posting the user id,
 * the password passed through the inherited encode, and the session id with the shared clmID,
 * marketID and baseInfo. Complete parses the JSON reply into a ResultViewModle for the listener's
 * Success. A parse failure puts its message on the result and goes through Error, which retries
 * after a delay through the task handler while retries remain and otherwise calls Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncUleStorePayPwdService extends BaseAsyncService {

	private final static String TAG = "AsyncShoppingStorePayPwdService";
	protected StorePayPwdServiceLinstener serviceLinstener;
	public void setStorePayPwdServiceLinstener(
			StorePayPwdServiceLinstener l) {
		this.serviceLinstener = l;
	}

	/**
	 * Fixed at construction. _payPwd is the only one that passes through encode when the body is
	 * built.
	 */
	private String _userID;
	private String _payPwd;
	private String _sessionId;

	public AsyncUleStorePayPwdService(String Server, AppInfo app,
			UserInfo user, DeviceInfo device, String clm_id,
			String market_id, String base_info, String user_id, String pay_pwd, String session_id) {
		super("/api/payment/storePayPwd.do", Server, app, user, device,
				clm_id, market_id, base_info);
		this._userID = user_id;
		this._payPwd = pay_pwd;
		this._sessionId = session_id;
	}

	public interface StorePayPwdServiceLinstener {
		public void Start(httptaskresult result);
		public void Success(httptaskresult result,ResultViewModle item);
		public void Failure(httptaskresult result);
	}

	@Override
	public void Start(httptaskresult result) {
		if (serviceLinstener != null) {
			serviceLinstener.Start(result);
		}

	}

	@Override
	public void Progress(httptaskresult result) {
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG,"Error");
		// Each error with retries left spends one unit of _count and posts a resend _delay ms
		// later from a new Timer. With no retries left, Failure is called.
		if (_retryAble && _count > 0) {
			_count--;
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					try {
						// post message 2046 to the task handler after the retry delay
						Handler h = getHttpTaskHandler();
						Message msg1 = h.obtainMessage(2046);
						h.sendMessage(msg1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, _delay);

		} else {
			if (serviceLinstener != null)
				serviceLinstener.Failure(result);
		}
	}

	@Override
	public void Complete(httptaskresult result) {
		ResultViewModle item = null;
		try {
			// The reply must be a String containing a JSON object. Anything else is routed to
			// Error with its exception text.
			String content = (String) result.Response;
			JSONObject jso = new JSONObject(content);
			item = new ResultViewModle(jso);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(result, item);
		}
	}

	@Override
	protected String initPostParams() {

		StringBuilder sb = new StringBuilder();
		// Of the values sent, only the password goes through encode before being appended. The
		// others are added exactly as stored.
		sb.append("userID=").append(_userID).append("&payPwd=")
				.append(encode(_payPwd)).append("&sessionId=").append(_sessionId)
				.append("&clmID=").append(clmID).append("&marketID=")
				.append(marketID).append("&baseInfo=").append(baseInfo);
		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		// Sends no query string; every value travels in the POST body.
		return "";
	}

}
