/*
 * Shows a paged list of apps for one topic, driven by a view model through pull-to-refresh and
 * load-more gestures. The arguments "topicId" and "topicName" are copied into the view model in
 * onViewCreated before initView runs, so the title and the first refresh can see them. Three
 * LiveData values from the view model drive the screen: appList feeds the adapter, endReached sets
 * the no-more-data flag, and statusEvent ends the refresh or load-more animation. Each time the
 * fragment reaches STARTED, the list is refreshed.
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
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.ConnectObservable
import cn.dradaria.device.databinding.FragmentTopicAppListBinding
import cn.dradaria.device.utils.openAppInfo
import cn.dradaria.neogamecenter.viewmodel.TopicAppListFragmentViewModel
import cn.dradaria.neostore.adapterinterface.BaseAppListAdapter
import cn.dradaria.neostore.data.Hook
import cn.dradaria.neostore.model.AppInfo
import cn.dradaria.neostore.viewadapter.LabelAppListAdapter
import kotlinx.coroutines.launch

class TopicAppListFragment : BaseFragment() {
  private lateinit var binding: FragmentTopicAppListBinding

  /**
   * Adding the hash code gives each instance its own tag, so log lines from separate instances can
   * be told apart.
   */
  override var logTag: String = "TopicAppListFragment " + hashCode()

    /**
     * This flag is true between onResume and onPause.
     */
    private var resumed = false

  private val viewModel :TopicAppListFragmentViewModel by viewModels()
  /**
   * Holds a copy of the latest list from the view model. Item clicks index into it by adapter
   * position, so it must match what the adapter shows.
   */
  private val appList = ArrayList<AppInfo>()
 private val adapter = LabelAppListAdapter(Hook("\u4e13\u9898\u5217\u8868\u9875"))


  @SuppressLint("ClickableViewAccessibility")
  private fun initView() {
    // The title is empty when topicKey is null.
    binding.actionBar.setTitleAndBack(viewModel.topicKey?:"") {
      onBackPressedHost()
    }

        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        adapter.setListener(object :LabelAppListAdapter.OnItemClickListener{
          override fun onItemClick(view: View, position: Int) {
            // The position is valid only while appList still holds the list the adapter was given.
            openAppInfo(view.context,appList[position].appInfoBean)
          }
        })
        recyclerView.adapter = adapter

    // reloads the list from the first page
    binding.refreshLayout.setOnRefreshListener {
      viewModel.refresh()
    }
    // loads the following page
    binding.refreshLayout.setOnLoadMoreListener {
      viewModel.loadNextPage()
    }
    viewModel.endReached.observe(viewLifecycleOwner,Observer {
      // The `!!` assumes endReached never emits null. Once it is true, the layout stops offering
      // load-more.
      binding.refreshLayout.setNoMoreData(it!!)
    })
    viewModel.appList.observe(viewLifecycleOwner,Observer {
      NeoLog.info(logTag,"showList "+Thread.currentThread().name)
     // Clearing and refilling keeps the same list instance that the click listener reads.
     appList.clear()
      appList.addAll(it!!.toList())
      adapter.setSource(BaseAppListAdapter(appList))
      adapter.notifyDataSetChanged()
      // An empty list shows the clEmpty view instead of leaving a blank screen.
      binding.clEmpty.visibility = if(it.isEmpty()) View.VISIBLE else View.GONE
    })

    // the refresh layout follows the status events of the view model
    viewModel.statusEvent.observe(viewLifecycleOwner,Observer {
      NeoLog.info(logTag,"action=${it} "+Thread.currentThread().name)
      // Any status other than "nextPage" or "refresh" leaves the running animation alone.
      if(it == "nextPage"){
        binding.refreshLayout.finishLoadMore()
      }else if(it == "refresh"){
        binding.refreshLayout.finishRefresh()
      }
    })

    lifecycleScope.launch {
      // The block is cancelled on stop and runs again each time the lifecycle re-enters STARTED.
      // Returning from the background therefore triggers a new refresh.
      repeatOnLifecycle(Lifecycle.State.STARTED){
        NeoLog.info(logTag,"repeatOnLifecycle1 ${Lifecycle.State.STARTED} "+Thread.currentThread().name)

        viewModel.refresh()
      }
    }

  }

  override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
    binding = DataBindingUtil.inflate(inflater,R.layout.fragment_topic_app_list4,container,false)
    // With the fragment as lifecycle owner, LiveData bound in the layout updates only while the
    // fragment is active.
    binding.lifecycleOwner = this
    binding.viewModel = viewModel

    return binding.root
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    NeoLog.info(logTag,"onConfigurationChanged")
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    NeoLog.info(logTag,"onHiddenChanged $hidden")
  }

  override fun onLowMemory() {
    super.onLowMemory()
  }

  override fun onPause() {
    super.onPause()
    NeoLog.info(logTag, "onPause")
    resumed=false
  }

  override fun onResume() {
    super.onResume()
    resumed=true
    NeoLog.info(logTag, "onResume")
  }

    override fun onStart() {
        super.onStart()
        NeoLog.info(logTag, "onStart")
    }

    override fun onStop() {
        super.onStop()
        NeoLog.info(logTag, "onStop")
        // Stopping the fragment also marks the shared connection state as false.
        ConnectObservable.getConnectState().value = false
    }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val topicId = arguments?.getString("topicId")
    val topicName = arguments?.getString("topicName")
    NeoLog.info(logTag, "onViewCreated topicId=${topicId}")
    NeoLog.info(logTag, "onViewCreated topicName=${topicName}")
    // These must be set before initView, which reads topicKey for the title. A missing argument
    // gives null.
    viewModel.topicId=topicId
    viewModel.topicKey=topicName
    initView()
    // Applies the bound values immediately instead of waiting for the next frame.
    binding.executePendingBindings()
  }

  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
    NeoLog.info(logTag, "setUserVisibleHint $isVisibleToUser")
  }

  companion object {
    /**
     * The caller supplies the "topicId" and "topicName" strings in args. A null args leaves both
     * values null in onViewCreated.
     */
    fun newInstance(args: Bundle?): TopicAppListFragment {
      return TopicAppListFragment().apply {
        arguments = args
      }
    }
  }

}
