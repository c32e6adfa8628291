/*
 * Requests a verification code for binding a bank card by sending user, order, name, sign number,
 * mobile, certificate number and channel as a POST body to
 * /travel/payment/getCodeForBindBankCard.do. The constructor fixes that path and passes the shared
 * app, user, device and market context to BaseAsyncService. initPostParams builds the body.
 * Complete turns the response text into a PostCardBindCodeViewModle for the listener, and a parse
 * failure is sent on to Error. Error either posts message 2046 to the task handler after _delay
 * while _retryAble holds and _count is above zero, or reports Failure.
 */
package com.norvavel.ule.api.travel.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.BaseAsyncService;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.common.travel.domain.PostCardBindCodeViewModle;

import org.json.JSONObject;

/**
 * 获取绑定银行卡验证码接口
 *
 */
public class AsyncGetCodeTravelBindPostService extends BaseAsyncService {
    /**
     * 日志标签
     */
    private static final String TAG = "AsyncGetCodeTravelBindPostService";

    /**
     * Stays null until setGetCodeTravelBindPostService is called, and every callback site checks
     * for null, so events that arrive before registration are dropped silently.
     */
    protected GetCodeTravelBindPostService serviceLinstener;

    /**
     * 用户id
     */
    public String usrId;
    /**
     * 订单号
     */
    public String escOrderId;
    /**
     * 姓名
     */
    public String userName;
    /**
     * 签约协议号
     */
    public String signNo;
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 证件号
     */
    public String certNo;
    /**
     * 支付渠道
     */
    public String channel;

    /**
     * Stores the seven request values as given, with no checks; a null value is later appended by
     * StringBuilder as the text null, so a null mobile becomes mobile=null.
     */
    public AsyncGetCodeTravelBindPostService(String Server, AppInfo appInfo,
            UserInfo userInfo, DeviceInfo deviceInfo, String clmID,
            String marketID, String baseInfo, String usrId, String escOrderId,
            String userName, String signNo, String mobile, String certNo,
            String channel) {
        super("/travel/payment/getCodeForBindBankCard.do", Server, appInfo, userInfo,
                deviceInfo, clmID, marketID, baseInfo);
        this.usrId = usrId;
        this.escOrderId = escOrderId;
        this.userName = userName;
        this.signNo = signNo;
        this.mobile = mobile;
        this.certNo = certNo;
        this.channel = channel;
    }

    public interface GetCodeTravelBindPostService {
        public void Start(httptaskresult result);

        public void Success(httptaskresult result, PostCardBindCodeViewModle item);

        public void Failure(httptaskresult result);
    }

    public void setGetCodeTravelBindPostService(GetCodeTravelBindPostService l) {
        this.serviceLinstener = l;
    }

    @Override
    public void Error(httptaskresult result) {
        UleLog.debug(TAG, "Error");
        // With _retryAble true and _count at 2, the first two calls each use up one unit and post
        // a message, and the third call falls through to Failure.
        if (_retryAble && _count > 0) {
            _count--;
            // Each call creates a new Timer that runs the task once after _delay milliseconds on
            // the Timer's own thread; sendMessage then queues message 2046 onto the handler's
            // thread.
            java.util.Timer timer = new java.util.Timer();
            timer.schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    try {
                        Handler handler = getHttpTaskHandler();
                        // 创建一个Message
                        Message msg = handler.obtainMessage(2046);
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        // Exceptions raised while posting are only printed, so this path reaches
                        // no listener callback.
                        e.printStackTrace();
                    }

                }
            }, _delay);
        } else {
            if (serviceLinstener != null)
                this.serviceLinstener.Failure(result);
        }
    }

    @Override
    public void Start(httptaskresult result) {
        UleLog.debug(TAG, "Start");
        if (serviceLinstener != null)
            this.serviceLinstener.Start(result);
    }

    @Override
    public void Progress(httptaskresult result) {
        UleLog.debug(TAG, "Progress");
    }

    @Override
    public void Complete(httptaskresult result) {
        UleLog.debug(TAG, "Complete");
        PostCardBindCodeViewModle item = null;
        // Any exception here goes through Error with its message copied into result.Message, which
        // may be null: a Response that is not a String, text that is not valid JSON, or a throwing
        // model constructor. The return keeps Success from firing.
        try {
            String content = (String) result.Response;
            JSONObject jsn = new JSONObject(content);
            item = new PostCardBindCodeViewModle(jsn);
        } catch (Exception e) {
            e.printStackTrace();
            result.Message = e.getMessage();
            this.Error(result);
            return;
        }
        if (serviceLinstener != null)
            this.serviceLinstener.Success(result, item);
    }

    @Override
    protected String initPostParams() {
        StringBuilder params = new StringBuilder();
        // Fields go out in a fixed order, for example usrId=7&escOrderId=A1&userName=..., ending
        // with the shared clmID, marketID and baseInfo; only userName passes through encode, and
        // the rest are appended as they are.
        params.append("usrId=").append(usrId);
        params.append("&escOrderId=").append(escOrderId);
        params.append("&userName=").append(encode(userName));
        params.append("&signNo=").append(signNo);
        params.append("&mobile=").append(mobile);
        params.append("&certNo=").append(certNo);
        params.append("&channel=").append(channel);
        params.append("&clmID=").append(this.clmID);
        params.append("&marketID=").append(this.marketID);
        params.append("&baseInfo=").append(this.baseInfo);
        return params.toString();
    }

    @Override
    protected String initQueryParams() {
        // No query string, so every parameter travels in the POST body.
        return "";
    }
}
