package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.model.personalization.Personalization

/**
 * Needs both the group and a Fitting, and resolves with a single Personalization.
 */
interface LoadGroupPersonalizationUseCase {

    suspend operator fun invoke(mimiGroup: MimiGroup, fitting: Fitting): Personalization
}
