/*
 * Keeps at most one processing parameter per concrete class in a process-local map, and logs each
 * clear, get, remove and set at debug level.
 */
package io.mimi.sdk.core.internal.processing

import io.mimi.sdk.core.model.processing.ProcessingParameterV1
import io.mimi.sdk.core.util.Log
import kotlin.reflect.KClass

class InMemParamCache: ParamCache {

    private val log by Log

    /**
     * The map is keyed by the value's runtime class, so setting a second value of the same
     * subclass replaces the first.
     */
    private val map = mutableMapOf<KClass<out ProcessingParameterV1>, ProcessingParameterV1>()

    override fun clear() {
        map.clear()
        log.d("CLEAR")
    }

    override fun <T : ProcessingParameterV1> get(key: KClass<T>): T? {
        val value = map[key]
        log.d("GET $value")

        @Suppress("UNCHECKED_CAST")
        return value as? T
    }

    override fun remove(value: KClass<out ProcessingParameterV1>) {
        map.remove(value)
        log.d("REMOVE $value")
    }

    override fun set(value: ProcessingParameterV1) {
        map[value::class] = value
        log.d("SET $value")
    }

}
