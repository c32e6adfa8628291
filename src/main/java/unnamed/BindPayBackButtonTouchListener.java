/*
 * Handles the bound-pay screen's back button. Press shows the selected image; release restores the
 * normal image, clears the static CvvKeyboard.isShowing flag, hides the system keyboard and
 * finishes the activity. That flag is shared with the CVV click and focus listeners, which open
 * the keyboard only while it is false.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.brilavia.ui.MyMainActivity;
import com.brilavia.ui.BrilaviaBindPayActivity;

/**
 * 返回按钮触摸事件
 */
public class BindPayBackButtonTouchListener implements View.OnTouchListener {

	final BrilaviaBindPayActivity activity;

	public BindPayBackButtonTouchListener(final BrilaviaBindPayActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.backButton.setImageBitmap(ImageAssets.getBitmap(activity,
					activity.path + "a00000back_sel"));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.backButton.setImageBitmap(ImageAssets.getBitmap(activity,
					activity.path + "a00000back"));
			// Cleared before finishing so that a true value left from this screen does not stop
			// the CVV listeners from showing the keyboard later.
			CvvKeyboard.isShowing = false;
			activity.hideSysKeyboard();
			System.gc();
			// finish() only schedules the activity's destruction; the rest of this method still
			// runs.
			activity.finish();
			// 还原界面
			if (CvvKeyboard.isShowing) {
				activity.sure_pay.setVisibility(View.VISIBLE);
				activity.account_pay.setVisibility(View.VISIBLE);
				activity.sms_layout.setVisibility(View.VISIBLE);
				if (MyMainActivity.isCustom) {
					activity.account_pay.setVisibility(View.INVISIBLE);
				}
				activity.bind_pay_null.setVisibility(View.GONE);
				LinearLayout layout = (LinearLayout) activity
						.findViewById(73);
				TranslateAnimation taAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, -0.0f,
						Animation.RELATIVE_TO_PARENT, 0.5f);
				taAnimation.setDuration(200);
				layout.setAnimation(taAnimation);
				layout.setVisibility(View.GONE);
			}
		}
		// Returns false so the button's own touch handling still runs.
		return false;
	}

}
