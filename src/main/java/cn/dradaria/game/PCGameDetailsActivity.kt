/*
 * Shows the details screen for one PC game, whose id arrives as the "id" query parameter of the
 * launching Intent's URI. onCreated must inject the scoped login view model and set the game id
 * before it binds the layout and runs initView, because initView reads both view models. The view
 * model's LiveData drives the screen: banners refill the shared list used by the pager and the
 * indicator strip, and gameStores refill the mixed grid list. Dialogs are found and dismissed by
 * fixed tags. Glide preloaders fetch small images ahead of scrolling in both lists.
 */
package cn.dradaria.game

import androidx.lifecycle.MutableLiveData
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewTreeObserver

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import cn.dradaria.baseres.LoadingDialogFragment
import cn.dradaria.baseres.basenew.BaseActivity
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.getAppContext
import cn.dradaria.baseres.utils.isLandscape
import cn.dradaria.baseres.utils.startActivitySafely
import cn.dradaria.device.databinding.ActivityPcgameDetailsBinding
import cn.dradaria.device.entity.BannerItem
import cn.dradaria.device.entity.GameImage
import cn.dradaria.device.entity.GameVideo
import cn.dradaria.device.entity.KeepNumActivity
import cn.dradaria.device.entity.PCGame
import cn.dradaria.device.entity.UpdateOrderInfo
import cn.dradaria.device.ui4.GridSpacingItemDecorationEx
import cn.dradaria.device.ui4.LeftEdgeItemDecoration
import cn.dradaria.device.viewmodel.VMScope
import cn.dradaria.device.viewmodel.VMScopeInjector
import cn.dradaria.externdevice.util.JsonUtil.toJsonString
import cn.dradaria.game.adapter.BannerAdapter
import cn.dradaria.game.adapter.GameLibraryGridViewAdapter
import cn.dradaria.game.video.PlayStatus
import cn.dradaria.game.viewmodel.LoginFHLoginViewModel
import cn.dradaria.game.viewmodel.PCGameDetailsViewModel
import cn.dradaria.my.account.AccountPreference
import cn.dradaria.my.openInitPage
import cn.dradaria.neostore.utils.NeoLog as AppLog

import com.bumptech.glide.Glide
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

import java.util.Collections

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.simple.eventbus.Subscriber

import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader

class PCGameDetailsActivity : BaseActivity(), KeepNumActivity {

    /**
     * VMScopeInjector.injectViewModels in onCreated fills this from the "login_fh" scope. It must
     * run before initView, which reads fhLogin.
     */
    @VMScope(scopeName = "login_fh")
    lateinit var loginViewModel: LoginFHLoginViewModel
    /**
     * One list backs the indicator strip, the pager's item count and fragment types, the next-page
     * preload and the strip preloader. The banners observer refills it in place, so every holder
     * sees the same instance.
     */
    val list = arrayListOf<BannerItem>()
    val bannerIndicatorAdapter = BannerAdapter(list) {
        onItemClick(it)
    }

    val viewModel: PCGameDetailsViewModel by viewModels()

    private lateinit var binding: ActivityPcgameDetailsBinding

    /**
     * Setting currentItem also fires onPageSelected, which calls selectBanner again with the same
     * index and scrolls the strip to it.
     */
    fun onItemClick(index: Int) {
        viewModel.selectBanner(index)
        binding.pager.currentItem = index
    }

    /**
     * Field initialisers run during construction, so the adapter is built with the activity before
     * onCreated.
     */
    val bannerAdapter = BannerPagerAdapter(this)

    /**
     * Items are mixed: each store contributes a zone-info entry followed by its PCGame entries.
     * Indices here equal adapter positions, which is why the click handler, span lookup and
     * preloader all index it directly.
     */
    private val deviceList = arrayListOf<Any>()

    private val deviceAdapter = GameLibraryGridViewAdapter(deviceList, this) {
        onHotItemClick(it)
    }

