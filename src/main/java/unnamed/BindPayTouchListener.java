/*
 * Touch handler for the bind-and-pay screen. On release it resets the submit button and the
 * input-field backgrounds to their unpressed images. The SMS button gets the gray image while
 * isNum is set and the normal image otherwise. sure_pay and account_pay are read as static fields
 * of the activity. Every event returns false.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.brilavia.ui.BrilaviaBindPayActivity;

public class BindPayTouchListener implements View.OnTouchListener {

	final BrilaviaBindPayActivity activity;

	public BindPayTouchListener(BrilaviaBindPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {

			BrilaviaBindPayActivity.sure_pay.setImageBitmap(activity.picture.loadBitmap(
					activity, activity.path + "a00000submit"));
			activity.near_bind
					.setBackgroundDrawable(activity.picture.loadDrawable(
							activity,
							activity.path + "a00000input_top3a"));
			BrilaviaBindPayActivity.account_pay
					.setBackgroundDrawable(activity.picture.loadDrawable(
							activity,
							activity.path + "a00000input_h1a"));
			activity.order_mess
					.setBackgroundDrawable(activity.picture.loadDrawable(
							activity,
							activity.path + "a00000input_top1a"));
			// SmsCountdownHandler clears isNum when the countdown reaches -1. That lets this reset
			// switch the SMS button back to its active image.
			if (activity.isNum) {
				activity.sms_obtain
						.setBackgroundDrawable(activity.picture.loadDrawable(
								activity, activity.path
										+ "a00000hqyzmbtn_gray"));
			} else {
				activity.sms_obtain
						.setBackgroundDrawable(activity.picture.loadDrawable(
								activity, activity.path
										+ "a00000hqyzmbtn"));
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
		}
		return false;
	}

}
