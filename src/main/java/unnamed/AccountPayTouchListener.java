/*
 * Handles touches on the bound-pay screen's account-pay control. On down it shows the pressed
 * background, and on up it restores the normal one and opens the login activity.
 */
package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.brilavia.ui.BrilaviaBindPayActivity;
import com.brilavia.ui.BrilaviaLoginActivity;

/**
 * 账户支付按钮的触摸事件
 */
public class AccountPayTouchListener implements View.OnTouchListener{

	final BrilaviaBindPayActivity activity;
	public AccountPayTouchListener(final BrilaviaBindPayActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.account_pay.setBackgroundDrawable(ImageAssets.getDrawable(
					activity, activity.path + "a00000input_h1a_sel"));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.account_pay.setBackgroundDrawable(ImageAssets.getDrawable(
					activity, activity.path + "a00000input_h1a"));
			Intent intent = new Intent(activity, BrilaviaLoginActivity.class);
			activity.startActivity(intent);
		}
		// Returning false leaves the event unconsumed, so the view's other listeners and default
		// handling still run.
		return false;
	}

}
