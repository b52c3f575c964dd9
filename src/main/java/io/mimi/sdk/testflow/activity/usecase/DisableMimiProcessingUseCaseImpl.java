/*
 * Requests an interruption of Mimi processing from an optional ProcessingSession, tagged with the
 * same reason id that RestoreMimiProcessingUseCaseImpl passes to resolve.
 */
package io.mimi.sdk.testflow.activity.usecase;

import io.mimi.sdk.core.controller.processing.InterruptionRequestResult;
import io.mimi.sdk.core.controller.processing.ProcessingSession;
import io.mimi.sdk.core.controller.processing.ProcessingSessionInterruption;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DisableMimiProcessingUseCaseImpl implements DisableMimiProcessingUseCase {

    /**
     * May be null; invoke then skips the session entirely.
     */
    @Nullable
    private final ProcessingSession processingSession;

    public DisableMimiProcessingUseCaseImpl(@Nullable ProcessingSession processingSession) {
        this.processingSession = processingSession;
    }

    /**
     * Java form of a suspend function: the returned Object is either the InterruptionRequestResult
     * or the coroutine suspension marker propagated from interrupt.
     */
    @Override
    public @Nullable Object invoke(@NotNull Continuation<? super InterruptionRequestResult> $completion) {
        // Without a session, returns null at once and never suspends.
        if (processingSession != null)
            return this.processingSession.interrupt(
                    new ProcessingSessionInterruption(
                            InterruptMimiProcessingUseCasesKt.processingInterruptionReasonId),
                    $completion);
        else
            return null;
    }
}
