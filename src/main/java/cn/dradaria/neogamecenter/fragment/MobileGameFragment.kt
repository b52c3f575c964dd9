/*
 * Shows a paged, pull-to-refresh list of mobile game entries that MobileGameFragmentViewModel
 * supplies, copying each emitted list into a local items list that MobileGameGridViewAdapter
 * reads. initView connects the refresh layout to refresh and loadNextPage, observes noMore,
 * showList and refreshState to update the footer, rows and spinners, and refreshes again whenever
 * the view reaches STARTED. onCreate also refreshes each time the activity-scoped CtaViewModel
 * reports showDialog as false. Tapping a PCGame row opens its detail URI, and stopping or becoming
 * invisible resets the shared ConnectObservable connect state to false.
 */
package cn.dradaria.neogamecenter.fragment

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
import androidx.recyclerview.widget.LinearLayoutManager
import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.isLandscape
import cn.dradaria.baseres.utils.startActivityIfResolvable
import cn.dradaria.device.bluetooth.ConnectObservable
import cn.dradaria.device.databinding.FragmentMobileGameListBinding
import cn.dradaria.device.entity.DevicePlaceHolder
import cn.dradaria.device.entity.PCGame
import cn.dradaria.device.ui4.viewmodel.CtaViewModel
import cn.dradaria.neogamecenter.adapter.MobileGameGridViewAdapter
import cn.dradaria.neogamecenter.viewmodel.MobileGameFragmentViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//用来展示手游信息
class MobileGameFragment : BaseFragment() {


    companion object {
        fun newInstance(): MobileGameFragment {
            return MobileGameFragment()
        }
    }

    /**
     * Assigned in createContentView; initView and every other use of binding depend on
     * createContentView having run first, or the lateinit access throws.
     */
    private lateinit var binding: FragmentMobileGameListBinding

    /**
     * Adding hashCode to the tag separates log lines from different instances of this fragment.
     */
    override var logTag = "MobileGameFragment ${hashCode()}"

    private var resumed: Boolean = false

    /**
     * The adapter holds this same list, so the showList observer changes it in place instead of
     * replacing it; entries can be PCGame, DevicePlaceHolder or other types.
     */
    private val items = ArrayList<Any>()

    /**
     * Built when the fragment is constructed, before any view exists; rows report clicks by
     * position through onItemClick.
     */
    private val deviceAdapter = MobileGameGridViewAdapter(items, this, ::onItemClick)

    private val viewModel: MobileGameFragmentViewModel by viewModels()
    private val activityViewModel: CtaViewModel by activityViewModels()


    fun doNothing() {
    }

    private fun onItemClick(position: Int) {
        openDetail(position)
    }

    private fun openDetail(position: Int) {
        if (items.isEmpty()) {
            return
        }

        // An out-of-range position returns here; for example, position 5 with three items gives
        // null.
        val data = items.getOrNull(position) ?: return
        //只有游戏才需要点击打开详情
        if (data is PCGame) {
            val context = binding.root.context
            val uri = Uri.parse("nortarex://fh_game/detail?id=${data.id}")
            val it = Intent(Intent.ACTION_VIEW, uri)
            context?.startActivityIfResolvable(it)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        val recyclerView = binding.recyclerView

        val layoutManager = LinearLayoutManager(recyclerView.context)

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = deviceAdapter

        // A manual pull passes true to refresh, while the other refresh calls use the default
        // argument; the spinner stops only when refreshState emits "refresh".
        binding.refreshLayout.setOnRefreshListener {
            viewModel.refresh(true)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.loadNextPage()
        }
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not register duplicates.
        viewModel.noMore.observe(this.viewLifecycleOwner) {
            binding.refreshLayout
                .setNoMoreData(it)
        }
        viewModel.showList.observe(this.viewLifecycleOwner) {
            NeoLog.info(logTag, "showList ${Thread.currentThread().name}")
            items.clear()
            items.addAll(it)
            // notifyDataSetChanged redraws every row, because the list was fully replaced.
            deviceAdapter.notifyDataSetChanged()
            // The empty placeholder is shown only when the received list has no entries but the
            // placeholder row that the view model always adds last.
            binding.ivEmpty.visibility = if (it.all { item -> item is DevicePlaceHolder }) View.VISIBLE else View.GONE
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The block restarts each time the view reaches STARTED and is cancelled on stop, so
            // returning to the screen refreshes again; refresh runs on the IO dispatcher.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                NeoLog.info(logTag, "repeatOnLifecycle1 ${Lifecycle.State.STARTED} ${Thread.currentThread().name}")
                withContext(Dispatchers.IO) {
                    NeoLog.info(logTag, "repeatOnLifecycle2 ${Lifecycle.State.STARTED} ${Thread.currentThread().name}")
                    viewModel.refresh()
                }
            }
        }

        viewModel.refreshState.observe(this.viewLifecycleOwner) {
            NeoLog.info(logTag, "action=$it ${Thread.currentThread().name}")
            // Only these two values stop a spinner; any other value is only logged.
            if (it == "nextPage") {
                binding.refreshLayout.finishLoadMore()
            } else if (it == "refresh") {
                binding.refreshLayout.finishRefresh()
            }
        }
    }

    private fun getSpanCount(): Int {
        return if (requireContext().isLandscape()) {
            4
        } else {
            2
        }
    }
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, cn.dradaria.device.R.layout.fragment_mobilegame_list4, container, false)
        // Setting the lifecycle owner lets bindings in the layout observe viewModel's LiveData.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NeoLog.info(logTag, "onConfigurationChanged")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance with the fragment's own lifecycle, because no view
        // exists yet; LiveData delivers the current value on registration, so an already-false
        // value refreshes immediately.
        activityViewModel.showDialog.observe(this) {
            NeoLog.info(
                logTag,
                "onCTAAgreen showCTA1=$it ${Thread.currentThread().name}"
            )
            lifecycleScope.launch {
                if (!it) {
                    NeoLog.info(
                        logTag,
                        "onCTAAgreen showCTA2=$it ${Thread.currentThread().name}"
                    )
                    viewModel.refresh()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the adapter's item click listener as the fragment is destroyed.
        deviceAdapter.setOnItemClickListener(null)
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
        // Each stop resets the shared connect state to false.
        ConnectObservable.getConnectState().value = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // Applies pending binding changes now instead of waiting for the next frame.
        binding.executePendingBindings()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        NeoLog.info(logTag, "setUserVisibleHint $isVisibleToUser")
        // Only becoming invisible resets the connect state; becoming visible leaves it as it is.
        if (!isVisibleToUser) {
            ConnectObservable.getConnectState().value = false
        }
    }

}
