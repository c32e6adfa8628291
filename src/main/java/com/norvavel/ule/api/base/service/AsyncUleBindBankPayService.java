/*
 * Binds a bank card and pays with it by posting to /api/payment/bindAndPayByBankCard.do as an
 * asynchronous task. The body carries the card holder details, card number, payment flag, amount,
 * order id and a mobile validation code. The card data arrives as a BindBanckCardInfo and is read
 * field by field when initPostParams builds the body. Complete parses the reply into a
 * ResultViewModle and passes it to the listener's Success. Unlike the other services here, it does
 * no logging, and its Error override has an empty body, so it schedules no retries.
 */
package com.norvavel.ule.api.base.service;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.BindBanckCardInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import org.json.JSONObject;

public class AsyncUleBindBankPayService extends BaseAsyncService {
	protected BindBankPayServiceLinstener serviceLinstener;
	/**
	 * Must be non-null by the time the body is built, since every card field is read from it
	 * there.
	 */
	private BindBanckCardInfo _bindBanckCardInfo;
	private String _mobileValidateCode;
	
	public AsyncUleBindBankPayService(String Server,AppInfo app,UserInfo user,DeviceInfo device,String clm_id,String market_id,String base_info
			,BindBanckCardInfo bindBanckCardInfo,String mobileValidateCode) {
		super("/api/payment/bindAndPayByBankCard.do",Server,app,user,device,clm_id,market_id,base_info);
		_bindBanckCardInfo = bindBanckCardInfo;
		_mobileValidateCode = mobileValidateCode;
	}
	
	/**
	 * Replaces any earlier listener; a null listener means Start and Success are not delivered.
	 */
	public void setBindBankPayServiceLinstener(BindBankPayServiceLinstener l)
	{
		this.serviceLinstener=l;
	}

	@Override
	public void Start(httptaskresult result) {
		if(serviceLinstener!=null)
		{
			serviceLinstener.Start(result);
		}
	}

	@Override
	public void Progress(httptaskresult result) {
		
	}

	@Override
	public void Error(httptaskresult result) {
		
	}

	@Override
	public void Complete(httptaskresult result) {
		ResultViewModle item=null;
		try
		{			
			String content = (String)result.Response;
			JSONObject js = new JSONObject(content);
			// A reply that is not a String, or not valid JSON, sets result.Message to the
			// exception text and calls Error instead of Success.
			item = new ResultViewModle(js);
		}catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if(serviceLinstener!=null)
		{
			serviceLinstener.Success(result, item);
		}
	}

	@Override
	protected String initPostParams() {
		StringBuilder sb=new StringBuilder();
		// Only userName goes through encode(); the other card fields and the validation code are
		// appended as they are, and a null one appears as "null".
		sb.append("userID=").append(_bindBanckCardInfo.userID)
		.append("&userName=").append(encode(_bindBanckCardInfo.userName))
		.append("&userMobile=").append(_bindBanckCardInfo.userMobile)
		.append("&certType=").append(_bindBanckCardInfo.certType)
		.append("&certNo=").append(_bindBanckCardInfo.certNo)
		.append("&cardNo=").append(_bindBanckCardInfo.cardNo)
		.append("&needPay=").append(_bindBanckCardInfo.needPay)
		.append("&amount=").append(_bindBanckCardInfo.amount)
		.append("&orderId=").append(_bindBanckCardInfo.orderId)
		.append("&mobileValidateCode=").append(_mobileValidateCode)
		.append("&clmID=").append(clmID)
		.append("&marketID=").append(marketID)
		.append("&baseInfo=").append(baseInfo);
		
		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		return "";
	}
	
	public interface BindBankPayServiceLinstener
	{
		public void Start(httptaskresult result);
		
		public void Success(httptaskresult result, ResultViewModle item);
		
		public void Failure(httptaskresult result);
	}
	
}
