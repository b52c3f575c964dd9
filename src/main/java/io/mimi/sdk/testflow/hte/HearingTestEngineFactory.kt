/*
 * Picks the HearingTestEngine that the test flow uses, based on the configuration type. A
 * SingletonHearingTestEngineImpl is created in every case. For a connected-headphone configuration
 * it is wrapped with the sequence engine, built from the configuration's applicator,
 * absolute-volume flag and media volume provider, plus the supplied coroutine scope.
 */
package io.mimi.sdk.testflow.hte

import kotlinx.coroutines.CoroutineScope

internal object HearingTestEngineFactory {
    fun createHearingTestEngine(
        configType: PttHearingTestConfigType,
        hteCoroutineScope: CoroutineScope,
    ): HearingTestEngine {
        val hearingTestEngine = SingletonHearingTestEngineImpl()
        return when (configType) {
            is PttHearingTestConfigType.ConnectedHeadphoneSequenceConfiguration -> {
                ConnectedHeadphoneSequenceHearingTestEngine(
                    hearingTestEngine = hearingTestEngine,
                    headphoneApplicator = configType.headphoneApplicator,
                    htSequenceExecutorOrchestrator = HtSequenceExecutorOrchestrator(
                        HtApplicatorSequenceExecutor(
                            isAbsoluteVolumeSupported = configType.isAbsoluteVolumeSupported,
                            mediaVolumeProvider = configType.mediaVolumeProvider,
                        ),
                        hteCoroutineScope,
                    ),
                )
            }

            is PttHearingTestConfigType.SingletonSequenceConfiguration -> {
                // The plain engine is returned as it is, so no headphone commands or volume
                // changes happen, and hteCoroutineScope goes unused.
                hearingTestEngine
            }
        }
    }
}
