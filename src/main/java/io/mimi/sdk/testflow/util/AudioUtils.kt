/*
 * Requests or abandons audio focus for the app, and checks whether the microphone can be opened
 * and started. The focus extension picks the API by SDK level and reuses one lazily built request
 * or listener, so an abandon call passes the same object as the earlier request. The mic check
 * opens a short-lived recorder, tries to start it, and releases it on every path.
 */
package io.mimi.sdk.testflow.util

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Build
import android.util.Log

internal object AudioUtils {
    private val audioFocusRequest: AudioFocusRequest by lazy {
        // Throws IllegalStateException if read below O, so it is only touched inside the O branch
        // of audioFocus.
        check(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { "VERSION.SDK_INT < O" }
        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).build()
    }

    /**
     * Kept as a single instance because abandonAudioFocus must receive the same listener that was
     * passed to requestAudioFocus.
     */
    private val focusChangeListener: AudioManager.OnAudioFocusChangeListener by lazy {
        AudioManager.OnAudioFocusChangeListener { /** no-op */ }
    }

    /**
     * Returns the AudioManager result code from whichever request or abandon call ran, such as
     * AUDIOFOCUS_REQUEST_GRANTED.
     */
    fun Context.audioFocus(request: Boolean): Int {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (request) audioManager.requestAudioFocus(audioFocusRequest) else audioManager.abandonAudioFocusRequest(audioFocusRequest)
        } else {
            if (request) audioManager.requestAudioFocus(
                    focusChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
            ) else audioManager.abandonAudioFocus(focusChangeListener)
        }
    }

    @Suppress("clean_code")
    fun isMicAvailable(): Boolean {
        var isAvailable = false

        var audioRecorder: AudioRecord? = null
        try {
            // Opens a 44100 Hz mono recorder with a 44100-byte buffer; bad arguments throw
            // IllegalArgumentException, which is caught below.
            audioRecorder = AudioRecord(MediaRecorder.AudioSource.MIC,
                    44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_DEFAULT,
                    44100)

            if (audioRecorder.state != AudioRecord.STATE_INITIALIZED) {
                Log.d("HTE", "Could not initialize Audio Record to check for mic availability ")
            } else {
                // Starts as true only if the recorder is idle, then is cleared if recording cannot
                // actually begin.
                isAvailable = audioRecorder.recordingState == AudioRecord.RECORDSTATE_STOPPED
                // Attempt to start recording. Steps below will confirm availability.
                audioRecorder.startRecording()
                // A recorder that does not reach RECORDSTATE_RECORDING after startRecording is
                // reported as unavailable.
                if (audioRecorder.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecorder.stop()
                    isAvailable = false
                }
                audioRecorder.stop()
            }
        } catch (ex: IllegalArgumentException) {
            Log.d("HTE", "Could not initialize Audio Record to check for mic availability")
        } finally {
            // Runs on success, failure and exception alike; the reference is null only if the
            // constructor threw.
            audioRecorder?.release()
        }

        return isAvailable
    }

}
