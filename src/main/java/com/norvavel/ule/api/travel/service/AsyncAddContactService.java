/*
 * Posts a new contact's name, email and mobile for a user to the add-linkman endpoint and reports
 * the outcome to an optional listener. The fields set in the constructor feed initPostParams.
 * Complete turns the response text into a ResultViewModle for Success. A parse error goes to
 * Error, which retries through the task handler after _delay while _count allows, and after that
 * calls Failure.
 */
package com.norvavel.ule.api.travel.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.BaseAsyncService;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncAddContactService extends BaseAsyncService{
	private static final String TAG = "AsyncAddContactService";
	/**
	 * initPostParams reads these public fields, so changing them before the body is built changes
	 * what is sent.
	 */
	public String usrId;
	public String cstmName;
	public String email;
	public String mobile;
	
	public AsyncAddContactService(String Server, AppInfo app, UserInfo user, DeviceInfo device,
			String clm_id, String market_id, String base_info,
			String user_id, String cstm_name,
			String email, String mobile) {
		super("/travel/person/addLinkman.do", Server, app, user, device, clm_id, market_id, base_info);
		this.usrId = user_id;
		this.cstmName = cstm_name;
		this.email = email;
		this.mobile = mobile;
	}
	/**
	 * Start forwards the base Start. Success carries the raw result plus the parsed model. Failure
	 * comes only after the retries are spent.
	 */
	public interface AddContactServiceLinstener{
		public void Start(httptaskresult result);
		public void Success(httptaskresult result, ResultViewModle item);
		public void Failure(httptaskresult result);
	}
	protected AddContactServiceLinstener serviceLinstener;
	public void setAddContactServiceLinstener(AddContactServiceLinstener l){
		this.serviceLinstener = l;
	}
	
	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// With retry on and _count 1, the first error schedules one retry and sets _count to 0,
		// and the next error goes to Failure.
		if(this._retryAble && this._count>0){
			this._count--;
			// The timer task runs once on the Timer's thread, and the Handler delivers message
			// 2046 on its own thread.
			Timer _retryTimer = new Timer();
			_retryTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							try {
								// retry through the task handler
								Handler h = getHttpTaskHandler();
								Message msg = h.obtainMessage(2046);
								h.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, _delay);
			
		}else{
			if(this.serviceLinstener!=null){
				this.serviceLinstener.Failure(result);
			}
		}
	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if(this.serviceLinstener!=null){
			this.serviceLinstener.Start(result);
		}
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		ResultViewModle item ;
		try{
			// A non-String Response or text that is not a JSON object throws here. Its message is
			// copied into result.Message before Error, so Failure sees the parse error text.
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new ResultViewModle(jsn);
		}catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			this.Error(result);
			return;
		}
		if(this.serviceLinstener!=null){
			this.serviceLinstener.Success(result,item);
		}
	}

	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();
		// Only the four user values go through encode, while clmID, marketID and baseInfo are
		// appended exactly as held. baseInfo ends the body with no trailing "&".
		sb.append("usrId=").append(encode(usrId)).append("&");
		sb.append("cstmName=").append(encode(cstmName)).append("&");
		sb.append("email=").append(encode(email)).append("&");
		sb.append("mobile=").append(encode(mobile)).append("&");
		sb.append("clmID=").append(clmID).append("&");
		sb.append("marketID=").append(marketID).append("&");
		sb.append("baseInfo=").append(baseInfo);
		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		// The empty query string leaves all data in the POST body.
		return "";
	}

}
