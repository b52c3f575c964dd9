/*
 * Shows live search suggestions from the activity-scoped SearchViewModel as a single RecyclerView
 * list of app entries followed by keyword entries. createContentView inflates the binding and then
 * calls initViews, which attaches the adapter and starts observing suggestion data and network
 * condition, so the binding has to exist first. Tapping a keyword switches the shared model to
 * common mode and runs a search for it. The adapter pulls the current keyword through getKeyword.
 */
package cn.dradaria.neostore.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.device.R
import cn.dradaria.device.databinding.RealTimeSearchFragmentLayoutBinding
import cn.dradaria.device.ui4.DividerItemDecoration2
import cn.dradaria.neostore.model.AppInfo
import cn.dradaria.neostore.model.KeyWord
import cn.dradaria.neostore.ui.viewmodel.SearchViewModel
import cn.dradaria.neostore.viewadapter.RealTimeSearchAdapter
import java.util.ArrayList

class RealTimeSearchFragment : BaseFragment() {
    private lateinit var binding: RealTimeSearchFragmentLayoutBinding
    override var logTag = "RealTimeSearchFragment " + hashCode()
    /**
     * Scoped to the activity, so mode, suggestion and search changes made here reach the other
     * screens using the same SearchViewModel.
     */
    private val viewModel by activityViewModels<SearchViewModel>()
    /**
     * The adapter holds this same list instance, so updates clear and refill it in place and then
     * notify the adapter instead of replacing it.
     */
    private val items = ArrayList<Any>()
    private val deviceAdapter = RealTimeSearchAdapter(items,
        ::getKeyword,
        ::onItemClick
    )

    // Only keyword suggestions start a search; other entries are ignored
    private fun onItemClick(index: Int) {
        val item = items[index]
        if (item is KeyWord) {
            viewModel.setMode(SearchViewModel.Mode.COMMON)
            // The suggestion value is set before the search starts.
            viewModel.suggestion.value = item.content
            viewModel.search(item.content)
        }
    }

    private fun initViews() {
        NeoLog.i(logTag, "initView")
        with(binding) {
            val upRecyclerView = rvDeviceList
            upRecyclerView.layoutManager = LinearLayoutManager(root.context)

            val divider =
                DividerItemDecoration2(
                    dpToPx(16f, root.context),
                    1, root.context.getColor(R.color.line_color)
                )
            upRecyclerView.addItemDecoration(divider)

            upRecyclerView.adapter = deviceAdapter
            // Keeps the layout's original empty-state text so NORMAL can restore it after ERROR
            // has replaced it with the no-network message.
            val emptyText = tvEmpty.text

            viewModel.associationWord.observe(viewLifecycleOwner, Observer {
                // Apps come first, keeping only AppInfo elements, then keywords; with 2 apps and 3
                // keywords, indices 0–1 are apps and 2–4 keywords, so tapping index 1 does
                // nothing.
                val list = mutableListOf<Any>()
                if (it.application != null) {
                    for (app in it.application) {
                        if (app is AppInfo) {
                            list.add(app)
                        }
                    }
                }

                if (it.keyWordList != null) {
                    for (word in it.keyWordList) {
                        list.add(word)
                    }
                }
                clEmpty.visibility =
                    if (list.isEmpty()) View.VISIBLE else View.GONE
                items.clear()
                items.addAll(list)
                deviceAdapter.notifyDataSetChanged()
            })

            // ERROR hides the list and shows the no-network text; NORMAL shows the list and hides
            // the empty view even if the current list is empty.
            viewModel.networkCondition.observe(viewLifecycleOwner, Observer {
                when (it) {
                    SearchViewModel.NetworkCondition.NORMAL -> {
                        rvDeviceList.visibility = View.VISIBLE
                        clEmpty.visibility = View.GONE
                        tvEmpty.text = emptyText
                    }
                    SearchViewModel.NetworkCondition.ERROR -> {
                        rvDeviceList.visibility = View.GONE
                        clEmpty.visibility = View.VISIBLE
                        tvEmpty.text = root.context.getString(R.string.media_play_no_net)
                    }
                }
            })
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        NeoLog.i(logTag, "inflaterBinding")
        binding = DataBindingUtil.inflate(
            inflater, R.layout.real_time_search_fragment_layout,
            container, false
        )
        binding.lifecycleOwner = viewLifecycleOwner
        binding.searchViewModel = viewModel
        initViews()
        return binding.root
    }

    /**
     * Falls back to an empty string while the keyword has no value.
     */
    fun getKeyword(): String = viewModel.keyword.value ?: ""
}
