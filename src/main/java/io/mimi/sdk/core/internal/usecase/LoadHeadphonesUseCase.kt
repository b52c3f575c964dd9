package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.headphones.Headphone

/**
 * With no argument, type defaults to ALL, so no connection type is filtered out.
 */
interface LoadHeadphonesUseCase {

  /**
   * @param type allows to filter the list of headphones based on the connection type
   * @return list of headphones filtered by [type]
   */
  suspend operator fun invoke(type: (Headphone.ConnectionType) = Headphone.ConnectionType.ALL): List<(Headphone)>
}
