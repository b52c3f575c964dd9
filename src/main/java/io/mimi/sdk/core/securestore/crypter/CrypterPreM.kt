/*
 * Encrypts and decrypts with AES in ECB mode with PKCS7 padding through the BC provider. The
 * 16-byte AES key is generated randomly, wrapped with an RSA key pair held in the Android
 * Keystore, and stored Base64-encoded in the private preferences file named keys. Each encrypt or
 * decrypt calls getSecretKey, which reads the wrapped key through aesEncryptedKey (creating and
 * storing one if absent) and then unwraps it with the RSA private key. The keystore is loaded
 * lazily, and the RSA pair is generated during that first load, before any wrap or unwrap.
 */
package io.mimi.sdk.core.securestore.crypter

import android.content.Context
import android.security.KeyPairGeneratorSpec
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigInteger
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.SecureRandom
import java.security.UnrecoverableEntryException
import java.util.ArrayList
import java.util.Calendar
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

/**
 * The Context is needed both for the RSA key-pair spec and for opening the preferences file.
 */
class CrypterPreM(private val context: Context) : Crypter {

    companion object {
        private const val KEY_ALIAS = "KEY_ALIAS_PRE_M"
        private const val ENCRYPTED_KEY = "KeyPreference"
        private const val ENCRYPTED_PREFERENCES = "keys"

        private const val ANDROID_KEY_STORE_ID = "AndroidKeyStore"
        private const val CIPHER_TRANSFORMATION_PROVIDER = "AndroidKeyStoreBCWorkaround"
        private const val AES_MODE = "AES/ECB/PKCS7Padding"
        private const val RSA_MODE = "RSA/ECB/PKCS1Padding"
    }

    /**
     * Lazy, so the keystore is opened and the RSA pair ensured on the first wrap or unwrap rather
     * than at construction.
     */
    private val keyStore by lazy { loadKeyStore() }
    private val aesKeyPreferences by lazy { context.getSharedPreferences(ENCRYPTED_PREFERENCES, Context.MODE_PRIVATE) }
    /**
     * Read from the preferences on each use, or created when absent, so a key made after reset is
     * the one stored.
     */
    private val aesEncryptedKey get() = initAESEncryptedKey()

    @Throws(
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class
    )
    /**
     * Generates nothing when the alias already exists, so repeated loads keep the same RSA pair.
     * That matters because the stored AES key can only be unwrapped by that pair.
     */
    private fun generateKeys(keyStore: KeyStore) {
        if (!keyStore.containsAlias(KEY_ALIAS)) {
            // Create new key if needed
            val start = Calendar.getInstance()
            val end = Calendar.getInstance()
            // The certificate runs from now until the same moment 30 years later.
            end.add(Calendar.YEAR, 30)

            KeyPairGeneratorSpec.Builder(context)
                .setAlias(KEY_ALIAS)
                .setSubject(X500Principal("CN=$KEY_ALIAS"))
                .setSerialNumber(BigInteger.TEN)
                .setStartDate(start.time)
                .setEndDate(end.time)
                .build()
                .let { spec ->
                    KeyPairGenerator.getInstance("RSA", ANDROID_KEY_STORE_ID).apply {
                        initialize(spec)
                        generateKeyPair()
                    }
                }
        }
    }

    @Throws(
        IOException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableEntryException::class,
        NoSuchPaddingException::class
    )
    /**
     * Each call does a preferences read, a Base64 decode and an RSA decryption, so no unwrapped
     * AES key is kept between encrypt and decrypt calls.
     */
    private fun getSecretKey(): Key {
        val encryptedKey = Base64.decode(aesEncryptedKey, Base64.DEFAULT)
        val aesKey = rsaDecrypt(encryptedKey)
        return SecretKeySpec(aesKey, "AES")
    }

