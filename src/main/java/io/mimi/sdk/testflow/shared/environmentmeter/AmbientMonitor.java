package io.mimi.sdk.testflow.shared.environmentmeter;

import android.content.Context;

import io.mimi.hte.AmbientLoudnessRating;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Monitoring and recording are separate switches. Monitoring start and stop report success as a
 * boolean, while the recording calls return nothing.
 */
public interface AmbientMonitor {
    boolean setup(@NotNull Context context, @Nullable Integer audioSource);

    boolean startMonitoring();

    boolean stopMonitoring();

    boolean isMonitoring();

    void startRecording();

    void stopRecording();

    void teardown();

    void clearNoiseReports();

    @Nullable
    Map<String, Object> getNoiseReports();

    float getLoudnessLevel();

    @NotNull
    AmbientLoudnessRating getLoudnessRating();
}
