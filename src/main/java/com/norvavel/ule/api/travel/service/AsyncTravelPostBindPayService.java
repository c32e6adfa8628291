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

public class AsyncTravelPostBindPayService extends BaseAsyncService {

	private static final String TAG = "AsyncTravelPostBindPayService";

	public String usrId;
	public String amount;
	public String mobileValidateCode;
	public String serialNoReq;
	public String userName;
	public String signNo;
	public String mobile;
	public String certNo;

	public AsyncTravelPostBindPayService(String url, AppInfo appinfo,
			UserInfo userinfo, DeviceInfo deviceinfo, String clmID,
			String marketID, String baseInfo, String usrId, String amount,
			String mobileValidateCode, String serialNoReq, String userName,
			String signNo, String mobile, String certNo) {

		super(ConstData.TRAVEL_BIND_POST_PAY, url, appinfo, userinfo, deviceinfo,
				clmID, marketID, baseInfo);

		this.usrId = usrId;
		this.amount = amount;
		this.mobileValidateCode = mobileValidateCode;
		this.serialNoReq = serialNoReq;
		this.userName = userName;
		this.signNo = signNo;
		this.mobile = mobile;
		this.certNo = certNo;
	}

	public interface TravelPostBindPayServiceLinstener {
		public void Start(httptaskresult result);

		public void Success(httptaskresult result, ResultViewModle item);

		public void Failure(httptaskresult result);
	}

	protected TravelPostBindPayServiceLinstener serviceLinstener;

	public void setTravelPostBindPayServiceLinstener(
			TravelPostBindPayServiceLinstener serviceLinstener) {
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
		sb.append("usrId=" + usrId);
		sb.append("&amount=" + amount);
		sb.append("&mobileValidateCode=" + mobileValidateCode);
		sb.append("&serialNoReq=" + serialNoReq);
		sb.append("&userName=" + encode(userName));
		sb.append("&signNo=" + signNo);
		sb.append("&mobile=" + mobile);
		sb.append("&certNo=" + certNo);
		sb.append("&clmID=" + clmID);
		sb.append("&marketID=" + marketID);
		sb.append("&baseInfo=" + baseInfo);
		return sb.toString();
	}
}
