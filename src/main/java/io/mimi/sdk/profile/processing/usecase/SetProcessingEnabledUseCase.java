package io.mimi.sdk.profile.processing.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This suspend call passes the flag as given and completes with Unit.
 */
public interface SetProcessingEnabledUseCase {
    @Nullable
    Object invoke(boolean enabled, @NotNull Continuation<? super Unit> $completion);
}
