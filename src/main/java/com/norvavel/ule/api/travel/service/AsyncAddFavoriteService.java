/*
 * Posts a hotel favourite to the add-favorite endpoint, with the city, hotel ids and name, star
 * rating, score, lowest rate, district, business zone and thumbnail URL, and reports back to an
 * optional AddFavoriteListener. The public fields set in the constructor are serialised by
 * initPostParams. Complete parses the response text into an AddFavoriteModle. Parse failures feed
 * Error, which retries through the task handler after _delay while _count is positive and
 * otherwise calls Failure.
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
import com.norvavel.ule.common.travel.domain.AddFavoriteModle;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncAddFavoriteService extends BaseAsyncService {
	private static final String TAG = "AsyncAddFavoriteService";
	public String usrId;
	public String cityId;
	public String cityName;
	public String hotelIds;
	public String hotelName;
	/**
	 * starRate and lowRate are ints, so initPostParams appends them as plain decimal text, for
	 * example 4 becomes "starRate=4".
	 */
	public int starRate;
	public String score;
	public int lowRate;
	public String districtId;
	public String businessZoneId;
	public String thumbNailUrl;

	/**
	 * Success receives an AddFavoriteModle rather than the ResultViewModle used by the other
	 * services in this package.
	 */
	public interface AddFavoriteListener {
		public void Start(httptaskresult result);

		public void Success(httptaskresult result, AddFavoriteModle favoModel);

		public void Failure(httptaskresult result);
	}

	public AsyncAddFavoriteService(String Server, AppInfo app, UserInfo user,
			DeviceInfo device, String clm_id, String market_id,
			String base_info, String usrId, String cityId, String cityName,
			String hotelIds, String hotelName, int starRate, String score,
			int lowRate, String districtId, String businessZoneId,
			String thumbNailUrl) {
		super("/travel/hotel/addFavorite.do", Server, app, user, device, clm_id,
				market_id, base_info);
		this.usrId = usrId;
		this.cityId = cityId;
		this.cityName = cityName;
		this.hotelIds = hotelIds;
		this.hotelName = hotelName;
		this.starRate = starRate;
		this.score = score;
		this.lowRate = lowRate;
		this.districtId = districtId;
		this.businessZoneId = businessZoneId;
		this.thumbNailUrl = thumbNailUrl;
	}

	protected AddFavoriteListener serviceListener;

	public void setAddFavoriteListener(AddFavoriteListener l) {
		this.serviceListener = l;
	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (this.serviceListener != null) {
			this.serviceListener.Start(result);
		}
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// Each pass decrements _count before scheduling, so a count of 3 allows three retries
		// before Failure.
		if (this._retryAble && this._count > 0) {
			this._count--;
			Timer _retryTimer = new Timer();
			// A single-shot Timer task posts message 2046 after _delay milliseconds. Any exception
			// while posting is printed and ends that attempt with no callback.
			_retryTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						// retry through the task handler
						Handler h = getHttpTaskHandler();
						Message msg = h
								.obtainMessage(2046);
						h.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, _delay);

		} else {
			if (this.serviceListener != null) {
				this.serviceListener.Failure(result);
			}
		}
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		AddFavoriteModle item;
		try {
			// Bad content, such as a non-String Response or malformed JSON, is caught and sent
			// through Error with the exception message. Such a response is therefore retried in
			// the same way as a failed request.
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new AddFavoriteModle(jsn);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			this.Error(result);
			return;
		}
		// Success runs only when parsing succeeded.
		if (this.serviceListener != null) {
			this.serviceListener.Success(result, item);
		}
	}

	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();
		// Only cityName, hotelName and thumbNailUrl pass through encode, and every other value,
		// including the ids and the shared clmID, marketID and baseInfo, is appended unchanged. A
		// null String field appends the text "null".
		sb.append("usrId=").append(usrId).append("&");
		sb.append("cityId=").append(cityId).append("&");
		sb.append("cityName=").append(encode(cityName)).append("&");
		sb.append("hotelIds=").append(hotelIds).append("&");
		sb.append("hotelName=").append(encode(hotelName)).append("&");
		sb.append("starRate=").append(starRate).append("&");
		sb.append("score=").append(score).append("&");
		sb.append("lowRate=").append(lowRate).append("&");
		sb.append("districtId=").append(districtId).append("&");
		sb.append("businessZoneId=").append(businessZoneId).append("&");
		sb.append("thumbNailUrl=").append(encode(thumbNailUrl)).append("&");
		sb.append("clmID=").append(clmID).append("&");
		sb.append("marketID=").append(marketID).append("&");
		sb.append("baseInfo=").append(baseInfo);

		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		// No query string is built, so everything goes in the POST body.
		return "";
	}

}
