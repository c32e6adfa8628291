/*
 * Handles touches on the bound-pay screen's card row by swapping its pressed and normal
 * backgrounds. On release it starts the card list activity for result code 0, passing the current
 * bankId and shortPan as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.brilavia.ui.BrilaviaBindCardsActivity;
import com.brilavia.ui.BrilaviaBindPayActivity;

/**
 * 点击事件
 */
public class BindCardsTouchListener implements View.OnTouchListener {

	final BrilaviaBindPayActivity activity;

	public BindCardsTouchListener(final BrilaviaBindPayActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.near_bind.setBackgroundDrawable(ImageAssets.getDrawable(
					activity, activity.path + "a00000input_top3a_sel"));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.near_bind.setBackgroundDrawable(ImageAssets.getDrawable(
					activity, activity.path + "a00000input_top3a"));
			Intent intent = new Intent(activity, BrilaviaBindCardsActivity.class);
			intent.putExtra("bankId", activity.bankId);
			intent.putExtra("shortPan", activity.shortPan);
			activity.startActivityForResult(intent, 0);
		}
		// The event is forwarded to the back button and its result is returned, so whether this
		// touch is consumed depends on that button's own handling.
		return activity.backButton.onTouchEvent(event);
	}

}
