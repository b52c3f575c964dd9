/*
 * One no-argument invoke returns a non-null coroutine Flow of MimiTestResults for callers to
 * collect.
 */
package io.mimi.sdk.profile.usecase;

import io.mimi.sdk.core.model.tests.MimiTestResults;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface GetLatestTestResultsFlowUseCase {
    @NotNull
    Flow<MimiTestResults> invoke();
}
