/*
 * Converts a string to pinyin one char at a time through pinyin4j. A char with readings becomes
 * its first reading, tone digit included (李 gives li3); any other char is kept as it is.
 */
package com.quamevio.im.contactview.view;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinyinUtils {
	public static String getPingYin(String inputString) {
		StringBuilder output = new StringBuilder();
		for (char c : inputString.toCharArray()) {
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			output.append(pinyin == null || pinyin.length == 0 ? String.valueOf(c) : pinyin[0]);
		}
		return output.toString();
	}
}
