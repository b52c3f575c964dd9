/*
 * Shows a paged, pull-to-refresh list of orders for one status string. newInstance puts the status
 * into the arguments, and onCreate copies it into the view model's statusFilter. createContentView
 * inflates the data-binding layout. onViewCreated then runs initView, which routes refresh and
 * load-more gestures to the view model. It also observes the view model's LiveData to fill the
 * list, toggle the empty icon and end the spinners.
 */
package cn.dradaria.game

import kotlinx.coroutines.Dispatchers
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.device.R
import cn.dradaria.device.databinding.FragmentPcgameOrderListBinding
import cn.dradaria.game.adapter.PCGameOrderListViewAdapter
import cn.dradaria.game.viewmodel.PCGameOrderListFragmentViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PCGameOrderListFragment : BaseFragment() {
    /**
     * hashCode is appended so log lines from several instances of this fragment can be told apart.
     */
    private var logTagValue = "PCGameOrderListFragment " + hashCode()
    override var logTag: String
        get() = logTagValue
        set(value) {
            logTagValue = value
        }
    private val items = ArrayList<Any>()
    /**
     * The adapter is built over this list, and the orders observer refills it in place instead of
     * reassigning it.
     */
    private val adapter = PCGameOrderListViewAdapter(items)
    private var resumed = false
    private lateinit var binding: FragmentPcgameOrderListBinding
    /**
     * viewModels() scopes the view model to this fragment, so it outlives configuration changes
     * and is not shared with sibling instances.
     */
    private val viewModel: PCGameOrderListFragmentViewModel by viewModels()

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        val binding = binding
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // 12dp is converted to pixels for the current display density before being handed to the
        // decoration.
        recyclerView.addItemDecoration(
            ItemSpacingDecoration(
                dpToPx(12f, recyclerView.context)
            )
        )
        recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener p@{
            viewModel.refresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.loadNextPage()
        }
        // Mirrors endReached onto the layout's no-more-data flag, so load-more is marked exhausted
        // while it is true.
        viewModel.endReached.observe(viewLifecycleOwner) {
            val refreshLayout = this.binding.refreshLayout
            refreshLayout.setNoMoreData(it)
        }
        // Every emission replaces the whole list; an empty list shows iconImage, and any non-empty
        // list hides it.
        viewModel.orders.observe(viewLifecycleOwner) { livedTest ->
            NeoLog.info(logTag, "showList ${Thread.currentThread().name}")
            items.clear()
            items.addAll(livedTest.toList())
            // No diffing is done, so every visible row is rebound after each emission.
            adapter.notifyDataSetChanged()
            binding.iconImage.setVisibility(
                if (livedTest.isEmpty()) View.VISIBLE else View.GONE
            )
        }
        // repeatOnLifecycle runs this block each time the view reaches STARTED and cancels it when
        // the view drops below. Returning from the background therefore triggers another refresh.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                NeoLog.info(this@PCGameOrderListFragment.logTag, "repeatOnLifecycle1 ${Lifecycle.State.STARTED} ${Thread.currentThread().name}")
                withContext(Dispatchers.IO) {
                    NeoLog.info(this@PCGameOrderListFragment.logTag, "repeatOnLifecycle2 ${Lifecycle.State.STARTED} ${Thread.currentThread().name}")
                    viewModel.refresh()
                }
            }
        }
        // Only "nextPage" and "refresh" end an indicator, each closing the one started by its
        // matching gesture; any other action is just logged.
        viewModel.eventCommand.observe(viewLifecycleOwner) { action ->
            NeoLog.info(this@PCGameOrderListFragment.logTag, "action=${action} ${Thread.currentThread().name}")
            if (action=="nextPage") {
                binding.refreshLayout.finishLoadMore()
            }else if (action=="refresh"){
                binding.refreshLayout.finishRefresh()
            }
        }
    }

    fun reload() {
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_pcgame_order_list4, parent, false)
        // Using the view's lifecycle lets LiveData bound in the layout stop updating once the view
        // is destroyed, even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NeoLog.info(logTag, "onConfigurationChanged")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is null when no arguments were set, and "" when arguments exist without the key.
        val status = arguments?.getString("status", "")
        // The filter is stored before any view exists, so the first refresh triggered from
        // initView already sees it.
        viewModel.statusFilter.value = status
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        NeoLog.info(logTag, "onHiddenChanged " + hidden)
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        NeoLog.info(logTag, "onPause")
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
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // This forces pending layout binding expressions to apply now rather than on the next
        // frame.
        binding.executePendingBindings()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        NeoLog.info(logTag, "setUserVisibleHint " + isVisibleToUser)
    }

    companion object {
        fun newInstance(status: String): PCGameOrderListFragment {
            val pcGameOrderListFragment = PCGameOrderListFragment()
            val args = Bundle()
            // The key must match the "status" key read in onCreate.
            args.putString("status", status)
            pcGameOrderListFragment.arguments = args
            return pcGameOrderListFragment
        }
    }
}
