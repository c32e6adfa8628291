/*
 * Handles the register screen's buttons by view id. Id 9 is back, which hides the keyboard and
 * finishes. Id 49 is next, which on release checks the form fields in order and sends the
 * real-name request only when all of them pass. The first failing check shows the error popup with
 * its own message and returns, so later checks never run and only one error is shown at a time.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.brilavia.ui.BrilaviaRegisterActivity;

public class RegisterTouchListener2 implements OnTouchListener {

	final BrilaviaRegisterActivity activity;
	
	public RegisterTouchListener2(BrilaviaRegisterActivity activity) {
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

		case 49:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				activity.nextRegisterButton.setImageBitmap(activity.picture
						.getBitmap(activity, activity.path
								+ "a00000next_sel"));

			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				activity.nextRegisterButton.setImageBitmap(activity.picture
						.getBitmap(activity, activity.path
								+ "a00000next"));
				// 银行卡
				if (activity.cardNumberView.getText().length() <= 0) {
					// An empty card number gets its own message before the length range test. As
					// in every branch here, the popup is shown before its button image and texts
					// are set.
					activity.showErrorPopupWindow(activity, v);
					activity.errorButton.setImageBitmap(activity.picture
							.getBitmap(activity, activity.path
									+ "a00000ok"));
					activity.errorTitleView.setText("实名验证失败");
					activity.errorMessageView.setText("请输入卡号!");
					return false;
				}
				// 判断是不是匹配银行卡数量
				if (activity.cardNumberView.getText().length() < 12
						|| activity.cardNumberView.getText().length() > 19) {
					// Only the length is checked: 12 to 19 characters pass, so 16 passes while 11
					// or 20 fail.
					activity.showErrorPopupWindow(activity, v);
					activity.errorButton.setImageBitmap(activity.picture
							.getBitmap(activity, activity.path
									+ "a00000ok"));
					activity.errorTitleView.setText("实名验证失败");
					activity.errorMessageView.setText("请输入12~19位的全数字卡号!");
					return false;
				}
				// 真实姓名
				if (activity.realNameView.getText().toString().getBytes().length > 20) {
					// The byte limit matches the text watcher on the same field: 7 Chinese
					// characters are 21 UTF-8 bytes and fail here.
					activity.showErrorPopupWindow(activity, v);
					activity.errorButton.setImageBitmap(activity.picture
							.getBitmap(activity, activity.path
									+ "a00000ok"));
					activity.errorTitleView.setText("实名验证失败");
					activity.errorMessageView.setText("您输入的姓名已超过20个字节!\n(一个汉字为三个字节)");
					return false;
				}
				// This runs after the byte check; an empty name has 0 bytes, so it always reaches
				// this test.
				if (activity.realNameView.getText().length() == 0) {

					activity.showErrorPopupWindow(activity, v);
					activity.errorButton.setImageBitmap(activity.picture
							.getBitmap(activity, activity.path
									+ "a00000ok"));
					activity.errorTitleView.setText("实名验证失败");
					activity.errorMessageView.setText("请输入您的真实姓名");
					return false;
				}
				// Accepts 1 to 30 characters, and both 0 and 31 show the same message.
				if (activity.identityCardView.getText().length() == 0
						|| activity.identityCardView.getText().length() > 30) {

					activity.showErrorPopupWindow(activity, v);
					activity.errorButton.setImageBitmap(activity.picture
							.getBitmap(activity, activity.path
									+ "a00000ok"));
					activity.errorTitleView.setText("实名验证失败");
					activity.errorMessageView.setText("请输入您的证件号码!");
					return false;
				}

				// 请求进行实名验证
				activity.request(v, "实名验证", "请稍后……",
						0);
			}
			break;
		}
		return false;
	}

}
