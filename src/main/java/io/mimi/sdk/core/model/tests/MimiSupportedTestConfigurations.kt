package io.mimi.sdk.core.model.tests

import io.mimi.sdk.core.internal.MsdkInternalApi

/**
 * The Hearing Configuration object, that describe if a certain test type is enabled on this device, and its parameters
 *
 * @param mt The MT test configuration, if supported
 * @param ptt The PTT test configuration, if supported
 */
data class MimiSupportedTestConfigurations @MsdkInternalApi constructor(
    val mt: MimiTestConfiguration.Mt?,
    val ptt: MimiTestConfiguration.Ptt?,
)
