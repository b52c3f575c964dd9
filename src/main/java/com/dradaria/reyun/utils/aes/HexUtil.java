package com.dradaria.reyun.utils.aes;

public abstract class HexUtil {

	/**
	 * <p>
	 * Hexadecimal digit characters.
	 */
	private static final char[] HEX_CHARS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
	        'f', };

	/**
	 * <p>
	 * Converts the given byte array to a string of hexadecimal characters.
	 * 
	 * @param raw
	 *            bytes to convert
	 */
	public static String toHex(byte[] raw) {

		if (raw == null) {
			return null;
		}

		StringBuilder sb = new StringBuilder(2 * raw.length);

		for (byte aRaw : raw) {

			// Masking before the shift keeps negative bytes in range: 0xFF gives indexes 15 and
			// 15, so "ff".
			sb.append(HEX_CHARS[(aRaw & 0xF0) >> 4]).append(HEX_CHARS[(aRaw & 0x0F)]);
		}

		return sb.toString();
	}

	/**
	 * <p>
	 * Converts the string of hexadecimal characters to a byte array.
	 * 
	 * @param hex
	 *            string of hexadecimal characters
	 */
	public static byte[] fromHex(String hex) {

		if (hex == null) {
			return null;
		}

		byte[] raw = new byte[hex.length() / 2];

		// An odd-length string drops its last char. A non-hex digit gives -1, which the mask turns
		// into 0x0F.
		for (int i = 0, j = 0; i < raw.length; ++i, j += 2) {

			byte b = (byte) (Character.digit(hex.charAt(j), 16) & 0x0F);
			b = (byte) (b << 4);
			byte b2 = (byte) (Character.digit(hex.charAt(j + 1), 16) & 0x0F);
			raw[i] = (byte) (b | b2);
		}

		return raw;
	}

}
