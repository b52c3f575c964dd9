/*
 * Returns the repository's own observable of the active group rather than a copy, so callers
 * follow whatever the repository publishes; the value may be null.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.internal.group.GroupRepository
import io.mimi.sdk.core.model.group.MimiGroup

class GetActiveGroupUseCaseImpl(
  private val groupRepository: GroupRepository
) : GetActiveGroupUseCase {

  override fun invoke(): MimiObservable<MimiGroup?> =
    groupRepository.activeGroup
}
