/*
 * Persistent preset slots; any of default, down or up may be absent.
 */
package io.mimi.sdk.core.internal.personalization.updownpreset.persistence

data class PresetsPersistentDto(
    val default: PresetPersistentDto? = null,
    val down: PresetPersistentDto? = null,
    val up: PresetPersistentDto? = null
)
