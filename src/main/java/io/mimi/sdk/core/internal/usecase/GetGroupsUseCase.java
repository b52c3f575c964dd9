/*
 * Returns a non-null observable of AsyncState values, each wrapping the whole list of groups
 * rather than one group per emission.
 */
package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.common.AsyncState;
import io.mimi.sdk.core.common.MimiObservable;
import io.mimi.sdk.core.model.group.MimiGroup;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface GetGroupsUseCase {
    @NotNull
    MimiObservable<AsyncState<List<MimiGroup>>> invoke();
}
