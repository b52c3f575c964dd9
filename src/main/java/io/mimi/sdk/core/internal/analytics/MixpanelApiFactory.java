/*
 * Factory contract that returns a non-null MixpanelAPI for a given environment and an enabled
 * flag.
 */
package io.mimi.sdk.core.internal.analytics;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.jetbrains.annotations.NotNull;

public interface MixpanelApiFactory {
    @NotNull
    MixpanelAPI getInstance(@NotNull AnalyticsEnvironment analyticsEnvironment, boolean enabled);
}
