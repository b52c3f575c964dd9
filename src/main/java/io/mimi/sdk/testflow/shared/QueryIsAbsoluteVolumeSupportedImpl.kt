/*
 * Asks the applicator whether absolute volume is supported, and returns any thrown exception as a
 * failed Result instead of propagating it.
 */
package io.mimi.sdk.testflow.shared

import io.mimi.sdk.core.controller.tests.HeadphoneApplicator

internal class QueryIsAbsoluteVolumeSupportedImpl : QueryIsAbsoluteVolumeSupported {
    override suspend fun invoke(applicator: HeadphoneApplicator): Result<Boolean> =
        runCatching {
            applicator.isAbsoluteVolumeSupported().isAbsoluteVolumeSupported
        }
}
