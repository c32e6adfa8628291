/*
 * Back button of the payment-method screen, using the same tap-or-drag scheme as the pay buttons
 * there. A release finishes the activity only if no MOVE went past activity.i from the stored
 * press point; a drag just restores the normal image.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.brilavia.ui.BrilaviaPayMoneyWayActivity;

public class PayMoneyWayBackTouchListener implements OnTouchListener {

	final BrilaviaPayMoneyWayActivity activity;
	
	public PayMoneyWayBackTouchListener(BrilaviaPayMoneyWayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.x = event.getX();
			activity.y = event.getY();
			activity.backButton.setImageBitmap(activity.picture
					.getBitmap(activity, activity.path
							+ "a00000back_sel"));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.backButton.setImageBitmap(activity.picture
					.getBitmap(activity, activity.path
							+ "a00000back"));
			// A cancelled drag keeps the screen open and also skips hiding the keyboard.
			if (activity.isTo) {
				// 隐藏软键盘并释放内存
				activity.hideSysKeyboard();
				System.gc();
				// 结束当前Activity
				activity.finish();
			}
			// Sets the shared flag back so the next press on any button of the screen starts as a
			// tap.
			activity.isTo = true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// For example, with activity.i at 20, a press at (50, 50) dragged to (75, 50) moves 25
			// on x and cancels the tap.
			if ((event.getX() - activity.x) > activity.i || (event.getY() - activity.y) > activity.i || 
					(event.getX() - activity.x) < -activity.i || (event.getY() - activity.y) < -activity.i) {
				activity.isTo = false;
				activity.backButton.setImageBitmap(activity.picture
						.getBitmap(activity, activity.path
								+ "a00000back"));
			}
		}
		return false;
	}

}
