/*
 * On release, redraws the register activity's next button with its normal image; it ignores other
 * actions and never consumes the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.brilavia.ui.BrilaviaRegisterActivity;

public class NextRegisterTouchListener implements OnTouchListener {

	final BrilaviaRegisterActivity activity ;
	
	public NextRegisterTouchListener(BrilaviaRegisterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.nextRegisterButton.setImageBitmap(activity.picture
					.getBitmap(activity, activity.path
							+ "a00000next"));
		} 
		// Returning false leaves the event to the view's own handling, which has to consume the
		// DOWN for this listener to receive the UP.
		return false;
	}

}
