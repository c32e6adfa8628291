/*
 * Requests the code used for a bank-card payment by posting usrId, escOrderId, cardId and channel
 * with clmID, marketID and baseInfo to /api/payment/getCodeForPayByBankCardNew.do through
 * BaseAsyncService. Complete parses the JSON reply into a BindPayCodeViewNewModle for the
 * listener. A parse failure, like a request error, goes to Error, which schedules a retry while
 * the inherited _count lasts and otherwise calls Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.BindPayCodeViewNewModle;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingPostPayCodeNewService extends BaseAsyncService {
	private static final String TAG = "AsyncShoppingPostPayCodeNewService";

	protected PostPayCodeNewServiceLinstener serviceLinstener; // 代理服务监听器
	// 定义所有请求参数
	public String usrId;
	public String escOrderId;
	public String cardId;
	public String channel;
	
	public AsyncShoppingPostPayCodeNewService(String Server, AppInfo app, UserInfo user, DeviceInfo device,
			String clm_id, String market_id, String base_info,
			String user_id, String esc_order_id, String card_id, String channel) {
		super("/api/payment/getCodeForPayByBankCardNew.do",Server, app, user, device, clm_id, market_id, base_info);
		this.usrId = user_id;
		this.escOrderId = esc_order_id;
		this.cardId = card_id;
		this.channel = channel;
	}

	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// _retryAble and _count come from the base class; a _count of 1 allows exactly one more
		// scheduled retry.
		if (_retryAble && _count > 0) {
			_count--;
			new Timer().schedule(new TimerTask() {
				public void run() {
					try {
						Handler h = getHttpTaskHandler();
						// Fires once after _delay on a new Timer; exceptions are printed only.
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
		if (serviceLinstener != null) {
			serviceLinstener.Start(result);
		}	
	}

	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		BindPayCodeViewNewModle item;
		try {
			// Cast, parse and model construction share one try, so a failure in any of them
			// reaches the catch.
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new BindPayCodeViewNewModle(jsn);
		} catch (Exception e) {
			e.printStackTrace();
			// The exception message is stored on the result before Error decides between a retry
			// and Failure.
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
		// All seven values are appended as held, in a fixed order. For example, usrId 5 and
		// escOrderId 9 begin the body usrId=5&escOrderId=9&cardId=, and a null field becomes the
		// text null.
		requestParameters.append("usrId=").append(usrId);
		requestParameters.append("&escOrderId=").append(escOrderId);
		requestParameters.append("&cardId=").append(cardId);
		requestParameters.append("&channel=").append(channel);
		requestParameters.append("&clmID=").append(clmID);
		requestParameters.append("&marketID=").append(marketID);
		requestParameters.append("&baseInfo=").append(baseInfo);
		return requestParameters.toString();
	}
	@Override
	protected String initQueryParams() {
		return "";
	}
	/**
	 * Replaces any earlier listener; passing null silences Start, Success and Failure.
	 */
	public void setPostPayCodeNewServiceLinstener(PostPayCodeNewServiceLinstener l) {
		serviceLinstener = l;
	}
	public static interface PostPayCodeNewServiceLinstener {
		void Start(httptaskresult result);

		void Success(httptaskresult result, BindPayCodeViewNewModle item);

		void Failure(httptaskresult result);
	}

}
