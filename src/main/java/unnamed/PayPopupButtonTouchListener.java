/*
 * Touch handler for a button in the bind-and-pay popup. Mode 0 uses the submit3 images and any
 * other mode uses the ok images. A release restores the normal image and dismisses the activity's
 * pw popup. Every event returns false.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.brilavia.ui.BrilaviaBindPayActivity;

public class PayPopupButtonTouchListener implements View.OnTouchListener {
	final BrilaviaBindPayActivity activity;
	final int mode;
	final ImageButton button;

	public PayPopupButtonTouchListener(BrilaviaBindPayActivity activity,
	        int mode, ImageButton button) {
		this.activity = activity;
		this.mode = mode;
		this.button = button;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The mode chosen at construction picks the image pair for both the press and the
			// release, so one class serves two popup buttons.
			if (mode == 0) {
				button.setImageBitmap(activity.picture.loadBitmap(activity,
						activity.path + "a00000submit3_sel"));
			} else {
				button.setImageBitmap(activity.picture.loadBitmap(activity,
						activity.path + "a00000ok_sel"));
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (mode == 0) {
				button.setImageBitmap(activity.picture.loadBitmap(activity,
						activity.path + "a00000submit3"));
			} else {
				button.setImageBitmap(activity.picture.loadBitmap(activity,
						activity.path + "a00000ok"));
			}
			activity.pw.dismiss();
		}
		return false;
	}

}
