/*
 * Holds response mappers, and uses a new UpDownPresetMapper when none is passed.
 */
package io.mimi.sdk.core.mapper.response

internal class DtoMappers(
    val upDownPresetMapper: UpDownPresetMapper = UpDownPresetMapper()
)
