package io.mimi.sdk.core.model.tests

import io.mimi.sdk.core.internal.MsdkInternalApi

// Empty for now
data class MimiMtMetadata @MsdkInternalApi constructor(
    @Transient
    private val placeholder: String? = null,
)
