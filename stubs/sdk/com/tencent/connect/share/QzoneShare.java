/*
 * Stand-in for the QQ SDK's QzoneShare. There is no QQ app here: shareToQzone() keeps the share's
 * parameters in lastRequest (the last one shared, for a run or test to read) and reports it done,
 * onComplete({"ret":0}) on the main thread, as QQ does when the user posts it.
 */
package com.tencent.connect.share;

import java.util.Collections;

import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class QzoneShare {

	public static volatile Bundle lastRequest;

	public QzoneShare(Context context, QQToken token) {
	}

	public void shareToQzone(Activity activity, Bundle params, final IUiListener listener) {
		lastRequest = params;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(new JSONObject(Collections.singletonMap("ret", 0)));
			}
		});
	}
}
