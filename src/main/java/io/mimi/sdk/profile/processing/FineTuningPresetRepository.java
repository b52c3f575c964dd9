package io.mimi.sdk.profile.processing;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FineTuningPresetRepository {

    /**
     * The methods taking a Continuation are Kotlin suspend functions. The Object return is either
     * the result or the suspension marker.
     */
    @Nullable
    Object fetchPresets(@NotNull Continuation<? super PresetAvailability> $completion);

    @NotNull
    Flow<FineTuningSettings> getFineTuningSettings();

    @Nullable
    Object selectPresetType(@NotNull PresetType preset, @NotNull Continuation<? super Unit> $completion);
}
