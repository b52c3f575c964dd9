/*
 * Counterpart to DisableMimiProcessingUseCaseImpl: asks an optional ProcessingSession to resolve
 * the interruption carrying the shared reason id.
 */
package io.mimi.sdk.testflow.activity.usecase;

import io.mimi.sdk.core.controller.processing.InterruptionRequestResult;
import io.mimi.sdk.core.controller.processing.ProcessingSession;
import io.mimi.sdk.core.controller.processing.ProcessingSessionInterruption;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RestoreMimiProcessingUseCaseImpl implements RestoreMimiProcessingUseCase {

    /**
     * May be null, in which case nothing is resolved.
     */
    @Nullable
    private final ProcessingSession processingSession;

    public RestoreMimiProcessingUseCaseImpl(
            @Nullable ProcessingSession processingSession) {
        this.processingSession = processingSession;
    }

    /**
     * Kotlin suspend signature seen from Java: the result comes back directly or as the suspension
     * marker, with the Continuation resumed later.
     */
    @Override
    public @Nullable Object invoke(
            @NotNull Continuation<? super InterruptionRequestResult> $completion
    ) {
        // A null session yields a null result without suspending; otherwise a fresh interruption
        // object with the shared id is built for each call.
        if (processingSession != null)
            return processingSession.resolve(
                new ProcessingSessionInterruption(InterruptMimiProcessingUseCasesKt.processingInterruptionReasonId),
                $completion);
        else
            return null;
    }
}
