package io.mimi.sdk.profile.processing.usecase;

import androidx.annotation.IntRange;

import io.mimi.sdk.profile.processing.PresetType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Intensity must lie in 0 to 100 inclusive. IntRange is checked by lint, not at runtime, so
 * computed values are not checked.
 */
public interface SetProcessingIntensityUseCase {
    @Nullable
    Object invoke(@IntRange(from = 0, to = 100) int processingIntensity, @NotNull PresetType presetType, @NotNull Continuation<? super Unit> $completion);
}
