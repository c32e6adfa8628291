/*
 * Requests a page of check-in messages for one user from /api/user/checkInMessage.do by overriding
 * the callbacks of BaseAsyncService. The constructor stores the paging and filter values,
 * initPostParams joins them with the shared clmID, marketID and baseInfo into a key=value body
 * separated by &, and Complete parses the response text into a MessageInBoxViewModle for the
 * listener's Success. Parse failures and request errors both go through Error, which retries while
 * the inherited _retryAble and _count allow and otherwise calls Failure. Each callback skips a
 * null listener, so set it before the request starts.
 */
package com.norvavel.ule.api.base.service;

import android.text.TextUtils;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.MessageInBoxViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import org.json.JSONObject;

public class AsyncUleCheckInMessageService extends BaseAsyncService {
	protected CheckInMessageServiceLinstener serviceLinstener;

	/**
	 * These public fields are read each time initPostParams builds the body, so values assigned
	 * after construction are the ones sent.
	 */
	public String beginRecord;
	
	public String pageSize;

	public String userID;

	public String msgStatus;
	
	/**
	 * The shorter constructor leaves isMerchant and channel null, so neither is sent.
	 */
	public String isMerchant;
	
	public String channel;

	public AsyncUleCheckInMessageService(String Server, AppInfo app, UserInfo user, DeviceInfo device, String clm_id,
			String market_id, String base_info, String begin_record,
			String page_size, String user_id, String msg_status) {
		super("/api/user/checkInMessage.do", Server, app, user, device, clm_id, market_id, base_info);
		this.beginRecord = begin_record;
		this.pageSize = page_size;
		this.userID = user_id;
		this.msgStatus = msg_status;
	}
	
	/**
	 * Same as the constructor above, and also stores isMerchant and channel, which are sent only
	 * when both are non-empty.
	 */
	public AsyncUleCheckInMessageService(String Server, AppInfo app, UserInfo user, DeviceInfo device, String clm_id,
			String market_id, String base_info, String begin_record,
			String page_size, String user_id, String msg_status, String isMerchant, String channel) {
		super("/api/user/checkInMessage.do", Server, app, user, device, clm_id, market_id, base_info);
		this.beginRecord = begin_record;
		this.pageSize = page_size;
		this.userID = user_id;
		this.msgStatus = msg_status;
		this.isMerchant = isMerchant;
		this.channel = channel;
	}

	public void setCheckInMessageServiceLinstener(CheckInMessageServiceLinstener l) {
		this.serviceLinstener = l;
	}

	public interface CheckInMessageServiceLinstener {
		public void Start(httptaskresult result);
		public void Success(httptaskresult result, MessageInBoxViewModle item);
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
		// This retry is synchronous: the calling thread sleeps _delay ms and then calls getData()
		// again. Each retry spends one unit of _count, so with _count 2 the third Error reaches
		// Failure.
		if (_retryAble && _count > 0) {
			_count--;
			try {
				Thread.sleep(_delay);
				getData();
			} catch (Exception e) {
				e.printStackTrace();
				// A throw from sleep or getData comes back into Error with the same result, which
				// spends another unit, so the chain still ends at Failure once _count is 0.
				Error(result);
			}
		} else {
			if (serviceLinstener != null) {
				serviceLinstener.Failure(result);
			}
		}
	}

	@Override
	public void Complete(httptaskresult result) {
		MessageInBoxViewModle item = null;
		try {
			// A Response that is not a String, or text that is not valid JSON, throws here and is
			// handled as an error.
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item =new MessageInBoxViewModle(jsn);
		} catch (Exception e) {
			e.printStackTrace();
			// The exception text is copied into result.Message so that a later Failure carries the
			// parse error.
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
		sb.append("beginRecord=").append(beginRecord)
				.append("&pageSize=").append(pageSize)
				.append("&userID=").append(userID)
				.append("&msgStatus=").append(msgStatus)
				.append("&clmID=").append(clmID)
				.append("&marketID=").append(marketID)
				.append("&baseInfo=").append(baseInfo);
		// Both values must be non-empty. If only one is set, neither is appended.
		if(!TextUtils.isEmpty(isMerchant) && !TextUtils.isEmpty(channel)){
			sb.append("&isMerchant=").append(isMerchant)
				.append("&channel=").append(channel);
		}
		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		return "";
	}

}
