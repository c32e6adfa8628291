/*
 * Adds a user address by posting to /api/user/addAddress.do through BaseAsyncService, overriding
 * its Start, Progress, Error and Complete callbacks. Complete parses the response body as JSON
 * into a ResultViewModle for the listener's Success, and any failure there is handled like a
 * transport error. Error retries after _delay while _retryAble is set and _count is above zero,
 * and reports Failure only when it stops retrying. Callbacks that arrive with no listener set are
 * dropped.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.Address;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
* @path: /api/user/addAddress.do
* @category: 地址
* @description: 添加地址
*/

public class AsyncAddAddressService extends BaseAsyncService {
	private Address _addressInfo;
	private static final String TAG = "AsyncAddAddressService";
	
	public AsyncAddAddressService(String Server, AppInfo app, UserInfo user,
			DeviceInfo device, String clm_id, final String market_id,
			final String base_info, Address addressInfo) {
		super("/api/user/addAddress.do", Server, app, user, device, clm_id,
				market_id, base_info);
		// The address is read only when the post body is built, so it must be non-null by then.
		_addressInfo = addressInfo;
	}

	public interface AddAddressLinstener {
		public void Start(httptaskresult result);
		public void Success(httptaskresult result, ResultViewModle resultViewModle);
		public void Failure(httptaskresult result);
	}
	
	protected AddAddressLinstener serviceLinstener;
	public void setAddAddressLinstener(AddAddressLinstener addAddressLinstener)
	{
		serviceLinstener = addAddressLinstener;
	}
	
	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null)
			serviceLinstener.Start(result);
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	/**
	 * With _count at 2, the first two calls each post message 2046 after _delay on a new Timer,
	 * and the third call reports Failure.
	 */
	@Override
	public void Error(final httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// 自动重试 
		if(_retryAble &&  _count > 0)
		{
			_count--;
			new Timer().schedule(
					new TimerTask() {
						@Override
						public void run() {
							try {
								Handler h = AsyncAddAddressService.this.getHttpTaskHandler();
								Message msg = h
										.obtainMessage(2046);
								h.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}, _delay);
		}
		else
			if (serviceLinstener != null)
			serviceLinstener.Failure(result);
	}

	/**
	 * Any exception while casting or parsing the body sets result.Message and is passed to Error,
	 * which may retry.
	 */
	@Override
	public void Complete(final httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		
		ResultViewModle item;
		try {
			String content = (String)result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new ResultViewModle(jsn);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if(serviceLinstener!= null)
		{
			serviceLinstener.Success(result, item);
		}
	}

	/**
	 * Only userAddress and userName go through encode. The other values are appended as they are,
	 * and a null field is written as the text "null".
	 */
	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();
		sb.append("userID=").append(this.User.userID)
		.append("&userAddress=").append(encode(_addressInfo.userAddress))
		.append("&postalCode=").append(_addressInfo.postalCode)
		.append("&province=").append(_addressInfo.provinceId)
		.append("&city=").append(_addressInfo.cityId)
		.append("&userName=").append(encode(_addressInfo.userName))
		.append("&phoneNumber=").append(_addressInfo.phoneNumber)
		.append("&area=").append(_addressInfo.areaId)
		.append("&telNumber=").append(_addressInfo.telNumber)
		.append("&telAreaCode=").append(_addressInfo.telAreaCode)
		.append("&ismyprimaryaddress=").append(_addressInfo.ismyprimaryaddress)
		.append("&clmID=").append(this.clmID)
		.append("&marketID=").append(this.marketID)
		.append("&baseInfo=").append(this.baseInfo);
		return sb.toString();
	}

	/**
	 * Everything travels in the POST body, so there is no query string.
	 */
	@Override
	protected String initQueryParams() {
	
		return "";
	}



}
