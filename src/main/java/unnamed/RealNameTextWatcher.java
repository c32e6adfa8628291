/*
 * Caps the real-name field by encoded size. After each edit it measures the text in bytes, and
 * once the count passes 20 it freezes the field at its current character count with a
 * LengthFilter, warning only when the text grew; otherwise the limit goes back to 20 characters.
 */
package unnamed;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.Toast;

import com.brilavia.ui.BrilaviaRegisterActivity;

public class RealNameTextWatcher implements TextWatcher {

	final BrilaviaRegisterActivity activity;
	
	public RealNameTextWatcher(BrilaviaRegisterActivity activity){
		this.activity = activity;		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// getBytes uses the platform default charset, UTF-8 on Android, so 7 Chinese characters
		// are 21 bytes and trip the check while 20 ASCII letters do not.
		if ((activity.realNameView.getText().toString().getBytes().length > 20)) {
			// activity.temp holds the character count from the last over-limit edit, and the toast
			// shows only when the count has risen since then.
			if (activity.temp < activity.realNameView.getText().toString()
					.length()) {
				Toast.makeText(
						activity,
						"您输入的姓名已超过20个字节!\n(一个汉" + "字为三个字节)",
						Toast.LENGTH_LONG).show();
			}
			activity.temp = activity.realNameView.getText().toString().length();
			// setFilters replaces every filter on the view, so any filter set elsewhere on
			// realNameView is dropped here.
			activity.realNameView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					activity.realNameView.getText().toString().length()) });
		} else {
			activity.realNameView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					20) });
		}
	}
}
