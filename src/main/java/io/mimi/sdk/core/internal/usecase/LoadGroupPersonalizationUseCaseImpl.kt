/*
 * Fetches a group's preset for a given fitting from the group API and maps it into a
 * Personalization; nothing is cached or stored here.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.group.GroupApiClient
import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.mapper.response.GroupPersonalizationMapper
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.model.personalization.Personalization

internal class LoadGroupPersonalizationUseCaseImpl(
  private val groupApiClient: GroupApiClient,
  private val groupPersonalizationMapper: GroupPersonalizationMapper
) : LoadGroupPersonalizationUseCase {

  override suspend fun invoke(
    group: MimiGroup,
    fitting: Fitting
  ): Personalization {
    // Any failure from this fetch or from the mapper reaches the caller, because neither step is
    // wrapped.
    val groupPresets = groupApiClient.fetchGroupPreset(group, fitting)

    val groupPersonalization = groupPersonalizationMapper(groupPresets)

    return groupPersonalization
  }
}
