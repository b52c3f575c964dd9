package io.mimi.sdk.profile.personalized.media

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * Plays the sample audio of the profile screen from the app's assets.
 */
internal class MimiPlayer(context: Context) {

    private val player: ExoPlayer = ExoPlayer.Builder(context).build()

    private var onMediaEnded: () -> Unit = {}
    private var onError: () -> Unit = {}

    init {
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) onMediaEnded()
            }

            override fun onPlayerError(error: PlaybackException) {
                onError()
            }
        })
    }

    fun setRepeat() {
        player.repeatMode = Player.REPEAT_MODE_ONE
    }

    fun playWhenReady() {
        player.playWhenReady = true
    }

    fun setOnMediaEnded(onMediaEnded: () -> Unit) {
        this.onMediaEnded = onMediaEnded
    }

    fun setOnError(onError: () -> Unit) {
        this.onError = onError
    }

    fun playAsset(fileName: String) {
        player.setMediaItem(MediaItem.fromUri("asset:///$fileName"))
        player.prepare()
    }

    fun stop() {
        player.stop()
    }

    fun release() {
        player.release()
    }
}
