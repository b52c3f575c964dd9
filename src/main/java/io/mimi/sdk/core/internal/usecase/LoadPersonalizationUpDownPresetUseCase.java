package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.controller.processing.Fitting;
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Takes only a Fitting, with no group or route, and resolves with the UpDownPreset.
 */
public interface LoadPersonalizationUpDownPresetUseCase {
    @Nullable
    Object invoke(@NotNull Fitting fitting, @NotNull Continuation<? super UpDownPreset> continuation);
}
