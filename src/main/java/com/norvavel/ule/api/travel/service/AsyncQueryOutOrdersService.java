package com.norvavel.ule.api.travel.service;

import com.norvavel.ule.api.base.ConstData;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.BaseAsyncService;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.common.travel.domain.QueryOrdersViewModle;

import org.json.JSONObject;

public class AsyncQueryOutOrdersService extends BaseAsyncService {

	private static final String TAG = "AsyncQueryOutOrdersService";

	public String usrId;
	public String orderStatus;
	public String mobile;
	public String mobileValidateCode;
	public String cstmName;
	public String certType;
	public String certNo;
	public String flightType;
	public String departCity;
	public String escOrderid;
	public String arriveCity;
	public String startDate;
	public String endDate;
	public String pageNum;
	public String pageSize;

	public AsyncQueryOutOrdersService(String url, AppInfo appinfo,
			UserInfo userinfo, DeviceInfo deviceinfo, String clmID,
			String marketID, String baseInfo, String usrId, String orderStatus,
			String mobile, String mobileValidateCode, String cstmName,
			String certType, String certNo, String flightType,
			String departCity, String escOrderid, String arriveCity,
			String startDate, String endDate, String pageNum, String pageSize) {

		super(ConstData.QUERY_OUT_ORDER, url, appinfo, userinfo, deviceinfo,
				clmID, marketID, baseInfo);

		this.usrId = usrId;
		this.orderStatus = orderStatus;
		this.mobile = mobile;
		this.mobileValidateCode = mobileValidateCode;
		this.cstmName = cstmName;
		this.certType = certType;
		this.certNo = certNo;
		this.flightType = flightType;
		this.departCity = departCity;
		this.escOrderid = escOrderid;
		this.arriveCity = arriveCity;
		this.startDate = startDate;
		this.endDate = endDate;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	public interface QueryOutOrdersServiceLinstener {
		public void Start(httptaskresult result);

		public void Success(httptaskresult result, QueryOrdersViewModle item);

		public void Failure(httptaskresult result);
	}

	protected QueryOutOrdersServiceLinstener serviceLinstener;

	public void setQueryOutOrdersServiceLinstener(
			QueryOutOrdersServiceLinstener serviceLinstener) {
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
		QueryOrdersViewModle item = null;
		try {
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new QueryOrdersViewModle(jsn);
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
		sb.append("&orderStatus=" + orderStatus);
		sb.append("&mobile=" + mobile);
		sb.append("&mobileValidateCode=" + mobileValidateCode);
		sb.append("&cstmName=" + encode(cstmName));
		sb.append("&certType=" + certType);
		sb.append("&certNo=" + certNo);
		sb.append("&flightType=" + flightType);
		sb.append("&departCity=" + departCity);
		sb.append("&escOrderid=" + escOrderid);
		sb.append("&arriveCity=" + arriveCity);
		sb.append("&startDate=" + startDate);
		sb.append("&endDate=" + endDate);
		sb.append("&pageNum=" + pageNum);
		sb.append("&pageSize=" + pageSize);
		sb.append("&clmID=" + clmID);
		sb.append("&marketID=" + marketID);
		sb.append("&baseInfo=" + baseInfo);
		return sb.toString();
	}
}
