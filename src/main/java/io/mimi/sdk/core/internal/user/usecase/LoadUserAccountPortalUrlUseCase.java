package io.mimi.sdk.core.internal.user.usecase;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LoadUserAccountPortalUrlUseCase {

    /**
     * Suspending call yielding the portal address as a plain String.
     */
    @Nullable
    Object invoke(@NotNull Continuation<? super String> $completion);

}
