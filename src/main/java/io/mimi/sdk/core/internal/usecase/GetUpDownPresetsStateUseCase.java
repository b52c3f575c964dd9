/*
 * Supplies the up/down preset state as a non-null observable of AsyncState values, each wrapping a
 * single UpDownPreset.
 */
package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.common.AsyncState;
import io.mimi.sdk.core.common.MimiObservable;
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset;

import org.jetbrains.annotations.NotNull;

public interface GetUpDownPresetsStateUseCase {
    @NotNull
    MimiObservable<AsyncState<UpDownPreset>> invoke();
}
