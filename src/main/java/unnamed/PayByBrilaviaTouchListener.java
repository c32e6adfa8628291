/*
 * Tap-or-drag handling for a payment button. DOWN stores the start point in activity.x and
 * activity.y, MOVE cancels the tap once the pointer strays too far, and UP starts the login
 * activity only if the tap was not cancelled. The isTo flag and the start point live on the
 * activity, and the card and back listeners of that activity use the same fields.
 */
package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.brilavia.ui.BrilaviaLoginActivity;
import com.brilavia.ui.BrilaviaPayMoneyWayActivity;

public class PayByBrilaviaTouchListener implements OnTouchListener {
	
	final BrilaviaPayMoneyWayActivity activity;
	
	public PayByBrilaviaTouchListener(BrilaviaPayMoneyWayActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.x = event.getX();
			activity.y = event.getY();
			activity.payByBrilaviaButton.setImageBitmap(activity.picture.getBitmap(
					activity, activity.path + "a00000pay_brilavia_sel"));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.payByBrilaviaButton.setImageBitmap(activity.picture.getBitmap(
					activity, activity.path + "a00000pay_brilavia"));
			if (activity.isTo) {
				Intent intent = new Intent(activity, BrilaviaLoginActivity.class);
				activity.startActivity(intent);
			}
			// isTo is reset after every release, so a drag only cancels the gesture it happened
			// in.
			activity.isTo = true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// The threshold applies per axis. With activity.i at 10 and a press at (100, 100), a
			// move to (100, 112) gives 12 > 10 and cancels the tap, while a move to (108, 92) does
			// not.
			if ((event.getX() - activity.x) > activity.i
					|| (event.getY() - activity.y) > activity.i
					|| (event.getX() - activity.x) < -activity.i
					|| (event.getY() - activity.y) < -activity.i) {
				activity.isTo = false;
				activity.payByBrilaviaButton.setImageBitmap(activity.picture.getBitmap(
						activity, activity.path + "a00000pay_brilavia"));
			}
		}
		return false;
	}
}
