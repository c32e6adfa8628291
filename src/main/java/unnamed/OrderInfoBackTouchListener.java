/*
 * Back button for the order-info screen: pressing shows the "_sel" image, and releasing restores
 * the normal image, hides the soft keyboard, requests a garbage collection and finishes the
 * activity.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.brilavia.ui.BrilaviaOrderInfoActivity;

public class OrderInfoBackTouchListener implements OnTouchListener {

	final BrilaviaOrderInfoActivity activity;

	public OrderInfoBackTouchListener(BrilaviaOrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.backButton.setImageBitmap(activity.picture
					.getBitmap(activity, activity.path
							+ "a00000back_sel"));

		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.backButton.setImageBitmap(activity.picture
					.getBitmap(activity, activity.path
							+ "a00000back"));
			// 隐藏软键盘
			activity.hideSysKeyboard();
			// 释放内存
			System.gc();
			// 结束当前Activity
			activity.finish();
		}
		// The event is never consumed, so the view's own handling still runs after finish() has
		// been requested.
		return false;
	}

}
