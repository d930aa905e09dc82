/*
 * String checks that accept null.
 */
package com.utils;

public class StringUtils {
	/** null, or nothing but blanks */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isEqual(String a, String b) {
		// Two nulls are equal; null and any string are not.
		return a == null ? b == null : a.equals(b);
	}
}
