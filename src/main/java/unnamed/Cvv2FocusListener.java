/*
 * Shows the CVV2 keyboard when the bound-pay CVV2 field gains focus while the flag is false.
 * Otherwise it hides bind_pay_null and the layout with id 73, and clears the shared flag.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.brilavia.ui.MyMainActivity;
import com.brilavia.ui.BrilaviaBindPayActivity;

/**
 * CVV2焦点监听器
 */
public class Cvv2FocusListener implements View.OnFocusChangeListener {

	final BrilaviaBindPayActivity activity;

	public Cvv2FocusListener(final BrilaviaBindPayActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View view, boolean focus) {
		if (focus && !CvvKeyboard.isShowing) {
			activity.scroll.scrollTo(0, 90);
			if (activity.width == 240 && activity.height == 320) {
				activity.scroll.scrollTo(0, 120);
			}
			activity.bind_pay_null.setVisibility(View.VISIBLE);
			activity.boardcvv2.show(activity, activity.cvv2_number);
			CvvKeyboard.isShowing = true;
		} else {
			if (MyMainActivity.isCustom) {
				activity.account_pay.setVisibility(View.INVISIBLE);
			}
			activity.bind_pay_null.setVisibility(View.GONE);
			((LinearLayout) activity.findViewById(73)).setVisibility(View.GONE);
			CvvKeyboard.isShowing = false;
		}
	}

}
