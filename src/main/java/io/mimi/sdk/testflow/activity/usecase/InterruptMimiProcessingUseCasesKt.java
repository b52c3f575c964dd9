/*
 * Holds the single reason id that both the disable and restore use cases wrap in a
 * ProcessingSessionInterruption.
 */
package io.mimi.sdk.testflow.activity.usecase;

import androidx.annotation.VisibleForTesting;

import org.jetbrains.annotations.NotNull;

public final class InterruptMimiProcessingUseCasesKt {
    @VisibleForTesting
    @NotNull
    public static final String processingInterruptionReasonId = "testflowStopMimification";
}
