package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.MimiAuthRoute;
import io.mimi.sdk.core.model.MimiUser;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Narrowed to MimiAuthRoute.Login, so passing another route variant fails at compile time.
 */
public interface AuthenticationLoginUseCase {
    @Nullable
    Object invoke(@NotNull MimiAuthRoute.Login login, @NotNull Continuation<? super MimiUser> continuation);
}
