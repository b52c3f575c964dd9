/*
 * Binds BaseCipher's CBC helpers to AES with a 128-bit block, keeping the caller's padding choice.
 */
package cn.dradaria.neostore.aes;

public class AesCipher extends BaseCipher {

    public AesCipher(PaddingMode padding) {
        super(128, padding);
    }

    @Override
    public byte[] decrypt(byte[] key, byte[] iv, byte[] data) {
        return decryptCbc(CryptoMode.AES, key, iv, data);
    }

    @Override
    public byte[] encrypt(byte[] key, byte[] iv, byte[] data) {
        return encryptCbc(CryptoMode.AES, key, iv, data);
    }
}
