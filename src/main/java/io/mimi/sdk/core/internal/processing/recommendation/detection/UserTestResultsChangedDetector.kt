/*
 * Turns a stream of test-result loading states into recommendation triggers, emitting one only
 * when the user's test-results situation differs from the last one seen. Each value that passes
 * filterAtRest is mapped to a private state and compared with previousTestResults. It is then
 * stored there and wrapped as a trigger carrying the matching status. The remembered state lives
 * on the detector, so every collection of detect() shares it.
 */
package io.mimi.sdk.core.internal.processing.recommendation.detection

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger
import io.mimi.sdk.core.model.tests.MimiTestResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

internal class UserTestResultsChangedDetector(
    private val testResultsFlow: Flow<AsyncState<MimiTestResults?>>,
) : RecommendationTriggerDetector {

    /**
     * Stays null until the first value passes, so a first Undefined yields no trigger, while later
     * states are compared against it.
     */
    private var previousTestResults: UserTestResultsState? = null

    private sealed class UserTestResultsState {
        object Undefined : UserTestResultsState()
        object HasNoTestResults : UserTestResultsState()
        data class HasTestResults(val idKey: String) : UserTestResultsState()

        fun asStatus(): UserTestResultsStatus = when (this) {
            is Undefined -> UserTestResultsStatus.Undefined
            is HasNoTestResults -> UserTestResultsStatus.HasNoTestResults
            is HasTestResults -> UserTestResultsStatus.HasTestResults
        }
    }

    private fun filterIsTestResultsChange(state: UserTestResultsState): Boolean = when (state) {
        is UserTestResultsState.Undefined -> previousTestResults != null
        is UserTestResultsState.HasNoTestResults -> isTestResultsChange(previousTestResults, state)
        is UserTestResultsState.HasTestResults -> isTestResultsChange(previousTestResults, state)
    }

    private fun isTestResultsChange(
        state: UserTestResultsState?,
        results: UserTestResultsState.HasNoTestResults,
    ): Boolean = when (state) {
        null, UserTestResultsState.Undefined -> true
        UserTestResultsState.HasNoTestResults -> false
        is UserTestResultsState.HasTestResults -> true
    }

    private fun isTestResultsChange(
        state: UserTestResultsState?,
        results: UserTestResultsState.HasTestResults,
    ): Boolean = when (state) {
        // Only a HasTestResults whose predecessor has the same idKey is suppressed; any other
        // predecessor, including none, triggers.
        null, UserTestResultsState.Undefined, UserTestResultsState.HasNoTestResults -> true
        is UserTestResultsState.HasTestResults -> state.idKey != results.idKey
    }

    /**
     * Joins both ids, and a missing test or id becomes the text null, so an mt id of a with no ptt
     * gives a|null.
     */
    private fun testResultsIdKey(results: MimiTestResults): String =
        results.mt?.id + "|" + results.ptt?.id

    private fun MimiTestResults?.toUserTestResultsState(): UserTestResultsState =
        if (this == null) UserTestResultsState.Undefined
        else if (hasTestResults()) UserTestResultsState.HasTestResults(testResultsIdKey(this))
        else UserTestResultsState.HasNoTestResults

    override fun detect(): Flow<RecommendationTrigger> =
        testResultsFlow.filterAtRest().map { it.toUserTestResultsState() }.filter {
            // Every state is remembered, whether or not it counts as a change
            val isChange = filterIsTestResultsChange(it)
            // Stored after the comparison, so each value is judged against the one before it
            // rather than against itself.
            previousTestResults = it
            isChange
        }
            .map { trigger -> RecommendationTrigger.UserTestResultsChanged(trigger.asStatus()) }
}
