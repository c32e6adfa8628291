/*
 * Requests a bind-card verification code by POSTing user, certificate, card and payment fields to
 * /api/payment/getCodeForBindBankCard.do through BaseAsyncService. The constructor stores the
 * request values in public fields, and initPostParams turns them into a form body. The superclass
 * then drives the callbacks Start, Progress, Error and Complete. Complete parses the response text
 * as JSON into a ResultViewModle and hands it to the listener's Success, rerouting any parse
 * failure to Error. Error either schedules a retry through the HTTP task handler while retries
 * remain, or reports Failure to the listener.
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

public class AsyncGetPostBankBindCodeService extends BaseAsyncService {
    private final static String TAG = "AsyncGetPostBankBindCodeService";

    /**
     * Callback contract for callers: Start and Failure receive the raw task result, and Success
     * also receives the parsed model.
     */
    public interface GetPostBankBindCodeServiceLinstener {
	void Start(httptaskresult result);

	void Success(httptaskresult result, ResultViewModle item);

	void Failure(httptaskresult result);
    }

    /**
     * May stay null; each callback checks it first, so with no listener the outcome is only
     * logged.
     */
    protected GetPostBankBindCodeServiceLinstener serviceLinstener;
    // 用户id
    public String userID;
    // 用户名
    public String userName;
    // 用户手机号
    public String userMobile;
    // 证件类型
    public String certType;
    // 证件号
    public String certNo;
    // 银行卡号
    public String cardNo;
    // 是否需要支付
    public String needPay;
    // 支付金额
    public String amount;
    // 订单号
    public String orderId;

    public void setGetPostBankBindCodeServiceLinstener(GetPostBankBindCodeServiceLinstener l) {
	this.serviceLinstener = l;
    }

    /**
     * Argument order matters: the nine strings after baseInfo are stored in this order, and each
     * is public, so it can be changed before initPostParams reads it.
     */
    public AsyncGetPostBankBindCodeService(String baseURL, AppInfo appInfo, UserInfo user, DeviceInfo device,
	    String clmID, String marketID, String baseInfo, String userID, String userName, String userMobile,
	    String certType, String certNo, String cardNo, String needPay, String amount, String orderId) {
	super("/api/payment/getCodeForBindBankCard.do", baseURL, appInfo, user, device, clmID, marketID, baseInfo);
	this.userID = userID;
	this.userName = userName;
	this.userMobile = userMobile;
	this.certType = certType;
	this.certNo = certNo;
	this.cardNo = cardNo;
	this.needPay = needPay;
	this.amount = amount;
	this.orderId = orderId;
    }

    @Override
    public void Error(httptaskresult result) {
	UleLog.debug(TAG, "Error");
	// Retries only while _retryAble is set and _count is positive; with _count at 2, two errors
	// each use one retry and the third reaches Failure.
	if (_retryAble && _count > 0) {
	    _count--;
	    // A new Timer for each retry fires once after _delay milliseconds and posts message 2046
	    // to the HTTP task handler rather than resending the request directly.
	    Timer timer = new Timer();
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
	ResultViewModle item;
	try {
	    // The cast throws if Response is not a String; that, invalid JSON, or a throwing
	    // ResultViewModle constructor all land in the catch below.
	    String str_result = (String) result.Response;
	    JSONObject jsonObject = new JSONObject(str_result);
	    item = new ResultViewModle(jsonObject);
	} catch (Exception e) {
	    e.printStackTrace();
	    // The exception text goes onto result.Message before Error runs, so a final Failure
	    // carries the parse cause; Error may also retry the whole request instead.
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
	// Keys are joined with & in this fixed order; userName goes through encode while the other
	// values are appended as they are.
	postParams.append("userID=").append(this.userID).append("&userName=").append(encode(this.userName))
		.append("&userMobile=").append(this.userMobile).append("&certType=").append(this.certType)
		.append("&certNo=").append(this.certNo).append("&cardNo=").append(this.cardNo).append("&needPay=")
		.append(this.needPay).append("&amount=").append(this.amount).append("&orderId=").append(this.orderId)
		.append("&clmID=").append(this.clmID).append("&marketID=").append(this.marketID).append("&baseInfo=")
		.append(this.baseInfo);

	return postParams.toString();
    }

    @Override
    protected String initQueryParams() {
	return "";
    }

}
