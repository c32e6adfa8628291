package com.norvavel.ule.api.travel.service;

import com.norvavel.ule.api.base.ConstData;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.BaseAsyncService;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.common.travel.domain.RequestViewModle;

import org.json.JSONObject;

public class AsyncReturnTicketRequstService extends BaseAsyncService {

	private static final String TAG = "AsyncReturnTicketRequstService";

	public String usrId;
	public String escOrderid;
	public String reason;

	public AsyncReturnTicketRequstService(String url, AppInfo appinfo,
			UserInfo userinfo, DeviceInfo deviceinfo, String clmID,
			String marketID, String baseInfo, String usrId, String escOrderid,
			String reason) {

		super(ConstData.RETURN_TICKET_REQUEST, url, appinfo, userinfo, deviceinfo,
				clmID, marketID, baseInfo);

		this.usrId = usrId;
		this.escOrderid = escOrderid;
		this.reason = reason;
	}

	public interface ReturnTicketRequstServiceLinstener {
		public void Start(httptaskresult result);

		public void Success(httptaskresult result, RequestViewModle item);

		public void Failure(httptaskresult result);
	}

	protected ReturnTicketRequstServiceLinstener serviceLinstener;

	public void setReturnTicketRequstServiceLinstener(
			ReturnTicketRequstServiceLinstener serviceLinstener) {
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
		RequestViewModle item = null;
		try {
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new RequestViewModle(jsn);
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
		sb.append("&escOrderid=" + escOrderid);
		sb.append("&reason=" + encode(reason));
		sb.append("&clmID=" + clmID);
		sb.append("&marketID=" + marketID);
		sb.append("&baseInfo=" + baseInfo);
		return sb.toString();
	}
}
