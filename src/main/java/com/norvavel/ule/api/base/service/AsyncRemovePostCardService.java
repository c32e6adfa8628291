package com.norvavel.ule.api.base.service;

import com.norvavel.ule.api.base.ConstData;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import org.json.JSONObject;

public class AsyncRemovePostCardService extends BaseAsyncService {

	private static final String TAG = "AsyncRemovePostCardService";

	public String userID;
	public String cardId;

	public AsyncRemovePostCardService(String url, AppInfo appinfo,
			UserInfo userinfo, DeviceInfo deviceinfo, String clmID,
			String marketID, String baseInfo, String userID, String cardId) {

		super(ConstData.API_URL_REMOVE_POSTCARD, url, appinfo, userinfo, deviceinfo,
				clmID, marketID, baseInfo);

		this.userID = userID;
		this.cardId = cardId;
	}

	public interface RemovePostCardServiceLinstener {
		public void Start(httptaskresult result);

		public void Success(httptaskresult result, ResultViewModle item);

		public void Failure(httptaskresult result);
	}

	protected RemovePostCardServiceLinstener serviceLinstener;

	public void setRemovePostCardServiceLinstener(
			RemovePostCardServiceLinstener serviceLinstener) {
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
		sb.append("userID=" + userID);
		sb.append("&cardId=" + cardId);
		sb.append("&clmID=" + clmID);
		sb.append("&marketID=" + marketID);
		sb.append("&baseInfo=" + baseInfo);
		return sb.toString();
	}
}
