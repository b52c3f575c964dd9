/*
 * Wraps a single SharedPreferences so callers can read and write string values by key using index
 * syntax, remove one key, or wipe everything. The wrapper holds nothing but that reference, so any
 * number of instances over the same preferences see the same data.
 */
package io.mimi.sdk.core.securestore

import android.content.Context
import android.content.SharedPreferences
import io.mimi.sdk.core.change
import io.mimi.sdk.core.internal.MsdkInternalApi
import java.nio.charset.Charset

@MsdkInternalApi
class DataStore(
    private val sharedPreferences: SharedPreferences,
) {

    companion object {
        private const val INTERNAL_PREFERENCES = "mimi_core"
        internal val CHARSET: Charset = Charsets.UTF_8
        /**
         * A store over the given preferences.
         */
        internal val SharedPreferences.store: DataStore
            get() = DataStore(this)

        /**
         * Each call builds a new wrapper over the app-private preferences file named by
         * INTERNAL_PREFERENCES.
         */
        internal fun instance(ctx: Context): DataStore {
            return DataStore(
                ctx.getSharedPreferences(
                    INTERNAL_PREFERENCES,
                    Context.MODE_PRIVATE
                )
            )
        }
    }


    private fun getBytes(key: String): ByteArray? {
        return sharedPreferences.getString(key, null)?.toByteArray(CHARSET)
    }

    private fun setBytes(key: String, bytes: ByteArray) {
        sharedPreferences.change { putString(key, String(bytes, CHARSET)) }
    }

    fun clear() {
        sharedPreferences.change { clear() }
    }

    fun delete(key: String) {
        sharedPreferences.change { remove(key) }
    }


    /**
     * Yields null when the key has no entry.
     */
    operator fun get(key: String): String? {
        return sharedPreferences.getString(key, null)
    }

    operator fun set(key: String, value: String) {
        sharedPreferences.change { putString(key, value) }
    }


}
