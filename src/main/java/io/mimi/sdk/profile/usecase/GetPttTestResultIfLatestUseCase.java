/*
 * One no-argument invoke returns a Flow of MimiPTTTestResult, the type nested in MimiTestResults.
 */
package io.mimi.sdk.profile.usecase;

import io.mimi.sdk.core.model.tests.MimiTestResults;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface GetPttTestResultIfLatestUseCase {
    @NotNull
    Flow<MimiTestResults.MimiPTTTestResult> invoke();
}
