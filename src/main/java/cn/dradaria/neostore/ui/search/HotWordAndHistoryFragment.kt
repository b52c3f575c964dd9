/*
 * Builds the search landing screen from a SearchViewModel shared with the host activity: a
 * horizontal row of hot apps, a wrapped block of hot keywords, and a horizontal list of words
 * driven by StringListAdapter. createContentView inflates the data-binding layout and hands it
 * HotWordActions and the view model. initViews then sets up the lists, observes hotSoftList,
 * hotWordShowList and networkCondition, and starts the three loads. A tap on a listed word or on a
 * plain keyword switches the view model to COMMON mode, sets suggestion and runs search. A keyword
 * that carries a package name opens the app detail screen instead.
 */
package cn.dradaria.neostore.ui.search

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.utils.DarkModeUtil
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.startActivitySafely
import cn.dradaria.device.R
import cn.dradaria.device.databinding.SearchHotFragmentLayoutBinding
import cn.dradaria.neogamecenter.activity.AppDetailActivityV4
import cn.dradaria.neogamecenter.activity.RankAppListActivity
import cn.dradaria.neostore.StatisticsDelegate
import cn.dradaria.neostore.model.AppInfo
import cn.dradaria.neostore.model.SearchHotKeyword
import cn.dradaria.neostore.ui.main.view.WrapContentLinearLayoutManager
import cn.dradaria.neostore.ui.viewmodel.SearchViewModel
import cn.dradaria.neostore.utils.NeoLog
import cn.dradaria.neostore.view.DrawableCenterTextView
import cn.dradaria.neostore.view.LinewrapLayout
import cn.dradaria.neostore.viewadapter.HotAppListAdapter
import cn.dradaria.neostore.viewadapter.StringListAdapter
import java.util.HashMap

class HotWordAndHistoryFragment : BaseFragment(), StringListAdapter.OnItemClickListener {
    lateinit var binding: SearchHotFragmentLayoutBinding
    /**
     * activityViewModels returns the instance scoped to the host activity, so mode and suggestion
     * set here are shared with anything else that takes it from the same activity.
     */
    val searchViewModel: SearchViewModel by activityViewModels()

    /**
     * Backing list for the hot-app row: cleared and refilled on each hotSoftList emission, then
     * passed to the adapter again.
     */
    private val appList = ArrayList<AppInfo>()
    private val hotWordAdapter: HotAppListAdapter = HotAppListAdapter()

    private val keywordList = ArrayList<String>()
    private val historyAdapter = StringListAdapter(keywordList, this)

    val verticalMargin = 24
    val maxNum = 8

    /**
     * Bound as the layout's listener, so the layout calls these methods; it is inner so it can
     * reach searchViewModel and binding.
     */
    inner class HotWordActions {
        fun onRetry() {
            searchViewModel.advanceDefaultKeyword()
        }

        fun onClearHistory() {
            searchViewModel.onEmpty()
        }

        fun openRankList() {
            val context = binding.root.context
            val intent = Intent()
            intent.setClass(context, RankAppListActivity::class.java)
            // RankType and AppType travel as String extras, not ints.
            intent.putExtra("RankType", "3")
            intent.putExtra("AppType", "1")
            context.startActivitySafely(intent)
        }
    }

    /**
     * Gives every item except position 0 a left offset of 20 px, so the gaps fall only between
     * items; positions 0, 1, 2 get offsets 0, 20, 20.
     */
    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            when {
                parent.getChildPosition(view) != 0 -> {
                    outRect.left = 20
                }
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        NeoLog.info(logTag, "inflaterBinding")
        // binding has to be assigned before initViews, which reads it; lifecycleOwner lets
        // LiveData bound in the layout refresh the views.
        binding = DataBindingUtil.inflate(inflater, R.layout.search_hot_fragment_layout, container, false)
        binding.lifecycleOwner = this
        binding.listener = HotWordActions()
        binding.viewModel = searchViewModel
        initViews()
        return binding.root
    }

    /**
     * Mode is set to COMMON and suggestion updated before search runs, the same order
     * handleKeywordClick uses for plain keywords.
     */
    override fun onItemClick(view: View, position: Int, word: String) {
        searchViewModel.setMode(SearchViewModel.Mode.COMMON)
        searchViewModel.suggestion.value = word
        searchViewModel.search(word)
    }

