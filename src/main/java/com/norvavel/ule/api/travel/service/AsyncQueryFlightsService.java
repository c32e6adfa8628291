/*
 * Sends a flight search to the queryFlights path, posting the twelve search fields and then the
 * inherited clmID, marketID and baseInfo as one form-style body. The base service calls Start,
 * Complete or Error as the request moves on, and each is passed to the single listener in
 * serviceLinstener. Complete turns the reply into a QueryFlightViewModle before Success fires. Any
 * parse failure is routed into Error, so a bad body takes the same retry-then-Failure path as a
 * failed request. With no listener set, every outcome is only logged.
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
import com.norvavel.ule.common.travel.domain.QueryFlightViewModle;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncQueryFlightsService  extends BaseAsyncService
{
	@SuppressWarnings("unused") private static final String TAG = "AsyncQueryFlightsService";
	public String departCity ;
	public String arriveCity;
	public String departDate;
	public String seatType;
	public String flightType;
	public String sort;
	public String departairPort;
	public String arriveairPort;
	public String timeRange;
	public String airline;
	public String sortType;
	public String type;
	
 public AsyncQueryFlightsService(String Server,
		AppInfo app, UserInfo auth, DeviceInfo device,
		String clm_id, String market_id, String base_info,
		String depart_city, String arrive_city, String depart_date, String flight_type, 
		String seat_type, String sort,  String departair_port,
		String arriveair_port, String time_range, String airline, String sort_type, String type)
 {
		super("/travel/airticket/queryFlights.do", Server, app, auth, device, clm_id, market_id, base_info);
		this.departCity = depart_city;
		this.arriveCity = arrive_city;
		this.departDate = depart_date;
		this.flightType = flight_type;
		this.seatType = seat_type;
		this.sort = sort;
		this.departairPort = departair_port;
		this.arriveairPort = arriveair_port;
		this.timeRange = time_range;
		this.airline = airline;
		this.sortType = sort_type;
		this.type = type;
 }
 
 protected QueryFlightsServiceLinstener serviceLinstener;
 public void setQueryFlightsServiceLinstener(QueryFlightsServiceLinstener linstener) 
 {
		this.serviceLinstener = linstener;
 }
 @Override
 public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// The retry budget is inherited: with _retryAble set and _count at 2, the first two errors
		// each schedule a retry and the third goes to Failure.
		if (_retryAble && _count > 0) {
			_count--;
			// Timer.schedule counts _delay in milliseconds and runs the task on the Timer's own
			// thread, so the retry is posted through the handler rather than run here.
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						Handler handler = getHttpTaskHandler();
						// ask the http task to run again
						Message message = handler.obtainMessage(2046);
						handler.sendMessage(message);
					} catch (Exception e) {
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
	 // Progress is only logged, because the listener interface has no progress callback.
	 UleLog.debug(TAG, "Progress");
	}

 @Override
 public void Complete(httptaskresult result) {
	 UleLog.debug(TAG, "Complete");
		QueryFlightViewModle item;
		try {
			// A Response that is not a String or not valid JSON throws here. The catch copies the
			// exception text into result.Message and calls Error, and the return keeps Success
			// from firing without a model.
			String content = (String) result.Response;
			JSONObject jsn=new JSONObject(content);
			item = new QueryFlightViewModle(jsn);
		
		} catch (Exception e) {

			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if(serviceLinstener != null)
		{
			serviceLinstener.Success(result, item);
		}
	}
 public interface QueryFlightsServiceLinstener
 {
	 public void Start(httptaskresult result);
	 public void Success(httptaskresult result, QueryFlightViewModle viewModle);
	 public void Failure(httptaskresult result);
 }
 @Override
 protected String initQueryParams() {
		return "";
 }
 @Override
 protected String initPostParams() {
		// Values are appended as they are, and a null field becomes the text null. For example,
		// departCity "A" and arriveCity "B" give "departCity=A&arriveCity=B&departDate=..." with
		// clmID, marketID and baseInfo last.
		StringBuilder builder = new StringBuilder();
		builder.append("departCity=").append(departCity);
		builder.append("&arriveCity=").append(arriveCity);
		builder.append("&departDate=").append(departDate);
		builder.append("&flightType=").append(flightType);
		builder.append("&seatType=").append(seatType);
		builder.append("&sort=").append(sort);
		builder.append("&departairPort=").append(departairPort);
		builder.append("&arriveairPort=").append(arriveairPort);
		builder.append("&timeRange=").append(timeRange);
		builder.append("&airline=").append(airline);
		builder.append("&sortType=").append(sortType);
		builder.append("&type=").append(type);
		builder.append("&clmID=").append(clmID);
		builder.append("&marketID=").append(marketID);
		builder.append("&baseInfo=").append(baseInfo);
		
		return builder.toString();
 }
}
