/*
 * Limits a register field to ASCII letters and digits while still asking for a text keyboard.
 */
package unnamed;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import com.brilavia.ui.BrilaviaRegisterActivity;

public class RegisterAlphanumericKeyListener extends NumberKeyListener {
	final BrilaviaRegisterActivity activity;

	public RegisterAlphanumericKeyListener(BrilaviaRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected char[] getAcceptedChars() {
		// Filled in one 26-step pass: '0'-'9' (48-57) go to slots 0-9 only while i < 10, 'a'-'z'
		// go to slots 10-35 and 'A'-'Z' go to slots 36-61, so all 62 slots are set.
		char[] data = new char[62];
		int num = 48;
		int lowwerAlph = 97;
		int upperAlph = 65;
		for (int i = 0; i < 26; i++) {
			if (i < 10) {
				data[i] = (char) (num);
			}
			data[i + 10] = (char) (lowwerAlph);
			data[i + 36] = (char) (upperAlph);
			num++;
			lowwerAlph++;
			upperAlph++;
		}
		return data;
	}

	@Override
	public int getInputType() {
		// TYPE_CLASS_TEXT keeps a full text keyboard, and the accepted chars above still filter
		// what is entered.
		return InputType.TYPE_CLASS_TEXT;
	}
}
