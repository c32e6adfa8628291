/*
 * Requests a code for binding a bank card from /api/payment/getCodeForBindBankCardNew.do, sending
 * the cardholder and order details given to the constructor. Callbacks from the inherited request
 * flow reach a BindPayCodeNewServiceLinstener. Start is forwarded, and Complete parses the
 * response into a BindPayCodeViewNewModle for Success. Error either schedules a delayed message
 * 2046 on the task handler while retries remain or reports Failure. initPostParams turns the seven
 * stored fields plus the inherited clmID, marketID and baseInfo into the POST body, and the query
 * string is empty.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.BindPayCodeViewNewModle;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingBindPayCodeNewService extends BaseAsyncService {
private static final String TAG = "AsyncShoppingBindPayCodeNewService";
	
    /**
     * Copies the seven extra arguments one to one into public fields; user_id lands in usrId,
     * which is the name initPostParams sends.
     */
    public AsyncShoppingBindPayCodeNewService(String Server, AppInfo app, UserInfo user, DeviceInfo device, String clm_id, String market_id, String base_info,
    		String user_id,
    		String esc_order_id,
			String user_name,
			String sign_no,
			String mobile,
			String cert_no,
			String channel) {
        super("/api/payment/getCodeForBindBankCardNew.do", Server, app, user, device, clm_id, market_id, base_info);
        usrId=user_id;
        escOrderId=esc_order_id;
        userName=user_name;
        signNo=sign_no;
        this.mobile=mobile;
        certNo=cert_no;
        this.channel=channel;
    }
    
    @Override
    public void Error(httptaskresult result) {
        UleLog.debug(TAG, "Error");
        if(_retryAble&&_count>0)   //      允许重试且仍有重试次数时, 延迟后重新发起请求
        {
            // The count drops before scheduling, so the number of retries equals the starting
            // _count: 3 gives three delayed retries and Failure on the fourth error.
            _count--;
            
            // Each retry creates a new Timer; sending message 2046 through the handler moves
            // processing from the timer thread to the handler's thread, and any exception there is
            // only printed.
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
        BindPayCodeViewNewModle item=null;
        // Cast, parse and model construction share one try, so if any of them fails the exception
        // message goes into result.Message and control passes through Error, possibly retrying.
        try {
            String content = (String) result.Response;
            JSONObject jsn = new JSONObject(content);
            item = new BindPayCodeViewNewModle(jsn);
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
     * Holds at most one listener, set via setBindPayCodeNewServiceLinstener and checked for null
     * before each callback.
     */
    protected BindPayCodeNewServiceLinstener serviceLinstener;

    public interface BindPayCodeNewServiceLinstener {
        void Success(httptaskresult result, BindPayCodeViewNewModle priceView);

        void Failure(httptaskresult result);
        
        void Start(httptaskresult result);
    }
    
    
    /**
     * Public fields, so a caller can change them after construction; initPostParams sends whatever
     * values they hold when it runs.
     */
    public String usrId;
	public String escOrderId;
	public String userName;
	public String signNo;
	public String mobile;
	public String certNo;
	public String channel;
	
    @Override
    protected String initPostParams() {
        StringBuilder sb = new StringBuilder();
        sb.append("usrId=").append(this.usrId);
        // Only userName passes through the inherited encode helper; the other fields are appended
        // as stored, in the order usrId, userName, mobile, certNo, signNo, escOrderId, channel,
        // then the shared three.
        sb.append("&userName=").append(encode(this.userName));
        sb.append("&mobile=").append(this.mobile);
        sb.append("&certNo=").append(this.certNo);
        sb.append("&signNo=").append(this.signNo);
        sb.append("&escOrderId=").append(this.escOrderId);
        sb.append("&channel=").append(this.channel);
        sb.append("&clmID=").append(this.clmID);
        sb.append("&marketID=").append(this.marketID);
        sb.append("&baseInfo=").append(this.baseInfo);
        return sb.toString();
    }
    
    @Override
    protected String initQueryParams() {
        // Returns an empty query string, so all data goes in the body.
        StringBuilder sb = new StringBuilder();
        return sb.toString();
    }
    
    public void setBindPayCodeNewServiceLinstener(BindPayCodeNewServiceLinstener l)
    {
        // Replaces any earlier listener; null disables all callbacks.
        this.serviceLinstener=l;
    }

}
