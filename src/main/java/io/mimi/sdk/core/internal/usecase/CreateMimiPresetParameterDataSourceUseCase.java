/*
 * Declares one contract that builds a preset parameter data source from a non-null personalization
 * mode configuration; callers must handle a null result.
 */
package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.controller.processing.MimiPresetParameterDataSource;
import io.mimi.sdk.core.controller.processing.config.PersonalizationModeConfiguration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CreateMimiPresetParameterDataSourceUseCase {
    @Nullable
    MimiPresetParameterDataSource invoke(@NotNull PersonalizationModeConfiguration personalizationModeConfiguration);
}
