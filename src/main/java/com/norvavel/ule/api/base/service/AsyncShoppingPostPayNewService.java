/*
 * Pays with a bank card by posting usrId, amount, mobileValidateCode, serialNoReq, cardId and
 * payPwd, with clmID, marketID and baseInfo, to /api/payment/payByBankCardNew.do via
 * BaseAsyncService. Complete builds a ResultViewModle from the JSON reply and passes it to the
 * listener's Success. An unparsable reply goes through Error, which retries while the inherited
 * _count allows and otherwise calls Failure.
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

public class AsyncShoppingPostPayNewService extends BaseAsyncService {
	private static final String TAG = "AsyncShoppingPostPayNewService";

	protected PostPayNewServiceLinstener serviceLinstener; // 代理服务监听器
	// 定义所有请求参数
	public String usrId;
	public String amount;
	public String mobileValidateCode;
	public String serialNoReq;
	public String cardId;
	public String payPwd;
	
	public AsyncShoppingPostPayNewService(String Server, AppInfo app, UserInfo user, DeviceInfo device,
			String clm_id, String market_id, String base_info,
			String user_id, String amount, String mobile_validate_code,
			String serial_no_req, String card_id, String pay_pwd) {
		super("/api/payment/payByBankCardNew.do",Server, app, user, device, clm_id, market_id, base_info);
		this.usrId = user_id;
		this.amount = amount;
		this.mobileValidateCode = mobile_validate_code;
		this.serialNoReq = serial_no_req;
		this.cardId = card_id;
		this.payPwd = pay_pwd;
	}
	
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// A retry is scheduled only while _retryAble is set and _count is positive; starting at 2,
		// the third error reaches the listener's Failure.
		if (_retryAble && _count > 0) {
			_count--;
			new Timer().schedule(new TimerTask() {
				public void run() {
					try {
						Handler h = getHttpTaskHandler();
						// Posted to the inherited task handler after _delay, from the Timer's own
						// thread.
						Message msg = h.obtainMessage(2046);
						h.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, _delay);
		} else {
			if (serviceLinstener != null) {
				serviceLinstener.Failure(result);
			}
		}
	}

	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		// Forwarded only to a listener that is already set.
		if (serviceLinstener != null) {
			serviceLinstener.Start(result);
		}	
	}

	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		ResultViewModle item;
		try {
			// Casting, JSON parsing and ResultViewModle construction all fall under the same
			// catch.
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new ResultViewModle(jsn);
		} catch (Exception e) {
			e.printStackTrace();
			// The exception text is kept on result.Message, and the failure uses a retry like any
			// other error.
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
		StringBuilder requestParameters = new StringBuilder();
		requestParameters.append("usrId=").append(usrId);
		requestParameters.append("&amount=").append(amount);
		// Only mobileValidateCode and payPwd go through encode; the other values, including
		// amount, are appended as held, and a null one becomes the text null.
		requestParameters.append("&mobileValidateCode=").append(encode(mobileValidateCode));
		requestParameters.append("&serialNoReq=").append(serialNoReq);
		requestParameters.append("&cardId=").append(cardId);
		requestParameters.append("&payPwd=").append(encode(payPwd));
		requestParameters.append("&clmID=").append(clmID);
		requestParameters.append("&marketID=").append(marketID);
		requestParameters.append("&baseInfo=").append(baseInfo);
		return requestParameters.toString();
	}
	@Override
	protected String initQueryParams() {
		// Everything travels in the POST body; there are no query parameters.
		return "";
	}
	public void setPostPayNewServiceLinstener(PostPayNewServiceLinstener l) {
		// With a null listener, the callbacks only log.
		serviceLinstener = l;
	}
	public static interface PostPayNewServiceLinstener {
		void Start(httptaskresult result);

		void Success(httptaskresult result, ResultViewModle item);

		void Failure(httptaskresult result);
	}

}
