/*
 * Sends a traveller's updated personal record (name, contact details, gender, type, birth date and
 * identity document) to "/travel/person/updateBoarding.do". The listener receives Start, then
 * Success with a parsed ResultViewModle, or Failure. Complete treats any exception while reading
 * the reply as an error, so bad replies share the retry path with failed requests. Error counts
 * down the inherited _count with a delay of _delay before each resend, and reaches Failure only
 * when retries are disabled or exhausted.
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

public class AsyncUpdateClientService extends BaseAsyncService {

	private static final String TAG = "AsyncUpdateClientService";
	public String usrId;

	public String cstmName;

	public String email;

	public String mobile;

	public String personId;

	public String gender;

	public String type;

	public String birthDate;

	public String certType;

	public String certNo;

	/**
	 * The ten request values are copied into public fields in constructor order and are sent in
	 * that same order by initPostParams.
	 */
	public AsyncUpdateClientService(String url, AppInfo appinfo,
			UserInfo userinfo, DeviceInfo deviceinfo, String clmID,
			String marketID, String baseInfo, String usrId, String cstmName,
			String email, String mobile, String personId, String gender,
			String type, String birthDate, String certType, String certNo) {

		super("/travel/person/updateBoarding.do", url, appinfo, userinfo,
				deviceinfo, clmID, marketID, baseInfo);

		this.usrId = usrId;
		this.cstmName = cstmName;
		this.email = email;
		this.mobile = mobile;
		this.personId = personId;
		this.gender = gender;
		this.type = type;
		this.birthDate = birthDate;
		this.certType = certType;
		this.certNo = certNo;
	}

	public interface UpdateClientServiceLinstener {
		public void Start(httptaskresult result);

		public void Success(httptaskresult result, ResultViewModle item);

		public void Failure(httptaskresult result);
	}

	protected UpdateClientServiceLinstener serviceLinstener;

	/**
	 * The listener can be swapped at any time; each callback uses whichever one is set when its
	 * event fires.
	 */
	public void setUpdateClientServiceLinstener(
			UpdateClientServiceLinstener serviceLinstener) {
		this.serviceLinstener = serviceLinstener;
	}

	@Override
	public void Start(httptaskresult result) {

		UleLog.debug("AsyncUpdateClientService", "Start");
		if (serviceLinstener != null)
			serviceLinstener.Start(result);
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug("AsyncUpdateClientService", "Progress");
	}

	@Override
	public void Complete(httptaskresult result) {

		UleLog.debug("AsyncUpdateClientService", "Complete");

		ResultViewModle item = null;
		try {
			// The reply must be a String holding a JSON object; anything else throws into the
			// catch below.
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new ResultViewModle(jsn);

		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			// Error may schedule a resend here, so one bad reply does not by itself end the
			// request.
			this.Error(result);
			return;
		}

		if (serviceLinstener != null)
			serviceLinstener.Success(result, item);

	}

	@Override
	public void Error(final httptaskresult result) {
		UleLog.debug("AsyncUpdateClientService", "Error");
		// Example: _count 3 with retries on allows three resends, and the fourth Error calls
		// Failure.
		if (this._retryAble && _count > 0) {
			_count--;
			// A new Timer is created for every retry and fires once after _delay milliseconds.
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
		// Every one of the ten request fields passes through encode, unlike the other services
		// here.
		sb.append("usrId=" + encode(usrId));

		sb.append("&cstmName=" + encode(cstmName));

		sb.append("&email=" + encode(email));

		sb.append("&mobile=" + encode(mobile));

		sb.append("&personId=" + encode(personId));

		sb.append("&gender=" + encode(gender));

		sb.append("&type=" + encode(type));

		sb.append("&birthDate=" + encode(birthDate));

		sb.append("&certType=" + encode(certType));

		sb.append("&certNo=" + encode(certNo));

		// clmID, marketID and baseInfo are appended without encode, as in the sibling services.
		sb.append("&clmID=" + clmID);
		sb.append("&marketID=" + marketID);
		sb.append("&baseInfo=" + baseInfo);
		return sb.toString();
	}

}
