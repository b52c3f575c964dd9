/*
 * Coordinates the interruptions that can halt a flow: headset disconnection, wrong phone media
 * volume, headphone volume events, loud surroundings and a busy microphone. Each monitor feeds
 * addInterruption or removeInterruption, which keep an insertion-ordered set whose last entry is
 * the one shown through the dialog manager. inInterruption records whether the listener has been
 * told an interruption started. When the set empties, finish dismisses the dialog in the lifecycle
 * scope and reports the end. start(context) wires up the monitors chosen by Config, pause and
 * resume gate handling through queuePaused, and stop tears everything down and clears all state.
 */
package io.mimi.sdk.testflow.shared

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import io.mimi.hte.AmbientLoudnessRating
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.testflow.flowfactory.MutableInterruptionData
import io.mimi.sdk.testflow.shared.environmentmeter.AmbientMonitor
import io.mimi.sdk.testflow.shared.environmentmeter.EnvironmentMeterController
import io.mimi.sdk.testflow.shared.environmentmeter.EnvironmentMeterDialogManager
import io.mimi.sdk.testflow.shared.interruption.GetHeadphoneVolumeInterruptionFlowUseCase
import io.mimi.sdk.testflow.shared.volume.MediaVolumeProviderImpl
import io.mimi.sdk.testflow.util.HeadsetConnectivityObserver
import io.mimi.sdk.testflow.util.HeadsetConnectivityObserverListener
import io.mimi.sdk.testflow.util.MediaVolumeObserver
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Currently responsible for orchestrating overlaps across
 * interruptions.
 */
