package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.config.TestParadigm;
import io.mimi.sdk.core.model.tests.PagedMimiTestResults;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * page and pageSize are plain ints that this signature does not limit; each call resolves with one
 * PagedMimiTestResults.
 */
public interface LoadTestResultsUseCase {
    @Nullable
    Object invoke(@NotNull TestParadigm testParadigm, int page, int pageSize, @NotNull Continuation<? super PagedMimiTestResults> continuation);
}
