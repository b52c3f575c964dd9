/*
 * Wraps the JDK AES cipher in CBC mode with PKCS5 padding for string round trips. encryptToString
 * turns the key, IV and plaintext strings into bytes and returns the ciphertext as hex through
 * HexCodec. decryptToString hex-decodes its third argument and returns the plaintext as a String.
 * Each call builds a fresh Cipher, so an instance keeps no state between calls.
 */
package cn.dradaria.accountsdk.http.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class AesCipher {
    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    AesCipher() {
    }

    /**
     * The first string is the key and the second the IV, both taken as raw bytes. The third is hex
     * ciphertext. AES needs a 16, 24 or 32 byte key and CBC a 16 byte IV, otherwise init throws.
     */
    public String decryptToString(String str, String str2, String str3) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return new String(decryptBytes(str.getBytes(), str2.getBytes(), HexCodec.decode(str3)));
    }

    byte[] decryptBytes(byte[] bArr, byte[] bArr2, byte[] bArr3) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, ALGORITHM);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(bArr2);
        Cipher instance = Cipher.getInstance(TRANSFORMATION);
        // Mode 2 is Cipher.DECRYPT_MODE. doFinal can throw BadPaddingException when the key or IV
        // does not match the ciphertext.
        instance.init(2, secretKeySpec, ivParameterSpec);
        return instance.doFinal(bArr3);
    }

    public String encryptToString(String str, String str2, String str3) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return HexCodec.encode(encryptBytes(str.getBytes(), str2.getBytes(), str3.getBytes()));
    }

    byte[] encryptBytes(byte[] bArr, byte[] bArr2, byte[] bArr3) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, ALGORITHM);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(bArr2);
        Cipher instance = Cipher.getInstance(TRANSFORMATION);
        // Mode 1 is Cipher.ENCRYPT_MODE. PKCS5 padding always adds 1 to 16 bytes, so 20 bytes of
        // plaintext become 32 bytes, which is 64 hex characters.
        instance.init(1, secretKeySpec, ivParameterSpec);
        return instance.doFinal(bArr3);
    }
}
