package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.controller.processing.Fitting;
import io.mimi.sdk.core.model.group.MimiGroup;
import io.mimi.sdk.core.model.personalization.Personalization;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Needs both the group and a Fitting, and resolves with a single Personalization.
 */
public interface LoadGroupPersonalizationUseCase {
    @Nullable
    Object invoke(@NotNull MimiGroup mimiGroup, @NotNull Fitting fitting, @NotNull Continuation<? super Personalization> continuation);
}
