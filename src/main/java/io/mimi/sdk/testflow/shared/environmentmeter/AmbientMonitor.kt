package io.mimi.sdk.testflow.shared.environmentmeter

import android.content.Context

import io.mimi.hte.AmbientLoudnessRating

/**
 * Monitoring and recording are separate switches. Monitoring start and stop report success as a
 * boolean, while the recording calls return nothing.
 */
interface AmbientMonitor {

    fun setup(context: Context, audioSource: Int?): Boolean

    fun startMonitoring(): Boolean

    fun stopMonitoring(): Boolean

    fun isMonitoring(): Boolean

    fun startRecording()

    fun stopRecording()

    fun teardown()

    fun clearNoiseReports()

    fun getNoiseReports(): Map<String, Any>?

    fun getLoudnessLevel(): Float

    fun getLoudnessRating(): AmbientLoudnessRating
}
