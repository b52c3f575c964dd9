/*
 * Plays one game-details banner video in an ExoPlayer view, keeping play, pause and volume state
 * in a view model scoped to the activity. The banner index comes in through the arguments and is
 * copied into a fragment-scoped counter in onCreate. That counter picks the banner from the shared
 * list at binding time and again when playback starts. A mute-icon click loads the banner's video
 * URL and attaches a listener that maps player states onto PlayStatus and videoPrepared. The play
 * icon hands the current position to the view model for full-screen play, and lifecycle callbacks
 * pause, resume and release the player.
 */
package cn.dradaria.game

import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.databinding.BannerExoVideoLayoutBinding
import cn.dradaria.device.entity.GameVideo
import cn.dradaria.device.viewmodel.VMScopeInjector
import cn.dradaria.neostore.network.NetworkUtils
import cn.dradaria.game.video.PlayStatus
import cn.dradaria.game.viewmodel.CounterViewModel
import cn.dradaria.game.viewmodel.PCGameDetailsViewModel
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.utils.NeoLog
import cn.dradaria.upgrade.R

class BannerExoVideoFragment : BaseFragment() {


    /**
     * Shared across the activity, so banners, playStatus, detailsExpanded and dialogShown are the
     * same objects for every fragment of that activity.
     */
    val detailsViewModel: PCGameDetailsViewModel by activityViewModels()
    private lateinit var binding: BannerExoVideoLayoutBinding
    /**
     * Nullable because it is read through arguments, which yields null when no arguments were set.
     */
    private var position: Int? = 0
    /**
     * Holds this fragment's banner index, and every lookup into detailsViewModel.banners uses it;
     * when it is null, index 0 is used.
     */
    private val bannerViewModel: CounterViewModel by viewModels()

    /**
     * Written in onPause and read in onResume, so playback only restarts if it was running when
     * the fragment paused.
     */
    var resumePlayback: Boolean = false
    /**
     * Kept so a repeated mute-icon click can remove the previous listener before adding a new one;
     * otherwise each click would stack another set of state callbacks.
     */
    private var playerListener: Player.Listener? = null
    /**
     * Built on first access, which needs an attached context because of requireContext.
     */
    private val player: ExoPlayer by lazy {
        ExoPlayer.Builder(requireContext())
            .build()
    }

    companion object {
        /**
         * The index goes into the arguments bundle so it is restored with the fragment and read
         * back in onCreate.
         */
        fun newInstance(position: Int): BannerExoVideoFragment {
            return BannerExoVideoFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                }
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // 1. 使用 DataBindingUtil 初始化
        binding = DataBindingUtil.inflate(
            inflater,
            cn.dradaria.device.R.layout.banner_exo_video_layout,
            container,
            false
        )

        // 2. 设置生命周期所有者
        binding.lifecycleOwner = this

        // 3. 直接绑定共享的 ViewModel
        binding.viewModel = detailsViewModel

        // 5. 设置初始数据
        val banners = detailsViewModel.banners.value
        // Runs after onCreate has set the counter. Only a GameVideo entry is bound to gameVideo;
        // any other banner type leaves that binding variable unset.
        val currentBanner = banners?.get(bannerViewModel.counter.value ?: 0)
        if (currentBanner is GameVideo) {
            binding.gameVideo = currentBanner
        }


        return binding.root
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        VMScopeInjector.injectViewModels(this)
        position = arguments?.getInt("position", 0)
        // Must happen before createContentView, which reads the counter to choose the banner to
        // bind.
        bannerViewModel.counter.value = position
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        // Applies pending binding values now instead of on the next frame, so the view shows the
        // bound banner at once.
        binding.executePendingBindings()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's decoders and buffers; the instance cannot be used after this.
        player?.release()
    }

    override fun onPause() {
        super.onPause()
        // Only PLAYING counts; for example, a PAUSE or COMPLETED status leaves resumePlayback
        // false, and onResume then leaves the player stopped.
        if (detailsViewModel.playStatus.value == PlayStatus.PLAYING) {
            resumePlayback = true
        }else {
            resumePlayback = false
        }
        // Clearing playWhenReady pauses without dropping the loaded media item, so onResume
        // continues from the same position.
        player?.playWhenReady = false
    }


    override fun onResume() {
        super.onResume()
        if(resumePlayback) {
            player?.playWhenReady = true
        }
    }


