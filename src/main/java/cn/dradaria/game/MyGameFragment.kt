/*
 * Shows the user's games in a RecyclerView fed by MyGameFragmentViewModel and drives network
 * acceleration through GameListFragmentViewModel. Adapter callbacks start acceleration, open a
 * game or open its settings, while LiveData from the acceleration view model decides when loading,
 * progress and success dialogs appear. Every dialog lives in childFragmentManager under a fixed
 * tag, and each show first dismisses the same tag so copies never stack. The game list is
 * requested only while the activity-scoped CtaViewModel's showDialog is not true.
 */
package cn.dradaria.game

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.LoadingDialogFragment
import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.device.R
import cn.dradaria.device.databinding.MyGameFragmentBinding
import cn.dradaria.device.ui2.ghandle.model.NetworkAccelerateApp
import cn.dradaria.device.ui4.AccelerationProgressDialogFragment
import cn.dradaria.device.ui4.NetworkAccelerateDialog
import cn.dradaria.device.ui4.viewmodel.CtaViewModel
import cn.dradaria.device.ui4.viewmodel.GameListFragmentViewModel
import cn.dradaria.device.viewmodel.VMScope
import cn.dradaria.device.viewmodel.injectViewModels
import cn.dradaria.game.adapter.MyGameRvAdapter
import cn.dradaria.game.viewmodel.MyGameFragmentViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @Description:     我的游戏列表Fragment，使用独立的ViewModel管理数据
 */
class MyGameFragment : BaseFragment() {

    companion object {
        fun newInstance() = MyGameFragment()
    }

    /**
     * Assigned in createContentView; any access before the view is inflated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MyGameFragmentBinding

    /**
     * Not assigned in this class; createContentView and initView read it, so it must be set before
     * onCreateView runs.
     */
    @VMScope(scopeName = "my_game")
    lateinit var viewModel: MyGameFragmentViewModel

    /**
     * Like viewModel, it must be set before onCreateView, because initView observes six of its
     * LiveData fields.
     */
    @VMScope(scopeName = "NetworkAccelerate")
    lateinit var networkAccelerateViewModel: GameListFragmentViewModel
    override var logTag: String = "MyGameFragment"

    /**
     * Scoped to the host activity, so its showDialog value is shared with the activity and gates
     * every list request here.
     */
    private val activityViewModel: CtaViewModel by activityViewModels()
    /**
     * The adapter holds this same list, so the gameList observer refills it in place rather than
     * handing the adapter a new list.
     */
    private val dataList = ArrayList<Any>()
    /**
     * Passed positionally, so the order of these four function references must match the adapter's
     * constructor parameters.
     */
    private val gameAdapter = MyGameRvAdapter(
        dataList,
        ::onStartNetworkAccelerateApp,
        ::showAccelerateSuccessDialog,
        ::openApp,
        ::showSetting
    )

