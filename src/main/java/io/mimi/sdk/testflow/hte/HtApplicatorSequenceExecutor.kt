package io.mimi.sdk.testflow.hte

import io.mimi.sdk.core.controller.tests.HeadphoneApplicator
import io.mimi.sdk.core.controller.tests.SendHearingTestEndCommandResponse
import io.mimi.sdk.core.controller.tests.SendHearingTestStartCommandResponse
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.testflow.shared.volume.MediaVolumeProvider
import kotlin.coroutines.cancellation.CancellationException

internal class HtApplicatorSequenceExecutor(
    private val isAbsoluteVolumeSupported: Boolean,
    private val mediaVolumeProvider: MediaVolumeProvider,
) {
    private val log by Log
    /**
     * Volume captured by the start sequence so the end sequence can restore it. It is null until a
     * start reaches that step and is never cleared afterwards.
     */
    private var volumeState: Int? = null

    /**
     * The finally block restores the volume even when the fixed-volume check or the end command
     * fails.
     */
    suspend fun performHtEndSequence(applicator: HeadphoneApplicator): Result<SendHearingTestEndCommandResponse> = try {
        // End
        check(!mediaVolumeProvider.isVolumeFixed) {
            "Volume is fixed"
        }

        log.i("End - Is absolute volume supported: $isAbsoluteVolumeSupported")
        val htEndResponse = applicator.sendHearingTestEndCommand()
        log.i("End response: $htEndResponse")
        Result.success(htEndResponse)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log.e("Error while performing HT_END", e)
        Result.failure(e)
    } finally {
        //  Restore volume.
        //  If absolute volume is supported, the SDK does not need to restore it.
        //  We are checking it with the flag, the config sets it.
        if (!isAbsoluteVolumeSupported) {
            log.i("Absolute volume is not supported. Trying to restore original volume.")
            // If no start captured a volume, nothing is restored and only a warning is logged.
            val originalVolume = volumeState
            if (originalVolume == null) {
                log.w("Original volume is not available")
            } else {
                mediaVolumeProvider.setVolume(originalVolume)
                log.i("Restored original volume")
            }
        }
    }

    suspend fun performHtStartSequence(applicator: HeadphoneApplicator): Result<SendHearingTestStartCommandResponse> {
        // This code could throw an exception, so we need to wrap it in a try-catch block.
        return try {
            // Start
            check(!mediaVolumeProvider.isVolumeFixed) {
                "Volume is fixed"
            }
            log.i("Start - Is absolute volume supported: $isAbsoluteVolumeSupported")
            val htStartResponse = applicator.sendHearingTestStartCommand()
            log.i("Start response: $htStartResponse")

            // The volume is captured and raised only after the start command succeeds. If the
            // check or the command throws, the volume is left unchanged.
            if (!isAbsoluteVolumeSupported) {
                //  Set volume to 100% before starting HT, remembering the original volume.
                //  If absolute volume is supported, the SDK does not need to change it.
                //  We are checking it with the flag, the config sets it.
                log.w("Absolute volume is not supported")
                volumeState = mediaVolumeProvider.currentVolume
                log.w("Setting phone volume to max.")
                mediaVolumeProvider.setVolumeToMax()
            }
            Result.success(htStartResponse)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
