/*
 * Requests the items for one list id from /api/item/searchItemsByListId.do and passes the parsed
 * ProductViewModle to a registered listener. The inherited request flow calls Start, Progress,
 * Error and Complete. Complete parses the response body and either reports Success or falls into
 * Error. Error either schedules message 2046 on the task handler while retries remain or reports
 * Failure. The POST body joins listId with the inherited clmID, marketID and baseInfo, and the
 * query string stays empty.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ProductViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncSearchItemsByListidService extends BaseAsyncService {
	private static final String TAG = "AsyncSearchItemsByListidService";
	/**
	 * Public and mutable; initPostParams reads its current value rather than the constructor
	 * argument.
	 */
	public String listId;

	public AsyncSearchItemsByListidService(String Server, AppInfo app,
			UserInfo user, DeviceInfo device, String clm_id, String market_id,
			String base_info, String list_id) {
		super("/api/item/searchItemsByListId.do", Server, app, user, device,
				clm_id, market_id, base_info);
		this.listId = list_id;
	}

	protected SearchItemsByListidServiceLinstener serviceLinstener;

	public interface SearchItemsByListidServiceLinstener {
		void Success(httptaskresult result, ProductViewModle priceView);

		void Failure(httptaskresult result);

		void Start(httptaskresult result);
	}

	public void setSearchItemsByListidServiceLinstener(
			SearchItemsByListidServiceLinstener l) {
		// Holds a single listener and replaces any earlier one; with null set, every callback is
		// skipped.
		serviceLinstener = l;
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		if (_retryAble && _count > 0) // 允许重试且仍有重试次数时, 延迟后重新发起请求
		{
			// The count drops before the retry is scheduled, so with _count at 2, two errors
			// schedule retries and the third reaches Failure.
			_count--;
			// Each retry gets its own Timer, whose thread runs this task; the Handler then moves
			// the message to its own thread, and any exception is only printed.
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
			if (serviceLinstener != null) {
				serviceLinstener.Failure(result);
			}
		}
	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null) {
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
		ProductViewModle item = null;
		// A failed cast, JSON parse or model build all end in Error with the exception text in
		// result.Message, so a malformed body uses up a retry just like a failed request.
		try {
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new ProductViewModle(jsn);
		} catch (Exception e) {
			e.printStackTrace();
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
		StringBuilder sb = new StringBuilder();

		// Example: listId 42 yields
		// listId=42&clmID=<clmID>&marketID=<marketID>&baseInfo=<baseInfo>.
		sb.append("listId=").append(this.listId);

		sb.append("&clmID=").append(this.clmID);
		sb.append("&marketID=").append(this.marketID);
		sb.append("&baseInfo=").append(this.baseInfo);
		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		// No query parameters; all request data travels in the POST body.
		StringBuilder sb = new StringBuilder();
		return sb.toString();
	}
}
