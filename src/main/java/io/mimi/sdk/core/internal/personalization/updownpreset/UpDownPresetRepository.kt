package io.mimi.sdk.core.internal.personalization.updownpreset

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset
interface UpDownPresetRepository {

    /**
     * Presets arrive wrapped in AsyncState; check the state before reading the value.
     */
    val upDownPresets: MimiObservable<AsyncState<UpDownPreset?>>
}
