/*
 * Holds the UI state of the processing screen and forwards the user's changes to processing. Five
 * event flows, for the session, the enabled flag, the intensity, the preset and fine-tuning, are
 * merged into one stream. The reducer folds that stream into a UiState, starting from
 * UiState.default, and the result is published as uiState. The enable, intensity and preset
 * actions each go through their own debounce executor before calling a use case, while fetching
 * presets is launched directly. None of the actions edits uiState itself: state only changes when
 * an event arrives on the merged stream.
 */
package io.mimi.sdk.profile.processing

import androidx.annotation.IntRange
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.MimiProfilePersonalizationConfiguration
import io.mimi.sdk.core.UiControlDebounceBehavior
import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.internal.processing.ProcessingParameterUpdateState
import io.mimi.sdk.core.launchHandled
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.profile.asUiStateFlow
import io.mimi.sdk.profile.processing.analytics.TrackProcessingSetEnabledUseCase
import io.mimi.sdk.profile.processing.analytics.TrackProcessingSetIntensityUseCase
import io.mimi.sdk.profile.processing.analytics.TrackProfilePresetTypeSetUseCase
import io.mimi.sdk.profile.processing.analytics.TrackProfilePresetsFetchUseCase
import io.mimi.sdk.profile.processing.usecase.FetchUpDownPresetsUseCase
import io.mimi.sdk.profile.processing.usecase.FetchUpDownPresetsUseCaseImpl
import io.mimi.sdk.profile.processing.usecase.GetActiveProcessingSessionEventFlowUseCase
import io.mimi.sdk.profile.processing.usecase.GetActiveProcessingSessionImplUseCase
import io.mimi.sdk.profile.processing.usecase.GetFineTuningEventFlowUseCase
import io.mimi.sdk.profile.processing.usecase.GetFineTuningEventFlowUseCaseImpl
import io.mimi.sdk.profile.processing.usecase.GetIntensityParameterEventFlowUseCase
import io.mimi.sdk.profile.processing.usecase.GetIntensityParameterEventFlowUseCaseImpl
import io.mimi.sdk.profile.processing.usecase.GetIsEnabledParameterEventFlowUseCase
import io.mimi.sdk.profile.processing.usecase.GetIsEnabledParameterEventFlowUseCaseImpl
import io.mimi.sdk.profile.processing.usecase.GetPresetParameterEventFlowUseCase
import io.mimi.sdk.profile.processing.usecase.GetPresetParameterEventFlowUseCaseImpl
import io.mimi.sdk.profile.processing.usecase.SelectPresetTypeUseCase
import io.mimi.sdk.profile.processing.usecase.SelectPresetTypeUseCaseImpl
import io.mimi.sdk.profile.processing.usecase.SetProcessingEnabledUseCase
import io.mimi.sdk.profile.processing.usecase.SetProcessingEnabledUseCaseImpl
import io.mimi.sdk.profile.processing.usecase.SetProcessingIntensityUseCase
import io.mimi.sdk.profile.processing.usecase.SetProcessingIntensityUseCaseImpl
import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.scan

/**
 * The default arguments are evaluated in order, so later defaults can use earlier parameters. A
 * single FineTuningPresetRepository is shared by the fine-tuning flow, preset selection and preset
 * fetching. The three parameter flows all read the same processingController.activeSession.state.
 */
