package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.controller.processing.Fitting;
import io.mimi.sdk.core.model.MimiPersonalizationRoute;
import io.mimi.sdk.core.model.personalization.Personalization;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Single-profile counterpart of LoadGroupPersonalizationUseCase: a MimiPersonalizationRoute takes
 * the place of the group, and a Fitting is still required.
 */
public interface LoadSingleProfilePersonalizationUseCase {
    @Nullable
    Object invoke(@NotNull MimiPersonalizationRoute mimiPersonalizationRoute, @NotNull Fitting fitting, @NotNull Continuation<? super Personalization> continuation);
}
