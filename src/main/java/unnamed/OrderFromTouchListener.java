/*
 * Handles touches for three order-form views and picks the branch by view id. Id 9 redraws
 * backButton and closes the screen, id 164 redraws authCodeButton and requests an SMS code, and id
 * 167 redraws confirmButton and submits payment once the code is valid. Each press shows the
 * "_sel" image, and each release restores the normal image before it acts. Ids with no case fall
 * through, and the event is left unconsumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Toast;

import com.brilavia.ui.BrilaviaOrderFromActivity;

public class OrderFromTouchListener implements OnTouchListener {
	final BrilaviaOrderFromActivity activity;
	
	public OrderFromTouchListener(BrilaviaOrderFromActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case 9:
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
			break;
		case 164:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				activity.authCodeButton.setBackgroundDrawable(activity.picture
						.getDrawable(activity, activity.path
								+ "a00000hqyzmbtn_sel"));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				//将按钮恢复成以前的样子
				activity.authCodeButton.setBackgroundDrawable(activity.picture
						.getDrawable(activity, activity.path
								+ "a00000hqyzmbtn"));
				//请求进行获取短信验证码
				activity.request(v, "获取短信验证码", "请稍后……",
						1);
			}
			break;

		case 167:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				activity.confirmButton.setImageBitmap(activity.picture
						.getBitmap(activity, activity.path
								+ "a00000submit_sel"));

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				activity.confirmButton.setImageBitmap(activity.picture
						.getBitmap(activity, activity.path
								+ "a00000submit"));
				// Payment needs isSMS to be set first; without it only a toast is shown and no
				// request is made.
				if (!activity.isSMS) {
					Toast.makeText(activity, "请获取并输入短信验证码", Toast.LENGTH_SHORT).show();
					return false;
				}
				// Only the trimmed length is tested: "123456 " passes as 6 characters, while
				// "12345" fails and opens the error popup.
				if (activity.codeEditText.getText().toString().trim().length() != 6) {
					// The popup is shown first, and its button image and texts are filled in
					// afterwards.
					activity.showErrorPopupWindow(
							activity,
							v);
					activity.errorButton.setImageBitmap(activity.picture
							.getBitmap(activity, activity.path
									+ "a00000ok"));
					activity.errorTitleView.setText("支付失败");
					activity.errorMessageView.setText("请输入6位数字验证码!");
					return false;
				}
				activity.request(v, "正在支付", "请稍后……",
						2);
			}
			break;
		}
		return false;
	}

}
