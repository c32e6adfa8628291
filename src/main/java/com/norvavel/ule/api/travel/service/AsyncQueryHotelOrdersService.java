/*
 * Requests a page of hotel orders filtered by passenger name, phone, user and order status. The
 * constructor stores the filters and the paging values, and initPostParams joins them into one
 * form body for the endpoint given to the base class. Complete turns the response JSON into a
 * QueryHotelOrdersListViewModle for the listener. Parse errors are fed back into Error, so they
 * share its retry budget with network errors.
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
import com.norvavel.ule.common.travel.domain.QueryHotelOrdersListViewModle;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 功能 : 酒店订单查询的请求
 * */
public class AsyncQueryHotelOrdersService extends BaseAsyncService {

    private final static String TAG = "AsyncQueryHotelOrdersService";
    /**
     * Optional callback target set through setQueryHotelOrdersServiceLinstener; with none set,
     * Start, Failure and Success are skipped.
     */
    protected QueryHotelOrdersServiceLinstener serviceLinstener;

    // ==============input params
    public String transUsrName;
    public String transUsrPhone;
    public String userId;
    /**
     * Documented values are 1 pending payment, 2 paid, 3 closed, 4 to 28 refund states; the code
     * passes the string through unchecked.
     */
    public String orderStatus;
    public String startIndex;//起始页                 
    /**
     * Kept as strings and sent as given, so the caller decides whether startIndex counts pages or
     * rows.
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
     * @param transUsrName 乘客姓名
     * @param transUsrPhone 乘客手机号
     * @param user_id
     * @param orderStatus 订单状态 ，1：待支付；2：已支付；3：订单已关闭；[4-28]：退款状态
     * @param startIndex 起始页
     * @param pageSize 请求条数
     */
    public AsyncQueryHotelOrdersService(String Server, AppInfo app,
            UserInfo user, DeviceInfo device, String clm_id, String market_id,
            String base_info,String transUsrName,String transUsrPhone,String user_id,
            String orderStatus,String startIndex,String pageSize
            ) {
        super("/travel/order/getMotelOrderList.do", Server, app, user, device, clm_id,
                market_id, base_info);
        this.transUsrName = transUsrName;
        this.transUsrPhone = transUsrPhone;
        this.userId = user_id;
        this.orderStatus = orderStatus;
        this.startIndex = startIndex;
        this.pageSize = pageSize;
    }

    /**
     * 请求酒店订单的接口回调
     */
    public interface QueryHotelOrdersServiceLinstener {
        public void Start(httptaskresult result);

        public void Failure(httptaskresult result);

        public void Success(httptaskresult result, QueryHotelOrdersListViewModle item);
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
        // Retry only while _retryAble holds and budget remains; _count is decremented before
        // scheduling, so a _count of 1 allows exactly one resend.
        if (this._retryAble && this._count > 0) {
            this._count--;
            Timer mTimer = new Timer();
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    try {
                        Handler h = getHttpTaskHandler();
                        // Message 2046 is handed to the handler from the Timer thread; any
                        // exception is printed and no listener call follows.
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
        QueryHotelOrdersListViewModle item = null;
        try {
            // The response is expected to be a JSON text; a cast or parse failure is treated like
            // a network error below.
            String content = (String) result.Response;
            JSONObject jsn = new JSONObject(content);
            UleLog.debug(TAG, "content:" + content);
            item = new QueryHotelOrdersListViewModle(jsn);
        } catch (Exception e) {
            e.printStackTrace();
            result.Message = e.getMessage();
            // Goes through Error rather than Failure directly, so a bad response can trigger a
            // resend while the retry budget lasts.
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
        // Only the name passes through encode; phone, status, user id and paging values are
        // appended as they are. The field orderStatus is sent under the key "status". With name
        // "A", phone "138", status "1", user "u1", startIndex "1" and pageSize "10", the body
        // reads "transUsrName=A&transUsrPhone=138&status=1&userId=u1&startIndex=1&pageSize=10" if
        // encode leaves "A" unchanged.
        sb.append("transUsrName=").append(encode(transUsrName)).append("&transUsrPhone=")
                .append(transUsrPhone).append("&status=").append(orderStatus)
                .append("&userId=").append(userId).append("&startIndex=").append(startIndex)
                .append("&pageSize=").append(pageSize);
        UleLog.debug(TAG, "parm =" + sb.toString());
        return sb.toString();
    }

    @Override
    protected String initQueryParams() {
        // No query string; all filters go in the body.
        return "";
    }

}
