/*
 * Queries a user's points from /api/user/checkMyPoint.do with paging and filter values, and passes
 * a parsed PointInfoViewModle to a CheckPointServiceLinstener. The inherited request flow calls
 * Start, Progress, Error and Complete. Complete parses the body and falls into Error when that
 * fails. Error retries by scheduling message 2046 on the task handler after _delay until the
 * inherited count runs out, then reports Failure. The query options are public string fields that
 * initPostParams reads.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.PointInfoViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingCheckPointService extends BaseAsyncService {
	private static final String TAG = "AsyncShoppingCheckPointService";
	protected CheckPointServiceLinstener serviceLinstener;

	public AsyncShoppingCheckPointService(String Server, AppInfo app,
			UserInfo user, DeviceInfo device, String clm_id, String market_id,
			String base_info,
			String userID,
			String queryType,
			String dateLimit,
			String beginRecord,
			String pageSize,
			String pointType) {
		// All paging values are strings passed through unchanged; nothing checks that beginRecord
		// or pageSize are numeric.
		super("/api/user/checkMyPoint.do", Server, app, user, device, clm_id,
				market_id, base_info);
		this.userID=userID;
		this.queryType=queryType;
		this.dateLimit=dateLimit;
		this.beginRecord=beginRecord;
		this.pageSize=pageSize;
		this.pointType=pointType;
	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (this.serviceLinstener != null) {
			this.serviceLinstener.Start(result);
		}
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		if (_retryAble && _count > 0) // 允许重试且仍有重试次数时, 延迟后重新发起请求
		{
			// Decremented before scheduling, so a starting _count of 1 allows exactly one retry
			// before Failure.
			_count--;

			// Each retry runs on a new Timer thread and hands message 2046 to the handler's
			// thread; exceptions there are only printed.
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						Handler h = getHttpTaskHandler();
						Message msg = h.obtainMessage(2046);
						h.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, _delay);
		} else {
			if (this.serviceLinstener != null) {
				this.serviceLinstener.Failure(result);
			}
		}
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");

		PointInfoViewModle item = null;
		// A failed cast, parse or model build stores the exception message and routes through
		// Error, so it can retry like a failed request.
		try {
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new PointInfoViewModle(jsn);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}

		if (this.serviceLinstener != null) {
			this.serviceLinstener.Success(result, item);
		}
	}

	/**
	 * The constructor overwrites these empty-string defaults, so a null argument ends up here and
	 * StringBuilder appends it as the text null.
	 */
	public String userID = "";
	public String queryType = "";
	public String dateLimit = "";
	public String beginRecord = "";
	public String pageSize = "";
	public String pointType = "";

	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();
		// Example: userID U1, beginRecord 0 and pageSize 20, with the others empty, give
		// userID=U1&queryType=&dateLimit=&beginRecord=0&pageSize=20&pointType=, then the clmID,
		// marketID and baseInfo pairs.
		sb.append("userID=").append(this.userID);
		sb.append("&queryType=").append(this.queryType);
		sb.append("&dateLimit=").append(this.dateLimit);
		sb.append("&beginRecord=").append(this.beginRecord);
		sb.append("&pageSize=").append(this.pageSize);
		sb.append("&pointType=").append(this.pointType);
		sb.append("&clmID=").append(this.clmID);
		sb.append("&marketID=").append(this.marketID);
		sb.append("&baseInfo=").append(this.baseInfo);
		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		// Empty query string; everything goes in the POST body.
		StringBuilder sb = new StringBuilder();
		return sb.toString();
	}

	public interface CheckPointServiceLinstener {
		void Success(httptaskresult result, PointInfoViewModle priceView);

		void Failure(httptaskresult result);

		void Start(httptaskresult result);
	}

	public void setCheckPointServiceLinstener(CheckPointServiceLinstener l) {
		// Replaces any earlier listener; null disables all callbacks.
		this.serviceLinstener = l;
	}
}
