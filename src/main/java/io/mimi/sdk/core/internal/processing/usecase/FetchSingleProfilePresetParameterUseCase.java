package io.mimi.sdk.core.internal.processing.usecase;

import io.mimi.sdk.core.controller.processing.Fitting;
import io.mimi.sdk.core.model.personalization.Personalization;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FetchSingleProfilePresetParameterUseCase {

    /**
     * Suspending call that delivers the single-profile preset for the fitting through the
     * continuation.
     */
    @Nullable
    Object invoke(
            @NotNull Fitting fitting,
            @NotNull Continuation<? super Personalization.PersonalizationPreset> continuation
    );
}
