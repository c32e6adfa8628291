/*
 * Back button for the paper-type screen that also returns the chosen type and number to the caller
 * as a RESULT_OK result before finishing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.brilavia.ui.BrilaviaPapersTypeActivity_02;

public class PapersTypeBackTouchListener implements OnTouchListener {
	final BrilaviaPapersTypeActivity_02 activity;

	public PapersTypeBackTouchListener(BrilaviaPapersTypeActivity_02 activity) {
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
			// 处理完毕，返回键值
			Intent intent = activity.getIntent();
			intent.putExtra("type", activity.type);
			intent.putExtra("number", activity.number);
			// The result has to be set before finish() for the caller to receive it.
			activity.setResult(Activity.RESULT_OK, intent);
			// 释放内存
			System.gc();
			// 结束当前Activity
			activity.finish();
		}
		return false;
	}
}
