package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.MimiAuthRoute;
import io.mimi.sdk.core.model.MimiUser;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * General entry point that takes any MimiAuthRoute; each narrower use case accepts one variant.
 */
public interface AuthenticationUseCase {
    @Nullable
    Object invoke(@NotNull MimiAuthRoute mimiAuthRoute, @NotNull Continuation<? super MimiUser> continuation);
}
