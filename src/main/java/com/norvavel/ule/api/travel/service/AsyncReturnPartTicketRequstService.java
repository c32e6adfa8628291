package com.norvavel.ule.api.travel.service;

import com.norvavel.ule.api.base.ConstData;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.BaseAsyncService;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.common.travel.domain.PartRequestViewModle;

import org.json.JSONObject;

public class AsyncReturnPartTicketRequstService extends BaseAsyncService {

	private static final String TAG = "AsyncReturnPartTicketRequstService";

	public String usrId;
	public String escOrderid;
	public String personNo;
	public String tripNo;
	public String reason;

	public AsyncReturnPartTicketRequstService(String url, AppInfo appinfo,
			UserInfo userinfo, DeviceInfo deviceinfo, String clmID,
			String marketID, String baseInfo, String usrId, String escOrderid,
			String personNo, String tripNo, String reason) {

		super(ConstData.RETURN_PART_TICKET_REQUEST, url, appinfo, userinfo, deviceinfo,
				clmID, marketID, baseInfo);

		this.usrId = usrId;
		this.escOrderid = escOrderid;
		this.personNo = personNo;
		this.tripNo = tripNo;
		this.reason = reason;
	}

	public interface ReturnPartTicketRequstServiceLinstener {
		public void Start(httptaskresult result);

		public void Success(httptaskresult result, PartRequestViewModle item);

		public void Failure(httptaskresult result);
	}

	protected ReturnPartTicketRequstServiceLinstener serviceLinstener;

	public void setReturnPartTicketRequstServiceLinstener(
			ReturnPartTicketRequstServiceLinstener serviceLinstener) {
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
		PartRequestViewModle item = null;
		try {
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new PartRequestViewModle(jsn);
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
		sb.append("&personNo=" + personNo);
		sb.append("&tripNo=" + tripNo);
		sb.append("&reason=" + encode(reason));
		sb.append("&clmID=" + clmID);
		sb.append("&marketID=" + marketID);
		sb.append("&baseInfo=" + baseInfo);
		return sb.toString();
	}
}