internal class InterruptionManager(
    private val lifecycleOwner: LifecycleOwner,
    private val dialogManager: BottomDialogManager,
    private val ambientMonitor: AmbientMonitor,
    private val getHeadphoneVolumeInterruptionFlowUseCase: GetHeadphoneVolumeInterruptionFlowUseCase?,
    private val interruptionConfig: Config,
    private val interruptionData: MutableInterruptionData,
    private val listener: Listener?
) {

    /**
     * Flags pick which monitors start() creates. desiredPhoneVolume is the target media volume
     * that onMediaVolumeChanged compares against, and the manual volume dialog shows nothing when
     * it is null.
     */
    data class Config(
        val enableConnectivity: Boolean = false,
        val enablePhoneVolume: Boolean = false,
        val enableLoudness: Boolean = false,
        val enableHeadphoneVolume: Boolean = false,
        val useAutomaticVolumeResolution: Boolean = false,
        val desiredPhoneVolume: Int? = null
    )

    /**
     * onInterruptionStarted fires when the first interruption is handled while none is active.
     * onInterruptionEnded fires only after dismissWithSuccess returns inside finish's coroutine.
     */
    interface Listener {
        fun onInterruptionEnded()
        fun onInterruptionStarted()
    }

    companion object {

        /**
         * How many loudness dialogs will appear before disabling
         * loudness and showing the final dialogue.
         */
        private const val LOUDNESS_ALERT_SHOW_TIMES = 2
    }

    private val log by Log

    /**
     * Holds the pending asynchronous dismissal started by finish. It is cancelled when a new
     * interruption is handled, on pause and on stop, so a newly shown dialog is not dismissed by
     * an earlier finish.
     */
    private var dismissWithSuccessJob: Job? = null
    /**
     * Stays null unless loudness is enabled and start has run; every loudness step uses safe
     * calls, so they do nothing without it.
     */
    internal var environmentMeterController: EnvironmentMeterController? = null
    private var headphoneVolumeMonitorJob: Job? = null
    /**
     * Set true when an interruption is first handled. It is reset only when the dismiss coroutine
     * completes or on stop, so a cancelled dismissal leaves it true.
     */
    private var inInterruption = false
    private var mediaVolumeObserver: MediaVolumeObserver? = null
    /**
     * While true, additions are still recorded in the set but not shown, and finish does nothing.
     */
    private var queuePaused = false
    /**
     * A LinkedHashSet ignores duplicates and keeps insertion order. Re-adding an entry that is
     * already present does not move it to the end, so it does not become the shown one.
     */
    private val interruptionQueue = linkedSetOf<Interruption>()
    private val headsetConnectivityObserver = HeadsetConnectivityObserver()
    // currently set to max volume
    @Suppress("MagicNumber")
    private var maxVolume: Int = -1

    /**
     * When no quiet place is found, LOUDNESS_DISABLE is added first so it becomes the last entry
     * and is shown. LOUDNESS is then no longer last, so removing it does not empty the queue and
     * start a dismissal in between.
     */
    private val environmentMeterDialogListener = object : EnvironmentMeterDialogManager.Listener {
        override fun onCantFindQuietPlace() {
            addInterruption(Interruption.LOUDNESS_DISABLE)
            removeInterruption(Interruption.LOUDNESS)
        }

        override fun onFoundQuietPlace() {
            removeInterruption(Interruption.LOUDNESS)
        }
    }

    /**
     * A disconnection adds CONNECTIVITY and a reconnection removes it. This is the only way that
     * entry leaves the set, since its dialog has no callback.
     */
    private val onHeadsetConnectivityChangedListener = HeadsetConnectivityObserverListener { isConnected ->
        changeInterruptions(key = Interruption.CONNECTIVITY, active = !isConnected)
    }

    /**
     * Shows loudness dialogs when the ambient loudness rises above the limit.
     */
    private val environmentMeterObserver: Observer<AmbientLoudnessRating> = Observer {
        // Ratings are compared by their value field, and a reading equal to the limit counts as
        // below it.
        val isAboveLimit = it.value > interruptionData.loudnessLimit.value
        val isBelowLimit = it.value <= interruptionData.loudnessLimit.value
        when {
            // A loud reading counts as an event only when nothing is queued. Readings that arrive
            // while any interruption, including LOUDNESS itself, is pending are ignored.
            isAboveLimit && interruptionQueue.isEmpty() -> {
                interruptionData.loudnessEventCount += 1
                when {
                    // Example with LOUDNESS_ALERT_SHOW_TIMES = 2: events 1 and 2 show LOUDNESS,
                    // event 3 shows LOUDNESS_DISABLE, and event 4 onward detaches this observer.
                    interruptionData.loudnessEventCount <= LOUDNESS_ALERT_SHOW_TIMES -> {
                        addInterruption(Interruption.LOUDNESS)
                    }
                    interruptionData.loudnessEventCount == (LOUDNESS_ALERT_SHOW_TIMES +1) -> {
                        addInterruption(Interruption.LOUDNESS_DISABLE)
                    }
                    else -> {
                        disableLoudnessInterruptions()
                    }
                }
            }
            // Removing LOUDNESS only changes the dialog if it is the latest entry.
            isBelowLimit -> removeInterruption(Interruption.LOUDNESS)
        }
    }

    // inserts will not override existing elements in the set
    private fun addInterruption(interruption: Interruption) {
        log.v("addInterruption $interruption")
        if (interruptionQueue.add(interruption)) {
            handleLatestInterruption()
        }
    }

    private fun cancelDismissWithSuccessJob() {
        log.v("cancelDismissWithSuccessJob: $dismissWithSuccessJob")
        dismissWithSuccessJob?.cancel()
        dismissWithSuccessJob = null
    }

    private fun changeInterruptions(key: Interruption, active: Boolean) {
        when {
            active -> addInterruption(key)
            !active -> removeInterruption(key)
        }
    }

    /**
     * Only detaches the loudness observer; the meter itself keeps reading.
     */
    private fun disableLoudnessInterruptions() {
        removeEnvironmentMeterObserver()
    }

    // dismisses asynchronously; if there are multiple interruptions on the queue,
    // finish will not dismiss the current dialog until all have passed
    private fun finish() {
        log.v("finish queuePaused=$queuePaused inInterruption=$inInterruption |interruptions|=${interruptionQueue.size}")
        // Returns early while paused, when no interruption was ever started, or while entries
        // remain.
        if (queuePaused || !inInterruption || !interruptionQueue.isEmpty()) return
        // State is reset only after dismissWithSuccess returns. If the job is cancelled first, the
        // listener is not told and inInterruption stays true.
        dismissWithSuccessJob = lifecycleOwner.lifecycleScope.launch {
            dialogManager.dismissWithSuccess()
            listener?.onInterruptionEnded()
            inInterruption = false
            dismissWithSuccessJob = null
        }
    }

    /**
     * Each type maps to one dialog. Most dialog callbacks remove their own entry, which advances
     * the queue. A manual-mode VOLUME entry clears only when the media volume matches, and
     * CONNECTIVITY clears only on reconnection.
     */
    private fun handleInterruption(interruption: Interruption) {
        log.v("handleInterruption $interruption")
        when (interruption) {
            Interruption.VOLUME -> {
                if (interruptionConfig.useAutomaticVolumeResolution) {
                    dialogManager.showAutoResolveHeadphoneVolumeChangeDialog {
                        removeInterruption(Interruption.VOLUME)
                    }
                } else {
                    interruptionConfig.desiredPhoneVolume?.let {
                        // Example: a desired volume of 10 with maxVolume 15 gives a progress of
                        // about 0.667. start assigns maxVolume before any monitor can add VOLUME.
                        val progress = it.toFloat() / maxVolume
                        dialogManager.showVolumeChangedDialog(progress, it)
                    }
                }
            }
            Interruption.HEADPHONE_VOLUME -> {
                dialogManager.showAutoResolveHeadphoneVolumeChangeDialog {
                    removeInterruption(Interruption.HEADPHONE_VOLUME)
                }
            }
            Interruption.CONNECTIVITY -> dialogManager.showHeadphoneConnectivityDialog()
            Interruption.LOUDNESS ->
                environmentMeterController?.let { handleLoudnessInterruption(it) }
            Interruption.LOUDNESS_DISABLE -> {
                dialogManager.showDisableLoudnessInterruptionDialog {
                    disableLoudnessInterruptions()
                    removeInterruption(Interruption.LOUDNESS_DISABLE)
                }
            }
            Interruption.MIC_IN_USE -> {
                dialogManager.showMicrophoneInUseDialog {
                    removeInterruption(Interruption.MIC_IN_USE)
                    // Reading is retried after the dialog closes, and it re-adds MIC_IN_USE if
                    // starting the meter throws again.
                    startEnvironmentMeterReading()
                }
            }
        }
    }

    /**
     * The first handled interruption notifies the listener. Later ones cancel any pending
     * dismissal so the replacement dialog is not closed, and the last entry is always the one
     * shown.
     */
    private fun handleLatestInterruption() {
        log.v("handleLatestInterruption queuePaused=$queuePaused inInterruption=$inInterruption |interruptions|=${interruptionQueue.size}")
        if (queuePaused || interruptionQueue.isEmpty()) return
        if (!inInterruption) {
            inInterruption = true
            listener?.onInterruptionStarted()
        } else {
            cancelDismissWithSuccessJob()
        }
        handleInterruption(interruptionQueue.last())
    }

    private fun handleLoudnessInterruption(environmentMeterController: EnvironmentMeterController) {
        dialogManager.showEnvironmentMeterDialog(
            lifecycleOwner,
            environmentMeterController,
            interruptionData.loudnessLimit,
            environmentMeterDialogListener
        )
    }

    /**
     * Runs after the shown entry is removed and on resume: it shows the new last entry, or
     * finishes if none remain.
     */
    private fun handleNextInterruptionOrFinish() {
        log.v("handleNextInterruptionOrFinish queuePaused=$queuePaused inInterruption=$inInterruption |interruptions|=${interruptionQueue.size}")
        if (interruptionQueue.isNotEmpty()) {
            handleLatestInterruption()
        } else {
            finish()
        }
    }

    /**
     * Skipped while CONNECTIVITY is queued. oldVolume is only logged, and any volume other than
     * the desired one adds VOLUME.
     */
    private fun onMediaVolumeChanged(newVolume: Int, oldVolume: Int) {
        if (!interruptionQueue.contains(Interruption.CONNECTIVITY)) {
            val isWrongVolume = newVolume != interruptionConfig.desiredPhoneVolume
            log.i("onMediaVolumeChanged: $newVolume, $oldVolume, $isWrongVolume")
            changeInterruptions(key = Interruption.VOLUME, active = isWrongVolume)
        }
    }

    private fun removeEnvironmentMeterObserver() {
        environmentMeterController?.loudnessAverageRate?.removeObserver(
            environmentMeterObserver
        )
    }

    private fun removeInterruption(interruption: Interruption) {
        log.v("removeInterruption $interruption")
        // Whether the entry is last must be checked before removal. Example: with [CONNECTIVITY,
        // VOLUME], removing CONNECTIVITY silently leaves VOLUME shown, while removing VOLUME shows
        // CONNECTIVITY again.
        val latestInterruptionOnQueue = interruptionQueue.lastOrNull() == interruption
        interruptionQueue.remove(interruption)
        if (latestInterruptionOnQueue) {
            handleNextInterruptionOrFinish()
        }
    }

    private fun setupLoudnessAverageRateObserver() {
        // The observer is not attached when the limit is LOUD or when the stored event count
        // already exceeds the alert threshold, so events counted earlier in interruptionData still
        // apply.
        if (interruptionData.loudnessLimit != AmbientLoudnessRating.LOUD &&
            interruptionData.loudnessEventCount <= LOUDNESS_ALERT_SHOW_TIMES) {
            environmentMeterController?.loudnessAverageRate?.observe(
                lifecycleOwner,
                environmentMeterObserver
            )
        }
    }

    private fun startEnvironmentMeter(context: Context) {
        // The controller must exist before the observer and the reading are set up, because both
        // go through it.
        environmentMeterController = EnvironmentMeterController(
            context,
            ambientMonitor
        )
        setupLoudnessAverageRateObserver()
        startEnvironmentMeterReading()
    }

    private fun startHeadphoneVolumeMonitor() {
        log.d("Starting Headphone Volume Monitor")
        // Each emission adds HEADPHONE_VOLUME; in automatic mode any VOLUME entry is also dropped.
        // If the use case is null, the coroutine ends at once.
        headphoneVolumeMonitorJob = lifecycleOwner.lifecycleScope.launch {
            getHeadphoneVolumeInterruptionFlowUseCase?.invoke()?.collect {
                addInterruption(Interruption.HEADPHONE_VOLUME)
                if (interruptionConfig.useAutomaticVolumeResolution) {
                    removeInterruption(Interruption.VOLUME)
                }
            }
        }
    }

    /**
     * Does nothing unless enablePhoneVolume created the observer. In automatic mode, start skips
     * this, leaving startPhoneVolumeMonitor to start it.
     */
    private fun startPhoneVolumeMonitorImpl() {
        log.d("Starting Media Volume Observer")
        // set up listener for media volume changed
        mediaVolumeObserver?.start(::onMediaVolumeChanged)
    }

    private fun stopHeadphoneVolumeMonitor() {
        log.d("Stopping Headphone Volume Monitor: $headphoneVolumeMonitorJob")
        headphoneVolumeMonitorJob?.cancel()
    }

    private fun stopPhoneVolumeMonitorImpl() {
        // stop listening for media volume changes
        mediaVolumeObserver?.stop()
    }

    /**
     * Keeps the queue intact and only halts readings and any pending dismissal; a second call
     * returns early.
     */
    fun pause() {
        log.d("Pausing Interruption Manager")
        log.v("pause queuePaused=$queuePaused")
        if (queuePaused) return
        queuePaused = true
        stopEnvironmentMeterReading()
        cancelDismissWithSuccessJob()
    }

    /**
     * Readings restart, and a volume check may add VOLUME while still paused-free. The queue is
     * then shown from its last entry, or finished if empty.
     */
    fun resume() {
        log.d("Resuming Interruption Manager")
        log.v("resume queuePaused=$queuePaused inInterruption=$inInterruption")
        if (!queuePaused) return
        queuePaused = false
        startEnvironmentMeterReading()
        if (interruptionConfig.enablePhoneVolume) {
            log.d("Checking Media Volume Observer")
            // check to see if we need to create an interruption for the volume
            mediaVolumeObserver?.check()
        }
        handleNextInterruptionOrFinish()
    }

    /**
     * maxVolume is read first because the manual volume dialog divides by it.
     */
    fun start(context: Context) {
        log.d("Starting Interruption Manager: $interruptionConfig")
        maxVolume = MediaVolumeProviderImpl(context).maxVolume

        if (interruptionConfig.enablePhoneVolume) {
            // create listeners
            mediaVolumeObserver = MediaVolumeObserver(context)
            if (!interruptionConfig.useAutomaticVolumeResolution) {
                startPhoneVolumeMonitorImpl()
            }
        }

        if (interruptionConfig.enableConnectivity) {
            headsetConnectivityObserver.start(context, onHeadsetConnectivityChangedListener)
        }

        if (interruptionConfig.enableLoudness) {
            startEnvironmentMeter(context)
        }

        if (interruptionConfig.enableHeadphoneVolume) {
            startHeadphoneVolumeMonitor()
        }
    }

    /**
     * setup runs before start. An UnsupportedOperationException from start is treated as the
     * microphone being busy.
     */
    internal fun startEnvironmentMeterReading() {
        environmentMeterController?.setup()
        try {
            environmentMeterController?.start(true)
        } catch (e: UnsupportedOperationException) {
            log.d(e.message)
            addInterruption(Interruption.MIC_IN_USE)
        }
    }

    internal fun startPhoneVolumeMonitor() {
        log.i("External: startPhoneVolumeMonitor")
        startPhoneVolumeMonitorImpl()
    }

    /**
     * Tears down every monitor and dismisses the dialog directly, without calling
     * onInterruptionEnded, then resets flags and empties the queue.
     */
    fun stop(ctx: Context) {
        log.d("Stopping Interruption Manager")
        log.v("stop queuePaused=$queuePaused inInterruption=$inInterruption")
        environmentMeterController?.onDestroy()
        headsetConnectivityObserver.stop(ctx)
        stopPhoneVolumeMonitorImpl()
        stopHeadphoneVolumeMonitor()
        cancelDismissWithSuccessJob()
        dialogManager.dismissDialog()
        queuePaused = false
        inInterruption = false
        interruptionQueue.clear()
    }

    /**
     * Stops readings without detaching the loudness observer; startEnvironmentMeterReading resumes
     * them.
     */
    internal fun stopEnvironmentMeterReading() {
        environmentMeterController?.stop()
    }

    /**
     * Stops the media volume observer that startPhoneVolumeMonitor or start began.
     */
    internal fun stopPhoneVolumeMonitor() {
        log.i("External: stopPhoneVolumeMonitor")
        stopPhoneVolumeMonitorImpl()
    }

}
