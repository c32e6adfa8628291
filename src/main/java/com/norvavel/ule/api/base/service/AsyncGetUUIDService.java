/*
 * Posts a name to /api/version/getUuid.do through BaseAsyncService and parses the JSON reply into
 * a UleUUIDView for the listener's Success. The constructor stores the name, and initPostParams
 * encodes it into the form body with the shared clmID, marketID and baseInfo. Parse failures and
 * request errors go through Error. Error retries via a delayed handler message while retries
 * remain, otherwise calling Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UleUUIDView;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncGetUUIDService extends BaseAsyncService {
    /**
     * Log lines from this class appear under this tag text as written.
     */
    private final static String TAG = "AsyncShoppingGetUUIDService";

    public interface GetUUIDServiceLinstener {
	void Start(httptaskresult result);

	void Success(httptaskresult result, UleUUIDView item);

	void Failure(httptaskresult result);
    }

    protected GetUUIDServiceLinstener serviceLinstener;
    /**
     * Public; initPostParams reads it, and it is the only value there passed through encode.
     */
    public String name;

    public void setGetUUIDServiceLinstener(GetUUIDServiceLinstener l) {
	this.serviceLinstener = l;
    }

    /**
     * Parameter order differs from the sibling services: baseInfo and name come before clmID and
     * marketID, while the superclass still receives clmID, marketID, baseInfo.
     */
    public AsyncGetUUIDService(String baseURL, AppInfo appInfo, UserInfo user,
	    DeviceInfo device, String baseInfo, String name, String clmID,
	    String marketID) {
	super("/api/version/getUuid.do", baseURL, appInfo, user, device,
		clmID, marketID, baseInfo);
	this.name = name;
    }

    @Override
    public void Error(httptaskresult result) {
	UleLog.debug(TAG, "Error");
	// Each error with _retryAble set and _count above zero uses one retry; once _count is zero the
	// listener gets Failure.
	if (_retryAble && _count > 0) {
	    _count--;
	    Timer timer = new Timer();
	    // A fresh Timer fires once after _delay milliseconds and posts message 2046; exceptions
	    // are only printed.
	    timer.schedule(new TimerTask() {
		@Override
		public void run() {
		    try {
			Handler handler = getHttpTaskHandler();
			// 发送重试消息
			Message msg = handler.obtainMessage(2046);
			handler.sendMessage(msg);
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
    public void Complete(httptaskresult result) {
	UleLog.debug(TAG, "Complete");
	UleUUIDView item;
	try {
	    String str_result = (String) result.Response;
	    JSONObject jsonObject = new JSONObject(str_result);
	    // A cast, JSON, or UleUUIDView constructor exception lands in the catch, and its message
	    // is kept on result.Message for Error.
	    item = new UleUUIDView(jsonObject);
	} catch (Exception e) {
	    e.printStackTrace();
	    result.Message = e.getMessage();
	    this.Error(result);
	    return;
	}

	if (this.serviceLinstener != null) {
	    this.serviceLinstener.Success(result, item);
	}
    }

    @Override
    protected String initPostParams() {
	StringBuilder postParams = new StringBuilder();
	// The encoded name comes first, followed by the three shared keys in fixed order.
	postParams.append("name=").append(encode(this.name)).append("&clmID=")
		.append(this.clmID).append("&marketID=").append(this.marketID)
		.append("&baseInfo=").append(this.baseInfo);

	return postParams.toString();
    }

    @Override
    protected String initQueryParams() {
	return "";
    }

}
