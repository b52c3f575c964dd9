/*
 * Wraps Android's AudioManager so that every volume read and write goes to the media stream. The
 * getters query the system on each access and cache nothing, so they reflect volume changes made
 * elsewhere. setVolumeToMax reads the current maximum and passes it to setVolume.
 */
package io.mimi.sdk.testflow.shared.volume

import android.content.Context
import android.media.AudioManager

internal class MediaVolumeProviderImpl(context: Context) : MediaVolumeProvider {
    
    private val audioManager: AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    
    override val isVolumeFixed: Boolean
        get() = audioManager.isVolumeFixed
    
    override val currentVolume: Int
        get() = audioManager.getStreamVolume(STREAM_TYPE)
    
    override val maxVolume: Int
        get() = audioManager.getStreamMaxVolume(STREAM_TYPE)
    
    /**
     * Rounds half of the maximum up. For example, a maximum of 15 gives 16 / 2 = 8, and a maximum
     * of 16 gives 17 / 2 = 8.
     */
    override fun fiftyPercentOfMaxVolume(): Int =
        (maxVolume + 1) / 2
    
    override fun setVolume(volume: Int) {
        // Zero flags means no system volume panel is shown and no feedback sound is played.
        val flags = 0
        audioManager.setStreamVolume(STREAM_TYPE, volume, flags)
    }
    
    override fun setVolumeToMax() =
        setVolume(maxVolume)
    
    companion object {
        /** All volume reads and writes go to the media (music) stream. */
        private const val STREAM_TYPE = AudioManager.STREAM_MUSIC
    }
    
}
