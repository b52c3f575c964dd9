/*
 * Declares four launch callbacks. Each takes a non-null string that the implementer receives as an
 * analytics event property value.
 */
package io.mimi.sdk.profile.onboarding;

import org.jetbrains.annotations.NotNull;

public interface ProfileLaunchAnalyticsViewModelDelegate {
    void launchAuthDevice(@NotNull String eventPropertyValue);

    void launchAuthLogin(@NotNull String eventPropertyValue);

    void launchAuthSignup(@NotNull String eventPropertyValue);

    void launchTest(@NotNull String eventPropertyValue);
}
