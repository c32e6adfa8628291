/*
 * Uses the same tap-or-drag scheme as the other pay button, but a completed tap starts the
 * credit-card payment activity; every touch event, whatever its action, also clears
 * MyMainActivity.isCustom.
 */
package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.brilavia.ui.MyMainActivity;
import com.brilavia.ui.BrilaviaCreditCardPayActivity_01;
import com.brilavia.ui.BrilaviaPayMoneyWayActivity;

public class PayByCardTouchListener implements OnTouchListener {
	final BrilaviaPayMoneyWayActivity activity;
	
	public PayByCardTouchListener(BrilaviaPayMoneyWayActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// This runs before the action checks, so even a cancelled drag leaves isCustom false.
		MyMainActivity.isCustom = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.x = event.getX();
			activity.y = event.getY();
			activity.payByCardButton.setImageBitmap(activity.picture.getBitmap(
					activity, activity.path + "a00000xykbtn_sel"));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.payByCardButton.setImageBitmap(activity.picture.getBitmap(
					activity, activity.path + "a00000xykbtn"));
			// isTo is false when a MOVE in this gesture went past activity.i on some axis; the
			// press still ends with the normal image but starts nothing.
			if (activity.isTo) {
				Intent intent = new Intent(activity, BrilaviaCreditCardPayActivity_01.class);
				activity.startActivity(intent);
			}
			// Re-arming here is needed because only MOVE clears the flag, and nothing else sets it
			// back for the next press.
			activity.isTo = true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if ((event.getX() - activity.x) > activity.i
					|| (event.getY() - activity.y) > activity.i
					|| (event.getX() - activity.x) < -activity.i
					|| (event.getY() - activity.y) < -activity.i) {
				activity.isTo = false;
				activity.payByCardButton.setImageBitmap(activity.picture.getBitmap(
						activity, activity.path + "a00000xykbtn"));
			}
		}
		return false;
	}
}
