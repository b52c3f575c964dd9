/*
 * A Kotlin property delegate that keeps a list of values as JSON in a DataStore, stored under the
 * name given by the property's Key annotation. Reads go through getValue, which loads and parses
 * the stored JSON and caches the first non-null result in memory. Writes through setValue update
 * that cache and then either store the encoded list or delete the entry for null. The store comes
 * from a producer run lazily, so the Context constructor builds its DataStore only on first
 * access.
 */
package io.mimi.sdk.core.util

import android.content.Context
import android.preference.PreferenceManager
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.securestore.DataStore
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.reflect.KProperty

/**
 * Helper for persisting a list of values through [DataStore] via Moshi.
 */
@MsdkInternalApi
class PersistentListField<T> private constructor(
    private val storeProducer: () -> DataStore,
    moshi: Moshi,
    type: Class<out T>,
    private val defaultValue: List<T>?
) {

    /**
     * Lazy so the producer, and any preference lookup it does, runs at most once and only when the
     * field is first read or written.
     */
    private val store by lazy { storeProducer.invoke() }

    private val jsonListAdapter: JsonAdapter<List<T>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, type)
    )

    private var field: List<T>? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): List<T>? {
        // When both the stored entry and the default are missing, field stays null and this lookup
        // repeats on every read.
        if (field == null) {
            val value = store[key(property)]?.let { jsonListAdapter.fromJson(it) }
            // A stored list wins over the default, and the default is never written back to the
            // store.
            field = value ?: defaultValue
        }
        return field
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: List<T>?) {
        field = value
        val key = key(property)
        if (value != null) {
            store.set(key, jsonListAdapter.toJson(value))
        } else {
            // Deleting rather than storing null means a fresh delegate later falls back to its
            // default.
            store.delete(key)
        }
    }

    constructor(
        dataStore: DataStore,
        moshi: Moshi,
        type: Class<out T>,
        defaultValue: List<T>? = null
    ) : this({ dataStore }, moshi, type, defaultValue)

    constructor(
        ctx: Context,
        moshi: Moshi,
        type: Class<out T>,
        defaultValue: List<T>? = null
    ) : this({ DataStore(PreferenceManager.getDefaultSharedPreferences(ctx)) }, moshi, type, defaultValue)

    /**
     * Runtime retention is needed so property.annotations can see Key through reflection when the
     * key is resolved.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Key(val name: String)

    companion object {

        // The property's first annotation is expected to be its Key
        private fun key(property: KProperty<*>) = (property.annotations
            .firstOrNull() as Key)
            .name

    }

}
