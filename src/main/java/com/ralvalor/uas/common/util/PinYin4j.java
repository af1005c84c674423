/*
 * Builds comma-separated initial-letter abbreviations of a name, expanding every reading of a
 * polyphonic character into its own variant.
 */
package com.ralvalor.uas.common.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j）
 */
public final class PinYin4j {

	/** 多音字组合的最多个数，避免生僻多音字名字拼出过长的简拼 */
	private static final int MAX_COMBINATIONS = 10;

	private PinYin4j() {
	}

	/**
	 * 姓名拼音简拼（各字拼音首字母，小写）。多音字给出各种读音的组合，以逗号分隔，
	 * 例如“单田芳”得到“dtf,stf,ctf”；字母与数字原样（转小写）保留，其他字符忽略；null 返回空串。
	 */
	public static String getNameSimplicityWithPolyphone(String name) {
		if (name == null) {
			return "";
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);

		// Starts with one empty prefix so the first usable character produces single-letter
		// entries. An empty name, or one with no usable characters, returns "".
		List<String> combinations = new ArrayList<String>();
		combinations.add("");
		for (char c : name.toCharArray()) {
			// The LinkedHashSet drops readings that share an initial and keeps the library's
			// order, so the first reading's variant comes first.
			Set<Character> initials = new LinkedHashSet<Character>();
			String[] pinyins;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				throw new IllegalStateException(e);
			}
			if (pinyins != null && pinyins.length > 0) {
				for (String pinyin : pinyins) {
					if (pinyin != null && !pinyin.isEmpty()) {
						initials.add(pinyin.charAt(0));
					}
				}
			} else if (Character.isLetterOrDigit(c) && c < 128) {
				// The c < 128 check limits the fallback to ASCII letters and digits, so other
				// characters without pinyin are dropped.
				initials.add(Character.toLowerCase(c));
			}
			if (initials.isEmpty()) {
				continue;
			}
			// Every prefix is combined with every initial. For "单田芳": [""] → [d,s,c] → [dt,st,ct]
			// → [dtf,stf,ctf].
			List<String> next = new ArrayList<String>();
			for (String prefix : combinations) {
				for (Character initial : initials) {
					// The cap keeps the earliest combinations. Three characters with three
					// readings each give 3, then 9, then 27, cut to 10.
					if (next.size() < MAX_COMBINATIONS) {
						next.add(prefix + initial);
					}
				}
			}
			combinations = next;
		}
		return String.join(",", combinations);
	}
}
