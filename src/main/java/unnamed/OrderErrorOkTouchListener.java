/*
 * Drives the OK button of the order form's error popup: pressing shows the "_sel" image, and
 * releasing restores the normal image and dismisses errorPopup.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.brilavia.ui.BrilaviaOrderFromActivity;

public class OrderErrorOkTouchListener implements OnTouchListener {
	final BrilaviaOrderFromActivity activity;
	
	public OrderErrorOkTouchListener(BrilaviaOrderFromActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.errorButton.setImageBitmap(activity.picture
					.getBitmap(activity, activity.path
							+ "a00000ok_sel"));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.errorButton.setImageBitmap(activity.picture
					.getBitmap(activity, activity.path
							+ "a00000ok"));
			activity.errorPopup.dismiss();
		}
		// Not consuming the event lets any click handling on the button still run after the popup
		// is dismissed.
		return false;
	}
	
}
