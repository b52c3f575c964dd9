/*
 * Shared helpers for the test flow: a main-thread guard, summaries of error codes in test results,
 * lookup of a configuration by test type, flipping and labelling ear sides, and converting a
 * JSONObject to a Map with the shared moshi instance.
 */
package io.mimi.sdk.testflow.util

import android.content.Context
import android.os.Looper
import com.squareup.moshi.JsonAdapter
import io.mimi.hte.EarSideType
import io.mimi.sdk.core.model.tests.MimiTestConfiguration
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.core.model.tests.MimiTestType
import io.mimi.sdk.core.moshi
import io.mimi.sdk.testflow.R
import org.json.JSONObject

internal fun assertMainThread(action: String) {
    // myLooper is null on a thread without a looper, so such a thread also fails the check.
    if (Looper.myLooper() != Looper.getMainLooper()) {
        throw IllegalAccessException("$action not called on main thread.")
    }
}

/**
 * For results with error codes "A" and "B" plus one result without an error, this gives "A, B"; it
 * gives an empty string if no result has an error.
 */
internal fun MimiTestResult.getErrorCodesAsString() = this
        .results
        .mapNotNull { it.error?.code }
        .joinToString()

internal fun MimiTestResult.hasError() = this
        .results
        .any { it.error != null }

/**
 * The first match wins, and the result is null if no configuration has that type.
 */
internal fun List<MimiTestConfiguration>.getConfiguration(testType: MimiTestType) =
        this.firstOrNull { it.testType == testType }

/**
 * For example, "Failed" with "E1" becomes "Failed\n[E1]"; a null, empty or blank argument leaves
 * the string unchanged.
 */
internal fun String.checkAndAppendErrorCodes(errorCodes: String?) = if (errorCodes != null && errorCodes.isNotBlank()) {
    this + "\n" + "[" + errorCodes + "]"
} else {
    this
}

internal fun EarSideType.oppositeEar(): EarSideType {
    // Only LEFT and RIGHT are mapped, and any other side throws IllegalArgumentException.
    return when (this) {
        EarSideType.LEFT -> EarSideType.RIGHT
        EarSideType.RIGHT -> EarSideType.LEFT
        else -> throw IllegalArgumentException()
    }
}

internal fun EarSideType.displayString(ctx: Context): String {
    return ctx.getString(when (this) {
        EarSideType.LEFT -> R.string.mimi_generic_ear_left
        EarSideType.RIGHT -> R.string.mimi_generic_ear_right
        else -> throw IllegalArgumentException()
    })
}

@Suppress("UNCHECKED_CAST")
private val mapAdapter by lazy { moshi.adapter(Map::class.java) as JsonAdapter<Map<String, Any>> }
/**
 * Converts by serialising to a JSON string and parsing it back; a null parse result becomes an
 * empty map.
 */
internal fun JSONObject.toMap() = this
    .getMapAdapter()
    .fromJson(toString()) ?: mapOf()

private fun JSONObject.getMapAdapter() = mapAdapter