    /**
     * Only PCGame entries open anything. Zone headers, other types and out-of-range indices return
     * silently.
     */
    fun onHotItemClick(index: Int) {
        if (deviceList.isEmpty() == true) {
            return
        }
        val game = deviceList.getOrNull(index) ?: return
        if (game is PCGame) {
            // Opens a deep link carrying the game id in the same "id" query parameter that
            // onCreated reads.
            getAppContext().startActivitySafely(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("nortarex://fh_game/detail?id=${game.id}")
                )
            )
        }
    }

    /**
     * This is 4 columns in landscape and 2 in portrait. initView reads it once, so the layout
     * manager, the span lookup and the spacing decoration share one value.
     */
    private val gridSpanCount: Int
        get() {
            val isLandscape = getAppContext().isLandscape
            return if (isLandscape) {
                4
            } else {
                2
            }
        }


    /**
     * These tags let closeMyDialog find a dialog that is already showing and dismiss it.
     */
    val TAG_LoadingDialog = "LoadingDialog"
    val TAG_GameRequirementDialog = "GameRequirementDialog"
    val TAG_OrderConfirmDialogFragment = "OrderConfirmDialogFragment"

    /**
     * dismissAllowingStateLoss is used so that dismissing after the activity state is saved does
     * not throw. If no fragment has the tag, or it is not a DialogFragment, nothing happens.
     */
    private fun closeMyDialog(tag: String) {
        val dialog = supportFragmentManager.findFragmentByTag(tag)
        if (dialog != null && dialog is DialogFragment) {
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * Any dialog already shown under this tag is closed first, so two copies never stack.
     */
    private fun showRequirementDialog() {

        NeoLog.info(logTag, "showAccelerateSuccessDialog")
        closeMyDialog(TAG_GameRequirementDialog)
        GameRequirementDialog().show(supportFragmentManager, TAG_GameRequirementDialog)
    }


    fun showLoadingDialog() {
        LoadingDialogFragment().show(
            supportFragmentManager,
            TAG_LoadingDialog
        )
    }


    private fun showOrderConfirmDialog() {
        NeoLog.info(logTag, "showOrderConfirmDialog")
        closeMyDialog(TAG_OrderConfirmDialogFragment)

        OrderConfirmDialogFragment().show(supportFragmentManager, TAG_OrderConfirmDialogFragment)
    }


    override fun getLayoutResId(): Int = cn.dradaria.device.R.layout.activity_pcgame_details

    fun initView() {
        viewModel.detailsExpanded.observe(this) { }

        viewModel.playStatus.observe(this) {
            AppLog.infoWithTag(logTag, "playStatus=$it")
        }

        // The title is empty; the back action goes through onBackPressed.
        binding.actionBar.setTitleAndBack("") {
            onBackPressed()
        }
        // 配置ViewPager2
        binding.pager.adapter = bannerAdapter
        // Keeps the view model's selection and the indicator strip in step with swipes. It also
        // warms Glide's cache for the next page. For example, on page 2 of 5 it preloads list[3];
        // on the last page nothing is preloaded.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewModel.selectBanner(position)
                binding.rvSecond.scrollToPosition(position)
                // 预加载下一项的图片
                val tmpPosition = position + 1
                if (tmpPosition < list.size) {
                    // Videos preload their preview image and images their full URL; any other
                    // BannerItem type is skipped.
                    when (val item = list[tmpPosition]) {
                        is GameVideo -> {
                            Glide.with(binding.root.context)
                                .load(item.previewUrl)
                                .preload()
                        }

                        is GameImage -> {
                            Glide.with(binding.root.context)
                                .load(item.imageUrl)
                                .preload()
                        }

                        else -> {}
                    }
                }
            }
        })

        // There are three outcomes. Without an app access token the init page opens. With a token
        // but a null fhLogin or an empty FH token, the FH login deep link opens. With both, the
        // order confirmation dialog is shown.
        binding.layoutTop.setOnClickListener { view ->
            val token = AccountPreference.getAccessToken()
            if (!token.isNullOrEmpty()) {
                // 账号已登录时，再检查 FH 登录状态
                val login = loginViewModel.fhLogin.value
                if (login != null && login.token.length > 0) {
                    showOrderConfirmDialog()
                } else {
                    view.context.startActivitySafely(
                        Intent(Intent.ACTION_VIEW, Uri.parse("nortarex://fh_game/login"))
                    )
                }
            } else {
                openInitPage()
            }
        }

        val recyclerView = binding.rvList
        // Nested scrolling is turned off so this list does not run its own nested scroll.
        recyclerView.setNestedScrollingEnabled(false)
        // Both preloaders look up to 10 items ahead.
        val maxPreload = 10
        val spanCount = gridSpanCount



        val layoutManager = GridLayoutManager(recyclerView.context, spanCount)
        // Zone-info, banner and placeholder rows take the full width, and every other type takes
        // one cell. For example, in landscape a header spans 4 and games sit 4 to a row; in
        // portrait a header spans 2.
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = deviceAdapter.getItemViewType(position)
                if (type == GameLibraryGridViewAdapter.Companion.ItemType.GAME_ZONE_INFO.ordinal) {
                    return spanCount
                }

                if (type == GameLibraryGridViewAdapter.Companion.ItemType.BANNER.ordinal) {
                    return spanCount
                }

                if (type == GameLibraryGridViewAdapter.Companion.ItemType.PLACE_HOLDER.ordinal) {
                    return spanCount
                }

                return 1
            }
        })
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.addItemDecoration(
            GridSpacingItemDecorationEx(
                spanCount, dpToPx(12f, recyclerView.context), false
            )
        )


        // 配置预加载提供者 (第一个ListPreloader)
        val preloadModelProvider =
            object : ListPreloader.PreloadModelProvider<Any> {
                // Only PCGame positions yield a preload model. Zone headers return an empty list,
                // so Glide skips them.
                override fun getPreloadItems(position: Int): List<Any> {
                    if (deviceList[position] is PCGame) {
                        return Collections.singletonList(deviceList[position])
                    } else {
                        return Collections.emptyList()
                    }

                }

                // Loads the head image with centre crop and 4dp rounded corners.
                // sizeMultiplier(0.15f) makes Glide decode at 15% of the size from
                // PCGameImageSizeProvider. Non-game items return null and are not preloaded.
                override fun getPreloadRequestBuilder(item: Any): RequestBuilder<*>? {
                    if (item is PCGame) {
                        val request = Glide.with(recyclerView.context)
                            .load(item.headImageUrl)
                        request.apply(
                            RequestOptions().transform(
                                CenterCrop(),
                                RoundedCorners(
                                    dpToPx(4f, recyclerView.context)
                                )
                            )
                        )
                        request.sizeMultiplier(0.15f)
                        return request
                    }
                    return null
                }
            }

        // 创建尺寸提供者
        val sizeProvider: PCGameImageSizeProvider = PCGameImageSizeProvider()

        // 安装 ListPreloader
        recyclerView.addOnScrollListener(
            RecyclerViewPreloader(
                Glide.with(recyclerView),
                preloadModelProvider,
                sizeProvider,
                maxPreload
            )
        )
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size.
        recyclerView.setAdapter(deviceAdapter)
        recyclerView.setHasFixedSize(true)

        // Holds binding.rvSecond, the horizontal indicator strip under the pager, which gets a 4dp
        // left-edge decoration.
        val bannerLayoutManager = binding.rvSecond
        bannerLayoutManager.addItemDecoration(
            LeftEdgeItemDecoration(

                dpToPx(4f, bannerLayoutManager.context)
            )
        )
        bannerLayoutManager.setLayoutManager(
            LinearLayoutManager(
                bannerLayoutManager.context, LinearLayoutManager.HORIZONTAL, false
            )
        )
        bannerLayoutManager.setAdapter(bannerIndicatorAdapter)
        // Item width depends on the strip's measured height, so it is set by BannerLayoutListener
        // after the first layout pass.
        bannerLayoutManager.getViewTreeObserver()
            .addOnGlobalLayoutListener(BannerLayoutListener(binding,this))


        // 配置预加载提供者 (第二个ListPreloader)
        val preloadModelProvider2 =
            object : ListPreloader.PreloadModelProvider<BannerItem> {
                // Every banner position is preloaded, videos included, through the item's
                // previewImage().
                override fun getPreloadItems(position: Int): List<BannerItem> {
                    return Collections.singletonList(list[position])
                }

                // This uses the same crop, 4dp corners and 15% size multiplier as the grid
                // preloader, with sizes taken from BannerImageSizeProvider.
                override fun getPreloadRequestBuilder(item: BannerItem): RequestBuilder<*>? {
                    val request = Glide.with(bannerLayoutManager.context)
                        .load(item.previewImage())
                    request.apply(
                        RequestOptions().transform(
                            CenterCrop(), RoundedCorners(
                                dpToPx(
                                    4f, bannerLayoutManager.context
                                )
                            )
                        )
                    )
                    request.sizeMultiplier(0.15f)
                    return request
                }
            }

        // 创建尺寸提供者
        val sizeProvider2 = BannerImageSizeProvider()


        // 安装 ListPreloader
        bannerLayoutManager.addOnScrollListener(
            RecyclerViewPreloader(
                Glide.with(bannerLayoutManager),
                preloadModelProvider2,
                sizeProvider2,
                maxPreload
            )
        )


        // Both views open the H5 description page. While gameInfo is still null, the tap does
        // nothing.
        listOf(
            binding.tvDescAll, binding.ivTitleMore

        ).forEach {
            it.setOnClickListener {
                val gameInfo = viewModel.gameInfo.value
                if (gameInfo != null) {
                    NeoLog.info(
                        logTag,
                        "点击 游戏简介" + gameInfo.gameName + " " + gameInfo.detailedDescription
                    )
                    // Name and description are handed over through GameSession (the H5 page's
                    // ContentViewModel reads them), not as Intent extras.
                    GameSession.INSTANCE.sessionToken = gameInfo.detailedDescription
                    GameSession.INSTANCE.sessionId = gameInfo.gameName
                    val intent = Intent(getAppContext(), PCGameDetailsH5Activity::class.java)
                    binding.root.context.startActivitySafely(intent)
                }
            }
        }
        binding.tvDesc.setOnClickListener {
            showRequirementDialog()
        }

        // The list is cleared and refilled in place, and a null value leaves it empty. Both
        // adapters are then notified, since they share it.
        viewModel.banners.observe(this, Observer {
            list.clear()
            if (it != null) list.addAll(it)
            NeoLog.info(
                logTag,
                "bannerList= ${toJsonString(it)} Thread.currentThread().name${Thread.currentThread().name}"
            )
            bannerAdapter.notifyDataSetChanged()
            bannerIndicatorAdapter.notifyDataSetChanged()
        })


        viewModel.selectedBanner.observe(this, Observer {
            NeoLog.info(
                logTag,
                "选中${toJsonString(it)} Thread.currentThread().name${Thread.currentThread().name}"
            )
        })

        // When buying turns true the loading dialog is shown; when it turns false the dialog is
        // dismissed by its tag.
        viewModel.buying.observe(this, Observer {
            lifecycleScope.launch {
                if (it) {
                    showLoadingDialog()
                } else {
                    closeMyDialog(TAG_LoadingDialog)
                }
            }
        })

        // These three loads start only after the observers above are attached.
        viewModel.getData()
        viewModel.requestHot()
        viewModel.getCustomerService()

        // Mirrors the FH login value into the details view model's loginInfo on the main thread.
        loginViewModel.fhLogin.observe(this, Observer {
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    viewModel.loginInfo.value = it
                }
            }
        })
        
        // A non-null createFrom means order creation has moved on, so the confirmation dialog is
        // closed.
        viewModel.createFrom.observe(this, Observer {
            if (it != null) {

                closeMyDialog(TAG_OrderConfirmDialogFragment)
            }
        })
        // repeatOnLifecycle reruns the block each time the activity reaches STARTED, for example
        // after returning from the FH login page. The layoutTop check then sees a fresh fhLogin.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                loginViewModel.refreshLoginInfo()
            }
        }


        viewModel.gameStores.observe(this, Observer {

        })


        // Flattens the stores into deviceList as header-then-games. For example, stores with 3 and
        // 2 games give 7 entries, with headers at positions 0 and 4. The grid is hidden when the
        // result is empty.
        viewModel.gameStores.observe(this, Observer {
            NeoLog.info(logTag, "pcGameList ${Thread.currentThread().name}")
            // 更新UI
            deviceList.clear()
            it!!.forEachIndexed { _, store ->
                deviceList.add(store.zoneInfo)
                deviceList.addAll(store.appGameInfos)
            }
            deviceAdapter.notifyDataSetChanged()
            val r = binding.rvList
            r.visibility = if (deviceList.isEmpty()) View.GONE else View.VISIBLE
        })

    }

    /**
     * The order matters. Read the id, inject scoped view models, stop if the id is missing,
     * publish gameId, then bind and wire the views.
     */
    override fun onCreated() {
        val uri = intent.getData()
        AppLog.infoWithTag(logTag, "onCreated data=" + uri)
        val gameId = uri?.getQueryParameter("id")

        VMScopeInjector.injectViewModels(this)

        // A null or empty id finishes the activity before binding. binding stays uninitialised and
        // initView never runs.
        if (gameId.isNullOrEmpty()) {
            finish()
            return
        }
        (viewModel.gameId as MutableLiveData<String?>).value = gameId

        // Binds to the content root that BaseActivity inflated from getLayoutResId; it is assumed
        // non-null here.
        binding = ActivityPcgameDetailsBinding.bind(getContentRoot()!!)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this

        initView()
        // Flushes pending data-binding expressions immediately rather than on the next frame.
        binding.executePendingBindings()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Resets playback state whenever the screen leaves the foreground, so video starts from INIT
     * and unprepared.
     */
    override fun onPause() {
        super.onPause()
        viewModel.run {
            playStatus.value = PlayStatus.INIT
            videoPrepared.value = false
        }
    }

    /**
     * Receives order updates from the event bus and passes only the order id to the view model.
     */
    @Subscriber
    fun payEventListener(msg: UpdateOrderInfo) {
        NeoLog.info(logTag, "payEventListener orderId=${msg.orderId}")
        viewModel.payEventListener(msg.orderId)

    }

    /**
     * Gives Glide the target size for each preloaded grid item. Non-game items report 0x0, and
     * game items report their own imageWidth and imageHeight.
     */
    class PCGameImageSizeProvider : ListPreloader.PreloadSizeProvider<Any> {
        override fun getPreloadSize(
            item: Any,
            index: Int,
            position: Int
        ): IntArray {
            if (item !is PCGame) return intArrayOf(0, 0)

            return intArrayOf(
                item.imageWidth,
                item.imageHeight
            )
        }
    }


    /**
     * Banner preload sizes come straight from each item's imageWidth and imageHeight.
     */
    class BannerImageSizeProvider : ListPreloader.PreloadSizeProvider<BannerItem> {
        override fun getPreloadSize(
            item: BannerItem,
            index: Int,
            position: Int
        ): IntArray {
            return intArrayOf(
                item.imageWidth,
                item.imageHeight
            )
        }
    }


    /**
     * Inner, so it reads the activity's shared banner list. Videos get an ExoPlayer-based fragment
     * and everything else an image fragment; both receive only the position.
     */
    inner class BannerPagerAdapter(fragmentActivity: AppCompatActivity) :
        FragmentStateAdapter(fragmentActivity) {
        override fun createFragment(position: Int): Fragment {
            when (list[position]) {
                is GameVideo -> return BannerExoVideoFragment.Companion.newInstance(position)
                else -> return BannerImageFragment.newInstance(position)
            }
        }

        override fun getItemCount(): Int = list.size
    }

    /**
     * A one-shot layout listener that sizes indicator items from the strip's measured height.
     */
    class BannerLayoutListener(val binding: ActivityPcgameDetailsBinding,val acitiviy:PCGameDetailsActivity) :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself first, so the sizing runs only once, on the first
            // layout.
            binding.rvSecond.getViewTreeObserver().removeOnGlobalLayoutListener(this)
            val h = binding.rvSecond.getHeight()
            val w = binding.rvSecond.getWidth()
            NeoLog.info(
                acitiviy.logTag,
                "onBindViewHolder banner2 宽度:$w"
            )
            NeoLog.info(
                acitiviy.logTag,
                "onBindViewHolder banner2 高度:$h"
            )

            // 指示条每项按 70:38 的宽高比计算宽度
            val itemWidth = h / 38f * 70f
            // Worked example: a strip height of 76px gives 76 / 38 × 70 = 140px per item. The
            // adapter then gets the same 70:38 ratio and a full rebind.
            acitiviy.bannerIndicatorAdapter.setItemWidth(itemWidth.toInt())
            acitiviy.bannerIndicatorAdapter.setAspectRatio(70 / 38f)
            acitiviy.bannerIndicatorAdapter.notifyDataSetChanged()
        }

    }

}
