/*
 * Handles the OK button in the credit-card screen's error popup: the pressed image on down, and on
 * up the normal image and dismissal of the popup.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.brilavia.ui.BrilaviaCreditCardPayActivity_01;

/**
 * 错误窗口确定按钮的触摸事件监听器
 */
public class CreditCardErrorButtonTouchListener implements View.OnTouchListener {

	final BrilaviaCreditCardPayActivity_01 activity;

	public CreditCardErrorButtonTouchListener(final BrilaviaCreditCardPayActivity_01 activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.errorButton.setImageBitmap(ImageAssets
					.getBitmap(activity, activity.path + "a00000ok_sel"));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.errorButton.setImageBitmap(ImageAssets
					.getBitmap(activity, activity.path + "a00000ok"));
			// The popup closes only on ACTION_UP, so a press that never lifts leaves it open.
			activity.errorPopup.dismiss();
		}
		return false;
	}

}