    fun observeViewModel() {

        // Expanded details mute the player. Collapsing restores the device volume, or uses 1.0f
        // when the device volume reads 0.
        detailsViewModel.detailsExpanded.observe(viewLifecycleOwner) {
            when(it) {
                true -> {
                    binding.pauseIcon.setImageResource(cn.dradaria.device.R.drawable.video_volume_off)
                    player.setVolume(0.0f)
                }
                else -> {
                    binding.pauseIcon.setImageResource(cn.dradaria.device.R.drawable.video_volume_on)
                    player.setVolume(player.getDeviceVolume().toFloat().takeIf { it > 0f }?:1.0f)
                }
            }
        }
        detailsViewModel.playStatus.observe(viewLifecycleOwner) {
            NeoLog.infoWithTag(logTag, "playStatus=$it")
        }
        detailsViewModel.isPlaying.observe(viewLifecycleOwner) {
            NeoLog.infoWithTag(logTag, "当前是否播放状态=$it")
            // A null or false value hides the video view as well as an explicit false does.
            binding.videoView.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        // When the list changes, if this fragment's own entry is selected and dialogShown is
        // already true, playback starts by simulating a mute-icon click. That click reuses the
        // same network check and loading path.
        detailsViewModel.banners.observe(viewLifecycleOwner) { banners ->
            banners?.forEachIndexed { index, bannerItem ->
                if (index == bannerViewModel.counter.value
                    && bannerItem.isSelected()
                    && detailsViewModel.dialogShown.value == true
                ) {
                    binding.muteIcon.performClick()
                }
            }

        }
        // 添加UI逻辑
        binding.videoView.player = player
        // Only toggles the view-model flag; the icon and the volume follow from the
        // detailsExpanded observer above.
        binding.pauseIcon.setOnClickListener { detailsViewModel.toggleDetailsExpanded() }

        // A single tap is reported only after the double-tap timeout has passed, so a double tap
        // never toggles the menu.
        val gestureDetector =
            android.view.GestureDetector(requireContext(), object :
                GestureDetector.SimpleOnGestureListener() {
                // 单击事件

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    NeoLog.infoWithTag("PlayerView", "onSingleTapConfirmed")
                    detailsViewModel.toggleMenu()
                    return true // 消费事件
                }

                // 双击事件
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    NeoLog.infoWithTag("PlayerView", "onDoubleTap")
                    return true // 消费事件
                }

                // 长按事件
                override fun onLongPress(e: MotionEvent) {
                    NeoLog.infoWithTag("PlayerView", "onLongPress")
                }
            })




