/*
 * Finds the repository's cached group whose id equals the given group's id and returns that cached
 * copy; if none matches, including when the list is empty, it throws GroupDoesNotExistException.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.controller.group.GroupDoesNotExistException
import io.mimi.sdk.core.internal.group.GroupRepository
import io.mimi.sdk.core.model.group.MimiGroup

class GetGroupFromRepositoryUseCaseImpl(
  private val groupRepository: GroupRepository
) : GetGroupFromRepositoryUseCase {

  override suspend fun invoke(group: MimiGroup): MimiGroup =
    (groupRepository.mimiGroups.state.value)
      .firstOrNull { it.id == group.id }
      ?: throw GroupDoesNotExistException(group.id)
}
