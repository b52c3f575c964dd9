package io.mimi.sdk.core.internal.analytics;

import io.mimi.sdk.core.internal.MsdkInternalApi;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * The properties map is non-null, so events without properties return an empty map.
 */
@MsdkInternalApi
public interface TrackingEvent {
    @NotNull
    String getEventName();

    @NotNull
    Map<String, Object> getProperties();
}
