/*
 * Backs a property with a JSON string in a DataStore, keyed by the property's Key annotation.
 * getValue parses the stored string with a Moshi adapter and caches the result, while setValue
 * updates the cache and the store together. The store comes either from a given DataStore or from
 * the default SharedPreferences.
 */
package io.mimi.sdk.core.util

import android.content.Context
import android.preference.PreferenceManager
import com.squareup.moshi.JsonAdapter
import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.moshi
import io.mimi.sdk.core.securestore.DataStore
import kotlin.annotation.AnnotationRetention
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.jvmErasure

@MsdkInternalApi
class PersistentField<T : Any> private constructor(
    private val storeProducer: () -> DataStore,
    private val defaultValue: T?,
    private val shouldCache: Boolean = true
) {

    constructor(dataStore: DataStore, defaultValue: T? = null)
            : this({ dataStore }, defaultValue)

    constructor(ctx: Context, defaultValue: T? = null, shouldCache: Boolean = true)
            : this({ with(DataStore) { PreferenceManager.getDefaultSharedPreferences(ctx).store } }, defaultValue, shouldCache)

    /**
     * The store is not built until the first read or write.
     */
    private val store by lazy { storeProducer() }

    private var cached: T? = null

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        // Reloads while the cache is empty, so a missing entry with a null default is fetched
        // again on every read.
        if (cached == null || !shouldCache) {
            cached = keyNameOf(property).let(store::get)
                ?.let { jsonAdapter<T>(property).fromJson(it) }
                ?: defaultValue
        }
        return cached
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        cached = value
        keyNameOf(property).also { key ->
            if (value != null) {
                store[key] = jsonAdapter<T>(property).toJson(value)
            } else {
                // A null write deletes the entry, so the next read returns defaultValue.
                store.delete(key)
            }
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Key(val name: String)

    private companion object {

        /**
         * Requires Key to be the property's first annotation; otherwise the cast fails.
         */
        private fun keyNameOf(property: KProperty<*>): String =
            (property.annotations.firstOrNull() as Key).name

        @Suppress("UNCHECKED_CAST")
        private fun <T> jsonAdapter(property: KProperty<*>): JsonAdapter<T> =
            moshi.adapter(property.returnType.jvmErasure.java) as JsonAdapter<T>
    }

}
