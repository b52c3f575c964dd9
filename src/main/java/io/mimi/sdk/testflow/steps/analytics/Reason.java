/*
 * Lists the causes a test flow can report, each paired with the string key that getPropertyName
 * returns. The keys are camel-case forms of the constant names, with one exception.
 */
package io.mimi.sdk.testflow.steps.analytics;

import org.jetbrains.annotations.NotNull;

public enum Reason {
    HEADPHONE_LOAD_FAILURE("headphoneLoadFailure"),
    FAILED_SUBMISSION("failedSubmission"),
    HEADPHONE_DISCONNECTION_INTERRUPTION("headphoneDisconnectionInterruption"),
    HARD_INACTIVITY_INTERRUPTION("hardInactivityInterruption"),
    AMBIENT_NOISE_INTERRUPTION("ambientNoiseInterruption"),
    AUDIO_AVAILABILITY_INTERRUPTION("audioAvailabilityInterruption"),
    /**
     * This key is volumeChange rather than a form of the constant's name, so a lookup by key has
     * to use that string.
     */
    VOLUME_INTERRUPTION("volumeChange"),
    PAUSE_INTERRUPTION("pauseInterruption"),
    SOFT_INACTIVITY_INTERRUPTION("softInactivityInterruption");

    @NotNull
    private final String propertyName;

    Reason(String reason) {
        this.propertyName = reason;
    }

    @NotNull
    public String getPropertyName() {
        return this.propertyName;
    }
}
