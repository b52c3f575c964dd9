/*
 * Shows PC game search results in a grid driven by a view model shared with the host activity, and
 * opens a game's detail page when a game cell is tapped. createContentView inflates the layout,
 * saves the empty-state text and calls setupRecyclerView. setupRecyclerView sets up the grid,
 * image preloading, the refresh and load-more gestures, and observers on four LiveData streams.
 * Each games emission rewrites the items list that both the adapter and the preloader read.
 * Gestures call the view model, whose event stream later says which spinner to stop; endReached
 * and networkCondition control the no-more-data state and the error view.
 */
package cn.dradaria.neostore.ui.search

import android.content.Context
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
import cn.dradaria.baseres.utils.startActivityIfResolvable
import cn.dradaria.device.databinding.SearchPcGameResultFragmentBinding
import cn.dradaria.device.entity.PCGame
import cn.dradaria.device.ui4.GridSpacingItemDecorationEx
import cn.dradaria.game.adapter.PCGameListGridViewAdapter
import cn.dradaria.neostore.ui.viewmodel.SearchPcGameViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import java.util.Collections

class SearchPcGameResultFragment : BaseFragment() {
    class Placeholder

    private lateinit var binding: SearchPcGameResultFragmentBinding
    /**
     * Scoped to the activity, so fragments of the same activity share one search state and it
     * outlives this fragment's view.
     */
    val viewModel: SearchPcGameViewModel by activityViewModels()
    /**
     * The adapter and the preload model provider both hold this exact list, so showResults changes
     * it in place and it must never be reassigned.
     */
    private val items = ArrayList<Any>()
    private val adapter =
        PCGameListGridViewAdapter(items, this, ::onItemClick)
    /**
     * Saved at inflate time so the NORMAL network state can restore the text that the ERROR state
     * overwrote.
     */
    private var emptyText: CharSequence? = null

