package io.mimi.sdk.testflow.shared

import io.mimi.sdk.core.controller.tests.HeadphoneApplicator
interface QueryIsAbsoluteVolumeSupported {

    /**
     * This suspends, and the answer comes back as a Result wrapping a Boolean rather than a plain
     * value.
     */
    suspend operator fun invoke(headphoneController: HeadphoneApplicator): Result<Boolean>
}
