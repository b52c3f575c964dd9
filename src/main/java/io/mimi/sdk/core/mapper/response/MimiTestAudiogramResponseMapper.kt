/*
 * Converts an audiogram submit response DTO into MimiSubmitAudiogramResponse, keeping only the
 * returned id.
 */
package io.mimi.sdk.core.mapper.response

import io.mimi.sdk.core.api.tests.TestAudiogramResponseDto
import io.mimi.sdk.core.model.tests.MimiSubmitAudiogramResponse

internal fun TestAudiogramResponseDto.toMimiSubmitAudiogramResponse() = MimiSubmitAudiogramResponse(
    id = id,
)
