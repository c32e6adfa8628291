/*
 * Requests a page of air ticket orders for one user, filtered by status and by whether they are
 * the user's own or shared orders. The constructor stores the filters and paging values.
 * initPostParams sends them with the base-class clmID, marketID and baseInfo. Complete parses the
 * reply into a QueryOrdersListViewModle for the listener. Parse failures join network failures in
 * Error, which resends while _count lasts and then reports Failure.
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
import com.norvavel.ule.common.travel.domain.QueryOrdersListViewModle;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 机票订单查询列表
 * */
public class AsyncQueryOrdersService extends BaseAsyncService {

    private final static String TAG = "AsyncQueryOrdersService";
    /**
     * Optional; set through setQueryOrdersServiceLinstener before the request so Start is not
     * missed.
     */
    protected QueryOrdersServiceLinstener serviceLinstener;

    // ==============input params
    public String usrId;
    /**
     * Passed through as given; the code does not check it against the documented status codes.
     */
    public String orderStatus;//订单状态，1字：待支付，2字：已支付，3字：订单关闭，4字：退款状态
    /**
     * Documented as 0 for the user's own orders and 1 for shared orders; any other string is still
     * sent.
     */
    public String flag;//0：我的订单，1：分享的订单
    public String startIndex;//起始页   
    /**
     * Together with startIndex this picks the page; both are strings and are sent without parsing.
     */
    public String pageSize;//请求条数
    
    /**
     * @param Server
     * @param app
     * @param user
     * @param device
     * @param clm_id
     * @param market_id
     * @param base_info
     * @param user_id
     * @param orderStatus 订单状态
     * @param flag 0：我的订单，1：分享的订单
     * @param startIndex 起始页
     * @param pageSize 请求条数
     */
    public AsyncQueryOrdersService(String Server, AppInfo app,
            UserInfo user, DeviceInfo device, String clm_id, String market_id,
            String base_info,String user_id,String orderStatus,
            String flag, String startIndex,String pageSize) {
        super("/travel/airticket/queryOrder.do", Server, app, user, device, clm_id,
                market_id, base_info);
        this.usrId = user_id;
        this.orderStatus = orderStatus;
        this.flag = flag;
        this.startIndex = startIndex;
        this.pageSize = pageSize;
    }

    /**
     * 机票订单列表查询的接口回调
     */
    public interface QueryOrdersServiceLinstener {
        public void Start(httptaskresult result);

        public void Failure(httptaskresult result);

        public void Success(httptaskresult result, QueryOrdersListViewModle item);
    }

    /**
     * 注册回调函数
     */
    public void setQueryOrdersServiceLinstener(QueryOrdersServiceLinstener l) {
        this.serviceLinstener = l;
    }

    @Override
    public void Error(httptaskresult result) {
        UleLog.debug(TAG, "Error");
        // A zero or negative _count, or _retryAble false, sends the error straight to Failure with
        // the same result object.
        if (this._retryAble && this._count > 0) {
            this._count--;
            Timer mTimer = new Timer();
            // One Timer per retry; it fires once after _delay milliseconds and posts message 2046
            // to the base class handler.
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
        QueryOrdersListViewModle item = null;
        try {
            // The whole response is parsed at once; a cast, JSON or model error means no list
            // reaches Success.
            String content = (String) result.Response;
            JSONObject jsn = new JSONObject(content);
            item = new QueryOrdersListViewModle(jsn);
        } catch (Exception e) {
            e.printStackTrace();
            result.Message = e.getMessage();
            // Routing through Error lets a malformed reply use the same retry budget as a failed
            // connection.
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
        // With usrId "u1", orderStatus "2", flag "0", startIndex "1" and pageSize "10", the body
        // begins "usrId=u1&orderStatus=2&flag=0&startIndex=1&pageSize=10&clmID=". A null field
        // becomes the text "null", since nothing here is encoded.
        sb.append("usrId=").append(usrId)
          .append("&orderStatus=").append(orderStatus)
          .append("&flag=").append(flag)
          .append("&startIndex=").append(startIndex)
          .append("&pageSize=").append(pageSize)
          .append("&clmID=").append(clmID)
          .append("&marketID=").append(marketID)
          .append("&baseInfo=").append(baseInfo);
        return sb.toString();
    }

    @Override
    protected String initQueryParams() {
        // Left empty; all values are posted.
        return "";
    }

}
