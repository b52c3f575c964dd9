/*
 * Creates a RecommendationStateMachine for a given ProcessingSession; the returned machine is
 * never null.
 */
package io.mimi.sdk.core.internal.processing.recommendation;

import io.mimi.sdk.core.controller.processing.ProcessingSession;

import org.jetbrains.annotations.NotNull;

public interface RecommendationStateMachineFactory {

    @NotNull
    RecommendationStateMachine create(@NotNull ProcessingSession session);
}
