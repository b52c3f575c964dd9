/*
 * Tracks which fine-tuning preset (softer, recommended or richer) is selected and which ones
 * exist, and lets callers load and apply them. Two observer-backed flows, one for the controller's
 * up/down presets and one for the active session's preset payload, are merged and folded by the
 * reducer into a FineTuningSettings stream. fetchPresets and selectPresetType act on the
 * controllers directly, and their effects reach fineTuningSettings only through those observed
 * events. The selected type is found by matching the session's current payload against the up,
 * default and down payloads.
 */
package io.mimi.sdk.profile.processing

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObserver
import io.mimi.sdk.core.controller.PersonalizationController
import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.internal.processing.datasource.toPersonalizationPreset
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset
import io.mimi.sdk.core.util.Log
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan

internal class FineTuningPresetRepositoryImpl(
    private val personalizationController: PersonalizationController,
    private val processingController: ProcessingController
) : FineTuningPresetRepository {
    private val log by Log

    /**
     * Sends each event to the mapToFineTuningSettings overload for its subtype. The when is
     * exhaustive over the sealed class, so a new event type needs a branch here.
     */
    private val reducer: (FineTuningDataEvent, FineTuningSettings) -> FineTuningSettings =
        { event, settings ->
            when (event) {
                is FineTuningDataEvent.UpDownPresetChanged -> mapToFineTuningSettings(event, settings)
                is FineTuningDataEvent.PresetParameterChanged -> mapToFineTuningSettings(event, settings)
            }
        }

    private sealed class FineTuningDataEvent {
        data class UpDownPresetChanged(val upDownPreset: UpDownPreset?) : FineTuningDataEvent()
        data class PresetParameterChanged(val payload: String?) : FineTuningDataEvent()
    }

    private val dataEvents = merge(
        upDownPresetFlow(),
        presetPayloadFlow()
    )

    // Folds every data event into the current settings, starting from the defaults
    private val _fineTuningSettings: Flow<FineTuningSettings> =
        dataEvents.scan(FineTuningSettings.default) { settings, event -> reducer(event, settings) }.onEach {
            log.i("FineTuningSettings changed: $it")
        }

    /**
     * The flow is cold, so each collector registers its own observers and restarts the fold from
     * the defaults.
     */
    override val fineTuningSettings: Flow<FineTuningSettings> = _fineTuningSettings

    override suspend fun fetchPresets(): PresetAvailability {
        log.i("Executing request to fetchPresets")
        (processingController.activeSession.state as? ProcessingSession)?.let { session ->
            log.i("fetchPresets - using ${session.getPresetDataSource()}")
            // With no active session nothing is loaded, and the availability below comes from
            // whatever the controller already holds.
            session.preset.load()
        }
        // A null up/down preset value gives all three flags false.
        return personalizationController.upDownPresets.state.value
            .availability()
            .also {
                log.i("fetchPresets - returning back availability: $it")
            }
    }

    override suspend fun selectPresetType(type: PresetType) {
        log.i("Executing request to selectPreset: $type")
        // A null state or a missing preset gives a null payload, which is still passed to apply
        // below.
        val presetPayload = personalizationController.upDownPresets.state.value
            ?.presets
            ?.run {
                when (type) {
                    PresetType.RICHER -> up?.payload
                    PresetType.RECOMMENDED -> default?.payload
                    PresetType.SOFTER -> down?.payload
                }
            }
        val personalizationPreset = presetPayload?.toPersonalizationPreset()
        (processingController.activeSession.state as? ProcessingSession)?.let { session ->
            session.preset?.apply(personalizationPreset)
        }
    }

    /**
     * A null payload gives null. Default is matched first, so if default and up share a payload
     * the result is RECOMMENDED. A payload matching none of the three also gives null.
     */
    private fun UpDownPreset?.getSelectedPresetType(payload: String?): PresetType? = payload?.let {
        this?.presets?.run {
            when (it) {
                default?.payload -> PresetType.RECOMMENDED
                up?.payload -> PresetType.RICHER
                down?.payload -> PresetType.SOFTER
                else -> null
            }
        }
    }

    /**
     * Each flag reflects only whether the preset object exists, not its payload. For example, with
     * only default present the result is softer=false, recommended=true, richer=false.
     */
    private fun UpDownPreset?.availability(): PresetAvailability = PresetAvailability(
        softer = this?.presets?.down?.let { true } ?: false,
        recommended = this?.presets?.default?.let { true } ?: false,
        richer = this?.presets?.up?.let { true } ?: false,
    )

    private fun mapToFineTuningSettings(
        changed: FineTuningDataEvent.UpDownPresetChanged,
        settings: FineTuningSettings
    ): FineTuningSettings {
        val upDownPreset = changed.upDownPreset
        // The event carries no payload, so the selection is recomputed from the session's current
        // preset.
        val selectedPreset = (processingController.activeSession.state as? ProcessingSession)
            ?.preset
            ?.value
            ?.payload
        return settings.copy(
            selectedPresetType = upDownPreset.getSelectedPresetType(selectedPreset),
            availability = changed.upDownPreset.availability()
        )
    }

    private fun mapToFineTuningSettings(
        presetParameterChanged: FineTuningDataEvent.PresetParameterChanged,
        settings: FineTuningSettings
    ): FineTuningSettings {
        val upDownPreset = personalizationController.upDownPresets.state.value
        val selectedPresetType = upDownPreset.getSelectedPresetType(presetParameterChanged.payload)
        // Availability is kept from the previous settings, because a payload change does not alter
        // the preset list.
        return settings.copy(selectedPresetType = selectedPresetType)
    }

    /**
     * The session is looked up once, when collection starts. If there is none then, this source
     * emits nothing.
     */
    private fun presetPayloadFlow(): Flow<FineTuningDataEvent> = channelFlow {
        (processingController.activeSession.state as? ProcessingSession)
            ?.preset
            ?.observe {
                trySendBlocking(FineTuningDataEvent.PresetParameterChanged(it.value?.payload))
            }
    }

    private fun upDownPresetFlow(): Flow<FineTuningDataEvent> =
        channelFlow {
            personalizationController.upDownPresets.observe(
                object : MimiObserver<AsyncState<UpDownPreset?>> {
                    override suspend fun emit(value: AsyncState<UpDownPreset?>) {
                        // Every state is forwarded, including one with a null value. That null
                        // clears both the availability and the selection.
                        trySendBlocking(FineTuningDataEvent.UpDownPresetChanged(value.value))
                    }
                }
            )
        }
}
