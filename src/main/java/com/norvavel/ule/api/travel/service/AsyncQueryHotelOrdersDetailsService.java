/*
 * Fetches the details of one hotel order. The constructor fixes the endpoint path and stores the
 * order number, and initPostParams turns that number into the form body. Complete parses the
 * response into a QueryHotelOrderDetails for the listener. A parse failure goes into Error, which
 * either schedules another send while retries remain or reports Failure.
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
import com.norvavel.ule.common.travel.domain.QueryHotelOrderDetails;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 功能 : 酒店订单详情查询
 * */
public class AsyncQueryHotelOrdersDetailsService extends BaseAsyncService {

    private final static String TAG = "AsyncQueryHotelOrdersService";
    /**
     * Stays null until setQueryHotelOrdersServiceLinstener is called; each callback checks it, so
     * outcomes before registration are only logged.
     */
    protected QueryHotelOrdersServiceLinstener serviceLinstener;

    // ==============input params
    public String escOrderId;

    /**
     * @param Server
     * @param app
     * @param user
     * @param device
     * @param clm_id
     * @param market_id
     * @param base_info
     * @param escOrderId 订单号
     */
    public AsyncQueryHotelOrdersDetailsService(String Server, AppInfo app,
            UserInfo user, DeviceInfo device, String clm_id, String market_id,
            String base_info,String escOrderId) {
        super("/travel/order/queryHotelOrderDetail.do", Server, app, user, device, clm_id,
                market_id, base_info);
        this.escOrderId = escOrderId;
    }

    /**
     * 酒店订单详情查询的接口回调
     */
    public interface QueryHotelOrdersServiceLinstener {
        public void Start(httptaskresult result);

        public void Failure(httptaskresult result);

        public void Success(httptaskresult result, QueryHotelOrderDetails item);
    }

    /**
     * 注册回调函数
     */
    public void setQueryHotelOrdersServiceLinstener(QueryHotelOrdersServiceLinstener l) {
        this.serviceLinstener = l;
    }

    @Override
    public void Error(httptaskresult result) {
        UleLog.debug(TAG, "Error");
        // Each failed attempt uses one of _count. With _count at 2, the first two errors schedule
        // a new send and the third reaches Failure. When _retryAble is false, Failure is reported
        // at once.
        if (this._retryAble && this._count > 0) {
            this._count--;
            // A fresh Timer per retry; after _delay milliseconds its thread posts message 2046 to
            // the base class's HTTP task handler.
            Timer mTimer = new Timer();
            mTimer.schedule(new TimerTask() {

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
        QueryHotelOrderDetails item = null;
        try {
            // A non-string response, malformed JSON or an exception from the model constructor all
            // land in the catch below.
            String content = (String) result.Response;
            JSONObject jsn = new JSONObject(content);
            UleLog.debug(TAG, "content:" + content);
            item = new QueryHotelOrderDetails(jsn);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception text becomes the result's message, and return keeps Success from
            // firing with a null item.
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
        // Appended without encode; with escOrderId "123" the body is "escOrderId=123", and a null
        // field is sent as the text "null".
        sb.append("escOrderId=").append(escOrderId);
        UleLog.debug(TAG, "parm =" + sb.toString());
        return sb.toString();
    }

    @Override
    protected String initQueryParams() {
        // Empty, so every parameter travels in the post body.
        return "";
    }

}
