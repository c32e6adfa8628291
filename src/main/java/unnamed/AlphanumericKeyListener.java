/*
 * Key listener that limits a text field to ASCII digits and upper and lower case letters, 62
 * characters in all; the set is rebuilt on every call.
 */
package unnamed;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import com.brilavia.ui.BrilaviaCreditCardPayActivity_01;

/**
 * 输入框字符范围限制
 */
public class AlphanumericKeyListener extends NumberKeyListener {

	final BrilaviaCreditCardPayActivity_01 activity;

	public AlphanumericKeyListener(final BrilaviaCreditCardPayActivity_01 activity) {
		this.activity = activity;
	}

	protected char[] getAcceptedChars() {
		// Digits fill slots 0-9, lowercase 10-35 and uppercase 36-61; e.g. i=0 writes '0', 'a' and
		// 'A' to slots 0, 10 and 36, and i=25 writes 'z' and 'Z' to slots 35 and 61.
		char[] c = new char[62];
		int a1 = 48;
		int a2 = 97;
		int a3 = 65;
		
		for (int i = 0; i < 26; i++) {
			if (i < 10) {
				c[i] = (char) (a1++);
			}
			c[i + 10] = (char) (a2++);
			c[i + 36] = (char) (a3++);
		}
		return c;
	}

	public int getInputType() {
		return InputType.TYPE_CLASS_TEXT;
	}
}
