/*
 * Shows live PC game search results in a grid of two columns in portrait or four in landscape,
 * backed by a view model shared with the host activity. Suggestion lists from the view model are
 * copied into a local list that the adapter reads directly. Network condition updates switch
 * between the list and an empty or error message. setupRecyclerView reads the binding and observes
 * with viewLifecycleOwner, so createContentView calls it only after inflating. Taps open a game
 * detail link, and a Glide preloader fetches header images ahead of scrolling.
 */
package cn.dradaria.neostore.ui.search

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager

import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.isLandscape
import cn.dradaria.baseres.utils.startActivitySafely
import cn.dradaria.device.R
import cn.dradaria.device.databinding.SearchRealtimePcgameResultFragmentBinding
import cn.dradaria.device.entity.PCGame
import cn.dradaria.device.ui4.GridSpacingItemDecorationEx
import cn.dradaria.game.adapter.PCGameListGridViewAdapter
import cn.dradaria.neostore.ui.viewmodel.SearchPcGameViewModel
import cn.dradaria.neostore.ui.viewmodel.SearchPcGameViewModel.NetworkCondition

import com.bumptech.glide.Glide
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

import java.util.Collections

/**
 * Displays the search result of typing keyword.
 */
class RealTimeSearchPcGameResultFragment : BaseFragment() {
    class Placeholder

    /**
     * Assigned in createContentView, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SearchRealtimePcgameResultFragmentBinding
    /**
     * activityViewModels scopes the model to the host activity, so other fragments of that
     * activity see the same keyword and results.
     */
    private val viewModelLazy: SearchPcGameViewModel by activityViewModels<SearchPcGameViewModel>()

    /**
     * The same list instance is handed to the adapter and changed in place, so the adapter sees
     * new contents only after a notify call.
     */
    private val items: ArrayList<Any> = ArrayList<Any>()
    /**
     * Holds the layout's original empty message so NORMAL can restore it after ERROR replaces it.
     */
    private var emptyText: CharSequence? = null
     private val adapter: PCGameListGridViewAdapter= PCGameListGridViewAdapter(items,
         this,::onItemClick,::getKeyword)

    override fun createContentView(
        inflater:LayoutInflater,container: ViewGroup?):View {
        binding = DataBindingUtil.inflate(inflater, R.layout.search_realtime_pcgame_result_fragment,
            container,false)
        emptyText = binding.tvEmpty.text
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        setupRecyclerView()
        return binding.root
    }
    /**
     * Falls back to an empty string while the keyword LiveData has no value yet.
     */
    fun getKeyword(): String {
        return viewModel.keyword.value ?: ""
    }
    val viewModel: SearchPcGameViewModel
        get() = viewModelLazy

    /**
     * The incoming list must be non-null, because the !! below throws otherwise; its null elements
     * are dropped before copying.
     */
    private fun onRealTimeListChanged(list:List<Any?>?) {
        NeoLog.info(logTag,"realTimeShowList ${Thread.currentThread().name}")
        items.clear()
        items.addAll(list!!.filterNotNull())
        // The whole list is replaced at once, so every row is rebound rather than diffed.
        adapter.notifyDataSetChanged()
        binding.clEmpty.visibility = if(list.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * ERROR hides the grid and shows the no-network text; NORMAL shows the grid and puts back the
     * saved empty text.
     */
    private fun onNetworkConditionChanged(condition:SearchPcGameViewModel.NetworkCondition){
        when(condition){
            NetworkCondition.ERROR -> {
                binding.rvList.visibility = View.GONE
                binding.clEmpty.visibility = View.VISIBLE
                binding.tvEmpty.setText(binding.root.context.getString(R.string.media_play_no_net))
            }

            NetworkCondition.NORMAL ->{
                binding.rvList.visibility = View.VISIBLE
                binding.clEmpty.visibility = View.GONE
                binding.tvEmpty.text = emptyText
            }
        }
    }

    /**
     * An out-of-range index yields null from getOrNull, and any entry that is not a PCGame is
     * ignored, so only game cards open the detail link built from the game id.
     */
    private fun onItemClick(index: Int) {
        if (items.isEmpty()) return
        val item: Any? = items.getOrNull(index)
        if (item is PCGame) {
            val context = binding.root.context
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("nortarex://fh_game/detail?id=" + item.id))
            context.startActivitySafely(intent)
        }
    }

    private fun getSpanCount(): Int {
        return if (requireContext().isLandscape) 4 else 2
    }

    fun setupRecyclerView() {
        val grid = binding.rvList
        val spanCount = getSpanCount()

        // Title, placeholder and horizontal info rows take the full width, and all other rows take
        // one cell; with spanCount 2, a title fills a row and game cards sit two per row.
        grid.layoutManager = GridLayoutManager(grid.context, spanCount).apply {
            val spanSizeLookup: GridLayoutManager.SpanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (adapter.getItemViewType(position)) {
                            PCGameListGridViewAdapter.Companion.ItemType.DEVICE_TITLE.ordinal -> spanCount
                            PCGameListGridViewAdapter.Companion.ItemType.PLACE_HOLDER.ordinal -> spanCount
                            PCGameListGridViewAdapter.Companion.ItemType.PCGAME_INFO_HORIZONTAL.ordinal -> spanCount
                            else -> 1
                        }
                    }
                }
            this.spanSizeLookup = spanSizeLookup
        }

        // Gets the same span count as the layout manager, and 12dp is converted to pixels for this
        // context.
        grid.addItemDecoration(GridSpacingItemDecorationEx(spanCount, dpToPx(12f, grid.context), false))

        // Only PCGame positions produce a preload model; other positions return an empty list and
        // are skipped.
        val sizeProvider = object : ListPreloader.PreloadModelProvider<Any> {
            override fun getPreloadItems(position: Int): List<Any> {
                return when (items[position]) {
                    is PCGame -> {
                        Collections.singletonList(items[position])
                    }
                    else -> {
                        Collections.emptyList()
                    }
                }
            }

            // Loads the header image center-cropped with 4dp rounded corners, plus a thumbnail at
            // 15% of full size.
            override fun getPreloadRequestBuilder(t: Any): RequestBuilder<*>? {
                return if (t is PCGame) {
                    Glide.with(grid.context)
                        .load(t.headImageUrl)
                        .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(dpToPx(4f, grid.context))))
                        .thumbnail(0.15f)
                } else null
            }
        }

        // Each game is preloaded at its own image width and height, other items at 0 by 0, and the
        // last argument allows up to 10 items ahead.
        val preLoader = RecyclerViewPreloader(
            Glide.with(grid),
            sizeProvider,
            ListPreloader.PreloadSizeProvider<Any> { item, _, _ ->
                when (item) {
                    is PCGame -> {
                        intArrayOf(item.imageWidth, item.imageHeight)
                    }
                    else -> {
                        intArrayOf(0, 0)
                    }
                }
            },
            10
        )
        // The preloader works as a scroll listener, so preloading is driven by scrolling.
        grid.addOnScrollListener(preLoader)

        grid.adapter = adapter

        // Observers are tied to viewLifecycleOwner, so they stop delivering once the view is
        // destroyed.
        viewModel.suggestions.observe(viewLifecycleOwner){
            onRealTimeListChanged(it)
        }
        viewModel.networkCondition.observe(viewLifecycleOwner){
            onNetworkConditionChanged(it)
        }
    }
}
