/*
 * Persists processing parameters in SharedPreferences as Moshi JSON, one string per parameter
 * class, keyed by that class's qualified name. An adapter is built up front for each of the three
 * parameter types. The get, set and remove methods share that key, while clear empties the whole
 * preferences store.
 */
package io.mimi.sdk.core.internal.processing

import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import io.mimi.sdk.core.change
import io.mimi.sdk.core.model.processing.ProcessingParameterV1
import io.mimi.sdk.core.moshi
import kotlin.reflect.KClass

internal class SharedPrefsParamCache(private val prefs: SharedPreferences) : ParamCache {
    private val adapters = listOf(
        ProcessingParameterV1.IsEnabled::class,
        ProcessingParameterV1.Intensity::class,
        ProcessingParameterV1.Preset::class
    ).associateWith { moshi.adapter(it.java) }

    override fun clear() {
        prefs.change {
            clear()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ProcessingParameterV1> get(key: KClass<T>): T? = prefs.getString(key.qualifiedName, null)?.let {
        // A missing entry returns null before any adapter lookup; a stored class with no adapter
        // fails with IllegalStateException.
        checkNotNull(adapters[key]) { "No JSON adapter found for class ${key.simpleName}" }.fromJson(it) as T
    }

    override fun remove(value: KClass<out ProcessingParameterV1>) {
        prefs.change {
            remove(value.qualifiedName)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun set(value: ProcessingParameterV1) {
        prefs.change {
            // Each branch casts the looked-up adapter to its own parameter type so toJson accepts
            // the value.
            val adapter = adapters[value::class]
            val json = requireNotNull(
                when (value) {
                    is ProcessingParameterV1.IsEnabled ->
                        (adapter as JsonAdapter<ProcessingParameterV1.IsEnabled>).toJson(value)
                    is ProcessingParameterV1.Intensity ->
                        (adapter as JsonAdapter<ProcessingParameterV1.Intensity>).toJson(value)
                    is ProcessingParameterV1.Preset ->
                        (adapter as JsonAdapter<ProcessingParameterV1.Preset>).toJson(value)
                }
            ) {
                "No adapter for $value."
            }
            // This is the same qualified-name key that get reads, so setting a class again
            // overwrites its earlier value.
            putString(value::class.qualifiedName, json)
        }
    }
}