internal class ProcessingViewModel(
    processingController: ProcessingController = MimiCore.processingController,
    fineTuningPresetRepository: FineTuningPresetRepository =
        FineTuningPresetRepositoryImpl(
            MimiCore.personalizationController,
            processingController
        ),
    getActiveProcessingSessionEventFlow: GetActiveProcessingSessionEventFlowUseCase =
        GetActiveProcessingSessionImplUseCase(processingController),
    getIsEnabledParameterEventFlowUseCase: GetIsEnabledParameterEventFlowUseCase =
        GetIsEnabledParameterEventFlowUseCaseImpl(
            activeSession = processingController.activeSession.state
        ),
    getIntensityParameterEventFlowUseCase: GetIntensityParameterEventFlowUseCase =
        GetIntensityParameterEventFlowUseCaseImpl(
            activeSession = processingController.activeSession.state
        ),
    getPresetParameterEventFlowUseCase: GetPresetParameterEventFlowUseCase =
        GetPresetParameterEventFlowUseCaseImpl(
            activeSession = processingController.activeSession.state
        ),
    getFineTuningEventFlowUseCase: GetFineTuningEventFlowUseCase =
        GetFineTuningEventFlowUseCaseImpl(fineTuningPresetRepository),
    setProcessingEnabledUseCase: SetProcessingEnabledUseCase =
        SetProcessingEnabledUseCaseImpl(
            processingController,
            TrackProcessingSetEnabledUseCase()
        ),
    setProcessingIntensityUseCase: SetProcessingIntensityUseCase =
        SetProcessingIntensityUseCaseImpl(
            processingController,
            TrackProcessingSetIntensityUseCase()
        ),
    setPresetTypeSetUseCase: SelectPresetTypeUseCase =
        SelectPresetTypeUseCaseImpl(
            fineTuningPresetRepository,
            TrackProfilePresetTypeSetUseCase()
        ),
    fetchUpDownPresetsUseCase: FetchUpDownPresetsUseCase =
        FetchUpDownPresetsUseCaseImpl(
            fineTuningPresetRepository,
            TrackProfilePresetsFetchUseCase()
        ),
    personalizationConfiguration: MimiProfilePersonalizationConfiguration =
        MimiCore.configuration.mimiProfilePersonalizationConfiguration
) : ViewModel() {

    private val log by Log

    // merge collects all five flows concurrently and emits events in arrival order, so there is no
    // fixed order between events from different sources.
    private val dataEvents: Flow<DataEvent> = merge(
        getActiveProcessingSessionEventFlow(),
        getIsEnabledParameterEventFlowUseCase(),
        getIntensityParameterEventFlowUseCase(),
        getPresetParameterEventFlowUseCase(),
        getFineTuningEventFlowUseCase()
    )

    // The reducer is looked up on each event, as it is initialized after this property
    val uiState = dataEvents.scan(initial = UiState.default) { state, event -> reducer(event, state) }.asUiStateFlow(
        coroutineScope = viewModelScope,
        initialValue = UiState.default,
        log = log
    )

    // Each control has its own executor instance, so pending calls for one control are kept apart
    // from those of the others. All three executors use the same interval from the configuration,
    // and UiControlDebounceBehavior.None gives Duration.ZERO.
    private val enabledDebounceExecutor = DebounceExecutor(
        viewModelScope,
        personalizationConfiguration.uiControlDebounceBehavior.toDuration()
    )
    private val intensityDebounceExecutor = DebounceExecutor(
        viewModelScope,
        personalizationConfiguration.uiControlDebounceBehavior.toDuration()
    )
    private val presetDebounceExecutor = DebounceExecutor(
        viewModelScope,
        personalizationConfiguration.uiControlDebounceBehavior.toDuration()
    )

    private fun UiControlDebounceBehavior.toDuration() = when (this) {
        is UiControlDebounceBehavior.None -> Duration.ZERO
        is UiControlDebounceBehavior.Debounce -> this.interval
    }

    // Picks a mapper by event type and returns either a new state or the same instance unchanged.
    // It only maps state and calls no use cases.
    private val reducer: (event: DataEvent, state: UiState) -> UiState = { event, state ->
        when (event) {
            is DataEvent.SessionActivated -> mapSessionActivatedToUiState(event, state)
            is DataEvent.IsEnabledParameterChanged -> mapIsEnabledChangeToUiState(event, state)
            is DataEvent.IntensityParameterChanged -> mapIntensityChangeToUiState(event, state)
            is DataEvent.PresetParameterChanged -> mapPresetParameterChangeToUiState(event, state)
            // Deactivation drops everything to the default, except the fine-tuning selection
            // and availability, which are kept.
            DataEvent.SessionDeactivated -> UiState.ProcessingSessionUnavailable(state.fineTuningState)
            is DataEvent.FineTuningPresetSettingsChanged ->
                mapFineTuningSettingsChangeToUiState(event, state)
        }
    }

    // Constructor parameters without val are only visible in initializers, so the four action use
    // cases are copied into properties for use by the public methods below.
    private val setProcessingEnabledUseCase = setProcessingEnabledUseCase

    private val setProcessingIntensityUseCase = setProcessingIntensityUseCase

    private val setPresetTypeSetUseCase = setPresetTypeSetUseCase

    private val fetchUpDownPresetsUseCase = fetchUpDownPresetsUseCase

    // Applies in both session states and replaces only the selection and the availability. Because
    // of this, fine-tuning data gathered before a session exists is already in place when
    // SessionActivated builds the available state.
    private fun mapFineTuningSettingsChangeToUiState(
        changed: DataEvent.FineTuningPresetSettingsChanged,
        state: UiState
    ): UiState {
        return when (state) {
            is UiState.ProcessingSessionUnavailable -> state.copy(
                fineTuningState = state.fineTuningState.copy(
                    presetSelection = changed.selection,
                    presetAvailability = changed.availability
                )
            )
            is UiState.ProcessingSessionAvailable -> state.copy(
                fineTuningState = state.fineTuningState.copy(
                    presetSelection = changed.selection,
                    presetAvailability = changed.availability
                )
            )
        }
    }

    private fun mapIntensityChangeToUiState(
        changed: DataEvent.IntensityParameterChanged,
        state: UiState
    ): UiState {
        // Only a Failed update state yields an error; any other update state sets intensityFailure
        // to null, so a later non-failed update clears an earlier failure.
        val error = (changed.state.updateState as? ProcessingParameterUpdateState.Failed)?.cause
        // The conversion rounds rather than truncates: 0.29 becomes 29, even though 0.29 * 100 is
        // 28.999999999999996 as a Double.
        val intensity = changed.state.value.toPercentage()

        // Parameter events are ignored while no session is available. The enabled flag and the
        // intensity are then taken from the session itself on activation.
        return when (state) {
            is UiState.ProcessingSessionUnavailable -> state
            is UiState.ProcessingSessionAvailable -> state.copy(
                intensity = intensity,
                errors = state.errors.copy(
                    intensityFailure = error
                )
            )
        }
    }

    private fun mapIsEnabledChangeToUiState(
        changed: DataEvent.IsEnabledParameterChanged,
        state: UiState
    ): UiState {
        // As with intensity, a non-failed update replaces the previous isEnabledFailure with null.
        val error = (changed.state.updateState as? ProcessingParameterUpdateState.Failed)?.cause
        val isEnabled = changed.state.value

        return when (state) {
            is UiState.ProcessingSessionUnavailable -> state
            is UiState.ProcessingSessionAvailable -> state.copy(
                isEnabled = isEnabled,
                errors = state.errors.copy(
                    isEnabledFailure = error
                )
            )
        }
    }

    private fun mapPresetParameterChangeToUiState(
        changed: DataEvent.PresetParameterChanged,
        state: UiState
    ): UiState {
        // Only presetFailure changes here; the preset value is not stored in the state, and the
        // preset selection comes from fine-tuning events instead.
        val error = (changed.state.updateState as? ProcessingParameterUpdateState.Failed)?.cause

        return when (state) {
            is UiState.ProcessingSessionUnavailable -> state
            is UiState.ProcessingSessionAvailable -> state.copy(
                errors = state.errors.copy(
                    presetFailure = error
                )
            )
        }
    }

    // Builds the available state from the session's current values, with empty errors and the
    // fine-tuning state carried over; for example, an intensity of 0.5 becomes 50. A second
    // activation while already available returns the state unchanged, so it does not refresh these
    // values.
    private fun mapSessionActivatedToUiState(
        activated: DataEvent.SessionActivated,
        state: UiState
    ): UiState = when (state) {
        is UiState.ProcessingSessionUnavailable -> {
            UiState.ProcessingSessionAvailable(
                isEnabled = activated.session.isEnabled.value,
                intensity = activated.session.intensity.value.toPercentage(),
                errors = ProcessingParameterErrors(),
                fineTuningState = state.fineTuningState
            )
        }
        is UiState.ProcessingSessionAvailable -> state
    }

    // Multiplies by 100 and rounds to the nearest Int, for example 0.5 to 50 and 1.0 to 100.
    private fun Double.toPercentage(): Int = (this * 100).roundToInt()

    /** Fetches the Up/Down presets */
    fun fetchUpDownPresets() {
        // Runs in viewModelScope without debouncing. The use case's result is not used here, so
        // any effect on the screen must come back through the event flows.
        viewModelScope.launchHandled {
            fetchUpDownPresetsUseCase()
        }
    }

    // Debounced through presetDebounceExecutor. uiState changes only through events from the
    // merged flows, not from this call.
    fun selectUpDownPreset(presetType: PresetType) {
        presetDebounceExecutor.execute {
            setPresetTypeSetUseCase(presetType)
        }
    }

    /** Sets processing to the specified [enabled] value */
    fun setProcessingEnabled(enabled: Boolean) {
        // With UiControlDebounceBehavior.None the interval is Duration.ZERO; otherwise calls go
        // through the configured debounce interval.
        enabledDebounceExecutor.execute {
            setProcessingEnabledUseCase(enabled)
        }
    }

    /** Sets processing intensity to the specified [intensity] value */
    fun setProcessingIntensity(@IntRange(from = 0, to = 100) intensity: Int) {
        intensityDebounceExecutor.execute {
            // The selection is read inside the block, so it comes from uiState at the time the
            // executor runs the block, not at the time setProcessingIntensity was called.
            val presetSelection = uiState.value.fineTuningState.presetSelection
            setProcessingIntensityUseCase(intensity, presetSelection)
        }
    }
}
