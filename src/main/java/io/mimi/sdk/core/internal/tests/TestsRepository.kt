package io.mimi.sdk.core.internal.tests

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.controller.tests.MimiConnectedHeadphone
import io.mimi.sdk.core.model.headphones.MimiConnectedHeadphoneProvider
import io.mimi.sdk.core.model.tests.MimiTestResults
interface TestsRepository {

    /**
     * Null when no headphone is set; the setter also takes null.
     */
    var mimiConnectedHeadphone: MimiConnectedHeadphone?

    /**
     * Deprecated in favour of getMimiConnectedHeadphone.
     */
    var mimiConnectedHeadphoneProvider: MimiConnectedHeadphoneProvider?

    val latestTestResults: MimiObservable<AsyncState<MimiTestResults?>>

}
