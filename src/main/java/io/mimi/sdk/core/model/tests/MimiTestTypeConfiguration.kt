package io.mimi.sdk.core.model.tests

import androidx.annotation.Keep
import io.mimi.sdk.core.internal.MsdkInternalApi

/**
 * Hearing test configurations for an individual user.
 */
@Keep
data class MimiTestTypeConfiguration @MsdkInternalApi constructor(

    /**
     * Supported hearing test types and configuration properties.
     */
    val supported: MimiSupportedTestConfigurations,

    /**
     * Hearing test user has selected as the test type they want to use.
     */
    val selected: MimiTestType?,

    /**
     * Order of hearing test types. The order may be empty.
     */
    val order: List<MimiTestType>,
)
