package com.melvitix.pe.common.util;

/**
 * Standard Base64.
 *
 */
public class Base64 {

	/**
	 * @param base64 base64
	 * @return the decoded bytes
	 */
	public static byte[] base64ToByteArray(String base64) {
		// Characters outside the standard alphabet, such as '-' or '_', throw
		// IllegalArgumentException.
		return java.util.Base64.getDecoder().decode(base64);
	}

}
