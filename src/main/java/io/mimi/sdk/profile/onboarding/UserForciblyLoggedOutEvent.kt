/*
 * An event that records whether the forcibly logged-out user was anonymous.
 */
package io.mimi.sdk.profile.onboarding

internal data class UserForciblyLoggedOutEvent(val anonymous: Boolean)
