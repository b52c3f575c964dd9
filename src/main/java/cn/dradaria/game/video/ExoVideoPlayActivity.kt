/*
 * Plays one video URL from the launching intent full-screen with a Media3 ExoPlayer, and serves as
 * the playback controller for a MediaGestureView. onCreate sets up the window and binding, reads
 * the URL and start position, then initView loads the media, attaches the player and a listener,
 * and startPlayback applies the mute state. Player state changes are copied into VideoViewModel
 * (loading flag, play status) and into the gesture view's status. The view model's panelVisible
 * value also stores the mute state: true means muted. The one player instance is created lazily
 * and released in onDestroy.
 */
package cn.dradaria.game.video

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.OrientationEventListener
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import cn.dradaria.device.R
import cn.dradaria.device.databinding.ActivityExoVideoPlayerBinding
import cn.dradaria.neostore.view.playcontroller.MediaGestureView
import cn.dradaria.game.viewmodel.VideoViewModel
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.utils.NeoLog
import cn.dradaria.neostore.view.ToastUtil

class ExoVideoPlayActivity : AppCompatActivity(), MediaGestureView.PlaybackController {

    private var videoUrl: String? = null
    /**
     * Start position in milliseconds from KEY_VIDEO_POSITION, passed to player.seekTo in initView;
     * stays 0 when the extra is absent.
     */
    private var videoPosition: Long = 0L

    private var orientationListener: OrientationEventListener? = null

    private var audioManager: AudioManager? = null
    private lateinit var binding: ActivityExoVideoPlayerBinding
    val viewModel by viewModels<VideoViewModel>()
    /**
     * Built on first access, which happens in initView during onCreate; every later call uses this
     * same instance until onDestroy releases it.
     */
    private val player: ExoPlayer by lazy {
        ExoPlayer.Builder(this).build()
    }

    companion object {
        const val TAG = "ExoVideoPlayActivity"
        private const val MODE_SINGLE = 1

        private const val CONTROL_HIDE_DELAY_MS = 3000

        // 视频地址Key
        const val KEY_VIDEO_URL = "key_video_url"
        // 视频名称Key
        const val KEY_VIDEO_TITLE = "key_video_title"
        // 视频播放位置
        const val KEY_VIDEO_POSITION = "key_video_position"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 28, lets the window lay out into the display cutout on the short edges, so the
        // full-screen video can fill that area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)//设置全屏
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val decorView: View = window.decorView

        // readIntentExtras must run before initView, because initView builds the media item from
        // videoUrl and seeks to videoPosition.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_exo_video_player)
        readIntentExtras()
        initView()
        startPlayback()
    }

    private fun startPlayback() {
        NeoLog.infoWithTag(TAG, "videoUrl=$videoUrl")
        // A null panelVisible counts as muted, so playback starts silent unless the stored state
        // says otherwise.
        volumeClicked(viewModel.panelVisible.value ?: true)
        player.play()
    }

    private fun readIntentExtras() {
        val intent: Intent = intent
        if (intent.hasExtra(KEY_VIDEO_URL)) {
            videoUrl = intent.getStringExtra(KEY_VIDEO_URL)
        }
        if (intent.hasExtra(KEY_VIDEO_POSITION)) {
            videoPosition = intent.getLongExtra(KEY_VIDEO_POSITION, 0L)
        }
        // A missing or empty URL shows an error toast and asks the activity to finish.
        if (TextUtils.isEmpty(videoUrl)) {
            NeoLog.infoWithTag(TAG,"invalid video url, finish")
            ToastUtil.showToast(R.string.media_play_error_other, 0)
            finish()
        }
        onIntentParsed()
    }

    private fun onIntentParsed() {

    }

    private fun pauseVideo() {
        NeoLog.infoWithTag(TAG,"doVideoPause")
        player.pause()
        // Used by both the controller's pause() and onPause, so the gesture view shows PAUSE
        // whichever one stopped playback.
        binding.gestureView.setStatus(MediaGestureView.PlayStatus.PAUSE)
    }

