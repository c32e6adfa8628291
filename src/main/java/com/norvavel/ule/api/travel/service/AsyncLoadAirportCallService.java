/*
 * Requests data from the airport service-calls path and hands the parsed LoadAirportCallModle to a
 * listener registered with setLoadAirportsCallLinstener. The constructor fixes the request path
 * and the city id. initPostParams writes that id and the base class's clmID, marketID and baseInfo
 * into the POST body. Complete tries to build the model from the response and falls back to Error
 * on failure. Error resends through the task handler after _delay while _count is above zero, else
 * reports Failure.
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
import com.norvavel.ule.common.travel.domain.LoadAirportCallModle;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncLoadAirportCallService extends BaseAsyncService {

    public interface LoadAirportsCallListener {

        public void Start(httptaskresult result);

        public void Success(httptaskresult result, LoadAirportCallModle item);

        public void Failure(httptaskresult result);
    }

    private static final String TAG = "AsyncLoadAirportCallService";

    /**
     * Optional; while it is null, Start, Success and Failure are skipped and only the log entries
     * remain.
     */
    protected LoadAirportsCallListener serviceListener;

    public int airportCityDataId;

    public AsyncLoadAirportCallService(String Server, AppInfo app,
            UserInfo user, DeviceInfo device, String clm_id, String market_id,
            String base_info, int airportCityDataId) {
        super("/trip/loadAirportServiceCalls.do", Server, app, user, device, clm_id,
                market_id, base_info);
        this.airportCityDataId = airportCityDataId;
    }

    public void setLoadAirportsCallLinstener(LoadAirportsCallListener l) {
        serviceListener = l;
    }

    @Override
    public void Start(httptaskresult result) {
        UleLog.debug(TAG, "Start");
        if (serviceListener != null)
            serviceListener.Start(result);
    }

    @Override
    public void Progress(httptaskresult result) {
        UleLog.debug(TAG, "Progress");
    }

    @Override
    public void Error(httptaskresult result) {
        UleLog.debug(TAG, "Error");
        // _retryAble and _count come from the base class; _count is lowered before scheduling, so
        // even a resend that fails to post uses up its attempt.
        if (_retryAble == true && _count > 0) {
            _count -= 1;

            Timer task = new Timer();
            task.schedule(new TimerTask() {
                public void run() {
                    try {
                        Handler h = getHttpTaskHandler();
                        // restart the http task
                        Message msg = h
                                .obtainMessage(2046);
                        // Sending a message instead of running the task here keeps the restart on
                        // the handler's thread rather than the Timer thread.
                        h.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, _delay);
        } else {

            if (serviceListener != null)
                serviceListener.Failure(result);
        }
    }

    @Override
    public void Complete(httptaskresult result) {
        UleLog.debug(TAG, "Complete");
        String content;
        JSONObject jsn;
        LoadAirportCallModle item;
        try {
            // The cast throws if the response is not a String, and the catch turns that into an
            // error like any parse failure.
            content = (String) result.Response;
            jsn = new JSONObject(content);
            item = new LoadAirportCallModle(jsn);

        } catch (Exception e) {
            e.printStackTrace();
            result.Message = e.getMessage();
            Error(result);
            return;
        }

        // Only a fully built model reaches the listener.
        if (serviceListener != null)
            serviceListener.Success(result, item);
    }

    @Override
    protected String initQueryParams() {
        return "";
    }

    @Override
    protected String initPostParams() {
        StringBuilder sb = new StringBuilder();

        // The city id comes first, then the three base values:
        // airportCityDataId=8&clmID=...&marketID=...&baseInfo=...
        sb.append("airportCityDataId=").append(airportCityDataId);
        sb.append("&clmID=").append(clmID);
        sb.append("&marketID=").append(marketID);
        sb.append("&baseInfo=").append(baseInfo);
        return sb.toString();
    }
}
