/*
 * Sends a user id and hotel ids as a form body to the favorites query path and reports the parsed
 * reply to an optional listener. initPostParams builds the body from values captured in the
 * constructor. Complete parses the response into a HotelCollectionModel and routes any parse
 * failure into Error, so a bad reply and a transport error share the same retry budget. Error
 * resends after a delay while retries remain, otherwise it calls Failure.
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
import com.norvavel.ule.common.travel.domain.HotelCollectionModel;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncHotelCollectionService extends BaseAsyncService {

    public interface QueryHotelCollectionServiceListener {

        public void Start(httptaskresult result);

        public void Success(httptaskresult result, HotelCollectionModel item);

        public void Failure(httptaskresult result);
    }

    private static final String TAG = "AsyncHotelCollectionService";

    /**
     * Stays null until the setter runs; each callback that uses it checks for null first, so
     * events without a listener are only logged.
     */
    protected QueryHotelCollectionServiceListener serviceLinstener;

    private String usrId;

    private String hotelIds;

    public AsyncHotelCollectionService(String Server, AppInfo app,
            UserInfo user, DeviceInfo device, String clm_id, String market_id,
            String base_info, String hotelIds) {
        super("/travel/hotel/queryFavorites.do", Server, app, user, device, clm_id,
                market_id, base_info);

        // User is dereferenced at construction, so a null user throws here.
        this.usrId = user.userID;
        this.hotelIds = hotelIds;
    }

    public void setQueryHotelCollectionServiceListener(
            QueryHotelCollectionServiceListener l) {
        serviceLinstener = l;
    }

    @Override
    public void Error(httptaskresult result) {
        UleLog.debug(TAG, "Error");
        // Each error spends one retry; with _count 2 the first two errors resend and the third
        // reaches Failure.
        if (_retryAble == true && _count > 0) {
            _count -= 1;

            // The wait of _delay milliseconds runs on a Timer thread, and the message hands the
            // restart over to the task handler's thread.
            Timer task = new Timer();
            task.schedule(new TimerTask() {
                public void run() {
                    try {
                        Handler h = getHttpTaskHandler();
                        // restart the http task
                        Message msg = h
                                .obtainMessage(2046);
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
        HotelCollectionModel item;
        try {
            content = (String) result.Response;
            jsn = new JSONObject(content);
            item = new HotelCollectionModel(jsn);

        } catch (Exception e) {
            e.printStackTrace();
            // The exception text overwrites the result message, and the return keeps Success from
            // firing for a reply that did not parse.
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

        // Values are joined as given, not URL-encoded; usrId 42 with hotelIds "7" yields
        // usrId=42&hotelIds=7.
        sb.append("usrId=").append(usrId);
        sb.append("&hotelIds=").append(hotelIds);

        return sb.toString();
    }
}
