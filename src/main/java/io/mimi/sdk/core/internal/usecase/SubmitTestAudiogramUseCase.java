package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.tests.MimiSubmitAudiogramResponse;
import io.mimi.sdk.core.model.tests.MimiTestAudiogram;
import io.mimi.sdk.core.model.tests.TestAudiogramMetadata;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Requires two audiograms plus metadata, and neither audiogram argument may be null.
 */
public interface SubmitTestAudiogramUseCase {
    /**
     * Resolves with a MimiSubmitAudiogramResponse rather than Unit.
     */
    @Nullable
    Object invoke(@NotNull MimiTestAudiogram mimiTestAudiogram, @NotNull MimiTestAudiogram secondMimiTestAudiogram, @NotNull TestAudiogramMetadata testAudiogramMetadata, @NotNull Continuation<? super MimiSubmitAudiogramResponse> continuation);
}
