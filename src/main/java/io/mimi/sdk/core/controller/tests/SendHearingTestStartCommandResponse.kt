package io.mimi.sdk.core.controller.tests

/**
 * Response from sendHearingTestStartCommand method of HeadphoneApplicator
 */
data class SendHearingTestStartCommandResponse(
    val headphoneVolume: Int
)