    /**
     * Returns the stored Base64 string when present. Otherwise it creates the key, stores it and
     * returns the same string, so the first caller and later callers see one key.
     */
    private fun initAESEncryptedKey(): String {
        return aesKeyPreferences
            .getString(ENCRYPTED_KEY, null)
            ?: run {
                // 16 random bytes make an AES-128 key.
                val aesKey = ByteArray(16).apply {
                    SecureRandom().nextBytes(this)
                }
                val encryptedKey = rsaEncrypt(aesKey)
                // Base64.DEFAULT may insert line breaks, and getSecretKey decodes with the same
                // flag.
                val aesEncryptedKey = Base64.encodeToString(encryptedKey, Base64.DEFAULT)

                aesKeyPreferences.edit().run {
                    putString(ENCRYPTED_KEY, aesEncryptedKey)
                    // apply writes asynchronously, but the in-memory preferences hold the value at
                    // once, so the next read returns it.
                    apply()
                }

                aesEncryptedKey
            }
    }

    private fun loadKeyStore(): KeyStore {
        return KeyStore.getInstance(ANDROID_KEY_STORE_ID).apply {
            load(null)
            // Runs inside apply, so the RSA pair exists before the lazy keyStore value is handed
            // out.
            generateKeys(this)
        }
    }

    @SuppressWarnings("GetInstance")
    @Throws(
        IOException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableEntryException::class,
        NoSuchPaddingException::class
    )
    private fun rsaDecrypt(encrypted: ByteArray): ByteArray {
        // The cast throws if the alias holds no private-key entry.
        val privateKeyEntry = keyStore.getEntry(KEY_ALIAS, null) as KeyStore.PrivateKeyEntry
        val cipher = Cipher.getInstance(RSA_MODE, CIPHER_TRANSFORMATION_PROVIDER).apply {
            init(Cipher.DECRYPT_MODE, privateKeyEntry.privateKey)
        }

        // The plaintext is pulled one byte at a time until read returns -1. It is collected in a
        // list and then copied into an array of exactly that length.
        val cipherInputStream = CipherInputStream(ByteArrayInputStream(encrypted), cipher)
        val values = ArrayList<Byte>()
        var nextByte: Int
        while (cipherInputStream.read().also { nextByte = it } != -1) {
            values.add(nextByte.toByte())
        }

        return ByteArray(values.size).apply {
            for (i in indices) {
                this[i] = values[i]
            }
        }
    }

    @SuppressWarnings("GetInstance")
    private fun rsaEncrypt(secret: ByteArray): ByteArray {
        // Wraps with the certificate's public key, so only the private key inside the keystore can
        // unwrap the result.
        val privateKeyEntry = keyStore.getEntry(KEY_ALIAS, null) as KeyStore.PrivateKeyEntry
        val cipher = Cipher.getInstance(RSA_MODE, CIPHER_TRANSFORMATION_PROVIDER).apply() {
            init(Cipher.ENCRYPT_MODE, privateKeyEntry.certificate.publicKey)
        }

        val outputStream = ByteArrayOutputStream()
        val cipherOutputStream = CipherOutputStream(outputStream, cipher)
        cipherOutputStream.write(secret)
        // Closing the stream finishes the cipher. RSA output is only produced at that final step,
        // so without close the buffer would stay empty.
        cipherOutputStream.close()

        return outputStream.toByteArray()
    }

    @SuppressWarnings("GetInstance")
    @Throws(
        IOException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableEntryException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * ECB uses no IV, so the input is pure ciphertext. A length that is not a multiple of 16
     * raises IllegalBlockSizeException, and a wrong key usually raises BadPaddingException.
     */
    override fun decrypt(encrypted: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(AES_MODE, "BC").apply {
            init(Cipher.DECRYPT_MODE, getSecretKey())
        }

        return cipher.doFinal(encrypted)
    }

    @SuppressWarnings("GetInstance")
    @Throws(
        IOException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableEntryException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * PKCS7 always adds padding. Example: 5 bytes become 16 bytes, and 16 bytes become 32 bytes.
     */
    override fun encrypt(input: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(AES_MODE, "BC").apply {
            init(Cipher.ENCRYPT_MODE, getSecretKey())
        }

        return cipher.doFinal(input)
    }

    /**
     * Clears every entry in the keys preferences, but the RSA pair stays in the keystore. The next
     * getSecretKey wraps and stores a new AES key, and earlier ciphertext no longer decrypts.
     */
    override fun reset() {
        aesKeyPreferences.edit().clear().apply()
    }
}
