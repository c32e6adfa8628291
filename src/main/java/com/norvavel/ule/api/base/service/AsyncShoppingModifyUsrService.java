/*
 * Updates a user's names by posting userID, userName and userNameEn, each passed through the
 * inherited encode, with the shared clmID, marketID and baseInfo to /api/user/modifyUsr.do.
 * BaseAsyncService invokes the callbacks. Complete builds a ResultViewModle from the JSON reply
 * and hands it to the listener. A parse failure is treated like a request error: it is retried
 * while _count allows and otherwise reported as Failure.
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

public class AsyncShoppingModifyUsrService extends BaseAsyncService {
	private static final String TAG =  "AsyncShoppingModifyUsrAvatarService";

	protected ModifyUsrServiceLinstener serviceLinstener; // 代理服务监听器
	// 定义所有请求参数
	private String userID;
	private String userName;
	private String userNameEn;
	
	public AsyncShoppingModifyUsrService(String Server, AppInfo app, UserInfo user, DeviceInfo device,
			String clm_id, String market_id, String base_info,
			String userID,String userName,String userNameEn) {
		super("/api/user/modifyUsr.do",Server, app, user, device, clm_id, market_id, base_info);
		// All request data is fixed here; the fields are private and only read by initPostParams.
		this.userID = userID;
		this.userName = userName;
		this.userNameEn = userNameEn;
	}

	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null) {
			serviceLinstener.Start(result);
		}
	}

	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// Retries need _retryAble set and _count above zero; at zero, or with retries off, the
		// listener gets Failure at once.
		if (_retryAble && _count > 0) {
			_count--;
			new Timer().schedule(new TimerTask() {
				public void run() {
					try {
						Handler h = getHttpTaskHandler();
						// Posted after _delay from a Timer thread, not from the caller's thread;
						// exceptions are printed and go no further.
						Message msg = h.obtainMessage(2046);
						h.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, _delay);
		} else {
			if (serviceLinstener != null) {
				serviceLinstener.Failure(result);
			}
		}
	}

	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		ResultViewModle item;
		try {
			// Response is cast to String, so any other type throws and is handled like a parse
			// error.
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new ResultViewModle(jsn);
		} catch (Exception e) {
			e.printStackTrace();
			// Keeps the exception text on the result so that a Failure listener receives it.
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(result, item);
		}
	}
	@Override
	protected String initPostParams() {
		StringBuilder requestParameters = new StringBuilder();
		// The three user values go through encode, while clmID, marketID and baseInfo are appended
		// as held.
		requestParameters.append("userID=").append(encode(userID));
		requestParameters.append("&userName=").append(encode(userName));
		requestParameters.append("&userNameEn=").append(encode(userNameEn));
		requestParameters.append("&clmID=").append(clmID);
		requestParameters.append("&marketID=").append(marketID);
		requestParameters.append("&baseInfo=").append(baseInfo);
		return requestParameters.toString();
	}
	@Override
	protected String initQueryParams() {
		// No query string; every parameter travels in the POST body.
		return "";
	}
	public void setModifyUsrServiceLinstener(ModifyUsrServiceLinstener l) {
		serviceLinstener = l;
	}
	public static interface ModifyUsrServiceLinstener {
		void Start(httptaskresult result);

		void Success(httptaskresult result, ResultViewModle item);

		void Failure(httptaskresult result);
	}

}
