/*
 * Converts up/down presets between the domain model and their persistent DTOs field by field, so a
 * round trip keeps name, tech level, version and every payload. Each public method splits the
 * object into metadata and presets and hands them to private helpers.
 */
package io.mimi.sdk.core.internal.personalization.updownpreset.persistence

import io.mimi.sdk.core.model.personalization.updown.Default
import io.mimi.sdk.core.model.personalization.updown.Down
import io.mimi.sdk.core.model.personalization.updown.Metadata
import io.mimi.sdk.core.model.personalization.updown.Presets
import io.mimi.sdk.core.model.personalization.updown.Up
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset

internal class UpDownPresetPersistentDtoMapper {

    private fun toMetadata(dto: MetadataPersistentDto): Metadata =
        Metadata(dto.name, dto.techLevel, dto.version)

    private fun toMetadataDto(metadata: Metadata): MetadataPersistentDto =
        MetadataPersistentDto(metadata.name, metadata.techLevel, metadata.version)

    /**
     * Absent slots stay null: a DTO with only up set yields Presets(null, null, Up(payload)).
     */
    private fun toPresets(dto: PresetsPersistentDto): Presets {
        val default = dto.default?.let { Default(it.payload) }
        val down = dto.down?.let { Down(it.payload) }
        val up = dto.up?.let { Up(it.payload) }

        return Presets(default, down, up)
    }

    /**
     * Mirror of toPresets; a null slot writes no PresetPersistentDto, so it reads back as null.
     */
    private fun toPresetsDto(presets: Presets): PresetsPersistentDto {
        val default = presets.default?.let { PresetPersistentDto(it.payload) }
        val down = presets.down?.let { PresetPersistentDto(it.payload) }
        val up = presets.up?.let { PresetPersistentDto(it.payload) }

        return PresetsPersistentDto(default, down, up)
    }

    /**
     * Used when reading from the store; the input must be non-null, so callers filter out absent
     * data first.
     */
    fun fromPersistentDto(upDownPresetDto: UpDownPresetPersistentDto): UpDownPreset {
        val metadata = toMetadata(upDownPresetDto.metadata)
        val presets = toPresets(upDownPresetDto.presets)

        return UpDownPreset(metadata, presets)
    }

    fun toPersistentDto(upDownPreset: UpDownPreset): UpDownPresetPersistentDto {
        val metadata = toMetadataDto(upDownPreset.metadata)
        val presets = toPresetsDto(upDownPreset.presets)
        return UpDownPresetPersistentDto(metadata, presets)
    }
}
