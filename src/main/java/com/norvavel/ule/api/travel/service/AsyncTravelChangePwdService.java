package com.norvavel.ule.api.travel.service;

import com.norvavel.ule.api.base.ConstData;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.BaseAsyncService;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import org.json.JSONObject;

public class AsyncTravelChangePwdService extends BaseAsyncService {

	private static final String TAG = "AsyncTravelChangePwdService";

	public String mobile;
	public String oldPwd;
	public String mobileValidateCode;
	public String newPwd;
	public String confirmPwd;

	public AsyncTravelChangePwdService(String url, AppInfo appinfo,
			UserInfo userinfo, DeviceInfo deviceinfo, String clmID,
			String marketID, String baseInfo, String mobile, String oldPwd,
			String mobileValidateCode, String newPwd, String confirmPwd) {

		super(ConstData.TRAVEL_CHANGE_PWD, url, appinfo, userinfo, deviceinfo,
				clmID, marketID, baseInfo);

		this.mobile = mobile;
		this.oldPwd = oldPwd;
		this.mobileValidateCode = mobileValidateCode;
		this.newPwd = newPwd;
		this.confirmPwd = confirmPwd;
	}

	public interface TravelChangePwdServiceLinstener {
		public void Start(httptaskresult result);

		public void Success(httptaskresult result, ResultViewModle item);

		public void Failure(httptaskresult result);
	}

	protected TravelChangePwdServiceLinstener serviceLinstener;

	public void setTravelChangePwdServiceLinstener(
			TravelChangePwdServiceLinstener serviceLinstener) {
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
		ResultViewModle item = null;
		try {
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new ResultViewModle(jsn);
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
		sb.append("&oldPwd=" + encode(oldPwd));
		sb.append("&mobileValidateCode=" + mobileValidateCode);
		sb.append("&newPwd=" + encode(newPwd));
		sb.append("&confirmPwd=" + encode(confirmPwd));
		sb.append("&clmID=" + clmID);
		sb.append("&marketID=" + marketID);
		sb.append("&baseInfo=" + baseInfo);
		return sb.toString();
	}
}
