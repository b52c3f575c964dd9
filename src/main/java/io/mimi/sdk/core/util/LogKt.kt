/*
 * Gives any object a TAG equal to its runtime class's simple name.
 */
@file:JvmName("LogKt")

package io.mimi.sdk.core.util

val Any.TAG: String
    get() = javaClass.simpleName
