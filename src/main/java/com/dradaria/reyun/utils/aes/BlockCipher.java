package com.dradaria.reyun.utils.aes;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Base for CBC block ciphers. Every checked JCE exception is rethrown as the unchecked
 * CryptoException.
 */
public abstract class BlockCipher {

	/**
	 * block size in bits
	 */
	protected final int blockSize;
	
	/**
	 * padding mode
	 */
	protected final PaddingMode padding;
	
	/**
	 * create a block cipher with a given block size
	 * @param blockSize block size in bits (must be a multiple of 64)
	 */
	public BlockCipher(int blockSize, PaddingMode padding)
	{
		if (blockSize % 64 != 0)
			throw new CryptoException("The block size must be a multiple of 64.");
		
		this.blockSize = blockSize;
		this.padding = padding;
	}
	
	/**
	 * encrypt the given plain text using the given key
	 * @param key is the key used for encrypting
	 * @param iv is the initialization vector used for encrypting
	 * @param plainText is the plain text to encrypt
	 * @return encrypted cipher text
	 */
	public abstract byte[] encrypt(byte[] key, byte[] iv, byte[] plainText);
	
	/**
	 * encrypt the given plain text and return as cipher text in a hexadecimal string format
	 * @return cipher text in base-16 format
	 */
	public String encryptToHex(String key, String iv, String plainText) {
		// getBytes() uses the platform default charset for key, IV and text, so both sides must
		// share that charset.
		return HexUtil.toHex(encrypt(key.getBytes(), iv.getBytes(), plainText.getBytes()));
	}
	
	/**
	 * decrypt the given cipher text using the given an initialization vector (Initial Block)
	 * @return plain text
	 */
	public abstract byte[] decrypt(byte[] key, byte[] iv, byte[] cipherText);
	
	/**
	 * decrypt the given hexadecimal cipher text using the given an initialization vector (Initial Block)
	 * @return plain text
	 */
	public String decryptHex(String key, String iv, String cipherText) {
		return new String(decrypt(key.getBytes(), iv.getBytes(), HexUtil.fromHex(cipherText)));
	}

    private Cipher getCipher(CryptoMode crypto, CipherMode mode) {

	    // Only PKCS5Padding is handed to JCE; every other mode becomes NoPadding. Space padding is
	    // therefore applied by hand in encryptBlocks and is not removed on decrypt.
	    PaddingMode pm = (padding == PaddingMode.PKCS5Padding) ? padding : PaddingMode.NoPadding;

	    String paddingName = pm.name();

	    // Builds a transformation such as "AES/CBC/PKCS5Padding".
	    String algorithm = crypto.name() + "/" + mode.name() + "/" + paddingName;

	    try {
	      return Cipher.getInstance(algorithm);
	    } catch (NoSuchAlgorithmException e) {
	      throw new CryptoException(e);
	    } catch (NoSuchPaddingException e) {
	      throw new CryptoException(e);
	    }
	  }

	  protected byte[] encryptBlocks(CryptoMode crypto, byte[] key, byte[] iv, byte[] cipherText) {
	    try {
	      // Key length must suit the algorithm (for AES, 16, 24 or 32 bytes), or init fails with
	      // CryptoException.
	      Key secretKey = new SecretKeySpec(key, crypto.name());

	      // init the init vector (must be the size of one block)
	      IvParameterSpec ips = new IvParameterSpec(iv);

	      // choose CBC encryption scheme
	      Cipher cipher = getCipher(crypto, CipherMode.CBC);

	      cipher.init(Cipher.ENCRYPT_MODE, secretKey, ips);

	      // With NoPadding the input must already fill whole blocks, or doFinal throws
	      // IllegalBlockSizeException.
	      if (padding == PaddingMode.SpacePadding)
	        return cipher.doFinal(PaddingUtil.padSpaces(blockSize, cipherText));

	      return cipher.doFinal(cipherText);

	    } catch (InvalidKeyException e) {
	      throw new CryptoException(e);
	    } catch (InvalidAlgorithmParameterException e) {
	      throw new CryptoException(e);
	    } catch (IllegalBlockSizeException e) {
	      throw new CryptoException(e);
	    } catch (BadPaddingException e) {
	      throw new CryptoException(e);
	    }
	  }

	  protected byte[] decryptBlocks(CryptoMode crypto, byte[] key, byte[] iv, byte[] plainText) {
	    try {
	      Key secretKey = new SecretKeySpec(key, crypto.name());

	      // init the init vector (must be the size of one block)
	      IvParameterSpec ips = new IvParameterSpec(iv);

	      // choose CBC encryption scheme
	      Cipher cipher = getCipher(crypto, CipherMode.CBC);

	      cipher.init(Cipher.DECRYPT_MODE, secretKey, ips);

	      return cipher.doFinal(plainText);

	    } catch (InvalidKeyException e) {
	      throw new CryptoException(e);
	    } catch (InvalidAlgorithmParameterException e) {
	      throw new CryptoException(e);
	    } catch (IllegalBlockSizeException e) {
	      throw new CryptoException(e);
	    } catch (BadPaddingException e) {
	      throw new CryptoException(e);
	    }
	  }

}
