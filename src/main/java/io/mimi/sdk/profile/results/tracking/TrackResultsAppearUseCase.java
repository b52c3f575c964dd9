/*
 * A single void invoke receives the non-null TestType and returns no value.
 */
package io.mimi.sdk.profile.results.tracking;

import io.mimi.sdk.testflow.activity.TestType;

import org.jetbrains.annotations.NotNull;

public interface TrackResultsAppearUseCase {
    void invoke(@NotNull TestType testType);
}
