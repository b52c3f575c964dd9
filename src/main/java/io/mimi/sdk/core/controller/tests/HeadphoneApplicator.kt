package io.mimi.sdk.core.controller.tests

import io.mimi.sdk.core.internal.MsdkInternalApi

/**
 * Bridge between mSDK and the native headphone connection layer
 *
 * @property isAbsoluteVolumeSupported get query of state from connected headphones
 * @property sendHearingTestStartCommand endpoint to prepare connected headphones for hearing test
 * @property sendHearingTestEndCommand endpoint to finish hearing test on connected headphones
 */
class HeadphoneApplicator @MsdkInternalApi constructor(
    val isAbsoluteVolumeSupported: suspend () -> IsAbsoluteVolumeSupportedResponse,
    val sendHearingTestStartCommand: suspend () -> SendHearingTestStartCommandResponse,
    val sendHearingTestEndCommand: suspend () -> SendHearingTestEndCommandResponse
)
