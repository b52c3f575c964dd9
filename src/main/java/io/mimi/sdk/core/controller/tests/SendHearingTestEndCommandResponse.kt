package io.mimi.sdk.core.controller.tests

/**
 * Response from sendHearingTestEndCommand method of HeadphoneApplicator
 */
data class SendHearingTestEndCommandResponse(
    val headphoneVolume: Int
)
