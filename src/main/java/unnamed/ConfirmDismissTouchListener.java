/*
 * Touch handler for a popup's OK button. It shows a pressed image while held, restores the normal
 * image on release and dismisses the activity's pw popup. Every event returns false.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.brilavia.ui.BrilaviaBindCardsActivity;

public class ConfirmDismissTouchListener implements View.OnTouchListener {
	final BrilaviaBindCardsActivity activity;
	final ImageButton button;

	public ConfirmDismissTouchListener(BrilaviaBindCardsActivity activity,
	        ImageButton button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			button.setImageBitmap(activity.picture.loadBitmap(activity,
					activity.path + "a00000ok1_sel"));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			button.setImageBitmap(activity.picture.loadBitmap(activity,
					activity.path + "a00000ok1"));
			// pw is dismissed without a null check, so this listener assumes the popup it belongs
			// to is still assigned to pw.
			activity.pw.dismiss();
		}
		return false;
	}

}
