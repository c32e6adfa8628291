/*
 * Requests a verification code for paying by bank card by POSTing to
 * /api/payment/getCodeForPayByBankCardNew.do through BaseAsyncService. One of two constructors
 * fills the request fields, and initPostParams builds the form body from them. The superclass
 * calls Start, Progress, Error and Complete as the request runs. Complete parses the reply as JSON
 * into a PostBankCodeViewModle for the listener's Success and sends parse failures to Error. Error
 * retries through a delayed handler message while retries remain and otherwise reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.PostBankCodeViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncGetPostBankPayCodeService extends BaseAsyncService {
    private final static String TAG = "AsyncGetPostBankPayCodeService";

    public interface GetPostBankPayCodeServiceLinstener {
	void Start(httptaskresult result);

	void Success(httptaskresult result, PostBankCodeViewModle item);

	void Failure(httptaskresult result);
    }

    /**
     * Null is allowed; every callback checks it, so without a listener results are not delivered
     * anywhere.
     */
    protected GetPostBankPayCodeServiceLinstener serviceLinstener;
    //用户id
    public String userID;
    //卡id
    public String cardId;
    //金额
    public String amount;
    //订单号
	public String escOrderId;
	//支付渠道
	public String channel;

    public void setGetPostBankPayCodeServiceLinstener(
	    GetPostBankPayCodeServiceLinstener l) {
	this.serviceLinstener = l;
    }

    /**
     * Short form: escOrderId and channel stay unset, yet initPostParams still appends both keys.
     */
    public AsyncGetPostBankPayCodeService(String baseURL, AppInfo appInfo,
	    UserInfo user, DeviceInfo device, String clmID, String marketID,
	    String baseInfo, String userID, String cardId, String amount) {
	super("/api/payment/getCodeForPayByBankCardNew.do",
	     baseURL, appInfo, user, device, clmID, marketID,  baseInfo);
	this.userID = userID;
	this.cardId = cardId;
	this.amount = amount;
    }

    /**
     * Full form that sets all five request fields; both constructors target the same endpoint
     * path.
     */
    public AsyncGetPostBankPayCodeService(String baseURL, AppInfo appInfo,
	    UserInfo user, DeviceInfo device, String clmID, String marketID,
	    String baseInfo, String userID, String cardId, String amount,String escOrderId,String channel) {
	super("/api/payment/getCodeForPayByBankCardNew.do",
	     baseURL, appInfo, user, device, clmID, marketID,  baseInfo);
	this.userID = userID;
	this.cardId = cardId;
	this.amount = amount;
	this.escOrderId = escOrderId;
	this.channel = channel;
    }
	

    @Override
    public void Error(httptaskresult result) {
	UleLog.debug(TAG, "Error");
	// _count is decremented before scheduling, so a count of 1 allows one retry and the next error
	// goes to Failure.
	if (_retryAble && _count > 0) {
	    _count--;
	    Timer timer = new Timer();
	    // The task runs on the Timer's own thread and only posts message 2046 to the HTTP task
	    // handler; an exception there is printed and ends that attempt without Failure.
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
	PostBankCodeViewModle item;
	try {
	    // A non-String Response, invalid JSON, or a throwing PostBankCodeViewModle constructor all
	    // fall into the catch below.
	    String str_result = (String) result.Response;
	    JSONObject jsonObject = new JSONObject(str_result);
	    item = new PostBankCodeViewModle(jsonObject);
	} catch (Exception e) {
	    e.printStackTrace();
	    // Storing the exception text first lets the listener read the cause from result.Message if
	    // Error ends in Failure.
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
	// Sends the user id under the key usrId; the keys and their order are fixed here, and the body
	// ends with the format key followed by no value.
	postParams.append("usrId=").append(this.userID).append("&cardId=")
		.append(this.cardId).append("&amount=").append(this.amount)
		.append("&clmID=").append(this.clmID).append("&marketID=")
		.append(this.marketID).append("&baseInfo=").append(this.baseInfo)
		.append("&escOrderId=").append(this.escOrderId)
		.append("&channel=").append(this.channel)
		.append("&format=");

	return postParams.toString();
    }

    @Override
    protected String initQueryParams() {
	return "";
    }

}
