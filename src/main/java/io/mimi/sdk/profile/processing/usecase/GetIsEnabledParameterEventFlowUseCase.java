package io.mimi.sdk.profile.processing.usecase;

import io.mimi.sdk.profile.processing.DataEvent;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

/**
 * Returns a flow of [DataEvent] associated to the is enabled setting.
 */
public interface GetIsEnabledParameterEventFlowUseCase {
    /**
     * Nothing is delivered unless the caller collects the returned Flow.
     */
    @NotNull
    Flow<DataEvent> invoke();
}
