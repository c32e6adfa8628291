/*
 * Asks the favorites delete path to remove a hotel for the current user and delivers the parsed
 * outcome, a ResultViewModle, to an optional listener. The hotel id and user id are captured when
 * the object is built, and initPostParams writes them into the POST body. Complete turns the
 * response text into the model; if that throws, it passes the result to Error. Error then either
 * schedules a delayed resend through the task handler or, once retries are spent or disabled,
 * calls Failure.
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

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncHotelDeleteService extends BaseAsyncService {

    public interface DeleteHotelServiceListener {

        public void Start(httptaskresult result);

        public void Success(httptaskresult result, ResultViewModle item);

        public void Failure(httptaskresult result);
    }

    private static final String TAG = "AsyncHotelDeleteService";

    /**
     * Until setDeleteHotelServiceListener runs this is null, and Start, Success and Failure reach
     * no one.
     */
    protected DeleteHotelServiceListener serviceLinstener;

    private String hotelId;

    private String usrId;

    public AsyncHotelDeleteService(String Server, AppInfo app,
            UserInfo user, DeviceInfo device, String clm_id, String market_id,
            String base_info, String hotelId) {
        super("/travel/hotel/deleteFavorites.do", Server, app, user, device, clm_id,
                market_id, base_info);

        this.hotelId = hotelId;

        // User must be non-null when the service is built, since its id is read here.
        this.usrId = user.userID;
    }

    public void setDeleteHotelServiceListener(
            DeleteHotelServiceListener l) {
        serviceLinstener = l;
    }

    @Override
    public void Error(httptaskresult result) {
        UleLog.debug(TAG, "Error");
        // Both the retry flag and a positive count are needed; with _count 0 the very first error
        // goes to Failure.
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
                        // The restart is posted to the handler rather than run on this Timer
                        // thread.
                        h.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, _delay);
        } else {

            if (serviceLinstener != null)
                serviceLinstener.Failure(result);
        }
    }

    @Override
    public void Start(httptaskresult result) {
        UleLog.debug(TAG, "Start");
        if (serviceLinstener != null)
            serviceLinstener.Start(result);
    }

    @Override
    public void Progress(httptaskresult result) {
        UleLog.debug(TAG, "Progress");
    }

    @Override
    public void Complete(httptaskresult result) {
        UleLog.debug(TAG, "Complete");
        String content;
        JSONObject jsn;
        ResultViewModle item;
        try {
            content = (String) result.Response;
            jsn = new JSONObject(content);
            item = new ResultViewModle(jsn);

        } catch (Exception e) {
            e.printStackTrace();
            // A reply that cannot be read as a JSON object is treated like a failed request and
            // may be retried.
            result.Message = e.getMessage();
            Error(result);
            return;
        }

        if (serviceLinstener != null)
            serviceLinstener.Success(result, item);
    }

    @Override
    protected String initQueryParams() {
        return "";
    }

    @Override
    protected String initPostParams() {
        StringBuilder sb = new StringBuilder();

        // The single hotelId is sent under the key hotelIds, first in the body; hotelId "5" and
        // usrId 42 give hotelIds=5&usrId=42.
        sb.append("hotelIds=").append(hotelId);
        sb.append("&usrId=").append(usrId);

        return sb.toString();
    }
}
