/*
 * On click, opens the custom CVV2 keyboard for the credit-card screen's CVV2View, scrolling the
 * body first, unless CvvKeyboard.isShowing says it is already up.
 */
package unnamed;

import android.view.View;

import com.brilavia.ui.BrilaviaCreditCardPayActivity_01;

/**
 * CVV2 键盘点击监听器
 */
public class CvvClickListener implements View.OnClickListener {

	final BrilaviaCreditCardPayActivity_01 activity;

	public CvvClickListener(final BrilaviaCreditCardPayActivity_01 activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (!CvvKeyboard.isShowing) {
			activity.scroll_body_layout.scrollTo(0, 10);
			if (activity.width == 240 && activity.height == 320) {
				// 240x320 screens scroll to 40 instead of 10.
				activity.scroll_body_layout.scrollTo(0, 40);
			}
			activity.boardcvv2.show(activity, activity.CVV2View);
			CvvKeyboard.isShowing = true;
		}
	}
}
