/*
 * Checks a bank card number against the verifyCardNo endpoint. The user id and card number are
 * sent as a POST body through BaseAsyncService. Complete turns the JSON response into a
 * VerifyBankInfo for the listener's Success. Errors, including a response that fails to parse, go
 * to Error. Error retries after a delay through the HTTP task handler while _count allows, then
 * reports Failure.
 */
package com.norvavel.ule.api.travel.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.BaseAsyncService;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.common.travel.domain.VerifyBankInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/*
 * 查询支持银行卡信息
 */
public class AsyncVerifyCardNoService extends BaseAsyncService {
	private static final String TAG = "AsyncVerifyCardNoService";

	public String usrId;
	public String cardNo;

	protected VerifyCardNoServiceLinstener serviceLinstener;

	public void setVerifyCardNoServiceLinstener(VerifyCardNoServiceLinstener linstener) {
		this.serviceLinstener = linstener;
	}

	public interface VerifyCardNoServiceLinstener {
		void Start(httptaskresult result);

		void Success(httptaskresult result, VerifyBankInfo item);

		void Failure(httptaskresult result);

	}

	public AsyncVerifyCardNoService(String Server, AppInfo app, UserInfo user, DeviceInfo device, String clm_id,
			String market_id, String base_info, String user_id, String card_no) {
		super("/travel/order/verifyCardNo.do", Server, app, user, device, clm_id, market_id, base_info);
		usrId = user_id;
		cardNo = card_no;
	}

	@Override
	public void Error(final httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// Each retry decrements _count, so Failure is reached only once the count is spent or
		// retry is off.
		if (_retryAble && (_count > 0)) {
			_count--;
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						// The retry message is sent from the Timer thread to the task handler. An
						// exception here is printed and ends the attempt without calling Failure.
						Handler handler = AsyncVerifyCardNoService.this.getHttpTaskHandler();
						// 2046: retry message of the http task handler
						Message msg = handler.obtainMessage(2046);
						handler.sendMessage(msg);
					}
					catch (Exception ex) {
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
		VerifyBankInfo item;
		try {
			// Both a non-String Response and unparseable text land in the catch and become an
			// error with the exception message.
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new VerifyBankInfo(jsn);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			result.Message = ex.getMessage();
			Error(result);
			return;
		}

		// Without a listener the parsed VerifyBankInfo is discarded.
		if (serviceLinstener != null) {
			serviceLinstener.Success(result, item);
		}

	}

	@Override
	protected String initQueryParams() {
		// Nothing goes in the query string; every field is in the POST body.
		StringBuilder sb = new StringBuilder();

		return sb.toString();
	}

	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();

		// The server key is userOnlyId even though the field is usrId. None of these values pass
		// through encode, so cardNo and the ids are sent as given.
		sb.append("userOnlyId=").append(usrId);
		sb.append("&cardNo=").append(cardNo);
		sb.append("&clmID=").append(clmID);
		sb.append("&marketID=").append(marketID);
		sb.append("&baseInfo=").append(baseInfo);

		return sb.toString();

	}
}
