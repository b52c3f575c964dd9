/*
 * Wraps javax.crypto CBC encryption and decryption behind byte-array and hex-string entry points,
 * and leaves subclasses to pick the algorithm by implementing encrypt and decrypt. encryptHex and
 * decryptHex turn strings into bytes and call the subclass, which calls encryptCbc or decryptCbc;
 * those get a Cipher from getCipher and run it in a single doFinal. The block size and padding
 * mode fixed in the constructor are the only shared state. Every checked JCE exception caught here
 * is rethrown as the unchecked CryptoException.
 */
package cn.dradaria.neostore.aes;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class BaseCipher {

    protected final int blockSize;
    protected final PaddingMode padding;

    public BaseCipher(int blockSize, PaddingMode padding) {
        // Block size is in bits: 128 passes, 100 fails, and 0 also passes because 0 % 64 is 0.
        if (blockSize % 64 != 0) {
            throw new CryptoException("The block size must be a multiple of 64.");
        }
        this.blockSize = blockSize;
        this.padding = padding;
    }

    private Cipher getCipher(CryptoMode cryptoMode, CipherMode cipherMode) {
        String cryptoType = cryptoMode.name();
        String cipherType = cipherMode.name();
        // Only PKCS5Padding is left to the JCE; every other mode is handled here or not at all
        String paddingType = (padding == PaddingMode.PKCS5Padding) ? padding.name() : PaddingMode.NoPadding.name();
        // AES with PKCS5Padding gives "AES/CBC/PKCS5Padding"; any other mode gives
        // "AES/CBC/NoPadding", under which the JCE rejects input that is not a whole number of
        // 16-byte blocks.
        String cryptoSpec = cryptoType + "/" + cipherType + "/" + paddingType;
        try {
            return Cipher.getInstance(cryptoSpec);
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException(e);
        } catch (NoSuchPaddingException e) {
            throw new CryptoException(e);
        }
    }

    public String decryptHex(String sKey, String initVector, String encryptedText) {
        // getBytes uses the platform default charset, so key and IV lengths depend on it; AES
        // accepts 16, 24 or 32 key bytes and CBC needs a 16-byte IV, and any other length ends in
        // CryptoException.
        byte[] key = sKey.getBytes();
        byte[] iv = initVector.getBytes();
        byte[] cipher = HexUtils.fromHex(encryptedText);
        byte[] decrypted = decrypt(key, iv, cipher);
        // Bytes are decoded with the default charset, and any spaces added by SpacePadding are
        // still in the text.
        return new String(decrypted);
    }

    protected byte[] decryptCbc(CryptoMode cryptoMode, byte[] key, byte[] iv, byte[] cipher) {
        try {
            SecretKeySpec secSpec = new SecretKeySpec(key, cryptoMode.name());
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher c = getCipher(cryptoMode, CipherMode.CBC);
            c.init(Cipher.DECRYPT_MODE, secSpec, ivSpec);
            // Under PKCS5Padding, doFinal checks and strips the padding, and a mismatch surfaces
            // as BadPaddingException.
            byte[] decrypted = c.doFinal(cipher);
            return decrypted;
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

    public String encryptHex(String sKey, String initVector, String clearText) {
        byte[] key = sKey.getBytes();
        byte[] iv = initVector.getBytes();
        byte[] input = clearText.getBytes();
        byte[] cipher = encrypt(key, iv, input);
        return HexUtils.toHex(cipher);
    }

    protected byte[] encryptCbc(CryptoMode cryptoMode, byte[] key, byte[] iv, byte[] input) {
        try {
            SecretKeySpec secSpec = new SecretKeySpec(key, cryptoMode.name());
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher c = getCipher(cryptoMode, CipherMode.CBC);
            c.init(Cipher.ENCRYPT_MODE, secSpec, ivSpec);
            byte[] encrypted;
            // Spaces are added before doFinal because getCipher asks the JCE for NoPadding in this
            // case.
            if (padding == PaddingMode.SpacePadding) {
                encrypted = c.doFinal(PaddingUtils.padWithSpaces(blockSize, input));
            } else {
                // NoPadding and ISO10126Padding pass the input unchanged, so it must already fill
                // whole blocks.
                encrypted = c.doFinal(input);
            }
            return encrypted;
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

    public abstract byte[] decrypt(byte[] keyBytes, byte[] initVector, byte[] cipherBytes);

    public abstract byte[] encrypt(byte[] keyBytes, byte[] initVector, byte[] inputBytes);
}
