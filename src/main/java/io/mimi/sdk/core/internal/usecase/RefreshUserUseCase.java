package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.MimiUser;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Takes no arguments and resolves with a MimiUser rather than Unit.
 */
public interface RefreshUserUseCase {
    @Nullable
    Object invoke(@NotNull Continuation<? super MimiUser> continuation);
}
