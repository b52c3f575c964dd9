package io.mimi.sdk.core.internal.analytics;

import io.mimi.sdk.core.internal.MsdkInternalApi;

import org.jetbrains.annotations.NotNull;

/**
 * Adds the finish event name that trackWithDuration pairs with this start.
 */
@MsdkInternalApi
public interface TrackingStartEvent extends TrackingEvent {
    @NotNull
    String getFinishEventName();
}
