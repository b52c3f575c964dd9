package io.mimi.sdk.core.controller;

import io.mimi.sdk.core.common.MimiObservable;
import io.mimi.sdk.core.controller.processing.ProcessingSession;
import io.mimi.sdk.core.controller.processing.config.MimiProcessingConfiguration;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProcessingController {
    /**
     * activateSession completes with the session it started. deactivateSession completes with
     * Unit.
     */
    @NotNull MimiObservable<ProcessingSession> getActiveSession();
    @Nullable Object activateSession(@NotNull MimiProcessingConfiguration mimiProcessingConfiguration, @NotNull Continuation<? super ProcessingSession> continuation);
    @Nullable Object deactivateSession(@NotNull Continuation<? super Unit> continuation);
}
