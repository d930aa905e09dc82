/*
 * Hex MD5 digest of raw bytes.
 */
package com.utils;

import java.security.MessageDigest;

public class MD5Utils {
	/** MD5 of the bytes as 32 lower-case hex digits */
	public static String encrypt(byte[] bytes) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
