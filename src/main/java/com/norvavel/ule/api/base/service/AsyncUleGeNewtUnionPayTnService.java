/*
 * Fetches UnionPay payment data for one order from /api/payment/unionPayNew.do, sending the order
 * id, user id and channel with the shared clmID, marketID and baseInfo. Complete turns the JSON
 * response into a UnionPayTnViewModle for the listener's Success. A parse failure stores the
 * exception message on the result and goes through Error like any request error. Error schedules a
 * delayed retry while retries remain and reports Failure after that.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UnionPayTnViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncUleGeNewtUnionPayTnService extends BaseAsyncService {

	private final static String TAG = "AsyncUleGeNewtUnionPayXmlService";
	protected GetUnionPayTnServiceLinstener serviceLinstener;
	public void setGetUnionPayTnServiceLinstener(
			GetUnionPayTnServiceLinstener l) {
		this.serviceLinstener = l;
	}

	/**
	 * Fixed at construction and used only by initPostParams.
	 */
	private String escOrderId;
	private String userID;
	private String channel;

	public AsyncUleGeNewtUnionPayTnService(String Server, AppInfo app,
			UserInfo user, DeviceInfo device, String clm_id,
			String market_id, String base_info, String userID, String escOrderId,String channel) {
		super("/api/payment/unionPayNew.do", Server, app, user, device,
				clm_id, market_id, base_info);
		this.userID=userID;
		this.escOrderId = escOrderId;
		this.channel =channel;
	}

	public interface GetUnionPayTnServiceLinstener {
		public void Start(httptaskresult result);
		public void Success(httptaskresult result,UnionPayTnViewModle item);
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
		// Each Error with _count above 0 spends one retry. For example, with _count 1 the first
		// error schedules a retry and the second calls Failure. The retry runs later on a new
		// Timer's thread after _delay ms, so Error itself returns at once.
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
			// Reached when retries are disabled or _count is 0. Failure gets the result as passed
			// in, with its Message set if parsing failed.
			if (serviceLinstener != null)
				serviceLinstener.Failure(result);
		}
	}

	@Override
	public void Complete(httptaskresult result) {
		UnionPayTnViewModle item = null;

		try {
			// A non-String Response or malformed JSON throws and takes the catch branch.
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new UnionPayTnViewModle(jsn);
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
		// Fields are sent in the order escOrderId, userID, channel, then the three shared values.
		sb.append("escOrderId=").append(escOrderId).append("&userID=")
				.append(userID).append("&channel=").append(channel).append("&clmID=").append(clmID).append("&marketID=").append(marketID)
				.append("&baseInfo=").append(baseInfo);
		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		return "";
	}

}
