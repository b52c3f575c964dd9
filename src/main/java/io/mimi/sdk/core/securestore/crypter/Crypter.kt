/*
 * Defines the byte-array encryption contract for the secure store, with reset to drop the key
 * material in use. The companion factory returns a CrypterM on every call.
 */
package io.mimi.sdk.core.securestore.crypter

import android.content.Context
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableEntryException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

interface Crypter {

    companion object {
        /**
         * Builds a new CrypterM on each call, and each one opens its own keystore handle through
         * its default constructor argument.
         */
        fun instance(ctx: Context): Crypter {
            return CrypterM()
        }
    }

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
     * Output is meant to be passed back to decrypt on the same implementation, because CrypterM
     * and CrypterPreM produce different byte layouts.
     */
    fun encrypt(input: ByteArray): ByteArray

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
    fun decrypt(encrypted: ByteArray): ByteArray
    /**
     * Drops the stored key material, so the next encrypt or decrypt works with a newly created key
     * and older ciphertext no longer decrypts.
     */
    fun reset()

}