    private fun initViews() {
        // initialPrefetchItemCount sets how many items are prefetched when this RecyclerView is
        // nested inside another scrolling list.
        val manager: LinearLayoutManager = WrapContentLinearLayoutManager(context)
        manager.initialPrefetchItemCount = 4
        manager.orientation = LinearLayoutManager.HORIZONTAL
        binding.hotAppLayout.recyclerView.layoutManager = manager
        // At setup appList is still empty; the hotSoftList observer fills it later.
        hotWordAdapter.replaceAppInfos(appList)
        binding.hotAppLayout.recyclerView.adapter = hotWordAdapter
        binding.hotWordHeader.linewrapLayout.setVerticalMargin(verticalMargin)
        binding.hotWordHeader.linewrapLayout.setMaxNum(maxNum)
        binding.hotWordHeader.linewrapLayout.setHorizontalMargin(24)
        binding.hotWordHeader.linewrapLayout.setVerticalMargin(24)
        binding.hotWordHeader.linewrapLayout.setAlignRight(true)
        binding.hotAppGrid.layoutManager = LinearLayoutManager(
            binding.root.context, LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.hotAppGrid.addItemDecoration(SpacingItemDecoration())
        binding.hotAppGrid.adapter = historyAdapter
        // Observers use viewLifecycleOwner, so they stop when the fragment's view is destroyed;
        // null entries are dropped, and an empty result hides the whole hot-app block.
        searchViewModel.hotSoftList.observe(viewLifecycleOwner, Observer {
            appList.clear()
            appList.addAll(it.filterNotNull())
            hotWordAdapter.replaceAppInfos(appList)
            hotWordAdapter.notifyDataSetChanged()
            binding.hotAppLayout.root.visibility =
                if (appList.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        })

        searchViewModel.hotWordShowList.observe(viewLifecycleOwner, Observer {
            binding.hotWordHeader.linewrapLayout.removeAllViews()
            addKeywordViews(it, binding.hotWordHeader.linewrapLayout)
            binding.hotWordHeader.root.visibility =
                if (it.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        })

        // Only ERROR and NORMAL change visibility; any other value leaves the views as they are.
        searchViewModel.networkCondition.observe(viewLifecycleOwner, Observer {
            when (it) {
                SearchViewModel.NetworkCondition.ERROR -> {
                    binding.svContent.visibility = View.GONE
                    binding.clEmpty.visibility = View.VISIBLE
                    binding.emptyText.text = binding.root.context.getString(R.string.media_play_no_net)
                }
                SearchViewModel.NetworkCondition.NORMAL -> {
                    binding.svContent.visibility = View.VISIBLE
                    binding.clEmpty.visibility = View.GONE
                }
            }
        })
        // The loads start only after all three observers are attached.
        searchViewModel.loadDefaultKeywordList()
        searchViewModel.loadTopKeywordList()
        searchViewModel.loadHotSoftList()
    }

    /**
     * Each keyword gets a freshly inflated item, and a statistics event is sent for it every time
     * the list is rebuilt, carrying its keyword as searchKey.
     */
    private fun addKeywordViews(list : List<SearchHotKeyword>, layout : LinewrapLayout) {
        layout.removeAllViews()
        if (list.isEmpty()) {
            return
        }
        val context = layout.context
        val inflater = LayoutInflater.from(context)
        for (keyword in list) {
            // Inflating with a null parent means the layout_* attributes on the item's root are
            // not applied.
            val container = inflater.inflate(R.layout.item_hot_word, null, false)
            DarkModeUtil.setForceDarkAllowed(container, false)
            val hotWord = container.findViewById<DrawableCenterTextView>(R.id.tv_word_name)
            hotWord.text = keyword.keyword
            val map: MutableMap<String, Any> = HashMap()
            StatisticsDelegate.trackPlain(
                map,
                "\u5217\u8868\u9875",
                "\u641c\u7d22\u70ed\u8bcd"
            )
            map["searchKey"] = keyword.keyword
            StatisticsDelegate.trackSettings(map)
            if (keyword.isHighLight) {
                hotWord.setTextColor(context.resources.getColor(R.color.color_flame))
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first, or the icon would not show.
                val flame = context.resources.getDrawable(R.drawable.flame).apply {
                    setBounds(0, 0, minimumWidth, minimumHeight)
                }
                // Gap between the icon and the text: 3 dp converted to pixels for this screen's
                // density.
                hotWord.compoundDrawablePadding = dpToPx(3f, context)
                hotWord.setCompoundDrawables(flame, null, null, null)
            }
            layout.addView(container)

            hotWord.setOnClickListener {
                handleKeywordClick(it.context, keyword)
            }
        }
    }

    /**
     * An empty or null packageName counts as a plain search word. Otherwise softId and softItemId
     * are sent to AppDetailActivityV4 as strings, the latter under the key versionId.
     */
    fun handleKeywordClick(context: Context, mKeyword : SearchHotKeyword) {
        NeoLog.debugWithTag(logTag, "onClick:$mKeyword")
        // word
        if (TextUtils.isEmpty(mKeyword.packageName)) {
            searchViewModel.setMode(SearchViewModel.Mode.COMMON)
            searchViewModel.suggestion.value = mKeyword.keyword
            searchViewModel.search(mKeyword.keyword)
        } else { //app
            val i = Intent()
            i.setClass(context, AppDetailActivityV4::class.java)
            i.putExtra("softId", mKeyword.softId.toString())
            i.putExtra("versionId", mKeyword.softItemId.toString())
            i.putExtra("name", mKeyword.keyword)
            context.startActivitySafely(i)
        }
    }
}
