package io.mimi.sdk.core.controller.tests

/**
 * Response from isAbsoluteVolumeSupported method of HeadphoneApplicator
 */
data class IsAbsoluteVolumeSupportedResponse(
    val isAbsoluteVolumeSupported: Boolean
)
