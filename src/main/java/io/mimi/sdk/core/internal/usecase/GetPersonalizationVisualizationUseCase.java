/*
 * Declares one no-argument invoke that returns a non-null observable of AsyncState values, each
 * wrapping a personalization visualization.
 */
package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.common.AsyncState;
import io.mimi.sdk.core.common.MimiObservable;
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization;

import org.jetbrains.annotations.NotNull;

public interface GetPersonalizationVisualizationUseCase {
    @NotNull
    MimiObservable<AsyncState<PersonalizationVisualization>> invoke();
}
