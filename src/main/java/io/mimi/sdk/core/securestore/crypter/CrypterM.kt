/*
 * Encrypts and decrypts with AES-GCM using a key kept in the Android Keystore under one alias,
 * created the first time a cipher call finds it missing. encrypt puts a fresh random 12-byte IV in
 * front of the GCM output. decrypt first reads that prefix back as the IV, and if authentication
 * fails it retries the whole input against the fixed IV. Every cipher call gets the key through
 * getSecretKey, so after reset deletes the alias the next call creates a new key.
 */
package io.mimi.sdk.core.securestore.crypter

import android.annotation.TargetApi
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties.BLOCK_MODE_GCM
import android.security.keystore.KeyProperties.ENCRYPTION_PADDING_NONE
import android.security.keystore.KeyProperties.KEY_ALGORITHM_AES
import android.security.keystore.KeyProperties.PURPOSE_DECRYPT
import android.security.keystore.KeyProperties.PURPOSE_ENCRYPT
import java.security.Key
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec

@TargetApi(Build.VERSION_CODES.M)
class CrypterM(
        private val keyStore: KeyStore = keyStore()
) : Crypter {

    companion object {

        private const val KEY_ALIAS = "KEY_ALIAS_M"
        private const val ANDROID_KEYSTORE_ID = "AndroidKeyStore"
        private const val AES_MODE = "AES/GCM/NoPadding"
        /**
         * Used only by callCipher, on the fallback path of decrypt; encrypt never uses it.
         */
        private val FIXED_IV = "Y5w8YPltrx^0".toByteArray()
        private const val IV_LENGTH = 12
        private const val TAG_LENGTH_BITS = 128

        private fun keyStore() = KeyStore.getInstance(ANDROID_KEYSTORE_ID).apply {
            load(null)
        }

    }

    private fun callCipher(mode: Int, input: ByteArray): ByteArray {
        return cipherWithIv(mode, FIXED_IV, input)
    }

    private fun cipherWithIv(mode: Int, iv: ByteArray, input: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(AES_MODE)
        val spec: GCMParameterSpec? = GCMParameterSpec(TAG_LENGTH_BITS, iv)

        cipher.init(mode, getSecretKey(), spec)
        return cipher.doFinal(input)
    }

    private fun getSecretKey(): Key {
        if (keyStore.containsAlias(KEY_ALIAS).not()) {
            // Randomized encryption is turned off because encrypt supplies its own IV, and the
            // keystore otherwise refuses caller-chosen IVs for encryption.
            val spec = KeyGenParameterSpec.Builder(KEY_ALIAS, PURPOSE_ENCRYPT or PURPOSE_DECRYPT)
                    .setBlockModes(BLOCK_MODE_GCM)
                    .setEncryptionPaddings(ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(false)
                    .build()
            // The keystore stores the generated key under KEY_ALIAS. The returned object is
            // discarded, and the key is read back through getKey below.
            KeyGenerator.getInstance(KEY_ALGORITHM_AES, ANDROID_KEYSTORE_ID).apply {
                init(spec)
                generateKey()
            }
        }
        return keyStore.getKey(KEY_ALIAS, null)
    }

    override fun decrypt(encrypted: ByteArray): ByteArray {
        // Inputs of 12 bytes or fewer cannot hold an IV prefix plus data, so they go straight to
        // the fixed-IV path. A GCM tag mismatch raises AEADBadTagException, which is a
        // BadPaddingException, so any failed prefixed attempt also falls through to that path.
        if (encrypted.size > IV_LENGTH) {
            try {
                return cipherWithIv(
                        Cipher.DECRYPT_MODE,
                        encrypted.copyOfRange(0, IV_LENGTH),
                        encrypted.copyOfRange(IV_LENGTH, encrypted.size)
                )
            } catch (e: BadPaddingException) {
                // Data written with the earlier fixed IV format
            }
        }
        return callCipher(Cipher.DECRYPT_MODE, encrypted)
    }

    override fun encrypt(input: ByteArray): ByteArray {
        // Example: a 5-byte input gives 12 IV bytes, then 5 ciphertext bytes, then a 16-byte tag,
        // for 33 bytes in all.
        val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
        return iv + cipherWithIv(Cipher.ENCRYPT_MODE, iv, input)
    }
    override fun reset() {
        // Earlier ciphertext cannot be decrypted once the key is deleted, because getSecretKey
        // generates a different key on the next call.
        keyStore.deleteEntry(KEY_ALIAS)
    }
}
