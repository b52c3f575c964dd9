package io.mimi.sdk.core.controller.tests

/**
 * Configuration for HeadphoneApplicator class
 *
 * @param onIsAbsoluteVolumeSupported get query of state from connected headphones
 * @param onSendHearingTestStartCommand endpoint to prepare connected headphones for hearing test
 * @param onSendHearingTestEndCommand endpoint to finish hearing test on connected headphones
 */
class HeadphoneApplicatorConfiguration(
    val onIsAbsoluteVolumeSupported: suspend () -> IsAbsoluteVolumeSupportedResponse,
    val onSendHearingTestStartCommand: suspend () -> SendHearingTestStartCommandResponse,
    val onSendHearingTestEndCommand: suspend () -> SendHearingTestEndCommandResponse
)
