/*
 * Selects where personalization settings come from, as one of five closed variants. SinglePreset,
 * Group and FineTuning each carry a Fitting, Manual carries nothing and is one shared object, and
 * Custom carries a MimiPresetParameterDataSource. A when over this type can be exhaustive.
 */
package io.mimi.sdk.core.controller.processing.config

import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.controller.processing.MimiPresetParameterDataSource

/**
 * Sets the source of the personalization settings.
 */
public sealed class PersonalizationModeConfiguration {
    public class SinglePreset(public val fitting: Fitting): PersonalizationModeConfiguration()

    public class Group(public val fitting: Fitting): PersonalizationModeConfiguration()

    public class FineTuning(public val fitting: Fitting): PersonalizationModeConfiguration()

    public object Manual: PersonalizationModeConfiguration()

    public class Custom(public val dataSource: MimiPresetParameterDataSource): PersonalizationModeConfiguration()
}
