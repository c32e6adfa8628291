/*
 * Submits user feedback to /api/user/suggest.do as an asynchronous task built on BaseAsyncService.
 * The feedback holds the user id, name, email, mobile number, project id, module id, question text
 * and an optional subject. The shorter constructor leaves subject empty, and otherwise both
 * constructors store the same fields. initPostParams passes every user-supplied value through
 * encode() but appends the channel, market and base info values as they are. Complete turns the
 * reply into a ResultViewModle for Success, and Error either schedules a retry through the task
 * handler or calls Failure when retries are exhausted.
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
 * 提交问题建议
 */
public class AsyncSubmitSuggestService extends BaseAsyncService {
	
	private static final String TAG = "AsyncSubmitSuggestService";
	
	protected SubmitSuggestServiceLinstener serviceLinstener;
        
	public String userID;
	public String userName;
	public String userEmail;
	public String mobileNumber;
	public String projectId;
	public String moduleId;
	public String questionInfo;
	/**
	 * Holds an empty string when the shorter constructor is used, yet it is still sent as the last
	 * body parameter.
	 */
	public String subject;
	
	public AsyncSubmitSuggestService(String Server,AppInfo app,UserInfo user,DeviceInfo device,String clm_id,String market_id,String base_info
			,String userID, String userName, String userEmail,String mobileNumber , String projectId, String moduleId, String questionInfo) {
		super("/api/user/suggest.do",Server,app,user,device,clm_id,market_id,base_info);
		this.userID=userID;
		this.userName=userName;
		this.userEmail=userEmail;
		this.mobileNumber=mobileNumber;
		this.projectId=projectId;
		this.moduleId=moduleId;
		this.questionInfo=questionInfo;
		// Without a subject argument the field is empty rather than null.
		this.subject = "";
	}
	public AsyncSubmitSuggestService(String Server,AppInfo app,UserInfo user,DeviceInfo device,String clm_id,String market_id,String base_info
			,String userID, String userName, String userEmail,String mobileNumber , String projectId, String moduleId, String questionInfo,String subject) {
		super("/api/user/suggest.do",Server,app,user,device,clm_id,market_id,base_info);
		this.userID=userID;
		this.userName=userName;
		this.userEmail=userEmail;
		this.mobileNumber=mobileNumber;
		this.projectId=projectId;
		this.moduleId=moduleId;
		this.questionInfo=questionInfo;
		this.subject = subject;
	}
	
	/**
	 * Replaces any earlier listener; Start reaches only a listener that was set before the task
	 * begins.
	 */
	public void setSubmitSuggestServiceLinstener(SubmitSuggestServiceLinstener l)
	{
		this.serviceLinstener = l;
	}
	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		
		// Each error with retries enabled and _count above zero uses up one retry; with _count at
		// 1, the first error retries and the second calls Failure.
		if (this._retryAble && this._count > 0) {
			_count--;
			Timer timer = new Timer();
			// Runs on a new Timer thread after _delay milliseconds and posts the retry message to
			// the task handler; exceptions are only printed.
			timer.schedule(new TimerTask() {				
				@Override
				public void run() {
					try {
						Handler h = getHttpTaskHandler();
						// 2046：通知任务重试
						Message msg = h.obtainMessage(2046);
						h.sendMessage(msg);						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, this._delay);			
		}
		else {
			if(serviceLinstener!=null)
			{
				serviceLinstener.Failure(result);
				
			}
		}
	}
	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if(serviceLinstener!=null)
		{
			serviceLinstener.Start(result);
		}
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
			// Parsing errors, including a response that is not a String, land in Error with their
			// text in result.Message, so they share the retry budget with network errors.
			String content = (String)result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new ResultViewModle(jsn);
		} catch (Exception e) {
			e.printStackTrace();
		    result.Message = e.getMessage();
			Error(result);
			return;
		}
		if(serviceLinstener!=null)
		{
			serviceLinstener.Success(result,item);
		}
	}
	
	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();
		// The encoded fields can hold free text typed by the user; clmID, marketID and baseInfo
		// follow them unencoded, and subject is added last.
		sb.append("userID=").append(encode(userID)).append("&userName=").append(encode(userName))
		.append("&userEmail=").append(encode(userEmail)).append("&mobileNumber=").append(encode(mobileNumber)).append("&projectId=")
		.append(encode(projectId)).append("&moduleId=").append(encode(moduleId)).append("&questionInfo=").append(encode(questionInfo)).append("&clmID=")
		.append(clmID).append("&marketID=").append(marketID)
		.append("&baseInfo=").append(baseInfo).append("&subject=").append(encode(subject));
		
		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		return "";
	}
	
	public interface SubmitSuggestServiceLinstener
	{
		public void Start(httptaskresult result);
		
		public void Success(httptaskresult result,ResultViewModle item);
		
		public void Failure(httptaskresult result);
	}
}