    /**
     * Registered as a field initializer, which runs before the fragment is created, as the
     * Activity Result API requires. Only RESULT_OK starts SDK acceleration; any other result is
     * logged and ignored.
     */
    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            NeoLog.info(logTag, "registerForActivityResult  result=$result")
            if (result.resultCode == Activity.RESULT_OK) {
                networkAccelerateViewModel.startSDKAcceleration()
            }

        }


    // 管理"加速成功"弹窗生命周期
    val accelerationSuccessDialogTag = "AccelerationSuccessDialogFragment"
    // 管理"加速状态"弹窗生命周期
    val accelerationProgressDialogTag = "AccelerationProgressDialogFragment"

    val settingDialogTag = "MyGameSettingDialogFragment"

    /**
     * Dismissing both tags first leaves at most one success dialog on screen and never a progress
     * dialog beside it.
     */
    private fun showAccelerateSuccessDialog(app: NetworkAccelerateApp) {
        NeoLog.info(logTag, "showAccelerateSuccessDialog")
        // 1. 关闭任何可能存在的进度弹窗
        dismissDialogByTag(accelerationProgressDialogTag)
        // 2. 关闭任何可能存在的成功弹窗（防止叠加）
        dismissDialogByTag(accelerationSuccessDialogTag)
        val dialog = NetworkAccelerateDialog()
        dialog.show(childFragmentManager, accelerationSuccessDialogTag)
    }

    /**
     * 应用正在加速时，稍后展示"加速成功"弹窗
     */
    private fun onAccelerationStateChanged(app: NetworkAccelerateApp) {
        // Only an app whose isAccelerating is true gets the success dialog; any other state change
        // is ignored.
        if(!app.isAccelerating){
            return
        }
        lifecycleScope.launch {
            // Runs in the fragment's lifecycleScope, so the dialog is skipped if the fragment is
            // destroyed within these 50 ms.
            delay(50)
            showAccelerateSuccessDialog(app)
        }
    }

    private fun onLoadingChanged(showLoading : Boolean?) {
        NeoLog.debug(logTag, "showLoading:=$showLoading")
        // Both false and null dismiss the dialog; only an explicit true shows it.
        if(showLoading == true){
            showLoadingDialog()
        }else{
            lifecycleScope.launch {
                dismissDialogByTag(loadingDialogTag)
            }
        }
    }

    private fun onProgressShow(showProgress : GameListFragmentViewModel.ProgressStatus) {
        when(showProgress){
            GameListFragmentViewModel.ProgressStatus.SHOW->{
                // With no selected app, SHOW does nothing, because the progress dialog needs an
                // app to display.
                networkAccelerateViewModel.selectedApp.value?.let {
                    showAccelerationProgressDialog(it)
                }
            }
            GameListFragmentViewModel.ProgressStatus.DISSMISS->{
                lifecycleScope.launch {
                    dismissDialogByTag(accelerationProgressDialogTag)
                }
            }
        }
    }

    val loadingDialogTag = "LoadingDialog"

    /**
     * 展示加载中弹窗
     */
    private fun showLoadingDialog() {
        // Replaces any loading dialog still showing, so repeated true values never stack dialogs.
        dismissDialogByTag(loadingDialogTag)
        LoadingDialogFragment().show(childFragmentManager, loadingDialogTag)
    }

    private fun showAccelerationProgressDialog(app: NetworkAccelerateApp) {
        NeoLog.info(logTag, "showAccelerationProcessDialog")
        // 关闭旧的进度弹窗（防止叠加）
        dismissDialogByTag(accelerationProgressDialogTag)

        val dialog = AccelerationProgressDialogFragment()
        val bundle = Bundle().apply {
            // putParcelable requires NetworkAccelerateApp to be Parcelable; the dialog receives
            // the app under the "data" key.
            putParcelable("data",app)
        }
        dialog.arguments = bundle
        dialog.show(childFragmentManager, accelerationProgressDialogTag)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Setting viewLifecycleOwner makes the layout's LiveData bindings follow the view's
        // lifecycle, not the fragment's.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_game_list, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Applies pending binding values at once, so the first frame already shows the view
        // model's data.
        binding.executePendingBindings()
    }

    /**
     * dismissAllowingStateLoss also works after the state is saved, where dismiss would throw. A
     * fragment with the tag that is not a DialogFragment is left alone.
     */
    fun dismissDialogByTag(tag: String) {
        val fragment = childFragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            // 确保它是个 DialogFragment
            if (fragment is DialogFragment) {
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        // --- 核心: 设置间距 ---
        val spacingPx: Int = dpToPx(12f,binding.recyclerView.context) // 将 12dp 转换为像素值
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only the bottom offset is set, so every item, the last one included, has a 12 dp
                // gap below it.
                super.getItemOffsets(outRect, view, parent, state)
                // 在底部添加间距
                outRect.bottom = spacingPx
            }
        })
        binding.recyclerView.adapter = gameAdapter

        // 观察游戏列表变化
        viewModel.gameList.observe(viewLifecycleOwner) { gameList ->
            dataList.clear()
            // toList copies the incoming list, so later changes to the LiveData's list do not
            // affect the adapter. notifyDataSetChanged then rebinds every row.
            dataList.addAll(gameList.toList())
            gameAdapter.notifyDataSetChanged()
        }

        // 观察应用列表变化（用于调试）
        viewModel.appList.observe(viewLifecycleOwner) { appList ->
            Log.i(logTag,"viewModel.dataList.size="+appList.size)
        }

        // The block runs each time the view reaches STARTED and is cancelled on STOPPED, so
        // returning to this screen requests the list again.
        viewLifecycleOwner.lifecycleScope.launch {
            // 【关键】重复执行这段代码，只在 Lifecycle.State.STARTED 状态时运行
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                Log.i(logTag,"repeatOnLifecycle "+Lifecycle.State.STARTED)

                Log.i(logTag,"showCTA="+activityViewModel.showDialog.value+", call getSupportGameList")
                // A null showDialog counts as "no dialog showing", so the list also loads before
                // the activity sets any value.
                if(activityViewModel.showDialog.value!=true) {
                    networkAccelerateViewModel.onCTAAgree()
                    viewModel.getSupportGameList()
                }
            }
        }

        // The emitted value is ignored; any update only reloads the list, and only while the
        // dialog is not showing.
        networkAccelerateViewModel.pendingUpdate.observe(viewLifecycleOwner) { shouldShowCta ->
            Log.i(logTag,"showCTA="+activityViewModel.showDialog.value+", call getSupportGameList")
            if(activityViewModel.showDialog.value!=true) {
                viewModel.getSupportGameList()
            }
        }


        // Each emitted intent is launched, and its result comes back to activityResultLauncher
        // above.
        networkAccelerateViewModel.startActivityEvent.observe(viewLifecycleOwner) { intent ->
            activityResultLauncher.launch(intent)
        }

        networkAccelerateViewModel.selectedApp.observe(viewLifecycleOwner) { app->
            // 所选应用正在加速时，弹出"加速成功"弹窗
            onAccelerationStateChanged(app)
        }

        networkAccelerateViewModel.sdkHelperState.observe(viewLifecycleOwner) { show->
            // 监听加载状态，决定是否弹出加载中弹窗
            onLoadingChanged(show)
        }

        networkAccelerateViewModel.progressStatus.observe(viewLifecycleOwner) { show->
            // 监听"加速状态"变化，决定是否弹出"加速进度"弹窗
            onProgressShow(show)
        }

        activityViewModel.showDialog.observe(viewLifecycleOwner) { showCTA ->
            NeoLog.info(logTag, "onCTAAgreen showCTA1=$showCTA ${Thread.currentThread().name}")
            // Once showDialog turns false, acceleration agreement and list loading run here as
            // well as in the STARTED block, so both paths can request the list.
            lifecycleScope.launch {
                Log.i(logTag,"showCTA="+showCTA+", call getSupportGameList")
                if(!showCTA) {
                    networkAccelerateViewModel.onCTAAgree()
                    viewModel.getSupportGameList()
                }
            }
        }
    }

    /**
     * 开始加速所选应用
     */
    private fun onStartNetworkAccelerateApp(app: NetworkAccelerateApp) {
        NeoLog.info(logTag, "onStartNetworkAccelerateApp")

        // 定义具体业务逻辑
        val startAction = {
            networkAccelerateViewModel.selectedApp.value = app
            networkAccelerateViewModel.queryUserState()
        }

        // 判断逻辑
        val currentApp = networkAccelerateViewModel.selectedApp.value

        // 如果当前有App正在加速，先交给ViewModel处理，完成后再启动；否则直接启动
        if (currentApp != null && currentApp.isAccelerating) {
            // The running acceleration must stop first; the new app starts only in the stop
            // callback.
            networkAccelerateViewModel.stopSDKAcceleration { startAction() }
        } else {
            startAction()
        }
    }

    private fun openApp(app: NetworkAccelerateApp) {
        NeoLog.info(logTag, "openApp ${app.packageName}")
        // When the fragment is detached, activity is null and no game is launched.
        activity?.let { 
            viewModel.startGame(it, app)
        }
    }

    private fun showSetting(app: NetworkAccelerateApp) {
        NeoLog.info(logTag, "showSetting ${app.packageName}")
        NeoLog.info(logTag, "showSetting")
        // Stores the app in the my_game view model before the dialog opens, in addition to passing
        // it through the bundle.
        viewModel.selectedApp.value=app
        dismissDialogByTag(settingDialogTag)
        val dialog = MyGameSettingDialog()
        val bundle = Bundle().apply {
            putParcelable("data",app)
        }
        dialog.arguments = bundle
        dialog.show(childFragmentManager, settingDialogTag)
    }





    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so the view models are requested before any base-class
        // setup runs.
        injectViewModels()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 断开所有回调引用
        gameAdapter.setOnBatchCallback(null)
        gameAdapter.setOnAccelerateCallback(null)
        gameAdapter.setOnStatusCallback(null)
    }
}
