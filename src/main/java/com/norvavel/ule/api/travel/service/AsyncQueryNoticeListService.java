/*
 * Requests the flight dynamics notice list for a device and login. The constructor stores device
 * id, operation and login name. initPostParams adds the clmID, marketID and baseInfo values held
 * by the base class. Complete parses the reply into a DynamicNoticeListModle, and parse problems
 * go to Error, which resends while retries last and otherwise reports Failure.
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
import com.norvavel.ule.common.travel.domain.DynamicNoticeListModle;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 航班动态
 * */
public class AsyncQueryNoticeListService extends BaseAsyncService {

    private final static String TAG = "AsyncQueryNoticeListService";
    /**
     * Set through setQueryNoticeListLinstener; null means results and failures are only logged.
     */
    protected DynamicQueryNoticeListListener serviceListener;
    // ==============input params 
    public String deviceId;
    /**
     * Documented codes are 1 time query, 2 airline query and 3 flight number query; no check is
     * made here.
     */
    public String operation;//1    时刻查询；2航空公司查询；3航班号查询           
    /**
     * The only value passed through encode in the body.
     */
    public String loginName;//登陆名+手机号

    /**
     * @param Server
     * @param app
     * @param user
     * @param device
     * @param clm_id
     * @param market_id
     * @param base_info
     * @param deviceId 设备ID
     * @param operation 1    时刻查询；2航空公司查询；3航班号查询
     * @param loginName 登陆名+手机号
     */
    public AsyncQueryNoticeListService(String Server, AppInfo app,
            UserInfo user, DeviceInfo device, String clm_id, String market_id,
            String base_info,String deviceId,String operation,
            String loginName) {
        super("/trip/dynamicFlightNotice.do", Server, app, user, device, clm_id,
                market_id, base_info);
        this.deviceId = deviceId;
        this.operation = operation;
        this.loginName = loginName;
    }
    
    /**
     * Callbacks follow the request: Start once it begins, then either Success with the parsed list
     * or Failure after retries are used up.
     */
    public interface DynamicQueryNoticeListListener {
        public void Start(httptaskresult result);

        public void Failure(httptaskresult result);

        public void Success(httptaskresult result, DynamicNoticeListModle item);
    }
    
    public void setQueryNoticeListLinstener(DynamicQueryNoticeListListener l) {
        this.serviceListener = l;
    }
    
    @Override
    public void Start(httptaskresult result) {
        UleLog.debug(TAG, "Start");
        if (serviceListener != null) {
            serviceListener.Start(result);
        }
    }

    @Override
    public void Progress(httptaskresult result) {
        UleLog.debug(TAG, "Progress");
    }

    @Override
    public void Error(httptaskresult result) {
        UleLog.debug(TAG, "Error");
        // With _retryAble off, or _count already 0, the first error goes straight to Failure.
        if (this._retryAble && this._count > 0) {
            this._count--;
            Timer mTimer = new Timer();
            // The posted message is sent after _delay milliseconds from a new Timer thread, not
            // from the caller's thread.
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
        } else if (serviceListener != null) {
            serviceListener.Failure(result);
        }
    }

    @Override
    public void Complete(httptaskresult result) {
        UleLog.debug(TAG, "Complete");
        DynamicNoticeListModle item = null;
        try {
            // Unlike the hotel services, the raw content is not logged here before parsing.
            String content = (String) result.Response;
            JSONObject jsn = new JSONObject(content);
            item = new DynamicNoticeListModle(jsn);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception text replaces result.Message before Error sees it, so a final Failure
            // carries the parse error text.
            result.Message = e.getMessage();
            this.Error(result);
            return;
        }
        if (serviceListener != null) {
            serviceListener.Success(result, item);
        }
        
    }

    @Override
    protected String initPostParams() {
        StringBuilder sb = new StringBuilder();
        // The body starts with an ampersand. With deviceId "d1", operation "3" and loginName "u",
        // it begins "&deviceId=d1&operation=3&loginName=u", then the base-class clmID, marketID
        // and baseInfo pairs follow unencoded.
        sb.append("&deviceId=").append(deviceId)
           .append("&operation=").append(operation)
           .append("&loginName=").append(encode(loginName))
           .append("&clmID=").append(clmID)
           .append("&marketID=").append(marketID)
           .append("&baseInfo=").append(baseInfo);
        return sb.toString();
    }

    @Override
    protected String initQueryParams() {
        // Empty query string; the endpoint receives only the post body.
        return "";
    }

}
