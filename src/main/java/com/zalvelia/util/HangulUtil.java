/*
 * Maps precomposed Hangul syllables to their initial consonant by arithmetic on the code point.
 * From the search word it decides whether a value should be compared in that reduced form.
 */
package com.zalvelia.util;

/**
 * Initial consonants (choseong) of Hangul syllables, as Hangul compatibility jamo, the letters
 * IndexBar shows and a user types.
 */
public class HangulUtil {
	public static final char[] INITIAL_SOUND = { 'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ', 'ㅆ', 'ㅇ',
			'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ' };

	private static boolean isSyllable(char c) {
		// The precomposed syllable block, 가 to 힣; jamo and all other characters pass through
		// unchanged.
		return c >= 0xAC00 && c <= 0xD7A3;
	}

	private static boolean isInitialSound(char c) {
		for (char initial : INITIAL_SOUND) {
			if (initial == c)
				return true;
		}
		return false;
	}

	/**
	 * Each syllable replaced by its initial consonant, other characters kept: "김동수" gives "ㄱㄷㅅ".
	 */
	public static String getHangulInitialSound(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			// Each initial covers 21 vowels × 28 finals = 588 code points. 김 is 0xAE40, which is
			// 576 past 0xAC00, and 576 / 588 = 0 gives ㄱ; 동 is 2009 past it, giving 3 and ㄷ.
			// INITIAL_SOUND must stay in Unicode order for this index to hold.
			sb.append(isSyllable(c) ? INITIAL_SOUND[(c - 0xAC00) / (21 * 28)] : c);
		}
		return sb.toString();
	}

	/**
	 * The value in the form a search word can be found in: its initial consonants when the search
	 * word holds initial consonants ("ㄱㄷ" finds "김동수"), else the value itself.
	 */
	public static String getHangulInitialSound(String value, String searchWord) {
		for (char c : searchWord.toCharArray()) {
			// One initial consonant anywhere in the search word is enough to reduce the whole
			// value.
			if (isInitialSound(c))
				return getHangulInitialSound(value);
		}
		return value;
	}
}
