/*
 * Handles the get-SMS-code button on the bound-pay screen. While isNum is false, press and release
 * swap its images, and release either sends the SMS code request or shows a toast. Custom mode
 * checks accountShortPans and other modes check shortPans. Both paths then need a non-null bankId
 * that isIdEqual accepts.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.brilavia.ui.MyMainActivity;
import com.brilavia.ui.BrilaviaBindPayActivity;

/**
 * 获取验证码的触摸事件
 */
public class SmsObtainTouchListener implements View.OnTouchListener {

	final BrilaviaBindPayActivity activity;

	public SmsObtainTouchListener(final BrilaviaBindPayActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// When isNum is true, touches neither change the background nor send a request.
			if (!activity.isNum) {
				activity.sms_obtain.setBackgroundDrawable(ImageAssets
						.getDrawable(activity, activity.path
								+ "a00000hqyzmbtn_sel"));
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (!activity.isNum) {
				activity.sms_obtain.setBackgroundDrawable(ImageAssets
						.getDrawable(activity, activity.path + "a00000hqyzmbtn"));
				if (MyMainActivity.isCustom) {
					if (MyMainActivity.accountShortPans != null) {
						if (activity.bankId != null && activity.isIdEqual(activity.bankId)) {
							activity.request(view, "获取短信验证码", "请稍后……", 0);
						} else {
							// The previous toast is cancelled before a new one replaces it in
							// activity.toast, so repeated taps do not queue several messages.
							if (activity.toast != null) {
								activity.toast.cancel();
							}
							// Duration 0 is Toast.LENGTH_SHORT.
							activity.toast = Toast.makeText(activity, "请选择您所要使用的信用卡", 0);
							activity.toast.show();
						}
					} else {
						if (activity.toast != null) {
							activity.toast.cancel();
						}
						activity.toast = Toast.makeText(activity, "您还没绑定任何卡", 0);
						activity.toast.show();
					}
				} else {
					if (MyMainActivity.shortPans != null) {
						if (activity.bankId != null && activity.isIdEqual(activity.bankId)) {
							activity.request(view, "获取短信验证码", "请稍后……", 0);
						} else {
							if (activity.toast != null) {
								activity.toast.cancel();
							}
							activity.toast = Toast.makeText(activity, "请选择您所要使用的信用卡", 0);
							activity.toast.show();
						}
					} else {
						if (activity.toast != null) {
							activity.toast.cancel();
						}
						activity.toast = Toast.makeText(activity, "您还没绑定任何卡", 0);
						activity.toast.show();
					}
				}
			}
		}
		// Returns false so the button's default touch handling still runs.
		return false;
	}

}
