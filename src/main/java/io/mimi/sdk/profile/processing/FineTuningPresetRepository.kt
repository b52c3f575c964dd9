package io.mimi.sdk.profile.processing

import kotlinx.coroutines.flow.Flow
internal interface FineTuningPresetRepository {

    /**
     * The methods taking a Continuation are Kotlin suspend functions. The Object return is either
     * the result or the suspension marker.
     */
    suspend fun fetchPresets(): PresetAvailability

    val fineTuningSettings: Flow<FineTuningSettings>

    suspend fun selectPresetType(preset: PresetType)
}
