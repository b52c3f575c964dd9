/*
 * Watches the latest test results and reloads the personalization visualization when a finished
 * load carries different mt or ptt test ids than the results seen before.
 */
package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.internal.tests.TestsRepository
import io.mimi.sdk.core.internal.usecase.LoadPersonalizationVisualizationUseCase
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.util.TAG

internal class LoadPersonalizationVisualizationOnTestResultsChangeScenario(
    private val testRepository: TestsRepository,
    private val loadPersonalizationVisualizationUseCase: LoadPersonalizationVisualizationUseCase,
) {
    /**
     * Overwritten by every emission's value, Done or not, so an emission with a null value clears
     * the baseline.
     */
    private var previousTestResults: MimiTestResults? = null

    private val tag = TAG

    private fun definedAndLoadedTests(src: AsyncState<MimiTestResults?>) =
        src.value.takeIf {
            // Yields null, and so no reload, unless the new and previous results both exist and
            // loading is Done; the first result after start never triggers.
            it != null && previousTestResults != null && src.loadingState == LoadingState.Done
        }

    /**
     * Either id differing is enough: the same mt id with a new ptt id gives true.
     */
    private fun haveTestIdsChanged(src: MimiTestResults) =
        (src.mt?.id != previousTestResults?.mt?.id) || (src.ptt?.id != previousTestResults?.ptt?.id)

    private fun haveTestsChanged(src: AsyncState<MimiTestResults?>) =
        definedAndLoadedTests(src)?.let { haveTestIdsChanged(it) } ?: false

    suspend fun apply() {
        testRepository
            .latestTestResults
            .observe(
                tag = TAG,
                observer = { testResults: AsyncState<MimiTestResults?> ->
                    if (haveTestsChanged(testResults)) {
                        loadPersonalizationVisualizationUseCase.invoke(tag)
                    }
                    previousTestResults = testResults.value
                }
            )
    }
}
