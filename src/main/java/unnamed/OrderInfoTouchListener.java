/*
 * Handles touches on the bound-pay screen's order row. It swaps pressed and normal backgrounds on
 * down and up, and starts the order detail activity on release.
 */
package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.brilavia.ui.BrilaviaBindPayActivity;
import com.brilavia.ui.BrilaviaOrderInfoActivity;

/**
 * 查看订单详情
 */
public class OrderInfoTouchListener implements View.OnTouchListener {

	final BrilaviaBindPayActivity activity;

	public OrderInfoTouchListener(final BrilaviaBindPayActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.order_mess.setBackgroundDrawable(ImageAssets.getDrawable(
					activity, activity.path + "a00000input_top1a_sel"));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.order_mess.setBackgroundDrawable(ImageAssets.getDrawable(
					activity, activity.path + "a00000input_top1a"));
			Intent intent = new Intent(activity, BrilaviaOrderInfoActivity.class);
			activity.startActivity(intent);
		}
		// The event is passed to the back button and its return value is used, so consumption
		// follows that button's handling rather than this row's.
		return activity.backButton.onTouchEvent(event);
	}

}
