/*
 * Shows the CVV2 keyboard when the credit-card screen's CVV2 field gains focus while the shared
 * flag is false. On focus loss, or on a gain while the flag is already set, it hides the layout
 * with id 73 and clears the flag.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.brilavia.ui.BrilaviaCreditCardPayActivity_01;

/**
 * CVV2输入框焦点监听器
 */
public class CvvFocusListener implements View.OnFocusChangeListener {

	final BrilaviaCreditCardPayActivity_01 activity;

	public CvvFocusListener(final BrilaviaCreditCardPayActivity_01 activity) {
		this.activity = activity;
	}

	public void onFocusChange(View view, boolean focus) {
		if (focus && !CvvKeyboard.isShowing) {
			activity.scroll_body_layout.scrollTo(0, 10);
			if (activity.width == 240 && activity.height == 320) {
				activity.scroll_body_layout.scrollTo(0, 40);
			}
			activity.boardcvv2.show(activity, activity.CVV2View);
			CvvKeyboard.isShowing = true;
		} else {
			((LinearLayout) activity.findViewById(73)).setVisibility(View.GONE);
			CvvKeyboard.isShowing = false;
		}
	}

}
