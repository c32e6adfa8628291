/*
 * Looks up a page of hotel orders through the queryHotelOrderList path. It matches on a name and a
 * mobile number with its validation code, and pages by startIndex and pageSize. The clmID,
 * marketID and baseInfo are added to the post body. Start is passed straight to the listener.
 * Complete logs the raw reply, parses it into a QueryHotelOrdersListViewModle and calls Success.
 * Error retries within the inherited budget before calling Failure, and a parse failure in
 * Complete also ends up in Error.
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
import com.norvavel.ule.common.travel.domain.QueryHotelOrdersListViewModle;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncQueryHotelOrderListService  extends BaseAsyncService
{
	@SuppressWarnings("unused") private static final String TAG = "AsyncQueryHotelOrderListService";
	
	public String searchName;
	public String searchMobile;
	public String mobileValidCode;
	public String startIndex;
	public String pageSize;
	
 public AsyncQueryHotelOrderListService(String Server, AppInfo app, UserInfo auth, DeviceInfo device, 
		 String clm_id, String market_id, String base_info, String searchName, String searchMobile, String mobileValidCode,
		 String startIndex, String pageSize)
 {
		super("/travel/order/queryHotelOrderList.do", Server, app, auth, device, clm_id, market_id, base_info);
		this.searchName = searchName;
		this.searchMobile = searchMobile;
		this.mobileValidCode = mobileValidCode;
		this.startIndex = startIndex;
		this.pageSize = pageSize;
 } 
 protected QueryHotelOrderListServiceLinstener serviceLinstener;
 public void setQueryHotelOrderListServiceLinstener(QueryHotelOrderListServiceLinstener linstener) 
 {
		this.serviceLinstener = linstener;
 }
 @Override
 public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// A retry happens only while _retryAble is set and _count is above zero. For example, a
		// _count of 2 allows two retries before Failure.
		if (_retryAble && _count > 0) {
			_count--;
			// The delayed task runs on a Timer thread after _delay milliseconds and sends the
			// retry request through the task handler.
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						Handler handler = getHttpTaskHandler();
						// ask the http task to run again
						Message message = handler.obtainMessage(2046);
						handler.sendMessage(message);
					} catch (Exception e) {
						// If the handler step throws, only the stack trace is printed, and no
						// Failure is reported.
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
	 UleLog.debug(TAG, "Progress");
	}

 @Override
 public void Complete(httptaskresult result) {
	 UleLog.debug(TAG, "Complete");
		QueryHotelOrdersListViewModle item;
		try {
			String content = (String) result.Response;
			JSONObject jsn=new JSONObject(content);
			// The full response body is logged before parsing, so it appears even when the model
			// constructor later throws.
			UleLog.debug(TAG, "content:" + content);
			item = new QueryHotelOrdersListViewModle(jsn);
		} catch (Exception e) {

			e.printStackTrace();
			// The exception text replaces result.Message before Error runs, and the return
			// prevents Success from firing without a model.
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if(serviceLinstener != null)
		{
			serviceLinstener.Success(result, item);
		}
	}
 public interface QueryHotelOrderListServiceLinstener
 {
	 public void Start(httptaskresult result);
	 public void Success(httptaskresult result, QueryHotelOrdersListViewModle viewModle);
	 public void Failure(httptaskresult result);
 }
 @Override
 protected String initQueryParams() {
		// The query string is empty, and all values go in the post body.
		return "";
 }
 @Override
 protected String initPostParams() {
		StringBuilder builder = new StringBuilder();
		// Only searchName is encoded. The mobileValidCode field is posted under the key
		// mobileValidateCode, so that key string must be kept if the field is renamed. A null
		// value is written as the text null.
		builder.append("searchName=").append(encode(searchName));
		builder.append("&searchMobile=").append(searchMobile);
		builder.append("&mobileValidateCode=").append(mobileValidCode);
		builder.append("&startIndex=").append(startIndex); 
		builder.append("&pageSize=").append(pageSize);
		builder.append("&clmID=").append(clmID);
		builder.append("&marketID=").append(marketID);
		builder.append("&baseInfo=").append(baseInfo);
		
		return builder.toString();
 }
}
