package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.tests.HearingTest;
import io.mimi.sdk.core.model.tests.response.MimiSubmitHearingTestResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Takes the same input as SubmitTestUseCase but resolves with a MimiSubmitHearingTestResponse
 * instead of Unit.
 */
public interface SubmitTestForResultUseCase {
    @Nullable
    Object invoke(@NotNull HearingTest hearingTest, @NotNull Continuation<? super MimiSubmitHearingTestResponse> continuation);
}
