package io.mimi.sdk.core.internal.processing;

import io.mimi.sdk.core.common.MimiObservable;
import io.mimi.sdk.core.controller.processing.ProcessingSession;
import io.mimi.sdk.core.controller.processing.config.MimiProcessingConfiguration;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProcessingRepository {

    @NotNull
    MimiObservable<ProcessingSession> getActiveSession();

    /**
     * Suspending call that delivers the activated ProcessingSession through the continuation.
     */
    @Nullable
    Object activateSession(
            @NotNull MimiProcessingConfiguration config,
            @NotNull Continuation<? super ProcessingSession> continuation
    );

    /**
     * Suspending call that completes with Unit once deactivation is done.
     */
    @Nullable
    Object deactivateSession(
            @NotNull Continuation<? super Unit> continuation
    );
}
