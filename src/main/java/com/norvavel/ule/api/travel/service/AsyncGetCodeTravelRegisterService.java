/*
 * Requests a registration verification code by posting the mobile number and the shared context
 * fields to /travel/user/getCodeForRegister.do. The constructor fixes the path, and initPostParams
 * turns the stored mobile into the request body. Complete parses the response into a
 * ResultViewModle and passes it to the listener, while a parse failure goes to Error. Error
 * reposts message 2046 to the task handler after _delay while _retryAble holds and _count is above
 * zero; otherwise it reports Failure.
 */
package com.norvavel.ule.api.travel.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.BaseAsyncService;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import org.json.JSONObject;

/**
 * 获取注册验证码接口
 *
 */
public class AsyncGetCodeTravelRegisterService extends BaseAsyncService {
    /**
     * 日志标签
     */
    private static final String TAG = "AsyncGetCodeTravelRegister";

    /**
     * Set through setGetCodeTravelRegisterLinstener; while it is null, the service still runs but
     * no callback is delivered.
     */
    protected GetCodeTravelRegisterServiceLinstener serviceLinstener;

    /**
     * 电话号码
     */
    public String mobile;

    /**
     * The mobile is kept as given, and a null shows up in the body as mobile=null.
     */
    public AsyncGetCodeTravelRegisterService(String Server, AppInfo appInfo,
            UserInfo userInfo, DeviceInfo deviceInfo, String clmID,
            String marketID, String baseInfo, String mobile) {
        super("/travel/user/getCodeForRegister.do", Server, appInfo, userInfo, deviceInfo,
                clmID, marketID, baseInfo);
        this.mobile = mobile;
    }

    public interface GetCodeTravelRegisterServiceLinstener {
        public void Start(httptaskresult result);

        public void Success(httptaskresult result, ResultViewModle item);

        public void Failure(httptaskresult result);
    }

    public void setGetCodeTravelRegisterLinstener(GetCodeTravelRegisterServiceLinstener l) {
        this.serviceLinstener = l;
    }

    @Override
    public void Error(httptaskresult result) {
        UleLog.debug(TAG, "Error");
        // Counts down _count on each retry: from 2, two calls repost and the third reports
        // Failure; when _retryAble is false, Failure is reported on the first call.
        if (_retryAble && _count > 0) {
            _count--;
            // The Timer task runs once, _delay milliseconds later, on a separate thread, and hands
            // message 2046 to the handler's queue.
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
                        // A posting error is only printed, so neither Failure nor any other
                        // callback follows.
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
        ResultViewModle item = null;
        // Casting, JSON parsing and model construction share one catch. Any exception stores its
        // message, possibly null, in result.Message and enters Error, and the early return skips
        // Success.
        try {
            String content = (String) result.Response;
            JSONObject jsn = new JSONObject(content);
            item = new ResultViewModle(jsn);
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
        // Yields mobile=...&clmID=...&marketID=...&baseInfo=..., with each value appended
        // unencoded.
        params.append("mobile=").append(mobile);
        params.append("&clmID=").append(this.clmID);
        params.append("&marketID=").append(this.marketID);
        params.append("&baseInfo=").append(this.baseInfo);
        return params.toString();
    }

    @Override
    protected String initQueryParams() {
        // Empty query string; the body carries every parameter.
        return "";
    }
}
