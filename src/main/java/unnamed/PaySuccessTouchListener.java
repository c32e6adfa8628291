/*
 * Touch handler for the OK button on the payment-result popup. If isGo is set, it records a
 * successful result on MyMainActivity, starts the class held in MyMainActivity.myClass and
 * finishes this activity. The popup is dismissed in every case.
 */
package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.brilavia.ui.MyMainActivity;
import com.brilavia.ui.BrilaviaBindPayActivity;

public class PaySuccessTouchListener implements View.OnTouchListener {
	final BrilaviaBindPayActivity activity;

	public PaySuccessTouchListener(BrilaviaBindPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.payButton.setImageBitmap(activity.picture.loadBitmap(activity,
					activity.path + "a00000ok2_sel"));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.payButton.setImageBitmap(activity.picture.loadBitmap(activity,
					activity.path + "a00000ok2"));
			if (activity.isGo) {
				MyMainActivity.setResultState(true);
				MyMainActivity.isCustom = false;
				activity.startActivity(new Intent(activity,
						MyMainActivity.myClass));
				System.gc();
				activity.finish();
			}
			// finish does not stop this method, so papyPopup is dismissed after finish as well as
			// when isGo is false.
			activity.papyPopup.dismiss();
		}
		return false;
	}

}