    private fun onItemClick(i: Int) {
        if (items.isEmpty()) return
        val item = items.getOrNull(i) ?: return
        if (item is PCGame) {
            val context: Context = binding.root.context
            context.startActivityIfResolvable(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("nortarex://fh_game/detail?id=" + item.id)
                )
            )
        }
    }

    /**
     * Orientation is read once during setup, so the column count and the spacing decoration
     * reflect the orientation at the time the view was created.
     */
    private fun getSpanCount(): Int {
        val isLandscape = requireContext().isLandscape
        return if (isLandscape) 4 else 2
    }

    fun setupRecyclerView() {
        binding.rvList.apply {
            val spanCount = getSpanCount()
            layoutManager = GridLayoutManager(
                context, spanCount
            ).apply {
                // Title, placeholder and horizontal-info rows span the full width, and every other
                // type takes one column. In portrait (spanCount 2), a title uses both columns and
                // the next two game cells share one row.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val type = this@SearchPcGameResultFragment.adapter.getItemViewType(position)
                        return if (type == PCGameListGridViewAdapter.Companion.ItemType.DEVICE_TITLE.ordinal) {
                            spanCount
                        } else if (type == PCGameListGridViewAdapter.Companion.ItemType.PLACE_HOLDER.ordinal) {
                            spanCount
                        } else if (type == PCGameListGridViewAdapter.Companion.ItemType.PCGAME_INFO_HORIZONTAL.ordinal) {
                            spanCount
                        } else {
                            1
                        }
                    }
                }
            }
            // The decoration gets the same spanCount as the layout manager so that the 12dp gaps
            // line up with the columns.
            val spacingPx = dpToPx(12f, context)
            addItemDecoration(GridSpacingItemDecorationEx(spanCount, spacingPx, false))
            // Preloads the head images of upcoming games while scrolling
            val modelProvider = object : ListPreloader.PreloadModelProvider<Any> {
                // Indexes items directly, so position must be inside the current list. Rows that
                // are not games return an empty list and are not preloaded.
                override fun getPreloadItems(position: Int): List<Any> {
                    if (items[position] !is PCGame) {
                        return Collections.emptyList()
                    }
                    return Collections.singletonList(items[position])
                }

                // For a game, builds a head-image request with center crop, 4dp rounded corners
                // and a thumbnail at 0.15 scale. Any other item returns null.
                override fun getPreloadRequestBuilder(item: Any): RequestBuilder<*>? {
                    if (item is PCGame) {
                        return Glide.with(context)
                            .load(item.headImageUrl)
                            .apply(
                                RequestOptions()
                                    .transform(CenterCrop(), RoundedCorners(dpToPx(4f, context)))
                            )
                            .let {
                                if (0.15f < 1.0f) it.thumbnail(0.15f) else it
                            }
                    }
                    return null
                }
            }
            // Each game is preloaded at its own imageWidth by imageHeight.
            val sizeProvider = PcGameSizeProvider()
            // While the list scrolls, items up to 10 positions ahead are fetched into Glide's
            // cache.
            addOnScrollListener(
                com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader(
                    Glide.with(this),
                    modelProvider,
                    sizeProvider,
                    10
                )
            )
            adapter = this@SearchPcGameResultFragment.adapter

            binding.apply {
                refreshLayout.setOnRefreshListener { handleRefresh(it) }
                refreshLayout.setOnLoadMoreListener { handleLoadMore(it) }
                // Every observer is bound to viewLifecycleOwner, so all of them detach when the
                // view is destroyed and are added again on the next createContentView.
                this@SearchPcGameResultFragment.viewModel.endReached.observe(
                    viewLifecycleOwner
                ) { applyLoadingState(it) }
                this@SearchPcGameResultFragment.viewModel.games.observe(
                    viewLifecycleOwner
                ) { showResults(this, it) }
                this@SearchPcGameResultFragment.viewModel.event.observe(
                    viewLifecycleOwner
                ) { handleAction(this, it) }
                this@SearchPcGameResultFragment.viewModel.networkCondition.observe(
                    viewLifecycleOwner
                ) { updateNetworkState(it) }
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(
            inflater, cn.dradaria.device.R.layout.search_pcgame_result_fragment, container, false
        )
        emptyText = binding.tvEmpty.text
        // Lets binding expressions in the layout observe the view model's LiveData.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        setupRecyclerView()
        return binding.root
    }

    class PcGameSizeProvider : ListPreloader.PreloadSizeProvider<Any> {
        override fun getPreloadSize(item: Any, x: Int, y: Int): IntArray {
            // Items that are not games get a 0 by 0 size.
            if (item !is PCGame) {
                return intArrayOf(0, 0)
            }
            return intArrayOf(
                item.imageWidth,
                item.imageHeight
            )
        }
    }

    private fun handleRefresh(it: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        viewModel.refresh()
    }

    private fun handleLoadMore(it: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        viewModel.nextPage()
    }

    /**
     * When true, the refresh layout is told there are no further pages, so load-more stops
     * triggering.
     */
    private fun applyLoadingState(endReached: Boolean) {
        with(binding) {
            refreshLayout.setNoMoreData(endReached)
        }
    }

    private fun showResults(
        viewBinding: SearchPcGameResultFragmentBinding,
        list: List<Any>
    ) {
        NeoLog.info(logTag, "showList " + Thread.currentThread().getName())
        // Replaces the whole list and redraws every row without diffing. The empty view follows
        // only this emission, so a later network update can override it.
        items.clear()
        items.addAll(list)
        adapter.notifyDataSetChanged()
        viewBinding.apply {
            clEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Only "nextPage" and "refresh" stop a spinner. Any other action is only logged.
     */
    private fun handleAction(
        viewBinding: SearchPcGameResultFragmentBinding,
        action: String
    ) {
        NeoLog.info(
            logTag,
            "action=" + action + " " + Thread.currentThread().getName()
        )
        viewBinding.apply {
            if (action == "nextPage") {
                refreshLayout.finishLoadMore()
            } else if (action == "refresh") {
                refreshLayout.finishRefresh()
            }
        }
    }

    /**
     * ERROR hides the list and shows the empty view with the no-network text. NORMAL shows the
     * list, hides the empty view and restores the saved text, even if the current list is empty,
     * until the next games emission. A null condition throws.
     */
    private fun updateNetworkState(condition: SearchPcGameViewModel.NetworkCondition?) {
        with(binding) {
            when (condition) {
                SearchPcGameViewModel.NetworkCondition.ERROR -> {
                    rvList.visibility = View.GONE
                    clEmpty.visibility = View.VISIBLE
                    tvEmpty.text =
                        root.context.getString(cn.dradaria.device.R.string.media_play_no_net)
                }
                SearchPcGameViewModel.NetworkCondition.NORMAL -> {
                    rvList.visibility = View.VISIBLE
                    clEmpty.visibility = View.GONE
                    tvEmpty.text = emptyText
                }
                null -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
