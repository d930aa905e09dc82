/*
 * Base64 encoding of bytes as a single line, with no line breaks added.
 */
package com.utils;

import android.util.Base64;

public class Base64Utils {
	public static String encodeBytes(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}
}
