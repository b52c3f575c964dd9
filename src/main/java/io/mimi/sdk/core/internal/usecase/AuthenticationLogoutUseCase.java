package io.mimi.sdk.core.internal.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Takes no arguments and resolves with Unit, so the caller learns only that it completed.
 */
public interface AuthenticationLogoutUseCase {
    @Nullable
    Object invoke(@NotNull Continuation<? super Unit> continuation);
}
