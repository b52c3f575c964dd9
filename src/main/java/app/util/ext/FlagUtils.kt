/*
 * Sets a Boolean property to true while block runs, then resets it to false.
 */
package app.util.ext

import kotlin.reflect.KMutableProperty0

inline fun KMutableProperty0<Boolean>.marker(block: () -> Unit) {
    set(true)
    block()
    set(false)
}
