/*
 * Defines one invoke that returns a non-null coroutine Flow of DataEvent values for the caller to
 * collect.
 */
package io.mimi.sdk.profile.processing.usecase;

import io.mimi.sdk.profile.processing.DataEvent;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface GetActiveProcessingSessionEventFlowUseCase {
    @NotNull
    Flow<DataEvent> invoke();
}
