/*
 * Requests hotel detail for one chosen room from the queryHotelDetail path. It posts the hotel,
 * stay dates, room, room count, room type, options and rate plan, followed by clmID, marketID and
 * baseInfo. The base service drives Start, Complete and Error. Complete parses the reply into a
 * QueryHotelDetailModle for Success, and a parse error is sent through Error, which retries within
 * the inherited budget before reporting Failure. When no listener has been set, outcomes are only
 * logged.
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
import com.norvavel.ule.common.travel.domain.QueryHotelDetailModle;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncQueryHotelDetailOrderService extends BaseAsyncService {
	@SuppressWarnings("unused")
	private static final String TAG = "AsyncQueryHotelDetailService";

	public String hotelIds;
	public String arrivalDate;
	public String departureDate;
	public String roomId;
	/**
	 * roomNum is the only numeric field. StringBuilder writes it as decimal digits, so 2 is posted
	 * as roomNum=2.
	 */
	public int roomNum;
	public String roomTypeId;
	public String options;
	public String ratePlanId;

	public AsyncQueryHotelDetailOrderService(String Server, AppInfo app, UserInfo auth, DeviceInfo device, String clm_id,
			String market_id, String base_info, String hotelIds, String arrivalDate, String departureDate,
			String roomId, int roomNum, String roomTypeId, String options, String ratepalnId) {
		super("/travel/hotel/queryHotelDetail.do", Server, app, auth, device, clm_id, market_id, base_info);
		this.hotelIds = hotelIds;
		this.arrivalDate = arrivalDate;
		this.departureDate = departureDate;
		this.roomId = roomId;
		this.roomNum = roomNum;
		this.roomTypeId = roomTypeId;
		this.options = options;
		// The ratepalnId argument is stored in ratePlanId, which initPostParams sends as the
		// ratePlanId key.
		this.ratePlanId = ratepalnId;
	}

	protected QueryHotelDetailOrderListener serviceListener;

	public void setQueryHotelDetailOrderLinstener(QueryHotelDetailOrderListener linstener) {
		this.serviceListener = linstener;
	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (serviceListener != null) {
			serviceListener.Start(result);
		}
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// Each error spends one unit of the inherited _count. When _count reaches 0, or when
		// _retryAble is false, the error goes straight to Failure.
		if (_retryAble && _count > 0) {
			_count--;
			// The task fires after _delay milliseconds on a Timer thread and hands the retry to
			// the task handler by message.
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						Handler handler = getHttpTaskHandler();
						// ask the http task to run again
						Message message = handler.obtainMessage(2046);
						handler.sendMessage(message);
					} catch (Exception e) {
						// A failure to reach the handler only prints a trace, and the listener
						// hears nothing further.
						e.printStackTrace();
					}

				}
			}, _delay);
		} else if (serviceListener != null) {
			serviceListener.Failure(result);
		}
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		QueryHotelDetailModle item;
		try {
			// If the cast or the JSON parse fails, the exception message becomes result.Message
			// and the result goes to Error. The return then stops Success from being called.
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new QueryHotelDetailModle(jsn);
		} catch (Exception e) {

			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if (serviceListener != null) {
			serviceListener.Success(result, item);
		}
	}

	public interface QueryHotelDetailOrderListener {
		public void Start(httptaskresult result);

		public void Success(httptaskresult result, QueryHotelDetailModle viewModle);

		public void Failure(httptaskresult result);
	}

	@Override
	protected String initQueryParams() {
		// The query string stays empty, and every value is sent in the post body.
		return "";
	}

	@Override
	protected String initPostParams() {
		// Keys are written in a fixed order, and any null String field is posted as the text null.
		StringBuilder builder = new StringBuilder();
		builder.append("hotelIds=").append(hotelIds);
		builder.append("&arrivalDate=").append(arrivalDate);
		builder.append("&departureDate=").append(departureDate);
		builder.append("&roomId=").append(roomId);
		builder.append("&roomNum=").append(roomNum);
		builder.append("&roomTypeId=").append(roomTypeId);
		builder.append("&options=").append(options);
		builder.append("&ratePlanId=").append(ratePlanId);

		builder.append("&clmID=").append(clmID);
		builder.append("&marketID=").append(marketID);
		builder.append("&baseInfo=").append(baseInfo);

		return builder.toString();
	}
}
