/*
 * Declares one void invoke that takes a non-null TestType and returns nothing.
 */
package io.mimi.sdk.profile.results.tracking;

import io.mimi.sdk.testflow.activity.TestType;

import org.jetbrains.annotations.NotNull;

public interface TrackResultDetailsLaunchTestUseCase {
    void invoke(@NotNull TestType testType);
}
