/*
 * Central list of analytics property keys, so each event spells a property name the same way.
 * Every value is a compile-time constant string, which Java inlines into each class that reads it;
 * a changed value therefore reaches callers only once they are recompiled.
 */
package io.mimi.sdk.testflow.analytics;

import org.jetbrains.annotations.NotNull;

public final class TrackingConstants {
    /**
     * Single shared instance; the constants themselves are static and need no instance.
     */
    @NotNull
    public static final TrackingConstants INSTANCE = new TrackingConstants();

    /**
     * Plain "error" key, separate from the error_code and error_message keys further down.
     */
    @NotNull
    public static final String ERROR_PROPERTY = "error";

    @NotNull
    public static final String TRACKING_PROPERTY_HEADPHONE_ID = "headphones_id";

    @NotNull
    public static final String TRACKING_PROPERTY_HEADPHONE_NAME = "headphones";

    @NotNull
    public static final String TRACKING_PROPERTY_HEADPHONE_CALIBRATED = "calibrated";

    @NotNull
    public static final String TRACKING_PROPERTY_INTERRUPTION = "interruption";

    @NotNull
    public static final String TRACKING_PROPERTY_REASON = "reason";

    @NotNull
    public static final String TRACKING_PROPERTY_ALLOWS_RETRY = "allows_retry";

    @NotNull
    public static final String TRACKING_PROPERTY_GRANTED = "granted";

    @NotNull
    public static final String TRACKING_PROPERTY_TEST_TYPE = "test_type";

    @NotNull
    public static final String TRACKING_PROPERTY_TEST_RUNS = "test_runs";

    @NotNull
    public static final String TRACKING_PROPERTY_LOUDNESS_RATING = "loudness_rating";

    @NotNull
    public static final String TRACKING_PROPERTY_EAR = "ear";

    @NotNull
    public static final String TRACKING_PROPERTY_FREQUENCY = "frequency";

    @NotNull
    public static final String TRACKING_PROPERTY_VOLUME = "volume";

    @NotNull
    public static final String TRACKING_PROPERTY_ENABLED = "enabled";

    @NotNull
    public static final String ERROR_CODE_PROPERTY = "error_code";

    @NotNull
    public static final String ERROR_MESSAGE_PROPERTY = "error_message";

    /**
     * Private, so INSTANCE remains the only object of this final class.
     */
    private TrackingConstants() {
    }
}
