/*
 * Returns the repository's own observable of groups wrapped in AsyncState, not a copy, so callers
 * see whatever the repository publishes to it.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.internal.group.GroupRepository
import io.mimi.sdk.core.model.group.MimiGroup

class GetGroupsUseCaseImpl(
  private val groupRepository: GroupRepository
) : GetGroupsUseCase {

  override fun invoke(): MimiObservable<AsyncState<List<MimiGroup>>> =
    groupRepository.mimiGroups
}
