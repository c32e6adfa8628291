package com.norvavel.ule.api.travel.service;

import com.norvavel.ule.api.base.ConstData;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.BaseAsyncService;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.QuickPreViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import org.json.JSONObject;

public class AsyncTravelQuickPrePayService extends BaseAsyncService {

	private static final String TAG = "AsyncTravelQuickPrePayService";

	public String userID;
	public String escOrderId;
	public String channel;

	public AsyncTravelQuickPrePayService(String url, AppInfo appinfo,
			UserInfo userinfo, DeviceInfo deviceinfo, String clmID,
			String marketID, String baseInfo, String userID, String escOrderId,
			String channel) {

		super(ConstData.TRAVEL_QUICK_PRE_PAY, url, appinfo, userinfo, deviceinfo,
				clmID, marketID, baseInfo);

		this.userID = userID;
		this.escOrderId = escOrderId;
		this.channel = channel;
	}

	public interface TravelQuickPrePayServiceLinstener {
		public void Start(httptaskresult result);

		public void Success(httptaskresult result, QuickPreViewModle item);

		public void Failure(httptaskresult result);
	}

	protected TravelQuickPrePayServiceLinstener serviceLinstener;

	public void setTravelQuickPrePayServiceLinstener(
			TravelQuickPrePayServiceLinstener serviceLinstener) {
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
		QuickPreViewModle item = null;
		try {
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new QuickPreViewModle(jsn);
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
		sb.append("userID=" + userID);
		sb.append("&escOrderId=" + escOrderId);
		sb.append("&channel=" + channel);
		sb.append("&clmID=" + clmID);
		sb.append("&marketID=" + marketID);
		sb.append("&baseInfo=" + baseInfo);
		return sb.toString();
	}
}
