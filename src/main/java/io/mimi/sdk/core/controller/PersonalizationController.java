package io.mimi.sdk.core.controller;

import io.mimi.sdk.core.common.AsyncState;
import io.mimi.sdk.core.common.MimiObservable;
import io.mimi.sdk.core.controller.processing.Fitting;
import io.mimi.sdk.core.model.MimiPersonalizationRoute;
import io.mimi.sdk.core.model.personalization.Personalization;
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization;
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PersonalizationController {
    /**
     * Both loads declare plain Exception, so Java callers must catch it broadly. Both take the
     * same Fitting.
     */
    @Nullable Object load(@NotNull MimiPersonalizationRoute mimiPersonalizationRoute, @NotNull Fitting fitting, @NotNull Continuation<? super Personalization> continuation) throws Exception;
    @Nullable Object loadUpDownPreset(@NotNull Fitting fitting, @NotNull Continuation<? super UpDownPreset> continuation) throws Exception;
    /**
     * Values are wrapped in AsyncState rather than exposed bare.
     */
    @NotNull MimiObservable<AsyncState<PersonalizationVisualization>> getVisualization();
    @NotNull MimiObservable<AsyncState<UpDownPreset>> getUpDownPresets();
}
