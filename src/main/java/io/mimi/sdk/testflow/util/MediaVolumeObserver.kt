/*
 * Reports the media volume, as a current and maximum pair, to one listener: once when started,
 * then again on each change under the system settings content URI, including its descendants.
 * start builds the volume provider, stores the listener, sends the first reading and only then
 * registers the observer, whose callbacks run on the main looper; stop unregisters it and drops
 * the listener.
 */
package io.mimi.sdk.testflow.util

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.testflow.shared.volume.MediaVolumeProvider
import io.mimi.sdk.testflow.shared.volume.MediaVolumeProviderImpl

internal class MediaVolumeObserver(private val ctx: Context) {

    private val log by Log
    /**
     * Assigned only in start, so calling check or notifyListener before the first start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mediaVolumeProvider: MediaVolumeProvider
    private var listener: ((Int, Int) -> Unit)? = null

    private val contentObserver: ContentObserver =
        object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) {
                notifyListener()
            }
        }


    internal fun check() = notifyListener()

    internal fun notifyListener() {
        val (currentVolume, maxVolume) = mediaVolumeProvider.currentAndMaxVolume
        log.i("onMediaVolumeChanged(curr: $currentVolume, max: $maxVolume)")
        listener?.invoke(currentVolume, maxVolume)
    }

    fun start(listener: (Int, Int) -> Unit) {
        log.i("START")
        mediaVolumeProvider = MediaVolumeProviderImpl(ctx)
        this.listener = listener
        notifyListener()
        ctx.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, contentObserver)
    }

    fun stop() {
        log.i("STOP")
        ctx.contentResolver.unregisterContentObserver(contentObserver)
        this.listener = null
    }
}
