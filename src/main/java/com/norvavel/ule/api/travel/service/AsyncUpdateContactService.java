/*
 * Sends a contact update to the updateLinkman endpoint as a form-encoded POST body and reports the
 * outcome to an optional listener. It overrides the Start, Progress, Complete and Error callbacks
 * of BaseAsyncService. Complete parses the response text as JSON into a ResultViewModle and passes
 * it to Success; a parse failure is routed into Error. Error either schedules a delayed retry
 * through the HTTP task handler while retries remain, or hands the result to Failure. The listener
 * must be set before the task runs, or Start, Success and Failure go nowhere.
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

/*
 * 修改联系人service
 */
public class AsyncUpdateContactService extends BaseAsyncService {
	private static final String TAG = "AsyncUpdateContactService";

	public String usrId;
	public String cstmName;
	public String email;
	public String mobile;
	public String personId;

	protected UpdateContactServiceLinstener serviceLinstener;

	public void setUpdateContactServiceLinstener(UpdateContactServiceLinstener linstener) {
		this.serviceLinstener = linstener;
	}

	public interface UpdateContactServiceLinstener {
		void Start(httptaskresult result);

		void Success(httptaskresult result, ResultViewModle item);

		void Failure(httptaskresult result);

	}

	public AsyncUpdateContactService(String Server, AppInfo app, UserInfo user, DeviceInfo device, String clm_id,
			String market_id, String base_info, String user_id, String cstm_name, String email, String mobile,
			String person_id) {
		super("/travel/person/updateLinkman.do", Server, app, user, device, clm_id, market_id, base_info);
		usrId = user_id;
		cstmName = cstm_name;
		this.email = email;
		this.mobile = mobile;
		personId = person_id;
	}

	@Override
	public void Error(final httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// A retry happens only while the task is flagged retryable and _count is above zero, and
		// each retry uses up one count. With _count 2 and every attempt failing, two retries run
		// and the third error reaches Failure.
		if (_retryAble && (_count > 0)) {
			_count--;
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						// The retry is posted as a message, so it runs on the handler's thread
						// rather than on the Timer thread.
						Handler handler = AsyncUpdateContactService.this.getHttpTaskHandler();
						// 2046: retry message of the http task handler
						Message msg = handler.obtainMessage(2046);
						handler.sendMessage(msg);
					}
					catch (Exception ex) {
						// If posting throws, the exception is only printed: no retry happens and
						// Failure is not called.
						ex.printStackTrace();
					}
				}

			}, _delay);
		}
		else {
			if (serviceLinstener != null) {
				serviceLinstener.Failure(result);
			}
		}
	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null) {
			serviceLinstener.Start(result);
		}
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		ResultViewModle item;
		try {
			// A Response that is not a String throws ClassCastException, which the catch treats
			// the same as bad JSON.
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new ResultViewModle(jsn);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			// The parse error text goes into result.Message so Failure can show it. Error may
			// retry the whole request instead of failing.
			result.Message = ex.getMessage();
			Error(result);
			return;
		}

		if (serviceLinstener != null) {
			serviceLinstener.Success(result, item);
		}

	}

	@Override
	protected String initQueryParams() {
		// All parameters travel in the POST body, so the query string is empty.
		StringBuilder sb = new StringBuilder();

		return sb.toString();
	}

	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();

		// Only cstmName, email and mobile pass through encode. The ids and base fields are
		// appended exactly as held, and a null one appears as the text null.
		sb.append("usrId=").append(usrId);
		sb.append("&cstmName=").append(encode(cstmName));
		sb.append("&email=").append(encode(email));
		sb.append("&mobile=").append(encode(mobile));
		sb.append("&personId=").append(personId);
		sb.append("&clmID=").append(clmID);
		sb.append("&marketID=").append(marketID);
		sb.append("&baseInfo=").append(baseInfo);

		return sb.toString();

	}
}
