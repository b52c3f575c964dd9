/*
 * Top-level stored form pairing metadata with its presets, kept by @Keep.
 */
package io.mimi.sdk.core.internal.personalization.updownpreset.persistence

import androidx.annotation.Keep

@Keep
data class UpDownPresetPersistentDto(
    val metadata: MetadataPersistentDto,
    val presets: PresetsPersistentDto
)
