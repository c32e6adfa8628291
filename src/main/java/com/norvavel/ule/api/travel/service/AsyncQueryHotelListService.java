/*
 * Fetches one page of hotels for a city and stay from queryHotelList.action. The request carries
 * optional position, radius, price, star, free-text, property and brand filters in a form-style
 * post body. The base service calls Start, Complete and Error, and each is relayed to
 * serviceLinstener. Complete builds an AllHotelListModel from the JSON reply for Success. A parse
 * failure goes into Error, which retries within the inherited budget and then reports Failure.
 * Only queryText is passed through encode before posting.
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
import com.norvavel.ule.common.travel.domain.AllHotelListModel;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncQueryHotelListService extends BaseAsyncService
{
	@SuppressWarnings("unused") private static final String TAG = "AsyncQueryHotelListService";
	
	public String arrivalDate;
	public String departureDate;
	public String cityId;
	/*
	 * 0-推荐（图片位置评分酒店Id序） 1-低价优先 2-商圈 3-距离 4-投诉率
	 */
	public String resultType;
	public String pageIndex;
	public String pageSize;
	public String longitude;
	public String latitude;
	public String radius; //可以为空
	public String priceFilter;
	public String starRate; //评分
	public String queryText;
	public String productProperties;
	public String brandId;
	public String locationId;
	public String districtId;
	//酒店筛选参数
	public AsyncQueryHotelListService(String Server, AppInfo app, UserInfo auth, DeviceInfo device, String clm_id, String market_id, String base_info,
			String cityId, String arrivalDate, String departureDate, String resultType, String pageIndex, String extpageSize, String longitude, String latitude, 
			String distance, String priceFilter, String starRate,String queryText, String productProperties, String brandId) {
		super("/travel/hotel/queryHotelList.action", Server, app, auth, device, clm_id, market_id, base_info);
		this.cityId=cityId;
		this.arrivalDate=arrivalDate;
		this.departureDate=departureDate;
		this.resultType=resultType;
		this.pageIndex=pageIndex;
		this.pageSize=extpageSize;
		this.latitude=latitude;
		this.longitude=longitude;
		this.radius=distance;
		this.priceFilter=priceFilter;
		this.starRate=starRate;
		this.queryText=queryText;
		this.productProperties=productProperties;
		this.brandId=brandId;
	
	}

	protected QueryHotelListServiceListener serviceLinstener;
	public void setQueryHotelListServiceListener(QueryHotelListServiceListener linstener) 
	{
		this.serviceLinstener = linstener;
	}
	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// One retry is spent per error. With _count at 3 there are three delayed retries, and the
		// fourth error calls Failure, provided _retryAble is set.
		if (_retryAble && _count > 0) {
			_count--;
			// _delay is in milliseconds. The task runs on the Timer's thread and only posts a
			// message to the task handler.
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						Handler handler = getHttpTaskHandler();
						// ask the http task to run again
						Message message = handler.obtainMessage(2046);
						handler.sendMessage(message);
					} catch (Exception e) {
						// If the handler cannot be reached, the trace is printed and the listener
						// gets neither a retry nor Failure.
						e.printStackTrace();
					}
				}
			}, _delay);
		} else if (serviceLinstener != null) {
			serviceLinstener.Failure(result);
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
		// Progress is only logged, since the listener has no matching callback.
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
	AllHotelListModel item;
		try {
			// A cast or JSON failure ends up in the catch, where result.Message takes the
			// exception text and Error decides between a retry and Failure. The return keeps
			// Success from running.
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new AllHotelListModel(jsn);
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

	public interface QueryHotelListServiceListener {
		public void Start(httptaskresult result);

		public void Success(httptaskresult result, AllHotelListModel viewModle);

		public void Failure(httptaskresult result);
	}

	@Override
	protected String initQueryParams() {
		// Left empty, so every value is carried by the post body instead.
		return "";
	}

	@Override
	protected String initPostParams() {
		StringBuilder builder = new StringBuilder();
		builder.append("cityId=").append(cityId);
		builder.append("&arrivalDate=").append(arrivalDate);
		builder.append("&departureDate=").append(departureDate);
		builder.append("&resultType=").append(resultType);
		builder.append("&pageIndex=").append(pageIndex);
		builder.append("&pageSize=").append(pageSize);
		builder.append("&latitude=").append(latitude);
		builder.append("&longitude=").append(longitude);
		builder.append("&radius=").append(radius);
		builder.append("&starRate=").append(starRate);
		builder.append("&priceFilter=").append(priceFilter);
		// queryText goes through encode because it is free text. The other values are appended as
		// they are, and a null is written as the text null.
		builder.append("&queryText=").append(encode(queryText));
		builder.append("&productProperties=").append(productProperties);
		builder.append("&brandId=").append(brandId);
	
		return builder.toString();
	}
}
