package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.tests.MimiTestResults;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A suspending load that takes no arguments and resolves with MimiTestResults.
 */
public interface LoadLatestTestResultsUseCase {
    @Nullable
    Object invoke(@NotNull Continuation<? super MimiTestResults> continuation);
}
