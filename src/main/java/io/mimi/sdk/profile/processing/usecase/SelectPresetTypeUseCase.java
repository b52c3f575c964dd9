package io.mimi.sdk.profile.processing.usecase;

import io.mimi.sdk.profile.processing.PresetType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This suspend call takes a non-null PresetType. It completes with Unit and returns no data.
 */
public interface SelectPresetTypeUseCase {
    @Nullable
    Object invoke(@NotNull PresetType presetType, @NotNull Continuation<? super Unit> $completion);
}
