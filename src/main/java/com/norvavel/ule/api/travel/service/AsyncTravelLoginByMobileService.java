package com.norvavel.ule.api.travel.service;

import com.norvavel.ule.api.base.ConstData;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.BaseAsyncService;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.common.base.domain.UserViewModle;

import org.json.JSONObject;

public class AsyncTravelLoginByMobileService extends BaseAsyncService {

	private static final String TAG = "AsyncTravelLoginByMobileService";

	public String mobile;
	public String password;

	public AsyncTravelLoginByMobileService(String url, AppInfo appinfo,
			UserInfo userinfo, DeviceInfo deviceinfo, String clmID,
			String marketID, String baseInfo, String mobile, String password) {

		super(ConstData.TRAVEL_LOGIN_BY_MOBILE, url, appinfo, userinfo, deviceinfo,
				clmID, marketID, baseInfo);

		this.mobile = mobile;
		this.password = password;
	}

	public interface TravelLoginByMobileServiceLinstener {
		public void Start(httptaskresult result);

		public void Success(httptaskresult result, UserViewModle item);

		public void Failure(httptaskresult result);
	}

	protected TravelLoginByMobileServiceLinstener serviceLinstener;

	public void setTravelLoginByMobileServiceLinstener(
			TravelLoginByMobileServiceLinstener serviceLinstener) {
		this.serviceLinstener = serviceLinstener;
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

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		UserViewModle item = null;
		try {
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new UserViewModle(jsn);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			this.Error(result);
			return;
		}
		if (serviceLinstener != null)
			serviceLinstener.Success(result, item);
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		if (!retryLater() && serviceLinstener != null)
			serviceLinstener.Failure(result);
	}

	@Override
	protected String initQueryParams() {
		return "";
	}

	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();
		sb.append("mobile=" + mobile);
		sb.append("&password=" + encode(password));
		sb.append("&clmID=" + clmID);
		sb.append("&marketID=" + marketID);
		sb.append("&baseInfo=" + baseInfo);
		return sb.toString();
	}
}
