/*
 * OK button of the order form's payment popup: releasing it always dismisses papyPopup. When isGo
 * is set, it first records a successful result on MyMainActivity, clears isCustom, starts
 * MyMainActivity.myClass and finishes this activity.
 */
package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.brilavia.ui.MyMainActivity;
import com.brilavia.ui.BrilaviaOrderFromActivity;

public class PayConfirmTouchListener implements OnTouchListener {
	final BrilaviaOrderFromActivity activity;
	
	public PayConfirmTouchListener(BrilaviaOrderFromActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.payButton.setImageBitmap(activity.picture
					.getBitmap(activity, activity.path
							+ "a00000ok2_sel"));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.payButton.setImageBitmap(activity.picture
					.getBitmap(activity, activity.path
							+ "a00000ok2"));
			if (activity.isGo) {
				// These are static members of MyMainActivity, so the values outlive this activity
				// after finish().
				MyMainActivity.setResultState(true);
				MyMainActivity.isCustom = false;
				activity.startActivity(new Intent(activity, MyMainActivity.myClass));
				// 释放内存
				System.gc();
				// 结束当前Activity
				activity.finish();
			}
			// Runs in both cases, including after finish() has been requested.
			activity.papyPopup.dismiss();
		}
		return false;
	}

}
