/*
 * Stores a PTT test result in a Bundle as a JSON string. putValue serializes and getValue
 * deserializes under the same key, so a stored value reads back as an equivalent result.
 */
package io.mimi.sdk.profile.results.ptt

import android.os.Bundle
import io.mimi.sdk.core.model.tests.MimiTestResults

internal class PttResultsBundler(
    private val serializeTestResultJsonUseCase: SerializeTestResultJsonUseCaseMoshi<MimiTestResults.MimiPTTTestResult>,
    private val deserializeTestResultJsonUseCase: DeserializeTestResultJsonUseCaseMoshi<MimiTestResults.MimiPTTTestResult>

) {
    /**
     * Throws IllegalStateException when the key is absent or deserialization yields null.
     */
    fun getValue(bundle: Bundle, key: String): MimiTestResults.MimiPTTTestResult {
        return bundle.getString(key)
            ?.let { json -> deserializeTestResultJsonUseCase(json) }
            ?: throw IllegalStateException("No valid PTT JSON in bundle: $bundle for key: $key")
    }

    fun putValue(bundle: Bundle, key: String, pttTestResult: MimiTestResults.MimiPTTTestResult) {
        val json = serializeTestResultJsonUseCase(pttTestResult)
        bundle.putString(key, json)
    }
}
