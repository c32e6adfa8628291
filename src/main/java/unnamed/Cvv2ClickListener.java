/*
 * On click, opens the custom CVV2 keyboard for the bound-pay screen's cvv2_number field unless the
 * static flag says it is already showing. It first scrolls the form and shows bind_pay_null.
 */
package unnamed;

import android.view.View;

import com.brilavia.ui.BrilaviaBindPayActivity;

/**
 * CVV2点击监听器
 */
public class Cvv2ClickListener implements View.OnClickListener {

	final BrilaviaBindPayActivity activity;

	public Cvv2ClickListener(final BrilaviaBindPayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (!CvvKeyboard.isShowing) {
			activity.scroll.scrollTo(0, 90);
			if (activity.width == 240 && activity.height == 320) {
				// On a 240x320 screen the second scrollTo replaces the first, so the form scrolls
				// to 120 instead of 90.
				activity.scroll.scrollTo(0, 120);
			}
			activity.bind_pay_null.setVisibility(View.VISIBLE);
			activity.boardcvv2.show(activity, activity.cvv2_number);
			CvvKeyboard.isShowing = true;
		}
	}
}
