/*
 * Shows a ranked app list in which the view model's first three entries feed a header section of
 * the adapter and the remaining entries feed the scrolling list. Pull-to-refresh and load-more
 * call the view model, whose actionEvent strings end those animations, while endReached turns
 * further loading off. onViewCreated copies the "RankType" and "AppType" arguments into the view
 * model before initView registers observers, so every refresh already uses them. The list is
 * refreshed again each time the fragment reaches STARTED.
 */
package cn.dradaria.neogamecenter.fragment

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
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.ConnectObservable
import cn.dradaria.device.databinding.RankAppListFragmentBinding
import cn.dradaria.device.utils.openAppInfo
import cn.dradaria.neogamecenter.viewmodel.RankAppListFragmentViewModel
import cn.dradaria.neostore.adapterinterface.BaseAppListAdapter
import cn.dradaria.neostore.data.Hook
import cn.dradaria.neostore.model.AppInfo
import cn.dradaria.neostore.viewadapter.RankAdapter
import kotlinx.coroutines.launch

class RankAppListFragment :
    BaseFragment() {

    companion object {
        /**
         * 排行榜或应用分类页面
         */
        fun newInstance(bundle: Bundle?): RankAppListFragment {
            // The bundle is stored unchanged; a null bundle leaves both rank type and app type
            // null in onViewCreated.
            val fragment = RankAppListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: RankAppListFragmentBinding
    private var isResumed = false

    /**
     * Appending hashCode lets log lines from separate instances of this fragment be told apart.
     */
    override var logTag: String = "RankAppListFragment ${hashCode()}"

    /**
     * Holds every entry after the first three; it is cleared and refilled on each appList
     * emission.
     */
    private val rankList = ArrayList<AppInfo>()
    private val topThreeList = ArrayList<AppInfo>()
    private val adapter: RankAdapter = RankAdapter(Hook("热搜榜"))
    private val viewModel: RankAppListFragmentViewModel by viewModels()

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        binding.actionBar.setTitleAndBack(getString(R.string.rank_type_hotsearch)) {
            onBackPressedHost()
        }
        val recyclerView: RecyclerView = binding.recyclerView
        val mLayoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = mLayoutManager

        // The position indexes rankList, which excludes the header entries, so position 0 here is
        // the fourth app overall.
        adapter.setListener { view: View, position: Int ->
            openAppInfo(
                view.context,
                rankList[position].appInfoBean
            )
        }
        // Resolves the clicked item through the adapter's own lookup instead of rankList; the
        // non-null assertion throws if getItem2 returns null.
        adapter.setClickListener { view: View, position: Int ->
            openAppInfo(
                view.context,
                adapter.getItem2(position)!!
            )
        }
        recyclerView.adapter = adapter

        binding.refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.loadNextPage()
        }

        // The non-null assertion means a null endReached value throws instead of being treated as
        // false.
        viewModel.endReached.observe(
            viewLifecycleOwner
        ) { endReached ->
            binding.refreshLayout.setNoMoreData(endReached!!)
        }

        viewModel.appList.observe(
            viewLifecycleOwner
        ) { appList: List<AppInfo> ->
            NeoLog.info(logTag, "showList ${Thread.currentThread().name}")
            // Works on a copy so appList stays whole for the empty-state check below.
            val resultList = ArrayList<AppInfo>()
            resultList.addAll(appList)
            // The first three entries go to the header, the rest to the list
            topThreeList.clear()
            // Removals run from index 2 down to 0 so earlier removals do not shift later indices.
            // With [a,b,c,d,e], the header gets [a,b,c] and rankList gets [d,e]. With [a,b], the
            // header gets [a,b] and rankList is empty.
            if(resultList.size>0){
                topThreeList.add(resultList.get(0))
                if(resultList.size>1){
                    topThreeList.add(resultList.get(1))
                    if(resultList.size>2){
                        topThreeList.add(resultList.get(2))
                        resultList.removeAt(2)
                    }
                    resultList.removeAt(1)
                }
                resultList.removeAt(0)
            }
            rankList.clear()
            rankList.addAll(resultList)
            fun logTopApp(index: Int, appInfo:AppInfo) {
                NeoLog.debug(logTag, "top3AppInfoList $index->${appInfo.appInfoBean.name}")
            }
            topThreeList.forEachIndexed(::logTopApp)
            // Both sources are replaced with fresh wrappers, and a full notify redraws header and
            // list together.
            adapter.setDataSource(BaseAppListAdapter(topThreeList))
            adapter.setSource(BaseAppListAdapter(rankList))
            adapter.notifyDataSetChanged()
            // Uses the full appList, so a result of one to three apps still hides the empty view
            // even though rankList is empty.
            binding.clEmpty.visibility = if (appList.isNotEmpty()) View.GONE else View.VISIBLE
        }

        viewModel.actionEvent.observe(viewLifecycleOwner) { action: String ->
            NeoLog.info(logTag, "action=$action ${Thread.currentThread().name}")
            // Any other action string is ignored and leaves the refresh layout's animation as it
            // is.
            when (action) {
                "nextPage" -> {
                    binding.refreshLayout.finishLoadMore()
                }
                "refresh" -> {
                    binding.refreshLayout.finishRefresh()
                }
            }
        }

        // repeatOnLifecycle runs the block each time the fragment reaches STARTED and cancels it
        // at STOPPED, so returning to the foreground triggers a fresh refresh.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED){
                NeoLog.info(logTag,"repeatOnLifecycle1 ${Lifecycle.State.STARTED} ${Thread.currentThread().name}")
                viewModel.refresh()
            }
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rank_app_list, container, false)
        // Binding expressions observe LiveData against this fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NeoLog.info(logTag, "onConfigurationChanged")
    }

    override fun onDestroy() {
        super.onDestroy()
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
        // Each stop sets the shared connection state to false.
        ConnectObservable.getConnectState().value = false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // These keys match what newInstance callers place in the bundle; a missing key yields
        // null.
        val rankType = arguments?.getString("RankType")
        val appType = arguments?.getString("AppType")
        NeoLog.info(logTag, "onViewCreated RankType=$rankType")
        NeoLog.info(logTag, "onViewCreated AppType=$appType")
        viewModel.rankType = rankType
        viewModel.appType = appType
        // The view model fields must be set first, because initView starts the refresh that reads
        // them.
        initView()
        // Applies the viewModel binding immediately rather than waiting for the next frame.
        binding.executePendingBindings()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        NeoLog.info(logTag, "setUserVisibleHint $isVisibleToUser")
    }
}
