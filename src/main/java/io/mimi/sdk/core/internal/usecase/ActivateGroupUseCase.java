package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.group.MimiGroup;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspending call: returns the result directly or the suspended marker, then resumes the
 * continuation later.
 */
public interface ActivateGroupUseCase {
    @Nullable
    Object invoke(@NotNull MimiGroup mimiGroup, @NotNull Continuation<? super Unit> continuation);
}
