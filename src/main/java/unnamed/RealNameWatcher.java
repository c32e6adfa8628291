/*
 * Keeps the real-name field within 20 bytes by resetting a character-length filter after each
 * edit. A toast warns when the text has grown past the limit.
 */
package unnamed;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.Toast;

import com.brilavia.ui.BrilaviaCreditCardPayActivity_01;

/**
 * 真实姓名限制在20个字节之内
 */
public class RealNameWatcher implements TextWatcher {

	final BrilaviaCreditCardPayActivity_01 activity;

	public RealNameWatcher(final BrilaviaCreditCardPayActivity_01 activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable editable) {
		if (activity.realNameView.getText().toString().getBytes().length > 20) {
			// temp holds the character length seen at the last over-limit edit, so the toast
			// appears only when the text got longer, not when it shrank but is still over 20
			// bytes.
			if (activity.temp < activity.realNameView.getText()
					.toString().length()) {
				Toast t = Toast
						.makeText(
								activity,
								"您输入的姓名已超过20个字节\n(一个汉字为三个字节)",
								Toast.LENGTH_LONG);
				t.show();
			}
			activity.temp = activity.realNameView.getText()
					.toString().length();
			// Capping at the current character count blocks more typing while over the limit. E.g.
			// 7 Chinese characters (21 UTF-8 bytes) cap the field at 7 until deleting one brings
			// it to 18 bytes, which restores the 20-character cap.
			activity.realNameView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					activity.realNameView.getText().toString()
							.length()) });
		} else {
			activity.realNameView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					20) });
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
