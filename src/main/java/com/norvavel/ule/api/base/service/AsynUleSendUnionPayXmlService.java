/*
 * Posts a UnionPay payment result to /api/payment/getResultByUnionPay.do through BaseAsyncService,
 * overriding its Start, Progress, Error and Complete callbacks. Complete parses the response body
 * as JSON into a ResultViewModle and hands it to the listener's Success. A parse failure is
 * treated like a transport error. Error retries while the base class flags allow, by posting
 * message 2046 to the task handler after _delay, and reports Failure only once it stops retrying.
 * Callbacks that arrive with no listener set are dropped.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 提交银联支付返回的xml
 * @path: /api/payment/getResultByUnionPay.do
 */

public class AsynUleSendUnionPayXmlService extends
		BaseAsyncService {
	private static final String TAG = "AsynUleSendUnionPayXmlService";
	
	public String userID;
	public String lanchPayRspXML;
	public String serialNoReq;
	/**
	 * Sends the payment response XML with an empty serial number.
	 */
	public AsynUleSendUnionPayXmlService(String Server, AppInfo app, UserInfo user,
			DeviceInfo device, String clm_id, final String market_id,
			final String base_info , String user_id ,String lanch_pay_rsp_xml) {
		super("/api/payment/getResultByUnionPay.do", Server, app, user, device, clm_id, market_id, base_info);
		this.userID = user_id;
		this.lanchPayRspXML = lanch_pay_rsp_xml;
		this.serialNoReq = "";
	}
	
	/**
	 * Sends the serial number with an empty lanchPayRspXML; the lanch_pay_rsp_xml argument is not
	 * used.
	 */
	public AsynUleSendUnionPayXmlService(String Server, AppInfo app, UserInfo user,
			DeviceInfo device, String clm_id, final String market_id,
			final String base_info , String user_id ,String lanch_pay_rsp_xml ,String serialNo) {
		super("/api/payment/getResultByUnionPay.do", Server, app, user, device, clm_id, market_id, base_info);
		this.userID = user_id;
		this.lanchPayRspXML = "";
		this.serialNoReq = serialNo;
	}
	
	public interface SendUnionPayXmlServiceLinstener
	{
		public void Start(httptaskresult result);
		public void Success(httptaskresult result, ResultViewModle resultViewModle);
		public void Failure(httptaskresult result);
		
	}
	
	protected SendUnionPayXmlServiceLinstener serviceLinstener;
	public void setSendUnionPayXmlServiceLinstener(SendUnionPayXmlServiceLinstener serviceLinstener)
	{
		this.serviceLinstener = serviceLinstener;
	}
	@Override
	public void Start(httptaskresult result) {
		if (serviceLinstener != null)
		serviceLinstener.Start(result);
	}

	@Override
	public void Progress(httptaskresult result) {

	}

	/**
	 * Each call uses up one retry from _count. The Timer waits _delay before posting message 2046
	 * to the task handler, and any exception there is only printed.
	 */
	@Override
	public void Error(final httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// 自动重试 
		if(_retryAble &&  _count > 0)
		{
			_count--;
			new Timer().schedule(
					new TimerTask() {
						@Override
						public void run() {
							try {
								Handler h = AsynUleSendUnionPayXmlService.this.getHttpTaskHandler();
								Message msg = h
										.obtainMessage(2046);
								h.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}, _delay);
		}
		else
			if (serviceLinstener != null)
			serviceLinstener.Failure(result);
	}

	/**
	 * A cast or parse failure sets result.Message from the exception and goes through Error, so it
	 * can be retried too.
	 */
	@Override
	public void Complete(final httptaskresult result) {
		
		ResultViewModle item;
		try {
			String content = (String)result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new ResultViewModle(jsn);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if(serviceLinstener!= null)
		{
			serviceLinstener.Success(result, item);
		}
	}

	/**
	 * Every value passes through encode, and the body goes in the POST while the query string
	 * stays empty.
	 */
	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();
		sb.append("userID=").append(encode(this.userID))
		.append("&lanchPayRspXML=").append(encode(this.lanchPayRspXML))
		.append("&serialNoReq=").append(encode(this.serialNoReq))
		.append("&clmID=").append(encode(this.clmID))
		.append("&marketID=").append(encode(this.marketID))
		.append("&baseInfo=").append(encode(this.baseInfo));
		
		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		
		return "";
	}



}
