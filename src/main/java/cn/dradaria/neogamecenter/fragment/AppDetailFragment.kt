/*
 * Shows the detail page for one app and drives a network acceleration flow for it. onCreate
 * injects the scoped acceleration view model before anything else runs. createContentView inflates
 * the binding, and onViewCreated copies the argument strings into the page's view model before
 * initView wires the observers. Each LiveData emission is copied into a local list that an adapter
 * already holds, and that adapter is then notified. Dialogs are tracked by tag in
 * childFragmentManager, and every show helper first dismisses the dialog under the same tag so
 * that only one stays open.
 */
package cn.dradaria.neogamecenter.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.dradaria.baseres.LoadingDialogFragment
import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.isLandscape
import cn.dradaria.device.bluetooth.ConnectObservable
import cn.dradaria.device.databinding.FragmentTopicAppDetailBinding
import cn.dradaria.device.ui2.ghandle.model.NetworkAccelerateApp
import cn.dradaria.device.ui4.AccelerationProgressDialogFragment
import cn.dradaria.device.ui4.NetworkAccelerateDialog
import cn.dradaria.device.ui4.AspectRatioItemDecoration
import cn.dradaria.device.ui4.LandscapeItemDecoration
import cn.dradaria.device.ui4.viewmodel.GameListFragmentViewModel
import cn.dradaria.device.viewmodel.VMScope
import cn.dradaria.device.viewmodel.VMScopeInjector
import cn.dradaria.neogamecenter.adapter.AppTagAdapter
import cn.dradaria.neogamecenter.adapter.DeviceTagAdapter
import cn.dradaria.neogamecenter.viewmodel.AppDetailFragmentViewModel
import cn.dradaria.neostore.adapterinterface.AppListAdapter
import cn.dradaria.neostore.adapterinterface.BaseAppListAdapter
import cn.dradaria.neostore.model.AppInfo
import cn.dradaria.neostore.ui.PermissionDetailActivity
import cn.dradaria.neostore.ui.main.adapter.rv.GenericAdapterDelegate
import cn.dradaria.neostore.ui.main.adapter.rv.ScreenshotDelegate
import cn.dradaria.neostore.ui.main.view.WrapContentLinearLayoutManager
import cn.dradaria.neostore.utils.InstallPresenterFactory
import cn.dradaria.neostore.viewadapter.HorizontalAppListAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AppDetailFragment : BaseFragment() {

    /**
     * Assigned in createContentView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentTopicAppDetailBinding

    //当前是否处于resume状态
    private var resumed = false

    private val viewModel: AppDetailFragmentViewModel by viewModels()
    /**
     * These three lists are handed to adapters once, so observers clear and refill them in place
     * instead of replacing them; a new list would leave the adapters holding the old one.
     */
    private val sectionItems: ArrayList<String> by lazy { arrayListOf() }
    private val sectionTitles: ArrayList<String> by lazy { arrayListOf() }
    private val sectionTags: ArrayList<String> by lazy { arrayListOf() }
    /**
     * Shared with BaseAppListAdapter at construction, so filling it in the relevantApps observer
     * changes what recyclerAdapter shows.
     */
    val appInfoList: ArrayList<AppInfo> by lazy { arrayListOf() }

    private val itemAdapter by lazy { AppTagAdapter(sectionItems) }
    private val gridAdapter by lazy { DeviceTagAdapter(sectionTitles) }
    private val chipAdapter by lazy {
        GenericAdapterDelegate<String>().apply {
            addDelegate(ScreenshotDelegate())
        }
    }
    var adapterCallback: AppListAdapter? = BaseAppListAdapter(appInfoList)

    /**
     * Gets the value adapterCallback holds at construction; assigning adapterCallback later does
     * not change the adapter this one uses.
     */
    val recyclerAdapter = HorizontalAppListAdapter(adapterCallback)

    private val installPresenterFactory = InstallPresenterFactory()

    /**
     * Registered as a field initializer, so registration happens while the fragment is
     * constructed, as androidx requires. Only RESULT_OK starts acceleration; any other result code
     * is logged and ignored.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        NeoLog.info(logTag, "registerForActivityResult  result=$result")
        if (result.resultCode == Activity.RESULT_OK) {
            networkAccelerateViewModel.startSDKAcceleration()
        }
    }
    /**
     * Keys for finding dialogs in childFragmentManager via dismissDialogByTag.
     */
    val successDialogTag = "AccelerationSuccessDialogFragment"
    val progressDialogTag = "AccelerationProgressDialogFragment"
    val settingDialogTag = "MyGameSettingDialogFragment"
    val loadingDialogTag = "LoadingDialog"

    /**
     * Filled by VMScopeInjector.injectViewModels in onCreate; reading it earlier throws.
     */
    @VMScope(scopeName = "NetworkAccelerate")
    lateinit var networkAccelerateViewModel: GameListFragmentViewModel

    companion object {
        /**
         * onViewCreated reads the keys "versionId", "name" and "softId" from this bundle; a null
         * bundle leaves all three null in the view model.
         */
        fun newInstance(bundle: Bundle?): AppDetailFragment {
            val fragment = AppDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * hashCode() sets apart log lines from separate instances of this fragment.
     */
    override var logTag = "AppDetailFragment ${hashCode()}"

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // appName is set in onViewCreated before initView runs, so the title is known here; null
        // becomes an empty title.
        binding.actionBar.setTitleAndBack(viewModel.appName.value ?: "") {
            onBackPressedHost()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // refresh runs again every time the view returns to STARTED, and the block is
            // cancelled when the view drops below STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val name = Thread.currentThread().name
                NeoLog.info(logTag, "repeatOnLifecycle1 ${Lifecycle.State.STARTED} $name")
                viewModel.refresh()
            }
        }
        binding.tagsFlowSecond.adapter = itemAdapter
        binding.tagsFlow.adapter = gridAdapter
        val layoutManager = WrapContentLinearLayoutManager(binding.root.context).apply {
            initialPrefetchItemCount = 4
            orientation = WrapContentLinearLayoutManager.HORIZONTAL
            setRecycleChildrenOnDetach(true)
        }
        binding.rvRelated.layoutManager = layoutManager
        binding.rvRelated.setHasFixedSize(true)
        binding.rvRelated.addItemDecoration(LandscapeItemDecoration(dpToPx(14f, binding.root.context)))
        // The ratio argument is picked once, when initView runs: 4.72 in landscape and 1.72
        // otherwise.
        binding.rvRelated.addItemDecoration(
            AspectRatioItemDecoration(
                0.68840581f,
                if (binding.root.context.isLandscape()) 4.72f else 1.72f
            )
        )
        // rvRelated renders the screenShot list through chipAdapter, while the related apps go to
        // gridScreenshots via recyclerAdapter.
        binding.rvRelated.adapter = chipAdapter
        viewModel.apply {
            // Each emission builds a new install presenter, shared by the install and update
            // buttons; the description is parsed as HTML into the appName view.
            appInfo.observe(viewLifecycleOwner) { appInfo ->
                val installPresenter = installPresenterFactory.createInstallPresenter(appInfo.appInfoBean)
                binding.btnInstall.setInstallPresenter(installPresenter)
                binding.btnUpdate.setInstallPresenter(installPresenter)
                binding.appName.text = Html.fromHtml(appInfo.appInfoBean.description)
            }

            tagList.observe(viewLifecycleOwner) { list ->
                sectionItems.clear()
                sectionItems.addAll(list)
                itemAdapter.notifyDataChanged()
            }

            relevantApps.observe(viewLifecycleOwner) { list ->
                appInfoList.clear()
                appInfoList.addAll(list)
                recyclerAdapter.notifyDataSetChanged()
            }

            binding.gridScreenshots.adapter = recyclerAdapter
            screenShot.observe(viewLifecycleOwner) { list ->
                sectionTags.clear()
                sectionTags.addAll(list)
                // The delegate adapter is cleared before it gets the refilled list, so no item
                // from the earlier emission is left behind.
                chipAdapter.clear()
                chipAdapter.setItems(sectionTags)
                chipAdapter.notifyDataSetChanged()
            }

            supportDeviceTagList.observe(viewLifecycleOwner) { list ->
                sectionTitles.clear()
                sectionTitles.addAll(list)
                gridAdapter.notifyDataChanged()
            }

            // A null app stops the shimmer, just as an app that is not accelerating does.
            currentNetworkAccelerateApp.observe(viewLifecycleOwner) { app ->
                if (app != null && app.isAccelerating) {
                    binding.shimmerLoading.startShimmer() // 启动骨架屏
                } else {
                    binding.shimmerLoading.stopShimmer()
                }
            }

            // The coroutine only registers the observer; the observer is bound to
            // viewLifecycleOwner and goes away with the view.
            viewLifecycleOwner.lifecycleScope.launch {
                // The stored acceleration status list is copied into accelerationStatusList on every
                // change.
                appDatabase.getNetworkAccelerationStatusModeDao().getAllLive().observe(viewLifecycleOwner) { list ->
                    viewModel.accelerationStatusList.value = list
                }
            }

            // Intents from the acceleration view model are started here, and their results come
            // back to the callback in activityLauncher.
            networkAccelerateViewModel.startActivityEvent.observe(viewLifecycleOwner) { intent ->
                activityLauncher.launch(intent)
            }

            // The 50 ms delay runs in the fragment's lifecycleScope, not the view's, so the
            // success dialog opens shortly after selectedApp reports accelerating.
            networkAccelerateViewModel.selectedApp.observe(viewLifecycleOwner) { app ->
                if (app.isAccelerating) {
                    lifecycleScope.launch {
                        delay(50)
                        showAccelerateSuccess(app)
                    }
                }
            }

            // null and false both dismiss the loading dialog; only true shows it.
            networkAccelerateViewModel.sdkHelperState.observe(viewLifecycleOwner) { showLoading ->
                NeoLog.debug(logTag, "showLoading:=$showLoading")
                if (showLoading == true) {
                    showLoadingDialog()
                } else {
                    lifecycleScope.launch {
                        dismissDialogByTag(loadingDialogTag)
                    }
                }
            }

            networkAccelerateViewModel.progressStatus.observe(viewLifecycleOwner) { status ->
                when (status) {
                    // SHOW with no selectedApp value opens no dialog.
                    GameListFragmentViewModel.ProgressStatus.SHOW -> {
                        val app = networkAccelerateViewModel.selectedApp.value
                        app?.let { showAccelerationProgressDialog(it) }
                    }

                    GameListFragmentViewModel.ProgressStatus.DISSMISS -> {
                        lifecycleScope.launch {
                            dismissDialogByTag(progressDialogTag)
                        }
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NeoLog.info(logTag, "onConfigurationChanged")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "versionId" argument becomes softItemId on the view model.
        var versionId = arguments?.getString("versionId")
        val appName = arguments?.getString("name")
        val softId = arguments?.getString("softId")
        viewModel.softItemId = versionId
        viewModel.softId = softId
        viewModel.appName.value = appName
        initView()
        // Applies pending binding changes now, not on the next frame.
        binding.executePendingBindings()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the field is set before any later lifecycle
        // step reads it.
        VMScopeInjector.injectViewModels(this)
        super.onCreate(savedInstanceState)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(
            inflater, cn.dradaria.device.R.layout.fragment_topic_app_detail4, container, false
        )
        binding.apply {
            // Layout LiveData bindings follow the fragment's lifecycle, not viewLifecycleOwner.
            lifecycleOwner = this@AppDetailFragment
            viewModel = this@AppDetailFragment.viewModel
            clickHandler = ActionHandler()
        }
        return binding.root
    }

    /**
     * Bound to the layout as clickHandler; each action reads the current LiveData value and does
     * nothing when it is null.
     */
    inner class ActionHandler {
        fun onAccelerateClick() {
            val app = viewModel.currentNetworkAccelerateApp.value
            app?.let { showAccelerateSuccess(it) }
        }

        fun onStartAccelerate() {
            val app = viewModel.currentNetworkAccelerateApp.value
            app?.let { startNetworkAccelerate(it) }
        }

        fun onPermissionClick() {
            val intent = Intent(context, PermissionDetailActivity::class.java)
            val appInfo = viewModel.appInfo.value
            // Stays null when appInfo or its newestVersion is not loaded yet, and that null is
            // what gets put under "permission".
            var permissionTxt: String? = null
            appInfo?.appInfoBean?.let {
                permissionTxt = it.newestVersion?.versionName
            }
            intent.putExtra("permission", permissionTxt)
            // The !! throws if the fragment is not attached when clicked.
            context!!.startActivity(intent)
        }
    }

    override fun onPause() {
        super.onPause()
        NeoLog.info(logTag, "onPause")
        // resumed is true only between onResume and onPause.
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        NeoLog.info(logTag, "onResume")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        NeoLog.info(logTag, "setUserVisibleHint $isVisibleToUser")
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        NeoLog.info(logTag, "onHiddenChanged $hidden")
    }

    override fun onStart() {
        super.onStart()
        NeoLog.info(logTag, "onStart")
    }

    override fun onStop() {
        super.onStop()
        NeoLog.info(logTag, "onStop")
        // Each stop sets the shared connect state to false.
        ConnectObservable.getConnectState().value = false
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Removes both the progress dialog and any earlier success dialog before showing a new
     * NetworkAccelerateDialog.
     */
    private fun showAccelerateSuccess(app: NetworkAccelerateApp) {
        NeoLog.info(logTag, "showAccelerateSuccessDialog")
        // 先移除旧的弹窗（避免重复显示）
        dismissDialogByTag(progressDialogTag)
        dismissDialogByTag(successDialogTag)
        // 显示成功弹窗
        NetworkAccelerateDialog().show(childFragmentManager, successDialogTag)
    }

    private fun showLoadingDialog() {
        dismissDialogByTag(loadingDialogTag)
        LoadingDialogFragment().show(childFragmentManager, loadingDialogTag)
    }

    /** 通用：根据 TAG 移除对应的 DialogFragment */
    fun dismissDialogByTag(tag: String) {
        // Does nothing when no fragment has the tag or it is not a DialogFragment.
        // dismissAllowingStateLoss lets this run even after the state has been saved.
        val dialog = childFragmentManager.findFragmentByTag(tag)
        if (dialog is DialogFragment) {
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * 启动网络加速
     */
    fun startNetworkAccelerate(appInfo: NetworkAccelerateApp) {
        NeoLog.info(logTag, "onStartNetworkAccelerateApp")
        // start sets selectedApp and then calls queryUserState. Example: app A is selected and
        // accelerating, and the user starts B; A is stopped first, and only in the stop callback
        // does selectedApp become B and the query run.
        val app = networkAccelerateViewModel.selectedApp.value
        val start = {
            networkAccelerateViewModel.selectedApp.value = appInfo
            networkAccelerateViewModel.queryUserState()
        }
        // 已有应用在加速时，先停止再启动新的加速
        if (app != null && app.isAccelerating) {
            networkAccelerateViewModel.stopSDKAcceleration { start() }
        } else {
            start()
        }
    }

    /**
     * 显示加速进度弹窗
     */
    private fun showAccelerationProgressDialog(apk: NetworkAccelerateApp) {
        NeoLog.info(logTag, "showAccelerationProcessDialog")
        dismissDialogByTag(progressDialogTag)
        // The app is passed to the dialog as a Parcelable under "data".
        val fragment = AccelerationProgressDialogFragment()
        val bundle = Bundle()
        bundle.putParcelable("data", apk)
        fragment.arguments = bundle
        fragment.show(childFragmentManager, progressDialogTag)
    }

}
