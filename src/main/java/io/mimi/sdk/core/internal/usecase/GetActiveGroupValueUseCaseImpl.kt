/*
 * Reads a one-time snapshot of the active group from the observable use case, without following
 * later changes.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.group.MimiGroup

class GetActiveGroupValueUseCaseImpl(
  private val getActiveGroupUseCase: GetActiveGroupUseCase
) : GetActiveGroupValueUseCase {

  override fun invoke(): MimiGroup? =
    getActiveGroupUseCase.invoke().state
}
