/*
 * Builds the property map sent with each tracking event: null values are dropped, then the map
 * goes through withUserProperties with the current user state and withApplicationProperties with
 * appInfo.
 */
package io.mimi.sdk.core.internal.analytics

import io.mimi.sdk.core.internal.user.UserRepository

internal class AnalyticsMsdkPropertiesMapper(
  private val userRepository: UserRepository,
  private val appInfo: AppInfo
) {

  /**
   * The unchecked cast matches the data because filterValues has already removed every null value.
   */
  fun map(event: TrackingEvent): Map<String, Any> =
      @Suppress("UNCHECKED_CAST")
      withApplicationProperties(withUserProperties(event.properties.filterValues { it != null } as Map<String, Any>, userRepository.mimiUser.state.value), appInfo)

}
