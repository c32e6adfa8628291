/*
 * Base activity that loads a signing key when created, fills the shared header fields of outgoing
 * requests, and shows a cancelable spinner while it starts a ContentRequestThread for each
 * request. Subclasses supply requestContent and handlerMessage_. sendMessage and sendEmptyMessage
 * post to a PopupMessageHandler bound to this activity.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.brilavia.ui.MyMainActivity;

import java.io.IOException;

/**
 * Activity超类
 * 
 */
public abstract class BaseActivity extends Activity {

	/**
	 * Holds the most recently started request thread.
	 */
	Thread conThread;

	private Handler handlerHttp = new PopupMessageHandler(this);

	/**
	 * Stays null until the first request; request dismisses the old dialog before making a new
	 * one.
	 */
	private ProgressDialog dialog;
	public static final int TIMEOUT = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features before content is set, so subclasses call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DeviceUtil.init((Context) this);
		try {
			SharedPreferences sp = getSharedPreferences(
					"brilavia_shared", Context.MODE_PRIVATE);

			// With no stored preferences isTest is true, so the test key asset is loaded, by
			// default "private(test).pem".
			if (sp.getBoolean("isTest", true)) {
				SignUtil.loadPrivateKey(getAssets().open(
						sp.getString("pem(test)",
								"private(test).pem")));
			}else {
				SignUtil.loadPrivateKey(getAssets().open(
						sp.getString("pem",
								"private.pem")));
			}
		} catch (IOException e) {
			// A key asset that can't be opened is only printed, and the activity still starts.
			e.printStackTrace();
		}
	}

	Handler abort = new ServiceAbortHandler(this);

	/**
	 * 初始化请求参数
	 */
	public void initAccountRequest(String bizType, BaseRequest request,
			BaseXmlService service) {
		// Keeps the service, then sets device ids, the member code held by MyMainActivity, the
		// current time, sign type "1" and version "1.0". The serializers call getDeviceInfo()
		// without a null check, so this must run before a request is serialized.
		this.service = service;
		DeviceInfo df2 = new DeviceInfo();
		df2.setImei(DeviceUtil.getDeviceId());
		df2.setImsi(DeviceUtil.getSubscriberId());
		df2.setMac(DeviceUtil.getMacAddress2(this));
		request.setDeviceInfo(df2);
		request.setBizType(bizType);

		request.setMebCode(MyMainActivity.mebCode);
		request.setReqTime(RequestTimestamp.currentTimestamp());
		request.setSignType("1");
		request.setVersion("1.0");
	}

	public void request(Object requ, String title, String msg, int bizType) {
		dismiss();// 先关闭再重新显示
		dialog = new ProgressDialog(this);
		dialog.setMax(TIMEOUT);
		dialog.setProgress(0);
		dialog.setTitle(title);
		dialog.setMessage(msg);
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.setOnKeyListener(new DialogKeyListener(this));
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.show();
		conThread = new ContentRequestThread(this, requ, bizType);
		conThread.start();
	}

	final void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public abstract void requestContent(Object requestObj, int type);

	public void hideSysKeyboard() {

		// Without a focused view there is no window token to hide the keyboard from.
		if (getCurrentFocus() != null) {
			InputMethodManager im = (InputMethodManager) this
					.getSystemService(this.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	public void sendEmptyMessage(int what) {
		handlerHttp.sendEmptyMessage(what);
	}

	public void sendMessage(Message msg) {
		handlerHttp.sendMessage(msg);
	}

	public abstract void handlerMessage_(Message msg);

	BaseXmlService service;
}
