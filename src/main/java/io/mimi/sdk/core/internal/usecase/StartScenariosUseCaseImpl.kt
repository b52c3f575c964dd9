/*
 * Starts twelve scenarios, each injected through the constructor, by launching one coroutine per
 * scenario that calls its apply() in a scope the caller supplies. The class shares no state
 * between the scenarios and waits for none of them. The supplied scope owns their lifetime, so
 * cancelling it stops every coroutine launched here.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.internal.scenario.ClearGroupsOnUserLogoutScenario
import io.mimi.sdk.core.internal.scenario.ClearLatestTestResultsOnUserLogoutScenario
import io.mimi.sdk.core.internal.scenario.ClearPersonalizationVisualizationOnUserLogoutScenario
import io.mimi.sdk.core.internal.scenario.ClearUpDownPresetsOnUserLogoutScenario
import io.mimi.sdk.core.internal.scenario.ClearUserOnTokenInvalidationScenario
import io.mimi.sdk.core.internal.scenario.LoadGroupsOnUserLoginScenario
import io.mimi.sdk.core.internal.scenario.LoadLatestTestResultsOnUserLoginScenario
import io.mimi.sdk.core.internal.scenario.LoadPersonalizationVisualizationOnTestResultsChangeScenario
import io.mimi.sdk.core.internal.scenario.LoadPersonalizationVisualizationOnUserDateOfBirthChangedScenario
import io.mimi.sdk.core.internal.scenario.LoadPersonalizationVisualizationOnUserLoginScenario
import io.mimi.sdk.core.internal.scenario.UpdateActiveGroupByMimiGroupsScenario
import io.mimi.sdk.core.internal.scenario.UpdateGroupsOnUserChangeScenario
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds only the scenario dependencies and no other state, so its behavior comes entirely from
 * those scenarios and the scope passed to invoke.
 */
internal class StartScenariosUseCaseImpl(
    private val loadGroupsOnUserLoginScenario: LoadGroupsOnUserLoginScenario,
    private val loadLatestTestResultsOnUserLoginScenario: LoadLatestTestResultsOnUserLoginScenario,
    private val loadPersonalizationVisualizationOnUserLoginScenario: LoadPersonalizationVisualizationOnUserLoginScenario,
    private val loadPersonalizationVisualizationOnTestResultsChangeScenario: LoadPersonalizationVisualizationOnTestResultsChangeScenario,
    private val loadPersonalizationVisualizationOnUserDateOfBirthChangeScenario: LoadPersonalizationVisualizationOnUserDateOfBirthChangedScenario,
    private val updateActiveGroupByMimiGroupsScenario: UpdateActiveGroupByMimiGroupsScenario,
    private val updateGroupsOnUserChangeScenario: UpdateGroupsOnUserChangeScenario,
    private val clearUserOnTokenInvalidationScenario: ClearUserOnTokenInvalidationScenario,
    private val clearGroupsOnUserLogoutScenario: ClearGroupsOnUserLogoutScenario,
    private val clearLatestTestResultsOnUserLogoutScenario: ClearLatestTestResultsOnUserLogoutScenario,
    private val clearPersonalizationVisualizationOnUserLogoutScenario: ClearPersonalizationVisualizationOnUserLogoutScenario,
    private val clearUpDownPresetsOnUserLogoutScenario: ClearUpDownPresetsOnUserLogoutScenario
): StartScenariosUseCase {
    /**
     * Returns as soon as the twelve launch calls are made, without waiting for any scenario.
     * Launch order does not fix run order, because the coroutines run concurrently on the scope's
     * dispatcher, so no scenario may count on another having started first. Each call launches a
     * fresh set, so calling it twice runs every scenario twice.
     */
    override fun invoke(coroutineScope: CoroutineScope) {
        // Separate launches stop one scenario's suspension from holding back the others. If one
        // throws, a plain Job in the scope cancels the scope and its sibling scenarios, while a
        // SupervisorJob keeps the failure inside that one coroutine.
        coroutineScope.launch {
            loadGroupsOnUserLoginScenario.apply()
        }
        coroutineScope.launch {
            loadLatestTestResultsOnUserLoginScenario.apply()
        }
        coroutineScope.launch {
            loadPersonalizationVisualizationOnUserLoginScenario.apply()
        }
        coroutineScope.launch {
            loadPersonalizationVisualizationOnTestResultsChangeScenario.apply()
        }
        coroutineScope.launch {
            loadPersonalizationVisualizationOnUserDateOfBirthChangeScenario.apply()
        }
        coroutineScope.launch {
            updateActiveGroupByMimiGroupsScenario.apply()
        }
        coroutineScope.launch {
            updateGroupsOnUserChangeScenario.apply()
        }
        coroutineScope.launch {
            clearUserOnTokenInvalidationScenario.apply()
        }
        coroutineScope.launch {
            clearGroupsOnUserLogoutScenario.apply()
        }
        coroutineScope.launch {
            clearLatestTestResultsOnUserLogoutScenario.apply()
        }
        coroutineScope.launch {
            clearPersonalizationVisualizationOnUserLogoutScenario.apply()
        }
        coroutineScope.launch {
            // Last of the twelve launches. Adding a scenario needs both a new constructor
            // parameter and another launch here.
            clearUpDownPresetsOnUserLogoutScenario.apply()
        }
    }
}
