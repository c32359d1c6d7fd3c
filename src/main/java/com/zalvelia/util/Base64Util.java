/*
 * Static helpers that turn a string into Base64 text and back with the platform codec and its
 * default flags, and render a byte array as lowercase hex. Encoding trims the trailing newline the
 * default flag adds, but keeps any inner line breaks.
 */
package com.zalvelia.util;

import android.util.Base64;

public class Base64Util {
	/**
	 * String Base64 Encode(Default 구분자 사용)
	 * 
	 * @param strSource
	 * @return String
	 */
	public static String getBase64encode(String strSource){
		return Base64.encodeToString(strSource.getBytes(), Base64.DEFAULT).trim();
	}
	
	/**
	 * String Base64 Decode
	 * 
	 * @param strSource
	 * @return String
	 */
	public static String getBase64decode(String strSource){
		return new String(Base64.decode(strSource, Base64.DEFAULT));
	}
	
	/**
	 * byte Array -> 16진수 표현(String)
	 * 
	 * @param digest
	 * @return String
	 */
	public static String byteArrayToHex(byte[] digest){
		// Null or empty input yields null, not an empty string.
		if (digest == null || digest.length == 0) {
			return null;
		}
		StringBuffer strBuff = new StringBuffer(digest.length * 2);
		String str = null;
		for (int i = 0; i < digest.length; i++) {
			// Masking with 0xFF maps a negative byte into 0..255, so -1 becomes "ff", and a small
			// value like 10 gives "a", which is padded to "0a".
			str = Integer.toHexString(digest[i] & 0xFF);
			if (str.length() < 2) {
				str = "0" + str;
			}
			strBuff.append(str.substring(str.length() - 2));
		}
		return strBuff.toString();
	}
}
