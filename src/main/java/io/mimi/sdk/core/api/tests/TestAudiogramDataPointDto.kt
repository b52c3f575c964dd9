package io.mimi.sdk.core.api.tests

/* TEST AUDIOGRAM REQUEST BODY */

data class TestAudiogramDataPointDto(
    val frequency: Int,
    val threshold: Double,
)
