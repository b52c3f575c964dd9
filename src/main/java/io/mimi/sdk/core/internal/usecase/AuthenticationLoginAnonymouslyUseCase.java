package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.MimiUser;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Unlike AuthenticationAnonymousUseCase, this one needs a userId string as input.
 */
public interface AuthenticationLoginAnonymouslyUseCase {
    @Nullable
    Object invoke(@NotNull String userId, @NotNull Continuation<? super MimiUser> continuation);
}
