package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.MimiUser;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Takes no credentials and resolves with the MimiUser once authentication completes.
 */
public interface AuthenticationAnonymousUseCase {
    @Nullable
    Object invoke(@NotNull Continuation<? super MimiUser> continuation);
}
