/*
 * Contract that derives TestResultIssuesData from a non-null MimiTestResults; invoke may return
 * null instead of issue data.
 */
package io.mimi.sdk.profile.usecase;

import io.mimi.sdk.core.model.tests.MimiTestResults;
import io.mimi.sdk.profile.results.model.TestResultIssuesData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LatestResultIssuesUseCase {
    @Nullable
    TestResultIssuesData invoke(
        @NotNull MimiTestResults latestResults);
}
