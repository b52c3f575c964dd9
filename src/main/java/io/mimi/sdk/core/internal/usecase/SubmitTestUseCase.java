package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.tests.HearingTest;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Resolves with Unit; use SubmitTestForResultUseCase when the response is needed.
 */
public interface SubmitTestUseCase {
    @Nullable
    Object invoke(@NotNull HearingTest hearingTest, @NotNull Continuation<? super Unit> continuation);
}
