/*
 * One no-argument invoke returns a non-null coroutine Flow emitting TestType values.
 */
package io.mimi.sdk.profile.usecase;

import io.mimi.sdk.testflow.activity.TestType;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface GetLatestTestResultsTypeFlowUseCase {

    @NotNull
    Flow<TestType> invoke();
}
