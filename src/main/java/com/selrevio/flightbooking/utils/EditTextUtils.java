package com.selrevio.flightbooking.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框控制
 */
public class EditTextUtils {

	/**
	 * 手机号输入：只保留数字，超过 maxLen 时截取从 start 开始的 maxLen 位
	 */
	public static void controlPhoneInputLength(final EditText editText, final int start, final int maxLen) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int st, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int st, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String digits = s.toString().replaceAll("[^0-9]", "");
				if (digits.length() > maxLen)
					digits = digits.substring(start, Math.min(digits.length(), start + maxLen));
				if (!digits.equals(s.toString()))
					s.replace(0, s.length(), digits);
			}
		});
	}

	/**
	 * 禁止输入中文（如证件号码）
	 */
	public static void controlInputChinese(EditText editText) {
		editText.setFilters(new InputFilter[] { new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				StringBuilder sb = new StringBuilder();
				for (int i = start; i < end; i++) {
					char c = source.charAt(i);
					if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN)
						sb.append(c);
				}
				return sb.length() == end - start ? null : sb.toString();
			}
		} });
	}
}
