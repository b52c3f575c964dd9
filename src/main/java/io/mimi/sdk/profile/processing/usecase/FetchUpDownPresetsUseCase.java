package io.mimi.sdk.profile.processing.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This is a suspend call with no arguments. It completes with Unit and returns no data.
 */
public interface FetchUpDownPresetsUseCase {
    @Nullable
    Object invoke(@NotNull Continuation<? super Unit> $completion);
}
