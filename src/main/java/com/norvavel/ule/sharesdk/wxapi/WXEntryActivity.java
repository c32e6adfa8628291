/*
 * Receives the outcome of a WeChat share. onCreate hands the launching intent to the shared
 * ShareSdk.mWxApi, which calls back onReq or onResp on this activity. onResp reports the result to
 * the static listener, which has to be registered through setShareResultListener before the
 * response arrives, and then closes the activity.
 */
package com.norvavel.ule.sharesdk.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.norvavel.ule.sharesdk.ShareSdk;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";

    /**
     * Static, so one listener is shared by every instance and stays set until it is replaced;
     * while it is null, results are only logged or toasted.
     */
    static IShareResultListener shareResultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ShareSdk.mWxApi != null) {
            ShareSdk.mWxApi.handleIntent(getIntent(), this);
        }
    }

    public static void setShareResultListener(IShareResultListener lis) {
        shareResultListener = lis;
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d(TAG, "onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onResp" + resp.errCode);
        switch (resp.errCode) {
            case 0:
                Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                if (shareResultListener != null)
                    shareResultListener.ShareSucess();
                break;
            // Codes -2 and -4 fall through to default, so they report failure without a toast; any
            // other non-zero code notifies nobody, and every code reaches finish().
            case -2:
            case -4:
                if (shareResultListener != null)
                    shareResultListener.ShareFailed();
            default:
                break;
        }

        finish();
    }

    public interface IShareResultListener {
        public void ShareSucess();

        public void ShareFailed();
    }

}
