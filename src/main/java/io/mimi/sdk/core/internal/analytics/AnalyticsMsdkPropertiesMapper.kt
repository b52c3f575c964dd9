package io.mimi.sdk.core.internal.analytics

import io.mimi.sdk.core.internal.user.UserRepository

class AnalyticsMsdkPropertiesMapper(
  private val userRepository: UserRepository,
  private val appInfo: AppInfo
) {

  /**
   * Reads the user's current state on every call, so each event carries the latest values.
   */
  fun map(event: TrackingEvent): Map<String, Any> =
      with(event.properties) {
        withUserProperties(userRepository.mimiUser.state.value).withApplicationProperties(appInfo)
  }

}
