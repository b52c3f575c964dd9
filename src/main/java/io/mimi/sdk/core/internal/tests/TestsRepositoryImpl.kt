/*
 * Holds test state in memory: two mutable headphone properties and one observable of the latest
 * results, seeded from initial.
 */
package io.mimi.sdk.core.internal.tests

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.controller.tests.MimiConnectedHeadphone
import io.mimi.sdk.core.model.headphones.MimiConnectedHeadphoneProvider
import io.mimi.sdk.core.model.tests.MimiTestResults

/**
 * Every constructor parameter has a default, so TestsRepositoryImpl() starts with no results and
 * no headphone.
 */
internal class TestsRepositoryImpl(
    val initial: MimiTestResults? = null,
    @Deprecated("Replaced by mimiConnectedHeadphone")
    override var mimiConnectedHeadphoneProvider: MimiConnectedHeadphoneProvider? = null,
    override var mimiConnectedHeadphone: MimiConnectedHeadphone? = null,
) : TestsRepository {

    /**
     * Starts in the Done state, even when initial is null, so first observers see no loading
     * phase.
     */
    override val latestTestResults: MimiObservable<AsyncState<MimiTestResults?>> =
        MimiObservable(AsyncState(initial, LoadingState.Done), "latestTestResults")
}
