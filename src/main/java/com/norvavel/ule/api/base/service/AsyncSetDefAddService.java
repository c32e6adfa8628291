/*
 * Sends a user id and an address id to /api/user/setAddress.do and reports the outcome through
 * SetDefAddServiceLinstener. The inherited request flow drives Start, Progress, Error and
 * Complete. Complete parses the response body into an AddressViewModle and hands it to Success,
 * while any failure there falls into Error. Error either decrements the inherited retry count and
 * schedules message 2046 on the task handler after _delay, or calls Failure once retries are off
 * or used up. The constructor only stores the two ids, which initPostParams reads later.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AddressViewModle;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncSetDefAddService extends BaseAsyncService {
private static final String TAG = "AsyncGetAddressDetailService";
	
    /**
     * Passes the fixed endpoint and the shared request context to the base class; user_id and
     * address_id are stored without any checks.
     */
    public AsyncSetDefAddService(String Server, AppInfo app, UserInfo user, DeviceInfo device, String clm_id, String market_id, String base_info,String user_id,String address_id) {
        super("/api/user/setAddress.do", Server, app, user, device, clm_id, market_id, base_info);
        this._userID=user_id;
        this._addressid=address_id;
    }
    protected SetDefAddServiceLinstener serviceLinstener;

    public interface SetDefAddServiceLinstener {
        void Success(httptaskresult result, ResultViewModle priceView);

        void Failure(httptaskresult result);
        
        void Start(httptaskresult result);
    }
    /**
     * Registers or replaces the single listener; passing null silences Start, Failure and Success,
     * because every callback checks for null first.
     */
    public void SetDefAddServiceLinstener(SetDefAddServiceLinstener setDefAddServiceLinstener)
    {
        this.serviceLinstener=setDefAddServiceLinstener;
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
    public void Error(httptaskresult result) {
        UleLog.debug(TAG, "Error");
        if(_retryAble&&_count>0)   //      允许重试且仍有重试次数时, 延迟后重新发起请求
        {
            // With _count at 1, this error drops it to 0 and schedules one retry; the next error
            // goes straight to Failure.
            _count--;
            
            // A fresh Timer per retry runs the task on its own thread after _delay; sending
            // through the Handler moves handling onto the handler's thread.
            new Timer().schedule(new TimerTask() {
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
            }, _delay);
        }
        else
        {
            if (this.serviceLinstener != null) {
                this.serviceLinstener.Failure(result);
            }
        }
    }
    
    @Override
    public void Complete(httptaskresult result) {
        UleLog.debug(TAG, "Complete");
        AddressViewModle item=null;
        // Parsing failures go through Error rather than straight to Failure, so a bad response
        // body can trigger a retry when retries remain.
        try {
            String content = (String) result.Response;
            JSONObject jsn = new JSONObject(content);
            item = new AddressViewModle(jsn);
        } catch (Exception e) {
            e.printStackTrace();
            result.Message= e.getMessage();
            Error(result);
            return;
        }

        if (this.serviceLinstener != null) {
            this.serviceLinstener.Success(result, item);
        }
        
    }
    
    
    
    /**
     * Both ids are set once in the constructor and read by initPostParams; there is no setter.
     */
    private String _userID;
    private String _addressid;
    
    
    @Override
    protected String initPostParams() {
        StringBuilder sb = new StringBuilder();
        // Example: ids U1 and A7 give userID=U1&addressid=A7, followed by the inherited clmID,
        // marketID and baseInfo pairs.
        sb.append("userID=").append(this._userID);
        sb.append("&addressid=").append(this._addressid);
        sb.append("&clmID=").append(this.clmID);
        sb.append("&marketID=").append(this.marketID);
        sb.append("&baseInfo=").append(this.baseInfo);
        return sb.toString();
    }
    
    @Override
    protected String initQueryParams() {
        // Empty query string; every parameter is sent in the POST body.
        StringBuilder sb = new StringBuilder();
        return sb.toString();
    }
}
