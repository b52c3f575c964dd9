/*
 * Holds onboarding options; by default, the onboarding introduction is shown.
 */
package io.mimi.sdk.core

data class MimiProfileOnboardingConfiguration(
    val showProfileOnboardingIntroduction: Boolean = true,
)
