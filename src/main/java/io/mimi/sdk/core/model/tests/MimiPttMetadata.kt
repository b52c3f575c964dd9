package io.mimi.sdk.core.model.tests

import androidx.annotation.Keep
import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.model.headphones.MimiHeadphoneMetadata

/**
 * The MIMI Cloud metadata object for the PTT's hearing test
 *
 * @param headphone The headphone metadata
 */
@Keep
data class MimiPttMetadata @MsdkInternalApi constructor(
    val headphone: MimiHeadphoneMetadata,
)
