/*
 * Posts personId and usrId to the /travel/person/delBoarding.do path and reports a parsed
 * ResultViewModle, or a failure, to the registered listener. Error retries through the task
 * handler while the inherited retry count allows. Complete sends parse failures back through
 * Error, so a bad response is retried the same way as a failed request.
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

public class AsyncDeleteClientService extends BaseAsyncService {
	private static final String TAG = AsyncDeleteClientService.class.getSimpleName();

	public interface AsyncDeleteClientServiceLinstener {
		public void Start(httptaskresult result);
		public void Success(httptaskresult result,ResultViewModle item);
		public void Failure(httptaskresult result);
	}
	/**
	 * Null until the setter runs; each callback is skipped while it is null.
	 */
	protected AsyncDeleteClientServiceLinstener serviceLinstener;
	
	/**
	 * Both ids are stored as given and read only when initPostParams builds the body.
	 */
	public AsyncDeleteClientService(String Server, AppInfo app, UserInfo user,DeviceInfo device,String clm_id,String market_id,String base_info,String personId, String usrId) {
		super("/travel/person/delBoarding.do" , Server, app, user,device,clm_id,market_id,base_info);
		this.personId = personId;
		this.usrId = usrId;
	}

	public String personId;
	public String usrId;

	
	public void setAsyncDeleteClientServiceLinstener(AsyncDeleteClientServiceLinstener l){
		serviceLinstener = l;
	}
	
	/**
	 * With _retryAble set and _count at 1, one error lowers _count to 0 and schedules a resend
	 * after _delay milliseconds on a new Timer; the next error reports Failure.
	 */
	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		if (_retryAble && _count > 0) {
			_count--;
			Timer timer = new Timer();		
			TimerTask task = new TimerTask()
			{
				@Override
				public void run() {
					try {
						Handler h = getHttpTaskHandler();
						// resend the request through the task handler
						Message msg = h.obtainMessage(2046);
						h.sendMessage(msg);
					} catch (Exception e) {
						// A resend that throws is only printed, and no Failure follows it.
						e.printStackTrace();
					}
				}			
			};
			timer.schedule(task, _delay);			
		} else {
			if (serviceLinstener != null){
				serviceLinstener.Failure(result);
			}
		}
	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null){
			serviceLinstener.Start(result);
		}
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
		
	}

	/**
	 * Any exception while casting or parsing the response is recorded in result.Message and passed
	 * to Error instead of Success.
	 */
	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		ResultViewModle item;
		try {
			String content = (String)result.Response;
			JSONObject jsn = new JSONObject(content);
			
			item = new ResultViewModle(jsn);
		} catch (Exception e){
			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if (serviceLinstener != null){
			serviceLinstener.Success(result, item);
		}
	}

	/**
	 * The body is personId and usrId followed by the shared clmID, marketID and baseInfo. None of
	 * them go through encode, and a null id is sent as the text null.
	 */
	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();

		sb.append("personId" )                         .append( "=" ).append( personId                        );
		sb.append("&usrId" )                           .append( "=" ).append( usrId                          );

		sb.append("&clmID" )                           	  .append( "=" ).append( clmID	);
		sb.append("&marketID" )                          .append( "=" ).append( marketID);
		sb.append("&baseInfo" )                          .append( "=" ).append( baseInfo);


		return sb.toString();
	}

	/**
	 * No query string; all values go in the POST body.
	 */
	@Override
	protected String initQueryParams() {
		return "";
	}
}
