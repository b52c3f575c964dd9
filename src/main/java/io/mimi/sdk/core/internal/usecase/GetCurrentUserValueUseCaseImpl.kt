/*
 * Takes the user out of the observable's present AsyncState once per call; the result can be null.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.MimiUser

class GetCurrentUserValueUseCaseImpl(
  private val getCurrentUserUseCase: GetCurrentUserUseCase
) : GetCurrentUserValueUseCase {

  override fun invoke(): MimiUser? =
    getCurrentUserUseCase.invoke().state.value
}
