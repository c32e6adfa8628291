package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.brilavia.ui.MyMainActivity;

/**
 * Touch handler for the error popup's OK button. It swaps between pressed and normal images and
 * dismisses errorPopup on release. Bitmaps are loaded with activity.activity as the context, not
 * the listener's activity. Every event returns false.
 */
public class ErrorButtonTouchListener implements View.OnTouchListener {
	final MyMainActivity activity;

	public ErrorButtonTouchListener(MyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.errorButton.setImageBitmap(activity.picture.loadBitmap(activity.activity,
					activity.path + "a00000ok_sel"));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.errorButton.setImageBitmap(activity.picture.loadBitmap(activity.activity,
					activity.path + "a00000ok"));
			activity.errorPopup.dismiss();
		}
		return false;
	}

}
