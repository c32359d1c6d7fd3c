/*
 * Input checks on two precompiled patterns, which are built once and reused by every call.
 */
package com.zalvelia.util;

import java.util.regex.Pattern;

public class StringPatternUtil {
	/**
	 * \p{L} takes letters of any script, so Hangul passes, and "abc!" fails on the "!".
	 */
	private static final Pattern SPECIAL = Pattern.compile("[^\\p{L}\\p{N}\\s]");
	private static final Pattern ALPHABET_NUMBER = Pattern.compile("[A-Za-z0-9]+");

	/**
	 * True when the text holds anything but letters, digits and spaces.
	 */
	public static boolean hasSpecialCharacter(String text) {
		return SPECIAL.matcher(text).find();
	}

	/**
	 * True when the text is not made of English letters and digits only.
	 */
	public static boolean hasAlphabetNumberfilter(String text) {
		// matches needs the whole text to fit, so an empty string also returns true.
		return !ALPHABET_NUMBER.matcher(text).matches();
	}
}
