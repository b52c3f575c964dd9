/*
 * Shows a play/pause button for a bundled audio asset on repeat, and a description that depends on
 * whether personalization is on. The player is built at construction, except in edit mode,
 * released on detach and rebuilt on the next attach. The isPlaying flag drives both the button
 * icon and the value passed to the play-selected callback.
 */
package io.mimi.sdk.profile.personalized

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.profile.databinding.MimiViewPlayerBinding
import io.mimi.sdk.profile.personalized.media.MimiPlayer
import io.mimi.sdk.ux.util.UiUtils

internal class MimiPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    private val log by Log

    private val playingFileName: String = "example_audio.mp3"

    private var playerBinding: MimiViewPlayerBinding

    private var mimiPlayer: MimiPlayer? = null

    /**
     * Set before the player is called, and cleared by stopAudio, by a player error and on detach.
     */
    private var isPlaying: Boolean = false

    private var playerOnPlaySelected: ((Boolean) -> Unit) = {
    }

    init {
        playerBinding =  MimiViewPlayerBinding.inflate(LayoutInflater.from(context), this, true)
        mimiPlayer = createPlayer()
    }

    /**
     * In the layout editor preview no player is built, so every later player call goes through a
     * null-safe access.
     */
    private fun createPlayer(): MimiPlayer? = if (!isInEditMode) {
            MimiPlayer(context.applicationContext)
                .apply {
                    setRepeat()
                    playWhenReady()
                    // Only the icon is refreshed here; isPlaying is left unchanged.
                    setOnMediaEnded {
                        setPlayerButtonState()
                    }
                    // On error playback is stopped, so the icon goes back to play.
                    setOnError {
                        stopAudio()
                        setPlayerButtonState()
                    }
                }
        } else null

    private fun playAudio() {
        isPlaying = true
        mimiPlayer?.playAsset(playingFileName)
    }

    /**
     * The default no-op lets a caller remove an earlier listener.
     */
    fun setOnPlaySelected(onPlaySelected: ((Boolean) -> Unit) = {}) {
        playerOnPlaySelected = onPlaySelected
    }

    private fun setPlayerButtonState() {
        playerBinding.mimiPlayPauseBtn.setImageResource(
            if (isPlaying) io.mimi.sdk.profile.R.drawable.mimi_ic_small_media_pause else io.mimi.sdk.profile.R.drawable.mimi_ic_small_media_play
        )
    }

    private fun setupView() {
        playerBinding.run {
            setPlayerButtonState()
            with(UiUtils) {
                // The tap toggles the state first, then reports the new state: tapping while
                // stopped calls playAudio, the listener gets true and the icon turns to pause.
                playerBinding.mimiPlayPauseBtn.onTap {
                    if (isPlaying) {
                        stopAudio()
                    } else {
                        playAudio()
                    }
                    playerOnPlaySelected(isPlaying)
                    setPlayerButtonState()
                    log.d("PlayPause Tapped")
                }
            }
        }
    }

    fun handlePersonalizationEnabled(isPersonalized: Boolean) {
        val descriptionRsc = if (isPersonalized) {
            io.mimi.sdk.profile.R.string.mimi_audio_player_description_after
        } else {
            io.mimi.sdk.profile.R.string.mimi_audio_player_description_before
        }
        playerBinding.mimiPlayerDescription.text = context.getString(
            descriptionRsc
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The null check keeps the first attach from building a second player on top of the one
        // made in init.
        if (mimiPlayer == null) mimiPlayer = createPlayer()
        // This runs on every attach, so the icon is synced again with isPlaying, which a detach
        // has reset to false.
        setupView()
    }

    /**
     * The player is released here and built again on the next attach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isPlaying = false
        mimiPlayer?.release()
        mimiPlayer = null
    }

    fun stopAudio() {
        isPlaying = false
        mimiPlayer?.stop()
    }
}
