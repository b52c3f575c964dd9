/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, using hex strings for the
 * ciphertext. The string methods turn key, IV and text into bytes with the platform default
 * charset and hand them to the byte-level methods. Hex conversion in both directions goes through
 * HexUtils. Every call builds a new Cipher, so no state is shared between calls.
 */
package cn.dradaria.upgrade.util.encode.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

    public String decrypt(final String key, final String iv, final String encryptedDataInHexFormat) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key bytes must be 16, 24 or 32 long, or init throws InvalidKeyException. The IV must
        // be 16 bytes, or init throws InvalidAlgorithmParameterException.
        final byte[] decryptedData = this.decryptBytes(//
                key.getBytes(),//
                iv.getBytes(),//
                HexUtils.fromHexString(encryptedDataInHexFormat));

        // The plaintext bytes are decoded with the platform default charset, so both sides must
        // share that charset for the text to round-trip.
        return new String(decryptedData);
    }

    protected byte[] decryptBytes(//
            final byte[] key, //
            final byte[] iv, //
            final byte[] encryptedData) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        final IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
        // A wrong key or IV, or altered ciphertext, usually fails the padding check here with
        // BadPaddingException. Input whose length is not a multiple of 16 gives
        // IllegalBlockSizeException.
        return cipher.doFinal(encryptedData);
    }

    public String encrypt(final String key, final String iv, final String data) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        final byte[] encryptedData = this.encryptBytes(key.getBytes(), iv.getBytes(), data.getBytes());
        // Padding always adds 1 to 16 bytes. For example, 5 data bytes become 16 cipher bytes,
        // which is 32 lowercase hex characters, and 16 data bytes become 32.
        return HexUtils.toHexString(encryptedData);
    }

    protected byte[] encryptBytes(//
            final byte[] key, //
            final byte[] iv, //
            final byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        final SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        final IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        return cipher.doFinal(data);
    }
}
