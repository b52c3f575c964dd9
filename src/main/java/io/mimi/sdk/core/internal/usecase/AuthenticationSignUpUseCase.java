package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.MimiAuthRoute;
import io.mimi.sdk.core.model.MimiUser;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Restricted to the SignUp route variant and resolves with the resulting MimiUser on success.
 */
public interface AuthenticationSignUpUseCase {
    @Nullable
    Object invoke(@NotNull MimiAuthRoute.SignUp signUp, @NotNull Continuation<? super MimiUser> continuation);
}
