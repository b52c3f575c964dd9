package io.mimi.sdk.core.internal.analytics;

import io.mimi.sdk.core.internal.MsdkInternalApi;

import app.function.Function1;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@MsdkInternalApi
public interface AnalyticsService {
    /**
     * Passing null clears the handler. The getter returns the current handler or null.
     */
    void setTrackingNotificationHandler(@Nullable Function1<? super DebugTrackingNotification, Unit> handler);
    @Nullable Function1<DebugTrackingNotification, Unit> getTrackingNotificationHandler();
    @NotNull AnalyticsEnvironment getEnvironment();
    void track(@NotNull TrackingEvent trackingEvent);
    /**
     * A start event also carries the name of its finish event.
     */
    void trackWithDuration(@NotNull TrackingStartEvent trackingStartEvent);
    void flushEvents();
}
