package io.mimi.sdk.core.internal.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Takes no group argument, unlike ActivateGroupUseCase, which needs one.
 */
public interface DeactivateGroupUseCase {
    @Nullable
    Object invoke(@NotNull Continuation<? super Unit> continuation);
}
