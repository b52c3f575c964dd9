/*
 * Typed helpers over a ParamCache for the intensity, preset and enabled parameters. The getters
 * unwrap the cached parameter's value and return null when the cache yields no parameter of that
 * class. The setters store a wrapped value, or remove that class's entry when given null, so a
 * null is never cached as a value.
 */
package io.mimi.sdk.core.internal.processing

import io.mimi.sdk.core.model.personalization.Personalization
import io.mimi.sdk.core.model.processing.ProcessingParameterV1

fun ParamCache.getIntensity(): Double? {
    return get(ProcessingParameterV1.Intensity::class)?.value
}

fun ParamCache.getPreset(): Personalization.PersonalizationPreset? {
    return get(ProcessingParameterV1.Preset::class)?.value
}

fun ParamCache.isEnabled(): Boolean? {
    return get(ProcessingParameterV1.IsEnabled::class)?.value
}

fun ParamCache.setEnabled(enabled: Boolean?) {
    if (enabled == null) {
        remove(ProcessingParameterV1.IsEnabled::class)
    } else {
        set(ProcessingParameterV1.IsEnabled(enabled))
    }
}

fun ParamCache.setIntensity(intensity: Double?) {
    if (intensity == null) {
        remove(ProcessingParameterV1.Intensity::class)
    } else {
        set(ProcessingParameterV1.Intensity(intensity))
    }
}

fun ParamCache.setPreset(preset: Personalization.PersonalizationPreset?) {
    if (preset == null) {
        remove(ProcessingParameterV1.Preset::class)
    } else {
        set(ProcessingParameterV1.Preset(preset))
    }
}
