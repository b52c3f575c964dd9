/*
 * A property delegate that rebuilds its value from the current MimiCoreGraph on every read, and
 * throws IllegalStateException with lazyMessage's text when no graph is available.
 */
package io.mimi.sdk.core.internal.core

import io.mimi.sdk.core.internal.graph.MimiCoreGraph
import kotlin.reflect.KProperty

private class MimiCoreGraphDelegate<T>(
    private val requiredGraph: () -> MimiCoreGraph?,
    private val lazyMessage: () -> String,
    private val initializer: (MimiCoreGraph) -> T
) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val graph = requiredGraph()
        return if (graph != null) initializer(graph) else error(lazyMessage())
    }
}
