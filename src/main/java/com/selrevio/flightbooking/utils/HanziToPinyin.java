package com.selrevio.flightbooking.utils;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（小写、无声调、无空格），如 北京 -> beijing
 */
public class HanziToPinyin {

	private static Transliterator transliterator;

	public static synchronized String getPinYin(String hanzi) {
		if (transliterator == null)
			transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII");
		return transliterator.transliterate(hanzi).replace(" ", "").toLowerCase();
	}
}
