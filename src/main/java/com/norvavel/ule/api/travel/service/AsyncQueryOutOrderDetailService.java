/*
 * Requests the detail of an order known only by its order id, with no user id in the request. It
 * uses a different endpoint from AsyncQueryOrderDetailService but parses into the same
 * TravelOrderDetailViewModle. The body is the order id plus the base-class clmID, marketID and
 * baseInfo. Complete delivers the parsed model to the listener, and parse errors go through
 * Error's retry counter before Failure.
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
import com.norvavel.ule.common.travel.domain.TravelOrderDetailViewModle;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 请求其他订单详情
 * */
public class AsyncQueryOutOrderDetailService extends BaseAsyncService {

    private final static String TAG = "AsyncQueryOutOrderDetailService";
    /**
     * Null until setQueryOutOrderDetailServiceLinstener is called; callbacks check it before use.
     */
    protected QueryOutOrderDetailServiceLinstener serviceLinstener;

    // ==============input params
    public String escOrderid;

    public AsyncQueryOutOrderDetailService(String Server, AppInfo app,
            UserInfo user, DeviceInfo device, String clm_id, String market_id,
            String base_info,String esc_order_id) {
        super("/travel/airticket/getAllOrderDetail.do", Server, app, user, device, clm_id,
                market_id, base_info);
        this.escOrderid = esc_order_id;
    }

    /**
    * 请求其他订单详情的接口回调
     */
    public interface QueryOutOrderDetailServiceLinstener {
        public void Start(httptaskresult result);

        public void Failure(httptaskresult result);

        public void Success(httptaskresult result, TravelOrderDetailViewModle item);
    }

    /**
     * 注册回调函数
     */
    public void setQueryOutOrderDetailServiceLinstener(QueryOutOrderDetailServiceLinstener l) {
        this.serviceLinstener = l;
    }

    @Override
    public void Error(httptaskresult result) {
        UleLog.debug(TAG, "Error");
        // Same retry rule as the other services here: each error with _retryAble set and _count
        // above 0 consumes one count and schedules a resend.
        if (this._retryAble && this._count > 0) {
            this._count--;
            Timer mTimer = new Timer();
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    try {
                        Handler h = getHttpTaskHandler();
                        Message msg = h.obtainMessage(2046);
                        // Runs on the Timer thread; a failure to obtain or send is printed and
                        // nothing is reported to the listener.
                        h.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, this._delay);
        } else if (serviceLinstener != null) {
            serviceLinstener.Failure(result);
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
        TravelOrderDetailViewModle item = null;
        try {
            String content = (String) result.Response;
            JSONObject jsn = new JSONObject(content);
            // The cast, the parse and this constructor share one catch, so any of them ends in
            // Error instead of Success.
            item = new TravelOrderDetailViewModle(jsn);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception text overwrites result.Message before Error runs.
            result.Message = e.getMessage();
            this.Error(result);
            return;
        }
        if (serviceLinstener != null) {
            serviceLinstener.Success(result, item);
        }
    }

    @Override
    protected String initPostParams() {
        StringBuilder sb = new StringBuilder();
        // With escOrderid "9" the body is "escOrderid=9&clmID=" followed by the base-class values.
        // The id is not encoded.
        sb.append("escOrderid=").append(escOrderid)
           .append("&clmID=").append(clmID)
           .append("&marketID=").append(marketID)
           .append("&baseInfo=").append(baseInfo);
        return sb.toString();
    }

    @Override
    protected String initQueryParams() {
        // Nothing goes in the query string.
        return "";
    }

}
