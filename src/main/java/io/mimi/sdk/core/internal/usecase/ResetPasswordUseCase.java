package io.mimi.sdk.core.internal.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Takes only an email string and resolves with Unit, which carries no result.
 */
public interface ResetPasswordUseCase {
    @Nullable
    Object invoke(@NotNull String email, @NotNull Continuation<? super Unit> continuation);
}
