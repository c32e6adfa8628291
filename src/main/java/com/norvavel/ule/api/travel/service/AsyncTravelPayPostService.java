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

public class AsyncTravelPayPostService extends BaseAsyncService {

	private static final String TAG = "AsyncTravelPayPostService";

	public String usrId;
	public String amount;
	public String mobileValidateCode;
	public String serialNoReq;
	public String cardId;
	public String payPwd;

	public AsyncTravelPayPostService(String url, AppInfo appinfo,
			UserInfo userinfo, DeviceInfo deviceinfo, String clmID,
			String marketID, String baseInfo, String usrId, String amount,
			String mobileValidateCode, String serialNoReq, String cardId,
			String payPwd) {

		super(ConstData.TRAVEL_PAY_POST, url, appinfo, userinfo, deviceinfo,
				clmID, marketID, baseInfo);

		this.usrId = usrId;
		this.amount = amount;
		this.mobileValidateCode = mobileValidateCode;
		this.serialNoReq = serialNoReq;
		this.cardId = cardId;
		this.payPwd = payPwd;
	}

	public interface TravelPayPostServiceLinstener {
		public void Start(httptaskresult result);

		public void Success(httptaskresult result, ResultViewModle item);

		public void Failure(httptaskresult result);
	}

	protected TravelPayPostServiceLinstener serviceLinstener;

	public void setTravelPayPostServiceLinstener(
			TravelPayPostServiceLinstener serviceLinstener) {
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
		sb.append("&cardId=" + encode(cardId));
		sb.append("&payPwd=" + encode(payPwd));
		sb.append("&clmID=" + clmID);
		sb.append("&marketID=" + marketID);
		sb.append("&baseInfo=" + baseInfo);
		return sb.toString();
	}
}
