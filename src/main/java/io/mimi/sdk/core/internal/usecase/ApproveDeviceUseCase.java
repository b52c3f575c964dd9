package io.mimi.sdk.core.internal.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Takes a code string and resolves with Unit, so success carries no data.
 */
public interface ApproveDeviceUseCase {
    @Nullable
    Object invoke(@NotNull String code, @NotNull Continuation<? super Unit> continuation);
}
