/*
 * Hands out one shared AnalyticsServiceImpl to callers whose secret equals secretKey. The service
 * is built lazily on first use, from the runner and a mapper created when the factory is
 * constructed.
 */
package io.mimi.sdk.core.internal.analytics

import io.mimi.sdk.core.internal.user.UserRepository

internal class AnalyticsServiceFactory(
  private val analyticsRunner: AnalyticsRunner,
  userRepository: UserRepository,
  appInfo: AppInfo,
  private val secretKey:String = "ANALYTICS_SECRET_KEY_PLACEHOLDER",
  ) {

  // AnalyticsMsdkPropertiesMapper requires Reactive User Repository to get current value
  private val analyticsMsdkPropertiesMapper = AnalyticsMsdkPropertiesMapper(
    userRepository = userRepository,
    appInfo = appInfo
  )

  private fun isSecretKeyValid(key: String):Boolean = secretKey == key

  private val analyticsServiceInstance by lazy {
    AnalyticsServiceImpl(
        analyticsRunner = analyticsRunner,
        analyticsMsdkPropertiesMapper = analyticsMsdkPropertiesMapper
    )
  }

  /**
   * This is a plain equality check. A mismatch throws IllegalStateException through error, and
   * every match returns the same lazily built instance.
   */
  internal fun getInstance(secret: String): AnalyticsService{
    if (!isSecretKeyValid(secret)) {
      error("This client is not permitted to use Analytics")
    } else {
      return analyticsServiceInstance
    }
  }
}
