package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.MimiUser;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Resolves with a MimiUser, not Unit, so submitting returns a user object.
 */
public interface SubmitNicknameUseCase {
    @Nullable
    Object invoke(@NotNull String nickname, @NotNull Continuation<? super MimiUser> continuation);
}
