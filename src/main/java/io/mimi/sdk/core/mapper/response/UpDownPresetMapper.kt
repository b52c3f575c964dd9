/*
 * Copies an up/down preset DTO into the model, taking the metadata name, tech level and version
 * as-is. Each of the default, down and up presets is wrapped only when present, so a missing DTO
 * preset stays null in the model instead of becoming an empty payload.
 */
package io.mimi.sdk.core.mapper.response

import io.mimi.sdk.core.api.personalization.updownpreset.UpDownPresetDto
import io.mimi.sdk.core.model.personalization.updown.Default
import io.mimi.sdk.core.model.personalization.updown.Down
import io.mimi.sdk.core.model.personalization.updown.Metadata
import io.mimi.sdk.core.model.personalization.updown.Presets
import io.mimi.sdk.core.model.personalization.updown.Up
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset

class UpDownPresetMapper {

    operator fun invoke(upDownPresetDto: UpDownPresetDto): UpDownPreset = UpDownPreset(
        metadata = Metadata(
            name = upDownPresetDto.metadata.name,
            techLevel = upDownPresetDto.metadata.techLevel,
            version = upDownPresetDto.metadata.version,
        ),
        presets = Presets(
            default = upDownPresetDto.presets.default?.let {
                Default(payload = it.payload)
            },
            down = upDownPresetDto.presets.down?.let {
                Down(payload = it.payload)
            },
            up = upDownPresetDto.presets.up?.let {
                Up(payload = it.payload)
            }
        )
    )
}
