/*
 * Full-screen activity that plays one video from a URL passed in the launching intent, using a
 * player view whose two native libraries are loaded when the class is first initialized. onCreate
 * reads the URL and builds player options, then hands those options and its listeners to the view,
 * then starts playback; initView needs the options that readVideoUrl creates. Mute state lives in
 * the view model's volumeOff, where null counts as muted, and is applied both before starting and
 * again once the player is prepared. Each pause, play, completion and error also sets the gesture
 * view's status so its controls match the player.
 */
package cn.dradaria.game.video

import android.content.Context
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.OrientationEventListener
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import cn.dradaria.device.R
import cn.dradaria.device.controller.AudioStateController
import cn.dradaria.device.databinding.ActivityVideoPlayerBinding
import cn.dradaria.neostore.view.playcontroller.MediaGestureView
import cn.dradaria.game.viewmodel.PCGameDetailsViewModel
import cn.dradaria.neostore.AppContextHolder
import cn.dradaria.neostore.utils.ToastHelper
import cn.dradaria.neostore.view.ToastUtil
import player.OnCompletionListener
import player.OnErrorListener
import player.OnPreparedListener
import player.PlayerOptions

class VideoPlayActivity : AppCompatActivity(), OnPreparedListener,
    MediaGestureView.MediaGestureFunction, OnCompletionListener, OnErrorListener {
    companion object {
        const val TAG = "VideoPlayActivity"
        const val KEY_VIDEO_URL = "key_video_url"
        const val KEY_VIDEO_TITLE = "key_video_title"
        private const val PLAYBACK_CODE = 1
        private const val HIDE_DELAY_MS = 3 * 1000
        /**
         * Runs once when the class is loaded, before any instance exists; System.loadLibrary
         * throws UnsatisfiedLinkError if either library cannot be found.
         */
        init {
            ToastHelper.info("VideoPlayActivity", "load so lib")
            System.loadLibrary("QPlayer")
            System.loadLibrary("qcOpenSSL")
        }
    }

    private var videoUrl: String? = null
    private lateinit var binding: ActivityVideoPlayerBinding
    private var avOptions: PlayerOptions? = null

    val viewModel: PCGameDetailsViewModel by viewModels()

    private var orientationListener: OrientationEventListener? = null
    private var audioManager: AudioManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cutout mode exists only from API 28; setting the attributes back on the window is what
        // applies the changed mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.apply {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }.also {
                window.attributes = it
            }
        }

        //keep screen on
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //full screen
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        // makes sure the decor view is installed before the content is set
        window.decorView

        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_player)
        // Order matters: readVideoUrl creates avOptions, which initView passes to the video view
        // before playVideo sets the path.
        readVideoUrl()
        initView()
        playVideo()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ToastHelper.debug(TAG, "onConfigurationChanged" + newConfig)
    }

    override fun onPause() {
        super.onPause()
        // Guarded so that leaving the screen after playback has ended does not replace the gesture
        // view's FINISH status with PAUSE.
        if(binding.videoView.isPlaying){
            pausePlayback()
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
        // Pauses and stops the player first, then releases the gesture view.
        binding.videoView.pause()
        binding.videoView.stopPlayback()
        binding.gestureView.release()
    }

    override fun onPrepared(i: Int) {
        ToastHelper.info(TAG, "onPrepared:" + i)
        // A null volumeOff counts as muted, so the first playback starts silent; volumeClicked
        // then stores a non-null value for later reads.
        val mute = if (viewModel.volumeOff.value == null) true else viewModel.volumeOff.value
        volumeClicked(mute!!)

        // Prepared playback sets the PLAYING status before starting, then tells the gesture view
        // that playback began.
        resumePlayback()
    }

    override fun onVideoPause() {
        ToastHelper.info(TAG, "onVideoPause")
        pausePlayback()
    }

    override fun onVideoStart() {
        ToastHelper.info(TAG, "onVideoStart")
        binding.videoView.start()
    }

    override fun onVideoReStart() {
        ToastHelper.info(TAG, "onVideoReStart")
        // Restart always seeks to position 0 before starting again.
        binding.videoView.seekTo(0)
        binding.videoView.start()
    }

    /**
     * True mutes and false unmutes; each branch sets the player volume, stores the choice in the
     * view model and reports it to AudioStateController.
     */
    override fun volumeClicked(close: Boolean) {
        if (close) {
            turnOffVolume()
            viewModel.volumeOff.value = true
            AudioStateController.getInstance().onVolumeOff()
        } else {
            turnOnVolume()
            viewModel.volumeOff.value = false
            AudioStateController.getInstance().onVolumeOn()
        }
    }

    override fun getDuration(): Long = binding.videoView.duration
    override fun getProgress(): Long = binding.videoView.currentPosition
    override fun backClicked() {
        finish()
    }

    override fun onGestureSingleTap() {
        ToastHelper.info(TAG, "onGestureSingleTap:")
    }

    override fun onGestureDoubleTap() {
        ToastHelper.info(TAG, "onGestureDoubleTap:" + binding.videoView.isPlaying)
    }

    override fun onCompletion() {
        ToastHelper.info(TAG, "onCompletion")
        // Looping is turned off in initView, so reaching the end stops playback and shows the
        // finished state.
        binding.gestureView.setStatus(MediaGestureView.PlayStatus.FINISH)
        binding.gestureView.onPlayCompleted()
    }

    override fun onError(i: Int, o: Any): Boolean {
        ToastHelper.error(TAG, "onError $i")
        // Code -3 shows the network-error message and every other code shows the generic one;
        // either way playback is paused.
        if(i == -3){
            ToastUtil.show(R.string.media_play_neterror, 0)
        }else {
            ToastUtil.show(R.string.media_play_error_other, 0)
        }
        pausePlayback()
        return false
    }

    override fun getBufferPercentage(): Int = binding.videoView.bufferPercentage

    override fun onProgressChange(curPts: Long, seekToPts: Long, duration: Long) {
        ToastHelper.info(TAG, "onProgressChange:" + seekToPts)
    }

    override fun onProgressChangeRelease(curPts: Long, seekToPts: Long, duration: Long) {
        ToastHelper.info(TAG, "onProgressChangeRelease:" + seekToPts)
        // Seeking happens only when the drag is released; onProgressChange above only logs while
        // dragging.
        binding.videoView.seekTo(seekToPts)
    }



    private fun readVideoUrl(){
        val intent = intent
        if (intent.hasExtra(KEY_VIDEO_URL)) {
            videoUrl = intent.getStringExtra(KEY_VIDEO_URL)
        }
        // Covers both a missing extra and an empty string.
        if (TextUtils.isEmpty(videoUrl)) {
            ToastHelper.info(TAG, "invalid video url, finish")
            ToastUtil.show(R.string.media_play_error_other, 0)
            finish()
        }

        configurePlayerOptions()
    }
    private fun playVideo() {
        ToastHelper.info(TAG, "videoUrl=$videoUrl")

        // Mute state is applied before the path is set, so audio starts at the chosen level.
        val mute = if (viewModel.volumeOff.value == null) true else viewModel.volumeOff.value
        volumeClicked(mute!!)

        binding.videoView.setVideoPath(videoUrl)
        binding.videoView.start()
    }

    private fun initView(){

        binding.videoView.setAVOptions(avOptions)

        binding.videoView.setLooping(false)
        binding.videoView.setOnPreparedListener(this)
        binding.videoView.setOnCompletionListener(this)
        binding.videoView.setOnErrorListener(this)

        // Playback starts at zero volume until volumeClicked applies the stored mute state.
        binding.videoView.setVolume(0.0f, 0.0f)

        binding.videoView.setBufferingIndicator(binding.loadingView)

        binding.gestureView.setProgressMode(true)
        binding.gestureView.setMediaGestureFunction(this)
        // Uses the same rule as onPrepared, where null means muted, so the gesture view's button
        // matches the player.
        binding.gestureView.setVolumeOff(viewModel.volumeOff.value == null || viewModel.volumeOff.value!!)
    }

    private fun configurePlayerOptions() {

        // Options are created lazily and reused if they already exist; the options below are then
        // set on that instance.
        if(avOptions == null){
            avOptions = PlayerOptions()
        }

        avOptions!!.setOption("timeout", 10000)

        avOptions!!.setOption("live-streaming", 0);
        avOptions!!.setOption("fast-open", 1)
        avOptions!!.setOption("log-level", 5);
    }

    private fun pausePlayback(){
        ToastHelper.info(TAG, "doVideoPause")
        binding.videoView.pause()
        binding.gestureView.setStatus(MediaGestureView.PlayStatus.PAUSE)
    }
    private fun resumePlayback(){
        ToastHelper.info(TAG, "doVideoPlay")
        binding.gestureView.setStatus(MediaGestureView.PlayStatus.PLAYING)
        binding.videoView.start()
        binding.gestureView.onPlayStarted()
    }

    fun turnOffVolume() {
        ToastHelper.debug(TAG,  "turnOffVolume")
        if(binding.videoView != null)binding.videoView.setVolume(0.0f, 0.0f)
    }

    fun turnOnVolume() {
        ToastHelper.debug(TAG,  "turnOnVolume")

        if(audioManager == null){
            // Looked up once from the application context and cached for later unmute calls.
            audioManager = AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager
        }

        audioManager?.run {
            val mediaMaxVolume = getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val mediaCurVolume = getStreamVolume(AudioManager.STREAM_MUSIC)
            // Integer division truncates the current volume to whole percent before rounding. For
            // example, with current 7 and maximum 15, 700/15 gives 46, so the scale is 0.46.
            val scale = (Math.round((mediaCurVolume * 100/mediaMaxVolume).toFloat())/100.0).toFloat()
            ToastHelper.debug(TAG,  "mediaMaxVolume $mediaMaxVolume mediaCurVolume $mediaCurVolume" + "scale $scale")

            // A scale of 0 or less, for instance when the stream volume is at 0, plays at full
            // volume 1.0 instead of staying silent.
            if(binding.videoView != null)binding.videoView.setVolume(if(scale <= 0) 1.0f else scale, if(scale <= 0) 1.0f else scale)
        }
    }
}
