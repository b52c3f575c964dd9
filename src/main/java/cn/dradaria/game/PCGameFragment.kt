/*
 * Shows PC games in a grid with pull-to-refresh and load-more, driven by LiveData from
 * PCGameFragmentViewModel. Each displayList emission is copied into the items list that the
 * adapter reads, and the adapter is then redrawn. Tapping a game opens a deep link with its id,
 * and Glide preloads cover thumbnails ahead of the scroll position. A refresh starts when the
 * activity's CtaViewModel reports that its dialog is not showing. Stopping the fragment, or hiding
 * it from the user, sets ConnectObservable's connect state to false.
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
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.ConnectObservable
import cn.dradaria.device.databinding.PcGameFragmentBinding
import cn.dradaria.device.entity.DevicePlaceHolder
import cn.dradaria.device.entity.PCGame
import cn.dradaria.device.ui4.GridSpacingItemDecorationEx
import cn.dradaria.device.ui4.viewmodel.CtaViewModel
import cn.dradaria.game.adapter.GameLibraryGridViewAdapter
import cn.dradaria.game.viewmodel.PCGameFragmentViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections

/**
 * createContentView must run before onViewCreated, because binding is lateinit and initView reads
 * it.
 */
class PCGameFragment : BaseFragment() {
    private lateinit var binding: PcGameFragmentBinding
    /**
     * Set to true in onResume and back to false in onPause, so it is true only while the fragment
     * is resumed.
     */
    private var resumed = false


    /**
     * Adding hashCode() keeps log lines from several instances apart.
     */
    override var logTag: String = "PCGameFragment ${hashCode()}"
    /**
     * The adapter gets this same list, so the displayList observer changes it in place instead of
     * handing the adapter a new list.
     */
    private val items = ArrayList<Any>()
    /**
     * The adapter holds a bound reference to onItemClick, and onDestroy clears that listener.
     */
    private val adapter =
        GameLibraryGridViewAdapter(
            items,
            this,
            ::onItemClick
        )
    private val viewModel: PCGameFragmentViewModel by viewModels()
    private val activityViewModel: CtaViewModel by activityViewModels()

    /**
     * This is read once when initView runs, and the same count goes to the layout manager, the
     * span lookup and the spacing decoration.
     */
    private fun getSpanCount(): Int{
        val context = requireContext()
        return if (context.isLandscape()) 4 else 2
    }

    private fun onItemClick(position: Int) {
        openDetail(position)
    }

