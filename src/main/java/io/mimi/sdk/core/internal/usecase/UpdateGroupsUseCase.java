package io.mimi.sdk.core.internal.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UpdateGroupsUseCase {

    /**
     * Suspending call with no input; completion carries only Unit, no result value.
     */
    @Nullable
    Object invoke(@NotNull Continuation<? super Unit> $completion);

}
