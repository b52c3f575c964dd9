/*
 * Returns a non-null observable whose items wrap the current user in an AsyncState instead of
 * emitting the user directly.
 */
package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.common.AsyncState;
import io.mimi.sdk.core.common.MimiObservable;
import io.mimi.sdk.core.model.MimiUser;

import org.jetbrains.annotations.NotNull;

public interface GetCurrentUserUseCase {
    @NotNull
    MimiObservable<AsyncState<MimiUser>> invoke();
}
