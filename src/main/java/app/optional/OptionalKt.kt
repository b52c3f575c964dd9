/*
 * Kotlin extensions for java.util.Optional that turn it into a sequence, list, set, nullable value
 * or fallback, or add its value to a collection. An empty Optional gives an empty container, the
 * fallback or null.
 */
package app.optional

import java.util.Optional

fun <T> Optional<out T>.toSequence(): Sequence<T> {
    return if (this.isPresent) {
        sequenceOf(get())
    } else {
        emptySequence()
    }
}

fun <T> Optional<out T>.valueOr(defaultValue: T): T {
    return if (this.isPresent) {
        get()
    } else {
        defaultValue
    }
}

/**
 * The lambda runs only when the Optional is empty, whereas valueOr takes a value that is already
 * computed.
 */
fun <T> Optional<out T>.getOrElse(defaultValue: () -> T): T {
    return if (this.isPresent) {
        get()
    } else {
        defaultValue()
    }
}

fun <T> Optional<T>.orNull(): T? {
    return this.orElse(null)
}

/**
 * Returns the same destination so calls can chain; an empty Optional leaves it unchanged.
 */
fun <T, C: MutableCollection<in T>> Optional<T>.addTo(destination: C): C {
    if (this.isPresent) {
        destination.add(get())
    }
    return destination
}

fun <T> Optional<out T>.toList(): List<T>{
    return if (this.isPresent) {
        listOf(get())
    } else {
        emptyList()
    }
}

fun <T> Optional<out T>.toSet(): Set<T>{
    return if (this.isPresent) {
        setOf(get())
    } else {
        emptySet()
    }
}
