/*
 * Specializes the block-cipher base to AES with a 128-bit block, delegating both directions to its
 * CBC block helpers.
 */
package com.dradaria.reyun.utils.aes;

public class AesCipher extends BlockCipher {

	public AesCipher(PaddingMode padding) {
		super(128, padding);
	}

	@Override
	public byte[] decrypt(byte[] key, byte[] iv, byte[] cipherText) {
		return decryptBlocks(CryptoMode.AES, key, iv, cipherText);
	}

	@Override
	public byte[] encrypt(byte[] key, byte[] iv, byte[] plainText) {
		return encryptBlocks(CryptoMode.AES, key, iv, plainText);
	}
}
