package io.mimi.sdk.core.controller.processing

import io.mimi.sdk.core.model.personalization.Personalization

/**
 * A data source for the session's preset parameter.
 */
interface MimiPresetParameterDataSource : MimiProcessingParameterDataSource<Personalization.PersonalizationPreset?>
