package com.dradaria.reyun.utils.aes;

public class PaddingUtil {
	
	/**
	 * pad a string on the left
	 */
	public static String padLeft(String value, int padLength) {
		return String.format("%1$"+padLength+"s", value);
	}
	
	/**
	 * pad a string on the right
	 */
	public static String padRight(String value, int padLength) {
		return String.format("%1$-"+padLength+"s", value);
	}
	
	/**
	 * pad with zeros
	 * @param padLength length in bytes the result is rounded up to a multiple of
	 * @param bytes value to pad
	 * @return padded array of bytes (right padded version of original)
	 */
	public static byte[] padZeros(int padLength, byte[] bytes) {
		int n = bytes.length;
		int rem = n % padLength;

		int pn = n;

		// Example: 20 bytes with padLength 16 become 32, with the tail zero-filled. An exact
		// multiple is copied unchanged.
		if (rem != 0) {
			// round up to next multiple of padLength
			pn += padLength - rem;
		}

		byte[] r = new byte[pn];

		System.arraycopy(bytes, 0, r, 0, bytes.length);

		return r;
	}
	
	/**
	 * pad with spaces
	 * @param blockSize block size in bits
	 * @param bytes value to pad
	 * @return padded array of bytes (right padded version of original)
	 */
	public static byte[] padSpaces(int blockSize, byte[] bytes) {
		String s = new String(bytes);
		int n = bytes.length / 2;
		
		// Widens the string by one space per pass until its encoded length divides by blockSize.
		// Widths below the current length change nothing.
		while ((bytes.length % blockSize) != 0) {
			bytes = padRight(s, ++n).getBytes();
		}
		
		return bytes;
	}
	
	/**
	 * pad a message with PKCS#5 padding bytes
	 * 
	 * @param blockSize block size in bits
	 * @param bytes message
	 * @return message followed by its padding bytes
	 */
	public static byte[] padPkcs5(int blockSize, byte[] bytes) {
		int len = bytes.length;
		// Always adds 1 up to a full block. With blockSize 128, 20 bytes get 12 bytes of value 12,
		// and 16 bytes get 16 bytes of value 16.
		int padSize = (blockSize / Byte.SIZE) - (len % (blockSize / Byte.SIZE));

		byte[] padBytes = new byte[len + padSize];

		for (int i = 0; i < len; i++) {
			padBytes[i] = bytes[i];
		}

		byte pb = (byte) (0xFF & padSize);
		for (int i = 0; i < padSize; i++) {
			padBytes[i + len] = pb;
		}
		return padBytes;
	}
}
