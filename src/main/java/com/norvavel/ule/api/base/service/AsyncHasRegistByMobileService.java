/*
 * Checks whether a mobile number is already registered by POSTing it to
 * /api/user/hasRegistByMobile.do through BaseAsyncService. The superclass drives Start, Progress,
 * Error and Complete. Complete parses the reply as JSON into a HasRegistModle for the listener's
 * Success. Error never schedules a retry here: every error, including a parse failure rerouted
 * from Complete, goes straight to the listener's Failure.
 */
package com.norvavel.ule.api.base.service;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.HasRegistModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import org.json.JSONObject;

public class AsyncHasRegistByMobileService extends BaseAsyncService {
    private final static String TAG = "AsyncHasRegistByMobileService";

    public interface hasRegistByMobileLinstener {
	void Start(httptaskresult result);

	void Success(httptaskresult result, HasRegistModle item);

	void Failure(httptaskresult result);
    }

    /**
     * A null listener means outcomes are only logged.
     */
    protected hasRegistByMobileLinstener serviceLinstener;
    // 手机号
    public String mobileNumber;

    public void setHasRegistByMobileLinstener(hasRegistByMobileLinstener hasRegistByMobileLinstener) {
	this.serviceLinstener = hasRegistByMobileLinstener;
    }

    public AsyncHasRegistByMobileService(String baseURL, AppInfo appInfo, UserInfo user, DeviceInfo device,
	    String clmID, String marketID, String baseInfo, String mobileNumber) {
	super("/api/user/hasRegistByMobile.do", baseURL, appInfo, user, device, clmID, marketID, baseInfo);
	this.mobileNumber = mobileNumber;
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

    /**
     * No retry counters are consulted, so _retryAble and _count have no effect on this request.
     */
    @Override
    public void Error(httptaskresult result) {
	UleLog.debug(TAG, "Error");

	if (this.serviceLinstener != null) {
	    this.serviceLinstener.Failure(result);
	}

    }

    @Override
    public void Complete(httptaskresult result) {
	UleLog.debug(TAG, "Complete");
	HasRegistModle item;
	try {
	    // A non-String Response, invalid JSON, or a throwing HasRegistModle constructor is caught,
	    // its message goes onto result.Message, and Failure follows at once.
	    String str_result = (String) result.Response;
	    JSONObject jsonObject = new JSONObject(str_result);
	    item = new HasRegistModle(jsonObject);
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
	// Same body layout as the registration-code request: the mobile number first, then the three
	// shared keys.
	postParams.append("mobileNumber=").append(this.mobileNumber).append("&clmID=").append(this.clmID)
		.append("&marketID=").append(this.marketID).append("&baseInfo=").append(this.baseInfo);

	return postParams.toString();
    }

    @Override
    protected String initQueryParams() {
	return "";
    }

}
