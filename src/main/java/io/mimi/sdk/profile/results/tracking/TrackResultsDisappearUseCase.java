/*
 * Defines one invoke that accepts a non-null TestType and produces no result.
 */
package io.mimi.sdk.profile.results.tracking;

import io.mimi.sdk.testflow.activity.TestType;

import org.jetbrains.annotations.NotNull;

public interface TrackResultsDisappearUseCase {

    void invoke(@NotNull TestType testType);
}
