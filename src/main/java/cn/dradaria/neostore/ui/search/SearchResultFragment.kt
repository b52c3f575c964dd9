/*
 * Shows keyword search results from the activity-scoped SearchViewModel in a pull-to-refresh list.
 * Refresh and load-more gestures call into the view model. LiveData observers then replace the
 * list contents, end the matching spinner, set the no-more-data footer, and switch between the
 * list and an empty or no-network panel. appInfos is the shared copy that both the adapter and the
 * click listener read.
 */
package cn.dradaria.neostore.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.R
import cn.dradaria.device.databinding.SearchResultFragmentBinding
import cn.dradaria.device.utils.openAppInfo
import cn.dradaria.neostore.adapterinterface.BaseAppListAdapter
import cn.dradaria.neostore.data.Hook
import cn.dradaria.neostore.model.AppInfo
import cn.dradaria.neostore.ui.viewmodel.SearchViewModel
import cn.dradaria.neostore.viewadapter.LabelAppListAdapter

class SearchResultFragment : BaseFragment() {
    val viewModel by activityViewModels<SearchViewModel>()

    private lateinit var binding: SearchResultFragmentBinding

    private val adapter = LabelAppListAdapter(Hook("搜索列表页"))

    /**
     * Backing list for the adapter. Click positions index into it, so it must hold exactly what
     * the adapter shows.
     */
    private val appInfos = ArrayList<AppInfo>()

    inner class Placeholder

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.search_result_fragment, container, false)
        binding.lifecycleOwner = this
        binding.viewModel = this.viewModel
        bindViewModel()

        return binding.root
    }

    fun bindViewModel() {
        val list = binding.rvList
        // Keeps the layout's original hint so the NORMAL branch can restore it after ERROR has
        // overwritten it with the no-network text.
        val emptyHint = binding.hintText.text
        list.layoutManager = LinearLayoutManager(list.context)
        adapter.setListener { v, position ->
            openAppInfo(v.context, appInfos[position].appInfoBean)
        }
        list.adapter = adapter
        binding.refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.loadNextPage()
        }
        viewModel.noMoreData.observe(viewLifecycleOwner) {
            binding.refreshLayout.setNoMoreData(it)
        }
        viewModel.appList.observe(viewLifecycleOwner) { showList ->
            NeoLog.i(logTag, "showList " + Thread.currentThread().name)
            // Copies the emitted list rather than aliasing it, then rewraps it and redraws every
            // row. An empty emission shows the empty panel.
            appInfos.clear()
            appInfos.addAll(showList)
            adapter.setSource(BaseAppListAdapter(appInfos))
            adapter.notifyDataSetChanged()

            binding.clEmpty.visibility = if (showList.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.liveKeyword.observe(viewLifecycleOwner) { action ->
            NeoLog.i(logTag, "action=$action " + Thread.currentThread().name)
            // The keyword LiveData also acts as a completion signal: "nextPage" ends load-more and
            // "refresh" ends the refresh spinner. Any other value leaves refreshLayout untouched.
            when (action) {
                "nextPage" -> {
                    binding.refreshLayout.finishLoadMore()
                }
                "refresh" -> {
                    binding.refreshLayout.finishRefresh()
                }
            }
        }

        viewModel.networkCondition.observe(viewLifecycleOwner) { st ->
            when (st) {
                // Hides the list even if it has items. The empty panel then shows the no-network
                // message instead of the usual hint.
                SearchViewModel.NetworkCondition.ERROR -> {
                    binding.rvList.visibility = View.GONE
                    binding.clEmpty.visibility = View.VISIBLE
                    binding.hintText.text =
                        binding.root.context.getString(R.string.media_play_no_net)
                }
                SearchViewModel.NetworkCondition.NORMAL -> {
                    binding.rvList.visibility = View.VISIBLE
                    binding.clEmpty.visibility = View.GONE
                    binding.hintText.text = emptyHint
                }
            }
        }
    }
}