    private fun playVideo() {
        NeoLog.infoWithTag(TAG,"doVideoPlay")
        binding.gestureView.setStatus(MediaGestureView.PlayStatus.PLAYING)
        player.play()
        binding.gestureView.resetHideTimer()
    }

    private fun initView() {
        // Every touch on the player view is passed to the gesture view and consumed by returning
        // true, so the PlayerView's own touch handling does not get it.
        binding.playerView.setOnTouchListener { _, motionEvent ->
            binding.gestureView.onTouchEvent(motionEvent)
            true
        }

        // Steps run in order: set the item, prepare, seek to the saved position, then play. A null
        // URL becomes an empty string.
        val mediaItem = MediaItem.fromUri(videoUrl ?: "")
        player.setMediaItem(mediaItem)
        player.prepare()
        player.seekTo(videoPosition)
        player.play()
        binding.playerView.player = player
        // Maps the numeric playback states: 1 idle gives INIT/IDLE, 2 buffering shows loading, 3
        // ready hides loading and marks PLAYING, 4 ended marks COMPLETED/FINISH.
        player.addListener(object: Player.Listener {

            override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                super.onPositionDiscontinuity(oldPosition, newPosition, reason)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    2 -> {
                        NeoLog.infoWithTag(TAG,"onPlaybackStateChanged ExoPlayer.STATE_BUFFERING Thread.currentThread().name=${Thread.currentThread().name}")
                        viewModel.loadingVisible.value = true
                    }

                    3 -> {
                        NeoLog.infoWithTag(TAG,"onPlaybackStateChanged ExoPlayer.STATE_READY Thread.currentThread().name=${Thread.currentThread().name}")
                        viewModel.loadingVisible.value = false
                        viewModel.setPlayStatus(PlayStatus.PLAYING)
                        binding.gestureView.setStatus(MediaGestureView.PlayStatus.PLAYING)
                    }

                    4 -> {
                        NeoLog.infoWithTag(TAG,"onPlaybackStateChanged ExoPlayer.STATE_ENDED Thread.currentThread().name=${Thread.currentThread().name}")
                        viewModel.setPlayStatus(PlayStatus.COMPLETED)
                        binding.gestureView.setStatus(MediaGestureView.PlayStatus.FINISH)
                        binding.gestureView.setStatus(MediaGestureView.PlayStatus.FINISH)
                        binding.gestureView.refreshState()
                    }

                    1 -> {
                        NeoLog.infoWithTag(TAG,"onPlaybackStateChanged ExoPlayer.STATE_IDLE Thread.currentThread().name=${Thread.currentThread().name}")
                        viewModel.setPlayStatus(PlayStatus.INIT)
                        binding.gestureView.setStatus(MediaGestureView.PlayStatus.IDLE)
                    }
                }
            }

            // Only a change to true updates the status. A change to false leaves whatever
            // pauseVideo or the state callback set.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                NeoLog.infoWithTag(TAG,"onIsPlayingChanged isPlaying=$isPlaying  Thread.currentThread().name=${Thread.currentThread().name}")
                if(isPlaying) {
                    viewModel.setPlayStatus(PlayStatus.PLAYING)
                    binding.gestureView.setStatus(MediaGestureView.PlayStatus.PLAYING)
                }
            }

        })

        binding.gestureView.setProgressMode(true)
        // Registers this activity, a MediaGestureView.PlaybackController, with the gesture view so
        // the gesture view can call its resume, pause, seek and progress methods.
        binding.gestureView.setMediaGestureFunction(this)
        volumeClicked(viewModel.panelVisible.value ?: true)
    }

    fun turnOffVolume() {
        NeoLog.debugWithTag(TAG,"turnOffVolume")
        // The let only checks the binding's view; the mute itself is applied to the player.
        binding.playerView?.let {
            player.volume = 0F
        }
    }

    fun turnOnVolume() {
        NeoLog.debugWithTag(TAG,"turnOnVolume")
        // The AudioManager is fetched once from the application context and cached for later
        // calls.
        if (audioManager == null) audioManager = ContextHolder.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager?.let {
            val mediaMaxVolume = it.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val mediaCurVolume = it.getStreamVolume(AudioManager.STREAM_MUSIC)
            // Integer math first, e.g. current 7 and max 15 give 7*100/15 = 46, which rounds to 46
            // and divides to 0.46.
            val scale = (Math.round((mediaCurVolume * 100 / mediaMaxVolume).toFloat()) / 100.0).toFloat()
            NeoLog.debugWithTag(TAG,"mediaMaxVolume $mediaMaxVolume mediaCurVolume $mediaCurVolume" + "scale $scale")
            binding.playerView?.let {
                // A system media volume of 0 gives scale 0, and then full player volume 1F is used
                // instead of silence.
                val volumeScale = if (scale > 0F) scale else 1F
                player.volume = volumeScale
            }
        }
    }

    override fun onTap() {
        NeoLog.infoWithTag(TAG, "onGestureSingleTap:")
    }

    override fun onGestureEnd() {
        NeoLog.infoWithTag(TAG, "onGestureEnd")
    }

    fun onGestureDoubleTap() {
        NeoLog.infoWithTag(TAG, "onGestureDoubleTap:${player.isPlaying}")
    }

    fun backClicked() {
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NeoLog.debugWithTag(TAG, "onConfigurationChanged$newConfig")
    }

    /**
     * Unlike pauseVideo, this does not set the gesture view status; onIsPlayingChanged(true) sets
     * PLAYING once playback starts.
     */
    override fun resume() {
        NeoLog.infoWithTag(TAG, "onVideoStart")
        player.play()
    }

    override fun pause() {
        NeoLog.infoWithTag(TAG, "onVideoPause")
        pauseVideo()
    }

    override fun replay() {
        NeoLog.infoWithTag(TAG, "onVideoReStart")
        // Seeking to 0 after the ended state makes the player load again, and the listener then
        // reports buffering and ready as usual.
        player.seekTo(0)
        player.play()
    }

    override fun getProgress(): Long {
        return player.currentPosition
    }

    /**
     * ExoPlayer returns C.TIME_UNSET, a negative value, until the media duration is known.
     */
    override fun getDuration(): Long {
        return player.duration
    }

    /**
     * Percentage from 0 to 100 of the media that is buffered.
     */
    override fun getBufferPercentage(): Int {
        return player.bufferedPercentage
    }

    override fun onSeekPreview(progress: Long, to: Long, duration: Long) {
        NeoLog.infoWithTag(TAG, "onProgressChange:$to")

    }

    override fun seekTo(progress: Long, to: Long, duration: Long) {
        NeoLog.infoWithTag(TAG, "onProgressChangeRelease:$to")
        // Seeks only when the drag is released. onSeekPreview only logs.
        player.seekTo(to)
    }

    /**
     * Writes the chosen state back to panelVisible (true for muted), so a later call with
     * panelVisible.value applies the same state again.
     */
    fun volumeClicked(volumeOff:Boolean) {
        if(volumeOff) {
            turnOffVolume()
            viewModel.panelVisible.value = true
            player.volume = 0F
        }else {
            turnOnVolume()
            viewModel.panelVisible.value = false
            // This is assigned after turnOnVolume(), so it keeps the scale set there. A player
            // volume of 0 falls back to 1F.
            val curVolumeScale = player.volume.takeIf { it > 0F } ?: 1F
            player.volume = curVolumeScale
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses only when playing, so a buffering or ended player does not get a PAUSE status.
        // onResume does not restart playback; it resumes through the gesture view.
        if(player.isPlaying) {
            pauseVideo()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After release the player cannot be used again; the lazy delegate keeps the same released
        // instance.
        player?.release()
        binding.gestureView.hideControls()
    }

}
