/*
 * Asks /api/payment/unionPay.do for UnionPay payment data for an order, sending the order id, user
 * id, a result URL and a channel with the shared clmID, marketID and baseInfo. Complete parses the
 * JSON response into a UnionPayXmlViewModle and hands it to Success. A parse failure is routed
 * into Error with its message stored on the result. Error retries after a delay through the task
 * handler while _retryAble is set and _count is above 0, and calls Failure otherwise.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UnionPayXmlViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncUleGetUnionPayXmlService extends BaseAsyncService {

	private final static String TAG = "AsyncUleGetUnionPayXmlService";
	protected GetUnionPayXmlServiceLinstener serviceLinstener;
	public void setGetUnionPayXmlServiceLinstener(
			GetUnionPayXmlServiceLinstener l) {
		this.serviceLinstener = l;
	}

	/**
	 * Public and read when initPostParams runs, so changing one after construction changes what is
	 * posted.
	 */
	public String escOrderId;
	public String userID;
	/**
	 * Appended to the body unaltered, like the other values.
	 */
	public String payResultURL;
	public String channel;

	public AsyncUleGetUnionPayXmlService(String Server, AppInfo app,
			UserInfo user, DeviceInfo device, String clm_id,
			String market_id, String base_info, String esc_order_id, String user_id, String pay_result_url,String channel) {
		super("/api/payment/unionPay.do", Server, app, user, device,
				clm_id, market_id, base_info);
		this.escOrderId = esc_order_id;
		this.userID = user_id;
		this.payResultURL = pay_result_url;
		this.channel = channel;
	}

	public interface GetUnionPayXmlServiceLinstener {
		public void Start(httptaskresult result);
		public void Success(httptaskresult result,UnionPayXmlViewModle item);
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
		// The retry is not sent from this call. A one-shot Timer waits _delay ms and then posts to
		// the task handler, and _count is decremented before that, so a failing retry sees the
		// lower count.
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
			// Only this branch tells the listener about failure. A scheduled retry reports nothing
			// until it ends.
			if (serviceLinstener != null)
				serviceLinstener.Failure(result);
		}
	}

	@Override
	public void Complete(httptaskresult result) {
		UnionPayXmlViewModle item = null;

		try {
			// The response must be a String holding a JSON object, or the catch treats it as an
			// error.
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new UnionPayXmlViewModle(jsn);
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
		// The order is escOrderId, userID, payResultURL, channel, clmID, marketID, baseInfo.
		sb.append("escOrderId=").append(escOrderId).append("&userID=")
				.append(userID).append("&payResultURL=").append(payResultURL).append("&channel=").append(channel)
				.append("&clmID=").append(clmID).append("&marketID=")
				.append(marketID).append("&baseInfo=").append(baseInfo);
		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		return "";
	}

}
