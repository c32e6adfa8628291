package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * CVV2 数字键盘布局（id 73，初始隐藏），由 CvvKeyboard 显示并接收按键
 */
public class NumericKeypad {
	static final String KEY_DELETE = "删除";
	static final String KEY_DONE = "完成";

	public LinearLayout buildKeypad(Activity activity, ImageAssets assets) {
		LinearLayout keypad = new LinearLayout(activity);
		keypad.setId(73);
		keypad.setOrientation(LinearLayout.VERTICAL);
		keypad.setBackgroundColor(Color.rgb(206, 210, 217));
		keypad.setVisibility(View.GONE);
		String[] keys = { "1", "2", "3", "4", "5", "6", "7", "8", "9",
				KEY_DELETE, "0", KEY_DONE };
		for (int r = 0; r < 4; r++) {
			LinearLayout row = new LinearLayout(activity);
			for (int c = 0; c < 3; c++) {
				Button key = new Button(activity);
				key.setText(keys[r * 3 + c]);
				key.setTextSize(18);
				row.addView(key, new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.FILL_PARENT, 1));
			}
			keypad.addView(row, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 0, 1));
		}
		return keypad;
	}
}
