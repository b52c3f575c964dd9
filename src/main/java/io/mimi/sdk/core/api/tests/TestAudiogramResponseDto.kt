package io.mimi.sdk.core.api.tests

/* TEST AUDIOGRAM RESPONSE BODY */

data class TestAudiogramResponseDto(
    val id: String,
)
