package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * CVV2 软键盘：布局中 id 为 73 的数字键盘（见 NumericKeypad），按键输入到指定的输入框
 */
public class CvvKeyboard {
	/** 键盘是否已显示 */
	public static boolean isShowing = false;

	public void show(Activity activity, final EditText editText) {
		final LinearLayout keypad = (LinearLayout) activity.findViewById(73);
		View.OnClickListener keyListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = ((Button) v).getText().toString();
				String text = editText.getText().toString();
				if (NumericKeypad.KEY_DELETE.equals(key)) {
					if (text.length() > 0) {
						editText.setText(text.substring(0, text.length() - 1));
					}
				} else if (NumericKeypad.KEY_DONE.equals(key)) {
					keypad.setVisibility(View.GONE);
					isShowing = false;
				} else if (text.length() < 4) {
					editText.setText(text + key);
				}
			}
		};
		for (int i = 0; i < keypad.getChildCount(); i++) {
			LinearLayout row = (LinearLayout) keypad.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				row.getChildAt(j).setOnClickListener(keyListener);
			}
		}
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.5f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(200);
		keypad.setAnimation(animation);
		keypad.setVisibility(View.VISIBLE);
	}
}
