/*
 * Samples ambient loudness through an AmbientMonitor on the main dispatcher and publishes the
 * results to the UI through LiveData. setup must run first: onDestroy, stop and hteNoiseReport
 * touch the monitor only when setup reported success. start launches two endless loops in one
 * shared job. One posts the current level and rating every 100 ms; the other posts the most
 * frequent rating out of ten samples. stop cancels that job, which ends both loops.
 */
package io.mimi.sdk.testflow.shared.environmentmeter

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import androidx.lifecycle.MutableLiveData
import io.mimi.hte.AmbientLoudnessRating
import io.mimi.sdk.core.DispatcherProvider
import io.mimi.sdk.testflow.util.AudioUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EnvironmentMeterController(
    private val context: Context,
    private val ambientMonitor: AmbientMonitor,
    dispatcherProvider: DispatcherProvider = DispatcherProvider()
) : CoroutineScope {

    private companion object {
        const val READING_INTERVAL = 100L
    }

    private var ambientMonitorIsSetup = false

    private val job = Job()
    /**
     * Every loop from startJob runs under this job, so cancelling it in stop ends all of them at
     * once.
     */
    override val coroutineContext = dispatcherProvider.Main + job

    // Observable values exposed to the UI
    internal val loudnessLevel = MutableLiveData<Float>()
    internal val loudnessRate = MutableLiveData<AmbientLoudnessRating>()
    internal val loudnessAverageRate = MutableLiveData<AmbientLoudnessRating>()

    /**
     * Gather samples of readings to determine the most common reading over the last 10 samples
     */
    private fun averageReading(): suspend () -> Unit = {
        val rating = getAverageLoudnessRate()
        loudnessAverageRate.postValue(rating)

        // Pause between readings
        delay(READING_INTERVAL)
    }

    private suspend fun getAverageLoudnessRate(): AmbientLoudnessRating {
        return withContext(coroutineContext) {
            with(mutableListOf<AmbientLoudnessRating>()) {
                for (index in 0 until 10) {
                    add(ambientMonitor.getLoudnessRating())
                    // Ten samples, each followed by a 100 ms pause, make one average take at least
                    // a second before averageReading adds its own pause.
                    delay(READING_INTERVAL)
                }
                // Counts keep first-seen order and maxByOrNull keeps the first maximum, so ties go
                // to the rating sampled first. For example, QUIET, LOUD, LOUD, QUIET gives counts
                // 2 and 2, and QUIET wins.
                groupingBy { it }.eachCount().maxByOrNull { grouping -> grouping.value }?.key ?: AmbientLoudnessRating.QUIET
            }
        }
    }

    /**
     * Returns null when no input device is a built-in mic.
     */
    private fun getBuiltInMicDeviceId(context: Context): Int? {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // A null id here is passed straight into ambientMonitor.setup.
        return audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)
            .firstOrNull { it.type == AudioDeviceInfo.TYPE_BUILTIN_MIC }
            ?.id
    }

    /**
     * Calculates reading instantly
     */
    private fun instantlyReading(): suspend () -> Unit = {
        val level = ambientMonitor.getLoudnessLevel()
        loudnessLevel.postValue(level)

        val rate = ambientMonitor.getLoudnessRating()
        loudnessRate.postValue(rate)

        delay(READING_INTERVAL)
    }

    private fun startJob(reading: suspend () -> Unit) {
        // The loop has no exit condition; it ends only when the job is cancelled, at the delay
        // inside each reading.
        launch {
            while (true) {
                reading()
            }
        }
    }

    private fun startMeasuring() {
        startJob(instantlyReading())
        startJob(averageReading())
    }

    /**
     * Return noise reports in HTE format, or null if the ambient monitor isn't set up
     */
    internal val hteNoiseReport: Map<String, Any>?
        get() = if (ambientMonitorIsSetup) ambientMonitor.getNoiseReports() else null

    internal fun onDestroy() {
        if (ambientMonitorIsSetup) {
            stop()
            ambientMonitor.clearNoiseReports()
            ambientMonitor.teardown()
            ambientMonitorIsSetup = false
        }
    }

    internal fun setup() {
        // The result gates stop, onDestroy and hteNoiseReport.
        ambientMonitorIsSetup = ambientMonitor.setup(context, getBuiltInMicDeviceId(context))
    }

    /**
     * Start ambient monitor
     *
     * @param recording When true also starts recording. Defaults to true.
     */
    internal fun start(recording: Boolean = true) {
        // Returning early keeps a repeated start from launching a second pair of loops.
        if (ambientMonitor.isMonitoring()) {
            return
        }

        // The mic check runs before monitoring begins, so a busy mic leaves the monitor untouched.
        if (!AudioUtils.isMicAvailable()) {
            throw UnsupportedOperationException("Mic is used by another app, could not start the AmbientMonitor")
        }

        val started = ambientMonitor.startMonitoring()

        // If monitoring fails to start, no loops run and no recording begins.
        if (started) {
            startMeasuring()
            if (recording) {
                ambientMonitor.startRecording()
            }
        }
    }

    internal fun stop() {
        if (ambientMonitorIsSetup) {
            ambientMonitor.stopRecording()
            ambientMonitor.stopMonitoring()
        }

        // Cancellation happens even when setup failed, so any running loops still stop.
        coroutineContext.cancel()
    }
}
