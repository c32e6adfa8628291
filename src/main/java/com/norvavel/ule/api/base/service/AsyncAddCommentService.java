/*
 * Adds a product comment by posting to /api/mobile/commentAdd.do through BaseAsyncService,
 * overriding its Start, Progress, Error and Complete callbacks. The comment fields, plus the
 * clmID, marketID and baseInfo values from the base class, form the key=value post body. Complete
 * turns the JSON reply into a ResultViewModle for Success. A bad reply, like a failed request,
 * goes to Error, which retries while _retryAble and _count allow and otherwise reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.CommentInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 添加评论
 * @path: /api/mobile/commentAdd.do 
 */

public class AsyncAddCommentService extends BaseAsyncService {
	private CommentInfo _commentInfo;
	private static final String TAG = "AsyncAddCommentService";
	
	public AsyncAddCommentService(String Server, AppInfo app, UserInfo user,
			DeviceInfo device, String clm_id, final String market_id,
			final String base_info,CommentInfo commentInfo) {
		super("/api/mobile/commentAdd.do", Server, app, user, device, clm_id,
				market_id, base_info);
		// The comment is read only when the post body is built and must be non-null then.
		_commentInfo = commentInfo;
	}

	public interface AddCommentLinstener {
		public void Start(httptaskresult result);
		public void Success(httptaskresult result, ResultViewModle resultViewModle);
		public void Failure(httptaskresult result);
	}
	
	protected AddCommentLinstener serviceLinstener;
	public void setAddCommentLinstener(AddCommentLinstener addCommentLinstener)
	{
		serviceLinstener = addCommentLinstener;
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

	/**
	 * Each retry decrements _count and uses its own Timer thread. An exception while posting
	 * message 2046 is printed, and no Failure follows.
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
								Handler h = AsyncAddCommentService.this.getHttpTaskHandler();
								Message msg = h
										.obtainMessage(2046);
								h.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}, _delay);
		}
		else if (serviceLinstener != null)
			serviceLinstener.Failure(result);
		
	}

	/**
	 * Success is sent only if parsing succeeds and a listener is set; a parse error sets
	 * result.Message before Error runs.
	 */
	@Override
	public void Complete(final httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		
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
	 * Only content goes through encode. productName, usrName and the rest are appended raw, with a
	 * null field written as "null".
	 */
	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();
		sb.append("productId=").append(_commentInfo.productId)
		.append("&productName=").append(_commentInfo.productName)
		.append("&usrId=").append(_commentInfo.usrId)
		.append("&usrName=").append(_commentInfo.usrName)
		.append("&content=").append(encode(_commentInfo.content))
		.append("&deliveryOrderId=").append(_commentInfo.deliveryOrderId)
		.append("&productQuality=").append(_commentInfo.productQuality)
		.append("&serviceQuality=").append(_commentInfo.serviceQuality)
		.append("&logisticsQuality=").append(_commentInfo.logisticsQuality)
		.append("&clmID=").append(this.clmID)
		.append("&marketID=").append(this.marketID)
		.append("&baseInfo=").append(this.baseInfo);
		return sb.toString();
	}

	/**
	 * The query string stays empty because all parameters go in the body.
	 */
	@Override
	protected String initQueryParams() {
	
		return "";
	}

}
