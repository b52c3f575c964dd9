/*
 * Shows one zone's PC games as a paged grid, with pull-to-refresh and load-more driving the view
 * model, and opens a game's detail screen when its card is tapped. onCreate copies the zone
 * arguments into the view model and asks for a refresh whenever the activity-wide showDialog flag
 * emits false; onViewCreated then builds the grid, the image preloader and the observers. The
 * games LiveData refills the shared items list that the adapter, span lookup, preloader and click
 * handler all read by position. navigationEvent strings close the refresh or load-more indicator
 * once a request finishes.
 */
package cn.dradaria.game

import kotlinx.coroutines.Dispatchers
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.isLandscape
import cn.dradaria.baseres.utils.startActivityIfResolvable
import cn.dradaria.device.bluetooth.ConnectObservable
import cn.dradaria.device.databinding.PcGameListBinding
import cn.dradaria.device.entity.PCGame
import cn.dradaria.device.ui4.GridSpacingItemDecorationEx
import cn.dradaria.device.ui4.viewmodel.CtaViewModel
import cn.dradaria.game.adapter.PCGameListGridViewAdapter
import cn.dradaria.game.viewmodel.PCGameListFragmentViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import java.util.Collections
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PCGameListFragment : BaseFragment() {
    private lateinit var binding: PcGameListBinding

    /**
     * The hash code in the tag keeps log lines from separate instances apart; logTag reads and
     * writes this field.
     */
    private var tag = "PCGameListFragment " + hashCode()

    /**
     * The adapter receives this list by reference, and openGameDetail and the preloader index into
     * it too, so it is refilled in place and never reassigned.
     */
    private val items = arrayListOf<Any>()
    private var isResumed = false
    /**
     * The adapter is built with the fragment at construction, before any view exists, and
     * onDestroy clears its itemClickListener.
     */
    private val adapter = PCGameListGridViewAdapter(items, this, ::onItemClick)

    private val viewModel by viewModels<PCGameListFragmentViewModel>()

    /**
     * The fragment scopes viewModel, while CtaViewModel is shared with the host activity, so its
     * showDialog state comes from outside this fragment.
     */
    private val activityViewModel by activityViewModels<CtaViewModel>()

    override var logTag: String
        get() = tag
        set(value) {
            tag = value
        }

    /**
     * Gives the preloader each PCGame's imageWidth and imageHeight as the target size; other rows
     * report 0 by 0, and getPreloadItems yields no models for them.
     */
    class ItemSizeProvider : ListPreloader.PreloadSizeProvider<Any> {
        override fun getPreloadSize(item: Any, adapterPosition: Int, perItemPosition: Int): IntArray {
            if (item !is PCGame) return intArrayOf(0, 0)
            return intArrayOf(item.imageWidth, item.imageHeight)
        }
    }

    /**
     * Landscape gives 4 columns and portrait 2. initView calls this only once, and
     * onConfigurationChanged only logs, so an existing grid keeps the count it was built with.
     */
    private fun calculateSpanCount(): Int {
        val origConfig = requireContext()
        return when {
            origConfig.isLandscape() -> {
                4 // 横屏显示 4 列
            }

            else -> {
                2 // 竖屏显示 2 列
            }
        }
    }

    private fun openGameDetail(position: Int) {
        if (items.isEmpty()) return

        // Empty lists and out-of-range positions return quietly, and only PCGame rows open
        // anything, so taps on headers or placeholders do nothing.
        val bean = items.getOrNull(position) ?: return
        if (bean is PCGame) {
            val ctx = binding.root.context
            // The intent is an ACTION_VIEW on a custom-scheme URI that carries the game id as a
            // query parameter.
            ctx.startActivityIfResolvable(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("nortarex://fh_game/detail?id=${bean.id}")
                )
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // The title is empty and the back arrow hands off to onBackPressedHost.
        binding.actionBar.setTitleAndBack("") { onBackPressedHost() }

        val recyclerView = binding.recyclerView
        val spanCount = calculateSpanCount()
        // 设置 GridLayoutManager，支持列表头和卡片分配列数不同
        val manager = GridLayoutManager(recyclerView.context, spanCount).apply {
            // 设置 Span 大小查找器，决定每个 item 占几列
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // View types are matched against ItemType ordinals, so the adapter must return
                // ordinals as view types. With spanCount 2, a DEVICE_TITLE row fills both columns
                // while two game cards share a row; in landscape, four cards share a row.
                override fun getSpanSize(position: Int): Int {
                    val itemViewType = adapter.getItemViewType(position)
                    return when (itemViewType) {
                        PCGameListGridViewAdapter.Companion.ItemType.DEVICE_TITLE.ordinal -> {
                            spanCount // 列表头占满一行
                        }

                        PCGameListGridViewAdapter.Companion.ItemType.PLACE_HOLDER.ordinal -> {
                            spanCount
                        }

                        PCGameListGridViewAdapter.Companion.ItemType.PCGAME_INFO_HORIZONTAL.ordinal -> {
                            spanCount // 横向PC游戏卡片占满一行
                        }

                        else -> 1
                    }
                }
            }
        }

        recyclerView.layoutManager = manager
        // 12dp is converted to pixels, and the decoration gets the same spanCount as the layout
        // manager so the gaps line up with the columns.
        val spacing = dpToPx(12f, recyclerView.context)
        recyclerView.addItemDecoration(
            GridSpacingItemDecorationEx(
                spanCount, spacing, false
            )
        )
        // While scrolling, the preloader looks up to 10 items ahead and loads each game's
        // headImageUrl with center crop and 4dp rounded corners at 0.15 of the size from
        // ItemSizeProvider, so a 400 by 300 image is fetched at about 60 by 45.
        val preloader = RecyclerViewPreloader(
            Glide.with(recyclerView),
            object : ListPreloader.PreloadModelProvider<Any> {
                override fun getPreloadItems(position: Int): MutableList<Any> {
                    // Only game rows return themselves as preload models, so
                    // getPreloadRequestBuilder receives a PCGame from here and never anything
                    // else.
                    return when (val item = items[position]) {
                        is PCGame -> {
                            Collections.singletonList(items[position])
                        }

                        else -> {
                            Collections.emptyList()
                        }
                    }
                }

                override fun getPreloadRequestBuilder(item: Any): RequestBuilder<*>? {
                    return when (item) {
                        is PCGame -> {
                            Glide.with(recyclerView.context)
                                .load(item.headImageUrl)
                                .apply(
                                    RequestOptions()
                                        .transform(
                                            CenterCrop(),
                                            RoundedCorners(
                                                dpToPx(4f, recyclerView.context)
                                            )
                                        )
                                )
                                .apply {
                                    if (0.15f < 1.0f) {
                                        sizeMultiplier(0.15f)
                                    }
                                }
                        }

                        else -> {
                            null
                        }
                    }
                }
            }, ItemSizeProvider(), 10
        )
        // Preloading is tied to scroll events, so it does not run until the list is scrolled.
        recyclerView.addOnScrollListener(preloader)
        recyclerView.adapter = adapter

        // Pull-down calls refresh and pull-up calls nextPage; each indicator stays up until
        // navigationEvent reports the matching action.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.nextPage()
        }
        // A true value puts the layout in its no-more-data state, which stops further load-more
        // pulls.
        viewModel.endReached.observe(viewLifecycleOwner) {
            binding.refreshLayout.setNoMoreData(it)
        }
        viewModel.games.observe(viewLifecycleOwner) { it ->
            NeoLog.info(
                logTag, "showList ${Thread.currentThread().name}"
            )
            // The list is cleared and refilled, then notifyDataSetChanged runs, which keeps items
            // and the adapter in step. A null list counts as empty and shows emptyImage.
            items.clear()
            items.addAll(it.orEmpty())
            adapter.notifyDataSetChanged()
            binding.emptyImage.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        // This block carries no data: each time the fragment reaches STARTED, it logs the thread
        // name on the main dispatcher and then again on IO.
        lifecycleScope.launch {
            // 在生命周期进入 STARTED 状态时启动协程
            // 低于 STARTED 状态时取消该协程，再次进入 STARTED 时重新启动
            // 当 Fragment 销毁时，协程会自动被取消
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                NeoLog.info(
                    logTag,
                    "repeatOnLifecycle1 ${Lifecycle.State.STARTED} ${Thread.currentThread().name}"
                )
                // 使用 withContext 切换线程
                withContext(Dispatchers.IO) {
                    NeoLog.info(
                        logTag,
                        "repeatOnLifecycle2 ${Lifecycle.State.STARTED} ${Thread.currentThread().name}"
                    )
                }
            }
        }
        viewModel.navigationEvent.observe(viewLifecycleOwner) { action ->
            NeoLog.info(
                logTag,
                "action=$action ${Thread.currentThread().name}"
            )
            // Only "nextPage" and "refresh" change the UI; any other action string is just logged.
            when (action) {
                "nextPage" -> {
                    binding.refreshLayout.finishLoadMore()
                }

                "refresh" -> {
                    binding.refreshLayout.finishRefresh()
                }
            }
        }
    }

    private fun onItemClick(position: Int) {
        openGameDetail(position)
    }

    fun onEmptyHook() {

    }

    companion object {
        fun newInstance() = PCGameListFragment()
    }

    override fun createContentView(
        inflater: LayoutInflater, container: ViewGroup?
    ): View {
        // binding is lateinit and initView reads it, so this inflation must have happened before
        // onViewCreated. The layout's bound expressions follow viewModel under the view lifecycle.
        binding = DataBindingUtil.inflate(
            inflater, cn.dradaria.device.R.layout.fragment_pcgame_list_list4, container, false
        )
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NeoLog.info(logTag, "onConfigurationChanged")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key falls back to zone 1 and an empty name. With no arguments bundle at all,
        // both are null and are still written to the view model.
        val category = arguments?.getInt("zoneId", 1)
        val name = arguments?.getString("zoneName", "")
        viewModel.zoneIndex.value = category
        viewModel.toastMessage.value = name

        // This observer is bound to the fragment's own lifecycle, not the view's. Each false
        // emission launches a refresh, and true emissions only log.
        activityViewModel.showDialog.observe(this) { showCTA ->
            NeoLog.info(
                logTag, "onCTAAgreen showCTA1=$showCTA ${Thread.currentThread().name}"
            )
            lifecycleScope
                .launch {
                    if (!showCTA) {
                        NeoLog.info(
                            logTag,
                            "onCTAAgreen showCTA2=$showCTA ${Thread.currentThread().name}"
                        )
                        viewModel.refresh()
                    }
                }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the callback means the adapter no longer calls into this fragment's
        // onItemClick.
        adapter.itemClickListener = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        NeoLog.info(logTag, "onHiddenChanged $hidden")
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        NeoLog.info(logTag, "onPause")
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        NeoLog.info(logTag, "onResume")
    }

    override fun onStart() {
        super.onStart()
        NeoLog.info(logTag, "onStart")
    }

    override fun onStop() {
        super.onStop()
        NeoLog.info(logTag, "onStop")
        // Stopping the fragment sets the shared connect state to false; setUserVisibleHint does
        // the same when the fragment becomes invisible.
        ConnectObservable.getConnectState().value = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Running pending bindings right after initView applies the viewModel values at once
        // instead of on the next frame.
        binding.executePendingBindings()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        NeoLog.info(logTag, "setUserVisibleHint $isVisibleToUser")
        // Only a hint of false touches the connect state; a hint of true is just logged.
        if (!isVisibleToUser) {
            ConnectObservable.getConnectState().value = false
        }
    }
}
