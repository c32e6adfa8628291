/*
 * Loads content for the requested index sections from /api/mobile/indexCommentGet.do, posting
 * sectionKeys with the shared clmID, marketID and baseInfo. Complete parses the response into an
 * IndexViewModleV4 and passes it to the listener's Success. Errors and parse failures go through
 * Error, which posts a delayed retry to the task handler while retries remain and otherwise calls
 * Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.IndexViewModleV4;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncUleGetIndexService extends BaseAsyncService {

	private GetIndexServiceLinstener _getIndexServiceLinstener;
	public void setGetIndexServiceLinstener(GetIndexServiceLinstener l) {
		this._getIndexServiceLinstener = l;
	}

	/**
	 * The "" default is overwritten by the constructor. A null section_key leaves null here, which
	 * StringBuilder appends as the text "null".
	 */
	private String sectionKeys = "";

	public AsyncUleGetIndexService(String Server, AppInfo app,
			UserInfo user, DeviceInfo device, String clm_id,
			String market_id, String base_info,String section_key) {
		super("/api/mobile/indexCommentGet.do", Server, app, user, device,
				clm_id, market_id, base_info);
		this.sectionKeys = section_key;
	}

	public interface GetIndexServiceLinstener {
		public void Start(httptaskresult result);
		public void Success(httptaskresult result,IndexViewModleV4 item);
		public void Failure(httptaskresult result);
	}

	@Override
	public void Start(httptaskresult result) {
		if (_getIndexServiceLinstener != null) {
			_getIndexServiceLinstener.Start(result);
		}

	}

	@Override
	public void Progress(httptaskresult result) {
	}

	@Override
	public void Error(httptaskresult result) {
		// With _retryAble set and _count at 2, two errors each schedule a retry after _delay ms,
		// and a third error reports Failure.
		if (_retryAble && _count > 0) {
			_count--;
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					try {
						// post message 2046 to the task handler after the retry delay
						Handler h = getHttpTaskHandler();
						Message msg1 = h.obtainMessage(2046);
						h.sendMessage(msg1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, _delay);

		} else {
			// The listener is checked for null only here, when retries have run out.
			if (_getIndexServiceLinstener != null)
				_getIndexServiceLinstener.Failure(result);
		}
	}

	@Override
	public void Complete(httptaskresult result) {
		IndexViewModleV4 item = null;
		try {
			// Parse errors keep the thrown message in result.Message before Error runs, so they
			// take the same retry path as network errors.
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new IndexViewModleV4(jsn);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if (_getIndexServiceLinstener != null) {
			_getIndexServiceLinstener.Success(result, item);
		}
	}

	@Override
	protected String initPostParams() {

		StringBuilder sb = new StringBuilder();
		// The body is sectionKeys followed by clmID, marketID and baseInfo.
		sb.append("sectionKeys=").append(sectionKeys).append("&clmID=")
				.append(clmID).append("&marketID=").append(marketID)
				.append("&baseInfo=").append(baseInfo);
		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		return "";
	}

}
