/*
 * Submits an order payment to the endpoint in ConstData.API_URL_UleBindCard2Pay. It sends the
 * order id, pay password, sign and signType, plus the user id taken from the UserInfo. Complete
 * parses the reply into a BindUleCardResult for the listener's Success. Error either schedules
 * message 2046 on the task handler after _delay while retries remain or calls Failure. The static
 * buildSignParam assembles a fixed-order string from the order id, pay password and user id.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.ConstData;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.BindUleCardResult;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingBindUleCard2PayService extends BaseAsyncService {
	private static final String TAG = "AsyncShoppingBindUleCard2PayService";

	public AsyncShoppingBindUleCard2PayService(String Server, AppInfo app,
			UserInfo user, DeviceInfo device, String clm_id, String market_id,
			String base_info, String escOrderid, String payPwd, String sign,
			String signType) {
		super(ConstData.API_URL_UleBindCard2Pay, Server, app, user, device,
				clm_id, market_id, base_info);
		this.escOrderid = escOrderid;
		// user must not be null, because its userID is read here rather than passed as a separate
		// argument.
		this._userId = user.userID;
		this.payPwd = payPwd;
		this.sign = sign;
		this.signType = signType;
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
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		if (_retryAble && _count > 0) // 允许重试且仍有重试次数时, 延迟后重新发起请求
		{
			// The count drops before scheduling: with _count at 2, two errors retry and the third
			// reaches Failure.
			_count--;

			// The new Timer runs the task on its own thread after _delay; the Handler carries
			// message 2046 back to its own thread.
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						Handler h = getHttpTaskHandler();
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

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		BindUleCardResult item = null;
		// Any exception while casting, parsing or building the result stores its message in
		// result.Message and goes through Error, so it may retry instead of failing at once.
		try {
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new BindUleCardResult(jsn);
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

	/**
	 * All five are set only by the constructor and read by initPostParams.
	 */
	private String _userId;
	private String payPwd;
	private String escOrderid;
	private String sign;
	private String signType;

	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();
		sb.append("userID=").append(this._userId);
		sb.append("&escOrderId=").append(escOrderid);
		// payPwd is the only value passed through encode; order E1 and user U9 give
		// userID=U9&escOrderId=E1&payPwd=<encoded>&sign=...&signType=..., then the shared pairs.
		sb.append("&payPwd=").append(encode(payPwd));
		sb.append("&sign=").append(sign);
		sb.append("&signType=").append(signType);
		sb.append("&clmID=").append(this.clmID);
		sb.append("&marketID=").append(this.marketID);
		sb.append("&baseInfo=").append(this.baseInfo);
		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		// Empty query string; the body carries everything.
		StringBuilder sb = new StringBuilder();
		return sb.toString();
	}

	protected BindUleCardResultServiceLinstener serviceLinstener;

	public interface BindUleCardResultServiceLinstener {
		void Success(httptaskresult result, BindUleCardResult priceView);

		void Failure(httptaskresult result);

		void Start(httptaskresult result);
	}

	public void setOnBindUleCardResultServiceLinstener(
			BindUleCardResultServiceLinstener serviceLinstener) {
		// Replaces any earlier listener; null disables all callbacks.
		this.serviceLinstener = serviceLinstener;
	}

	// 获取支付验签参数
	public static String buildSignParam(String escOrderId, String payPwd,
			String userID) {
		// The fixed order is escOrderId, payPwd, userID, with no encoding: ("E1","p","U9") returns
		// escOrderId=E1&payPwd=p&userID=U9. This differs from initPostParams, which puts userID
		// first and encodes payPwd.
		String result = "escOrderId=" + escOrderId;
		result += "&payPwd=" + payPwd;
		result += "&userID=" + userID;
		return result;
	}

}
