/*
 * Exposes the personalization repository's visualization as an observable AsyncState with a
 * nullable value, so callers can react to loading and results through one object instead of
 * polling the repository.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.internal.personalization.PersonalizationRepository
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization

class GetPersonalizationVisualizationUseCaseImpl(
  private val personalizationRepository: PersonalizationRepository
): GetPersonalizationVisualizationUseCase {

  override fun invoke(): MimiObservable<AsyncState<PersonalizationVisualization?>> =
    personalizationRepository.visualization
}
