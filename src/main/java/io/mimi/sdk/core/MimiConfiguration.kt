/*
 * Holds options as read-only values: two flags, both off by default, plus personalization and
 * onboarding settings built from their own defaults.
 */
package io.mimi.sdk.core

data class MimiConfiguration(
  val allowRemoteDeviceAuthorization: Boolean = false,
  val allowAnonymousUserOnly: Boolean = false,
  val mimiProfilePersonalizationConfiguration: MimiProfilePersonalizationConfiguration =
    MimiProfilePersonalizationConfiguration(),
  val mimiProfileOnboardingConfiguration: MimiProfileOnboardingConfiguration =
    MimiProfileOnboardingConfiguration()
)
