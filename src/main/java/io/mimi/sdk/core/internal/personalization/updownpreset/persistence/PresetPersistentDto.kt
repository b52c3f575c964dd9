/*
 * Persistent form of one preset, holding only its payload string.
 */
package io.mimi.sdk.core.internal.personalization.updownpreset.persistence

data class PresetPersistentDto(
    val payload: String
)
