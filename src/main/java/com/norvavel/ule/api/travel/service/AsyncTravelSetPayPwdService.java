/*
 * Sends the user id, pay password and session id to the fixed "/travel/payment/storePayPwd.do"
 * path and reports the outcome through a listener. The overrides supply an empty query string and
 * a form-style body, and they receive the Start, Progress, Complete and Error events. Complete
 * parses the response into a ResultViewModle for Success. A parse exception is routed into Error,
 * which either schedules another attempt by spending one unit of the inherited retry count _count,
 * or gives up and calls Failure.
 */
package com.norvavel.ule.api.travel.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.BaseAsyncService;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncTravelSetPayPwdService extends BaseAsyncService {

	private static final String TAG = "AsyncTravelSetPayPwdService";
	public String usrId;

	public String payPwd;

	public String sessionId;

	/**
	 * The first argument to super is the endpoint path. The last three values go into public
	 * fields that initPostParams reads when it runs, so reassigning them before that call changes
	 * the body.
	 */
	public AsyncTravelSetPayPwdService(String url, AppInfo appinfo,
			UserInfo userinfo, DeviceInfo deviceinfo, String clmID,
			String marketID, String baseInfo, String usrId, String payPwd,
			String sessionId) {

		super("/travel/payment/storePayPwd.do", url, appinfo, userinfo,
				deviceinfo, clmID, marketID, baseInfo);

		this.usrId = usrId;
		this.payPwd = payPwd;
		this.sessionId = sessionId;
	}

	public interface TravelSetPayPwdServiceLinstener {
		public void Start(httptaskresult result);

		public void Success(httptaskresult result, ResultViewModle item);

		public void Failure(httptaskresult result);
	}

	protected TravelSetPayPwdServiceLinstener serviceLinstener;

	/**
	 * Set the listener before the task starts, because Start forwards only to a listener present
	 * at that moment; with none set, every callback is skipped.
	 */
	public void setTravelSetPayPwdServiceLinstener(
			TravelSetPayPwdServiceLinstener serviceLinstener) {
		this.serviceLinstener = serviceLinstener;
	}

	@Override
	public void Start(httptaskresult result) {

		UleLog.debug("AsyncTravelSetPayPwdService", "Start");
		if (serviceLinstener != null)
			serviceLinstener.Start(result);
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug("AsyncTravelSetPayPwdService", "Progress");
	}

	@Override
	public void Complete(httptaskresult result) {

		UleLog.debug("AsyncTravelSetPayPwdService", "Complete");

		ResultViewModle item = null;
		try {
			// A Response that is not a String, or text that is not a JSON object, throws here and
			// is handled like a failed request.
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new ResultViewModle(jsn);

		} catch (Exception e) {
			e.printStackTrace();
			// The exception text is copied into the result so that a later Failure callback
			// carries it.
			result.Message = e.getMessage();
			this.Error(result);
			return;
		}

		if (serviceLinstener != null)
			serviceLinstener.Success(result, item);

	}

	@Override
	public void Error(final httptaskresult result) {
		UleLog.debug("AsyncTravelSetPayPwdService", "Error");
		// Example: with retries enabled and _count at 2, the first two Errors each schedule a
		// retry (leaving 1, then 0), and the third reaches Failure.
		if (this._retryAble && _count > 0) {
			_count--;
			// Each retry gets its own Timer, whose task runs after _delay milliseconds on the
			// Timer's thread; sending through the Handler moves the work onto that handler's
			// thread.
			Timer t = new Timer();
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					// ask the task handler to run the request again
					try {
						Handler handler = getHttpTaskHandler();
						Message msg = handler.obtainMessage(2046);
						handler.sendMessage(msg);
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
	protected String initQueryParams() {
		return "";
	}

	@Override
	protected String initPostParams() {

		StringBuilder sb = new StringBuilder();
		sb.append("usrId=" + usrId);

		// Only payPwd passes through encode, and the other values are appended as given, so a null
		// field appears as the text "null", e.g. usrId=u1&payPwd=…&sessionId=s1&clmID=….
		sb.append("&payPwd=" + encode(payPwd));

		sb.append("&sessionId=" + sessionId);

		sb.append("&clmID=" + clmID);
		sb.append("&marketID=" + marketID);
		sb.append("&baseInfo=" + baseInfo);
		return sb.toString();
	}

}
