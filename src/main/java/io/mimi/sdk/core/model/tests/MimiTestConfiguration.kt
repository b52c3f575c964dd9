/*
 * Models a test configuration as a closed set of variants, each passing its fixed testType to the
 * superclass and carrying its own metadata.
 */
package io.mimi.sdk.core.model.tests

import androidx.annotation.Keep
import io.mimi.sdk.core.internal.MsdkInternalApi

@Keep
sealed class MimiTestConfiguration(val testType: MimiTestType) {
    data class Ptt @MsdkInternalApi constructor(
        val metadata: MimiPttMetadata,
    ) : MimiTestConfiguration(MimiTestType.PTT)

    data class Mt @MsdkInternalApi constructor(
        val metadata: MimiMtMetadata,
    ) : MimiTestConfiguration(MimiTestType.MT)
}