        // 使用setOnTouchListener（ExoPlayer内部手势拦截）
        binding.videoView.setOnTouchListener { v, event ->
            gestureDetector.onTouchEvent(event)
            // Returning true for every event keeps touches from the view's own handling, so taps
            // reach the view model only through the detector.
            true
        }
        binding.fullscreenIcon.setOnClickListener {
            // The status is set before the player pauses, so observers see PAUSE even if the
            // listener reports nothing.
            detailsViewModel.setPlayStatus(PlayStatus.PAUSE)
            player.pause()
        }
        binding.muteIcon.setOnClickListener {
            // When offline, a toast is shown and no playback state changes.
            if (!NetworkUtils.isNetworkAvailable(ContextHolder.getAppContext())) {
                getStringValue(R.string.upgrade_no_network)
                    .showToast(0)
                return@setOnClickListener
            }

            // Setting this lets later banner updates for this selected index restart play through
            // the banners observer.
            detailsViewModel.dialogShown.value = true
            // Resume path: when paused with media already loaded, play continues from the current
            // position without reloading.
            if (detailsViewModel.playStatus.value == PlayStatus.PAUSE && player.mediaItemCount > 0) {
                detailsViewModel.videoPrepared.value = true
                detailsViewModel.setPlayStatus(PlayStatus.PLAYING)
                player.play()
                return@setOnClickListener
            }
            // Fresh-load path. The status becomes PLAYING before the banner type is checked, so a
            // non-video banner returns with the status already set.
            detailsViewModel.videoPrepared.value = true
            detailsViewModel.setPlayStatus(PlayStatus.PLAYING)
            val banners = detailsViewModel.banners.value
            val currentBanner = banners?.get(bannerViewModel.counter.value ?: 0)
            // 添加类型检查和转换
            val videoUrl = when (val current = currentBanner) {
                is GameVideo -> {
                    NeoLog.infoWithTag(logTag, "播放视频信息: name=${current.name}, format=${current.format}, resolution=${current.resolution}, previewUrl=${current.previewUrl}, videoUrl=${current.videoUrl}")
                    current.videoUrl
                }

                else -> return@setOnClickListener
            }
            // setMediaItem replaces any earlier item, prepare starts loading, and play sets
            // playWhenReady so output begins once the state is READY.
            val mediaItem = MediaItem.fromUri(videoUrl)
            // 设置媒体资源
            player.setMediaItem(mediaItem)
            // 准备播放
            player.prepare()
            // 开始播放
            player.play()
            playerListener?.let { player.removeListener(it) }
            playerListener = object : Player.Listener {

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    NeoLog.infoWithTag(
                        logTag,
                        "onIsPlayingChanged isPlaying=$isPlaying  Thread.currentThread().name=${Thread.currentThread().name}"
                    )
                    // Only the change to playing is handled; pauses and stops are reflected
                    // through onPlaybackStateChanged.
                    if (isPlaying) {
                        detailsViewModel.videoPrepared.value = false
                        detailsViewModel.setPlayStatus(PlayStatus.PLAYING)
                        detailsViewModel.closeMenuIfOpen()
                    }
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        // IDLE also follows a playback error or a stop, and it resets the status
                        // to INIT.
                        ExoPlayer.STATE_IDLE -> {
                            NeoLog.infoWithTag(
                                logTag,
                                "onPlaybackStateChanged ExoPlayer.STATE_IDLE Thread.currentThread().name=${Thread.currentThread().name}"
                            )
                            detailsViewModel.setPlayStatus(PlayStatus.INIT)
                        }

                        ExoPlayer.STATE_BUFFERING -> {
                            NeoLog.infoWithTag(
                                logTag,
                                "onPlaybackStateChanged ExoPlayer.STATE_BUFFERING Thread.currentThread().name=${Thread.currentThread().name}"
                            )
                            // videoPrepared stays true while data loads and is cleared by READY,
                            // ENDED or the first isPlaying=true.
                            detailsViewModel.videoPrepared.value = true
                        }

                        ExoPlayer.STATE_READY -> {
                            NeoLog.infoWithTag(
                                logTag,
                                "onPlaybackStateChanged ExoPlayer.STATE_READY Thread.currentThread().name=${Thread.currentThread().name}"
                            )
                            detailsViewModel.videoPrepared.value = false
                            detailsViewModel.setPlayStatus(PlayStatus.PLAYING)
                        }

                        ExoPlayer.STATE_ENDED -> {
                            NeoLog.infoWithTag(
                                logTag,
                                "onPlaybackStateChanged ExoPlayer.STATE_ENDED Thread.currentThread().name=${Thread.currentThread().name}"
                            )
                            // COMPLETED is not PAUSE, so a later mute-icon click takes the
                            // fresh-load path and reloads the URL.
                            detailsViewModel.setPlayStatus(PlayStatus.COMPLETED)
                            detailsViewModel.videoPrepared.value = false
                        }
                    }
                }
            }.also { player.addListener(it) }
        }
        // Hands the video to the view model for full-screen play with player.currentPosition in
        // milliseconds, so playback can continue from the point reached here; for media never
        // loaded this is 0.
        binding.playIcon.setOnClickListener {
            if (!NetworkUtils.isNetworkAvailable(ContextHolder.getAppContext())) {
                getStringValue(R.string.upgrade_no_network)
                    .showToast(0)
                return@setOnClickListener
            }
            val banners = detailsViewModel.banners.value
            val currentBanner = banners?.get(bannerViewModel.counter.value ?: 0)
            when (val current = currentBanner) {
                is GameVideo -> {
                    if (current is GameVideo) {
                        NeoLog.infoWithTag(logTag, "全屏播放视频信息: name=${current.name}, format=${current.format}, resolution=${current.resolution}, previewUrl=${current.previewUrl}, videoUrl=${current.videoUrl}")
                        detailsViewModel.playVideo(
                            current.name,
                            current.videoUrl,
                            player.currentPosition
                        )
                    }
                }

                else -> {
                }

            }
        }

    }

}
