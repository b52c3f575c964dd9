/*
 * Shows one page of a game-details banner carousel and drives video playback for it. The page
 * index comes in through the fragment arguments, is copied into a fragment-scoped VideoViewModel
 * in onCreate, and is later used to pick this page's item from the activity-scoped
 * PCGameDetailsViewModel. initView wires LiveData observers and click listeners. Taps update the
 * shared play, mute and buffering state and send commands through PlayerController, and player
 * callbacks write status back into that state, which the observers turn into icon and visibility
 * changes.
 */
package cn.dradaria.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.utils.getLocalizedStringSafe
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.controller.PlayerController
import cn.dradaria.device.databinding.BannerVideoLayoutBinding
import cn.dradaria.device.entity.GameVideo
import cn.dradaria.device.viewmodel.ViewModelInjector
import cn.dradaria.externdevice.upgrade.UpgradeNetworkUtils
import cn.dradaria.game.video.PlayStatus
import cn.dradaria.game.viewmodel.PCGameDetailsViewModel
import cn.dradaria.game.viewmodel.VideoViewModel
import cn.dradaria.neostore.AppContextHolder
import cn.dradaria.neostore.utils.ToastHelper

class BannerVideoFragment: BaseFragment() {
    private lateinit var binding: BannerVideoLayoutBinding
    /**
     * Scoped to the host activity, so play status, mute, playClicked and the item list are shared
     * by every page fragment of that activity.
     */
    val viewModel: PCGameDetailsViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so each page keeps its own index.
     */
    private  val videoViewModel: VideoViewModel by viewModels()
    /**
     * Nullable because arguments?.getInt yields null when no arguments were set; that null is then
     * stored as the current position.
     */
    private var position:Int?=0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DataBindingUtil.inflate(inflater, cn.dradaria.device.R.layout.banner_video_layout, container, false)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // onCreate has already stored the page index, so this picks this page's item, with a null
        // index falling back to 0. Items that are not GameVideo leave binding.video unset.
        val bannerItem = viewModel.bannerItems().value?.get(videoViewModel.currentPosition().value?:0)
        if (bannerItem is GameVideo){
            binding.video = bannerItem
        }
        return binding.root
    }

    companion object Factory{
        /**
         * The index travels in the arguments Bundle; for example, newInstance(2) leads onCreate to
         * write 2 into currentPosition, and item 2 is then bound.
         */
        fun newInstance(position:Int):BannerVideoFragment{
            val fragment =  BannerVideoFragment()
            val args = Bundle()
            args.putInt("position",position)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Runs before onCreateView, so the index is already in the view model when the item lookup
     * there reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ViewModelInjector.inject(this)
        position= arguments?.getInt("position",0)
        videoViewModel.currentPosition().value = position
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Applies pending data-binding changes immediately, so the views reflect the bound item
        // and state without waiting for the next frame.
        binding.executePendingBindings()
    }

    fun initView(){
        // Keeps the volume icon and the player's mute state in step with the shared flag. A null
        // value is treated as unmuted.
        viewModel.muted().observe(viewLifecycleOwner){b->
            if(b==true){
                binding.volume.setImageResource(cn.dradaria.device.R.drawable.video_volume_off)
                PlayerController.getInstance().mute()
            } else {
                binding.volume.setImageResource(cn.dradaria.device.R.drawable.video_volume_on)
                PlayerController.getInstance().unmute()
            }
        }

        viewModel.playStatus().observe(viewLifecycleOwner) { playStatus: PlayStatus ->
            ToastHelper.info(
                logTag(), "playStatus=" + playStatus)
        }

        // The video surface is visible only while playing; otherwise it is GONE and takes no
        // layout space.
        viewModel.isPlaying().observe(viewLifecycleOwner) {
            isPlaying:Boolean->
            ToastHelper.info(logTag(),"当前是否播放状态="+isPlaying)

            binding.videoView.visibility = if (!isPlaying)View.GONE else View.VISIBLE

        }

        // Repeats a play tap when the list changes. Only the entry at this page's index that is
        // selected, and only while the shared playClicked flag is true, triggers performClick,
        // which runs the full play listener below.
        viewModel.bannerItems().observe(viewLifecycleOwner){items->
            items?.forEachIndexed{index,bannerItem->
                // 当前显示的子页面索引
                val currentPosition = videoViewModel.currentPosition().value
                if (currentPosition!=null && index == currentPosition && bannerItem.isSelected &&
                    viewModel.playClicked().value == true) {
                    // 手动触发点击事件
                    binding.play.performClick()
                }
            }

        }

        binding.volume.setOnClickListener {
            viewModel.toggleMute()
        }

        binding.videoView.setOnClickListener {
            viewModel.onVideoClick()
        }


        // Sets PAUSE before stopping, so the next play tap takes the resume branch with start
        // instead of a new play.
        binding.pause.setOnClickListener {
            viewModel.setPlayStatus(PlayStatus.PAUSE)
            PlayerController.getInstance().stop()
        }

        // Without a network connection this only shows a toast and changes no state. A PAUSE
        // status resumes on the existing surface, and any other status starts a new play of the
        // current item's video URL.
        binding.play.setOnClickListener {

            // 检查网络状态
            if (!UpgradeNetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                // 显示 Toast 提示无网络
                showToast(getLocalizedStringSafe(cn.dradaria.upgrade.R.string.upgrade_no_network), 0)
                return@setOnClickListener
            }


            viewModel.playClicked().value = true


            // A paused player is resumed with start, so no URL is passed again.
            if (viewModel.playStatus().value
                == PlayStatus.PAUSE
            ) {
                viewModel.buffering().value = true
                viewModel.setPlayStatus(PlayStatus.PLAYING)
                PlayerController.getInstance().start(binding.videoView.holder)
                return@setOnClickListener
            }



            viewModel.buffering().value = true
            viewModel.setPlayStatus(PlayStatus.PLAYING)

            val bannerItem = viewModel.bannerItems().value?.get(videoViewModel.currentPosition().value?:0)
            if (bannerItem !is GameVideo){
                return@setOnClickListener
            }

            PlayerController.getInstance().play(bannerItem.videoUrl,binding.videoView.holder,object:
                PlayerController.PlayerListener{


                override fun onBufferingUpdate(i: Int, i1: Int, i2: Int) {
                }

                override fun onError(i: Int, o: Any?) {
                    ToastHelper.warn(logTag(), "onError $i Thread.currentThread().name=" + Thread.currentThread().name)
                }

                // Events that arrive while paused are ignored, so they cannot move the status back
                // to PLAYING or change the buffering flag.
                override fun onInfo(i: Int, i1: Int, o: Any?) {
                    ToastHelper.warn(logTag(), "onInfo i=$i i1=$i1 o=$o Thread.currentThread().name=" + Thread.currentThread().name)
                    if (viewModel.playStatus().value ==
                        PlayStatus.PAUSE
                    ) {
                        return
                    }
                    // 开始缓冲
                    if (i == 701) {
                        viewModel.buffering().value = true
                    }
                    // 缓冲结束
                    if (i == 702) {
                        viewModel.buffering().value = false
                    }
                    // Any of these three codes clears buffering and sets PLAYING.
                    if (i == 10002 || i == 10004 || i == 10005) {
                        viewModel.buffering().value = false
                        viewModel.setPlayStatus(PlayStatus.PLAYING)
                    }
                }

                // Only a completion flagged true marks the video COMPLETED; otherwise the status
                // is left unchanged.
                override fun onCompletion(b: Boolean, progress: String) {
                    ToastHelper.info(
                        logTag(),
                        "onCompletion isComplete " + b + " progress " + progress + " Thread.currentThread().name=" + Thread.currentThread().name
                    )
                    if (b) {
                        viewModel.setPlayStatus(PlayStatus.COMPLETED)
                    }
                }
                override fun onPause() {
                    ToastHelper.info(logTag(), "onPause Thread.currentThread().name=" + Thread.currentThread().name)
                    viewModel.setPlayStatus(PlayStatus.PAUSE)
                }

                // Starts output on the surface once the player is prepared and reapplies the
                // current mute flag, so the new stream follows the setting chosen earlier. The
                // status then becomes PREPARED.
                override fun onPrepared(i: Int) {
                    ToastHelper.info(logTag(), "onPrepared:$i Thread.currentThread().name=" + Thread.currentThread().name)
                    if(binding.videoView!=null&&binding.videoView.holder!=null){
                        PlayerController.getInstance().start(binding.videoView.holder)
                        if(viewModel.muted().value == true){
                            PlayerController.getInstance().mute()
                        } else {
                            PlayerController.getInstance().unmute()
                        }
                    }
                    viewModel.setPlayStatus(PlayStatus.PREPARED)
                }
            })
        }

        binding.share.setOnClickListener {

            // 检查网络状态
            if (!UpgradeNetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                // 显示 Toast 提示无网络
                showToast(getLocalizedStringSafe(cn.dradaria.upgrade.R.string.upgrade_no_network), 0)
                return@setOnClickListener
            }

            // Shares only when this page's item is a video, passing its name and URL, and checks
            // the network first like the play button does.
            val bannerItem = viewModel.bannerItems().value?.get(videoViewModel.currentPosition().value?:0)
            if (bannerItem is GameVideo) {
                viewModel.shareVideo(bannerItem.name, bannerItem.videoUrl)
            }
        }
    }
}
