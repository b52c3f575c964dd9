/*
 * Exposes PersonalizationVisualization values as a coroutine Flow, obtained through one
 * no-argument invoke that callers collect.
 */
package io.mimi.sdk.profile.usecase;

import io.mimi.sdk.core.model.personalization.PersonalizationVisualization;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface GetLatestPersonalizationVisualizationFlowUseCase {

    @NotNull
    Flow<PersonalizationVisualization> invoke();
}