    private fun openDetail(position: Int) {
        if (items.isEmpty()) return
        val item: Any = items.getOrNull(position) ?: return
        if (item is PCGame) {
            val context = binding.root.context
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("nortarex://fh_game/detail?id=${item.id}")
            )
            context.startActivityIfResolvable(intent)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        with(binding) {
            gameList.apply {
                val spanCount = getSpanCount()
                val gridLayoutManager = GridLayoutManager(context, spanCount)
                gridLayoutManager.setSpanSizeLookup(object :
                    GridLayoutManager.SpanSizeLookup() {
                    // Zone info, banner and placeholder rows take the whole width, and game cards
                    // take one cell. In portrait (2 spans), a banner fills one row and the games
                    // below it sit two per row. In landscape they sit four per row.
                    override fun getSpanSize(position: Int): Int {
                        return when (this@PCGameFragment.adapter.getItemViewType(position)) {
                            GameLibraryGridViewAdapter.Companion.ItemType.GAME_ZONE_INFO.ordinal -> spanCount
                            GameLibraryGridViewAdapter.Companion.ItemType.BANNER.ordinal -> spanCount
                            GameLibraryGridViewAdapter.Companion.ItemType.PLACE_HOLDER.ordinal -> spanCount
                            else -> 1
                        }
                    }
                })
                this.layoutManager = gridLayoutManager
                // 12dp is converted to pixels for the current display before it goes to the
                // spacing decoration.
                val keepHorizontalSlack =
                    dpToPx(12f, context)
                addItemDecoration(
                    GridSpacingItemDecorationEx(
                        spanCount,
                        keepHorizontalSlack,
                        false
                    )
                )
                // Preloads the rounded cover thumbnails of upcoming items while scrolling
                val preloader = RecyclerViewPreloader<Any>(
                    Glide.with(this),
                    object :
                        ListPreloader.PreloadModelProvider<Any> {
                        // Only PCGame rows produce a preload model, so banners and placeholders
                        // request nothing.
                        override fun getPreloadItems(position: Int):
                                MutableList<Any> {
                            return if (items[position] is PCGame) Collections.singletonList(
                                items[position]
                            ) else Collections.emptyList()
                        }

                        // The request applies a center crop and 4dp rounded corners. With the 0.15
                        // size multiplier, a 1000x600 cover is loaded at about 150x90.
                        override fun getPreloadRequestBuilder(item: Any):
                                RequestBuilder<*>? {
                            if (item is PCGame) {
                                return  with(this@apply.context) {
                                    val builder = Glide
                                        .with(this)
                                        .load(item.headImageUrl)
                                    builder.apply(
                                        RequestOptions()
                                            .transform(
                                                CenterCrop(),
                                                RoundedCorners(
                                                    dpToPx(4f, this)
                                                )
                                            )
                                    )
                                    if (0.15f < 1f) {
                                        builder.sizeMultiplier(0.15f)
                                    }
                                    builder
                                }
                            }
                            return null
                        }
                    },
                    ImageSizeProvider(),
                    10
                )
                addOnScrollListener(preloader)
                adapter = this@PCGameFragment.adapter
            }

            // Pulling down calls refresh, and scrolling to the end calls loadNextPage. Each
            // spinner is stopped later by the matching string from viewModel.event.
            with(binding.refreshLayout) {
                this.setOnRefreshListener {
                    viewModel.refresh()
                }
                this.setOnLoadMoreListener {
                    viewModel.loadNextPage()
                }
            }
            // The flag is passed to setNoMoreData exactly as received.
            viewModel.hasMore.observe(viewLifecycleOwner) { has: Boolean ->
                binding.refreshLayout.setNoMoreData(has)
            }
            // Registered with viewLifecycleOwner, so the list is not touched after the view is
            // destroyed. When observation starts, LiveData delivers its latest value, including
            // one loaded before the view existed.
            viewModel.displayList.observe(viewLifecycleOwner) { value ->
                NeoLog.info(logTag, "showList ${Thread.currentThread().name}")
                items.clear(); items.addAll(value.toMutableList()); adapter.notifyDataSetChanged()
                // The empty view is shown only when the new list has no items but the placeholder
                // row that the view model always adds last.
                ivEmpty.visibility = if (value.all { it is DevicePlaceHolder }) View.VISIBLE else View.GONE
            }
            viewLifecycleOwner.lifecycleScope.launch{
                // requestBanner runs again every time the view reaches STARTED, inside the
                // context returned by Dispatchers.IO. The block is cancelled when the view drops
                // below STARTED.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED){
                    val stateSTARTED = Lifecycle.State.STARTED
                    NeoLog.info(logTag,"repeatOnLifecycle1 $stateSTARTED ${Thread.currentThread().name}")
                    withContext(Dispatchers.IO){
                        NeoLog.info(logTag,"repeatOnLifecycle2 $stateSTARTED ${Thread.currentThread().name}")
                        viewModel.requestBanner()
                    }
                }
            }

            // "nextPage" ends the load-more animation and "refresh" ends the pull-to-refresh
            // animation. Any other value is only logged.
            viewModel.event.observe(viewLifecycleOwner) { action ->
                NeoLog.info(logTag, "action=$action ${Thread.currentThread().name}")
                when (action) {
                    "nextPage" -> binding.refreshLayout.finishLoadMore()
                    "refresh" -> binding.refreshLayout.finishRefresh()
                }
            }
        }
    }

    fun reserved() {
    }

    /**
     * The binding's lifecycleOwner is the view's lifecycle, so layout expressions bound to
     * pcGameViewModel stop updating when the view is destroyed.
     */
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = DataBindingUtil.inflate<PcGameFragmentBinding>(
            inflater,
            R.layout.fragment_pcgame_list4,
            container,
            false
        ).apply<PcGameFragmentBinding> {
            lifecycleOwner = this@PCGameFragment.viewLifecycleOwner
            pcGameViewModel = viewModel
        }
        return binding.root
    }

    /**
     * The size comes from the game's own imageWidth and imageHeight. Non-game items get 0x0,
     * though getPreloadItems only ever passes PCGame models. The two position arguments are
     * ignored.
     */
    class ImageSizeProvider : ListPreloader.PreloadSizeProvider<Any> {

        override fun getPreloadSize(
            item: Any,
            p1: Int,
            p2: Int
        ): IntArray {
            if (item !is PCGame) {
                return intArrayOf(0,0)
            } else {
                return intArrayOf(item.imageWidth, item.imageHeight)
            }
        }

    }

    /**
     * Only logs. The span count set in initView stays as it was.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NeoLog.info(logTag, "onConfigurationChanged")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This observer uses the fragment's own lifecycle, not the view's, so it can fire before
        // any view exists. A value of false triggers viewModel.refresh(), and true only logs.
        activityViewModel.showDialog.observe(this) { showCTA: Boolean ->
            NeoLog.info(logTag, "onCTAAgreen showCTA1=$showCTA ${Thread.currentThread().name}")
            lifecycleScope.launch { // 使用外部作用域启动协程
                if (!showCTA) {
                    NeoLog.info(logTag, "onCTAAgreen showCTA2=$showCTA ${Thread.currentThread().name}")
                    viewModel.refresh()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the adapter's reference to this fragment's click handler.
        adapter.setOnItemClickListener(null)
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
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        NeoLog.info(logTag, "onResume")
    }

    override fun onStart() {
        super.onStart()
        NeoLog.info(logTag, "onStart")
    }

    override fun onStop() {
        super.onStop()
        NeoLog.info(logTag, "onStop")
        // Every stop marks the shared connect state as disconnected.
        ConnectObservable.getConnectState().value = false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // initView registers the observers and listeners. executePendingBindings then applies the
        // layout's binding expressions at once, not on the next frame.
        initView()
        binding.executePendingBindings()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        NeoLog.info(logTag, "setUserVisibleHint $isVisibleToUser")
        // Only hiding clears the connect state. Becoming visible leaves it unchanged.
        if (!isVisibleToUser) {
            ConnectObservable.getConnectState().value = false
        }
    }

    companion object {
        /**
         * No arguments are passed, so the fragment takes all its data from its view models.
         */
        fun newInstance(): PCGameFragment {
            return PCGameFragment()
        }
    }
}
