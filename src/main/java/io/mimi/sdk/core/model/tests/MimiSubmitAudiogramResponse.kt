/*
 * Carries the identifier the server returns after an audiogram is submitted.
 */
package io.mimi.sdk.core.model.tests

data class MimiSubmitAudiogramResponse(
    val id: String,
)
