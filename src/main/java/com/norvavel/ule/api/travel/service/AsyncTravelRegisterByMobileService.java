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

public class AsyncTravelRegisterByMobileService extends BaseAsyncService {

	private static final String TAG = "AsyncTravelRegisterByMobileService";

	public String mobile;
	public String password;
	public String confirmPassword;
	public String mobileValidateCode;
	public String userName;
	public String registerType;
	public String inviteCode;

	public AsyncTravelRegisterByMobileService(String url, AppInfo appinfo,
			UserInfo userinfo, DeviceInfo deviceinfo, String clmID,
			String marketID, String baseInfo, String mobile, String password,
			String confirmPassword, String mobileValidateCode, String userName,
			String registerType, String inviteCode) {

		super(ConstData.TRAVEL_REGISTER_BY_MOBILE, url, appinfo, userinfo, deviceinfo,
				clmID, marketID, baseInfo);

		this.mobile = mobile;
		this.password = password;
		this.confirmPassword = confirmPassword;
		this.mobileValidateCode = mobileValidateCode;
		this.userName = userName;
		this.registerType = registerType;
		this.inviteCode = inviteCode;
	}

	public interface TravelRegisterByMobileServiceLinstener {
		public void Start(httptaskresult result);

		public void Success(httptaskresult result, UserViewModle item);

		public void Failure(httptaskresult result);
	}

	protected TravelRegisterByMobileServiceLinstener serviceLinstener;

	public void setTravelRegisterByMobileServiceLinstener(
			TravelRegisterByMobileServiceLinstener serviceLinstener) {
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
		sb.append("mobile=" + encode(mobile));
		sb.append("&password=" + encode(password));
		sb.append("&confirmPassword=" + encode(confirmPassword));
		sb.append("&mobileValidateCode=" + encode(mobileValidateCode));
		sb.append("&userName=" + encode(userName));
		sb.append("&registerType=" + encode(registerType));
		sb.append("&inviteCode=" + encode(inviteCode));
		sb.append("&clmID=" + clmID);
		sb.append("&marketID=" + marketID);
		sb.append("&baseInfo=" + baseInfo);
		return sb.toString();
	}
}
