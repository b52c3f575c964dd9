/*
 * Supplies the latest test results as a non-null observable of AsyncState values from a single
 * no-argument invoke call.
 */
package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.common.AsyncState;
import io.mimi.sdk.core.common.MimiObservable;
import io.mimi.sdk.core.model.tests.MimiTestResults;

import org.jetbrains.annotations.NotNull;

public interface GetLatestTestResultsUseCase {
    @NotNull
    MimiObservable<AsyncState<MimiTestResults>> invoke();
}
