/*
 * Submits a payment through a bound bank card. The constructor stores the user, amount, mobile
 * validation code, serialNoReq, userName, signNo, mobile and certNo, and initPostParams posts them
 * with clmID, marketID and baseInfo to /api/payment/payByBindBankCardNew.do. BaseAsyncService
 * calls the callbacks. Complete turns the JSON reply into a ResultViewModle for the listener. A
 * bad reply is routed through Error, which retries within the inherited budget or ends in Failure.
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

public class AsyncShoppingPostBindPayNewService extends BaseAsyncService {
	private static final String TAG = "AsyncShoppingPostBindPayNewService";

	protected PostBindPayNewServiceLinstener serviceLinstener; // 代理服务监听器
	// 定义所有请求参数
	public String usrId;
	public String amount;
	public String mobileValidateCode;
	public String serialNoReq;
	public String userName;
	public String signNo;
	public String mobile;
	public String certNo;
	
	public AsyncShoppingPostBindPayNewService(String Server, AppInfo app, UserInfo user, DeviceInfo device,
			String clm_id, String market_id, String base_info,
			String user_id, String amount, String mobile_validate_code,
			String serial_no_req, String user_name, String sign_no,
			String mobile, String cert_no) {
		super("/api/payment/payByBindBankCardNew.do",Server, app, user, device, clm_id, market_id, base_info);
		// The constructor parameter user_id is stored as usrId, which is also the key used in the
		// posted body.
		this.usrId = user_id;
		this.amount = amount;
		this.mobileValidateCode = mobile_validate_code;
		this.serialNoReq = serial_no_req;
		this.userName = user_name;
		this.signNo = sign_no;
		this.mobile = mobile;
		this.certNo = cert_no;
	}

	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// With retries enabled, each call here lowers _count by one. For example, a budget of 3
		// allows three scheduled retries before the fourth error reaches Failure.
		if (_retryAble && _count > 0) {
			_count--;
			new Timer().schedule(new TimerTask() {
				public void run() {
					try {
						Handler h = getHttpTaskHandler();
						Message msg = h.obtainMessage(2046);
						// Sent from the Timer's thread after _delay; exceptions are printed and go
						// no further.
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
		// Start reaches only a listener that is already registered when it runs.
		if (serviceLinstener != null) {
			serviceLinstener.Start(result);
		}	
	}

	public void Progress(httptaskresult result) {
		// Progress stops at the log.
		UleLog.debug(TAG, "Progress");
	}

	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		ResultViewModle item;
		try {
			// A non-String response, malformed JSON or a throwing ResultViewModle constructor is
			// caught below.
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new ResultViewModle(jsn);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			// Parse errors go through Error and therefore count against the retry budget.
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
		// Each of the eight payment values goes through the inherited encode before being joined
		// with &; the three shared values after them are appended as held.
		requestParameters.append("usrId=").append(encode(usrId));
		requestParameters.append("&amount=").append(encode(amount));
		requestParameters.append("&mobileValidateCode=").append(encode(mobileValidateCode));
		requestParameters.append("&serialNoReq=").append(encode(serialNoReq));
		requestParameters.append("&userName=").append(encode(userName));
		requestParameters.append("&signNo=").append(encode(signNo));
		requestParameters.append("&mobile=").append(encode(mobile));
		requestParameters.append("&certNo=").append(encode(certNo));
		requestParameters.append("&clmID=").append(clmID);
		requestParameters.append("&marketID=").append(marketID);
		requestParameters.append("&baseInfo=").append(baseInfo);
		return requestParameters.toString();
	}
	@Override
	protected String initQueryParams() {
		// Empty: nothing travels in the query string.
		return "";
	}
	public void setPostBindPayNewServiceLinstener(PostBindPayNewServiceLinstener l) {
		serviceLinstener = l;
	}
	public static interface PostBindPayNewServiceLinstener {
		void Start(httptaskresult result);

		void Success(httptaskresult result, ResultViewModle item);

		void Failure(httptaskresult result);
	}

}
