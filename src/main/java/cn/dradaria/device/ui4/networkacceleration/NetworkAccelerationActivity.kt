/*
 * Shows the games that can be network-accelerated and drives a shared view model, reacting to its
 * LiveData by refreshing the list and opening or closing dialogs found by fragment tag. The view
 * model is injected in onCreate before super.onCreate. onCreated then binds the layout, registers
 * the observers, and starts the SDK init plus the game-list fetch each time the activity reaches
 * STARTED. A tap on a list row goes to onStartNetworkAccelerateApp, which stops any running
 * acceleration before selecting the new app. Each show method first dismisses any dialog already
 * holding its tag, so a dialog is replaced rather than stacked.
 */
package cn.dradaria.device.ui4.networkacceleration

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.game.GameListAdapter
import cn.dradaria.baseres.LoadingDialogFragment
import cn.dradaria.baseres.basenew.BaseActivity
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.R
import cn.dradaria.device.databinding.GameListFragmentBinding
import cn.dradaria.device.ui2.ghandle.model.NetworkAccelerateApp
import cn.dradaria.device.ui4.AccelerationProgressDialogFragment
import cn.dradaria.device.ui4.NetworkAccelerateDialog
import cn.dradaria.device.ui4.viewmodel.GameListFragmentViewModel
import cn.dradaria.device.viewmodel.VMScope
import cn.dradaria.device.viewmodel.VMScopeInjector
import cn.dradaria.externdevice.util.isBluetoothAdminAllowed
import cn.dradaria.game.networkacceleration.xunyou.XunyouSdkHelper
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NetworkAccelerationActivity : BaseActivity() {

    /**
     * Called by bluetoothLauncher only when the Bluetooth request returns RESULT_OK; as a lateinit
     * it throws if read before it is assigned.
     */
    private lateinit var onOpenBluetooth: () -> Unit
    private lateinit var binding: GameListFragmentBinding

    /**
     * Filled by VMScopeInjector.injectViewModels in onCreate, which runs before super.onCreate, so
     * the field is set before onCreated binds and observes it.
     */
    @VMScope(scopeName = "NetworkAccelerate")
    lateinit var viewModel: GameListFragmentViewModel

    private lateinit var bluetoothLauncher: ActivityResultLauncher<Intent>
    /**
     * Shared by reference with deviceAdapter; the appList observer clears and refills this same
     * list in place, so the adapter never needs a new list.
     */
    private val items = arrayListOf<Any>()
    /**
     * Row callbacks: a start request goes to onStartNetworkAccelerateApp, and a success request
     * goes to showAccelerateSuccessDialog.
     */
    private val deviceAdapter = GameListAdapter(
        items,
        (::onStartNetworkAccelerateApp),
        ::showAccelerateSuccessDialog
    )

    /**
     * Registered as a property initializer, so registration happens while the activity is built.
     * Intents come from startActivityEvent, and only a RESULT_OK result starts SDK acceleration;
     * any other result is just logged.
     */
    val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            NeoLog.info(logTag, "registerForActivityResult  result=$result")
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.startSDKAcceleration()
            }
        }


    val TAG_AccelerationSuccessDialogFragment = "AccelerationSuccessDialogFragment"
    val TAG_AccelerationProgressDialogFragment = "AccelerationProgressDialogFragment"
    val TAG_LoadingDialog = "LoadingDialog"


    override fun getLayoutResId() = R.layout.fragment_game_list4

    /**
     * Dismissing with state loss allowed lets this run after the state is saved; nothing happens
     * if no fragment has the tag or it is not a DialogFragment.
     */
    fun closeMyDialog(tag: String) {
        val fm = supportFragmentManager
        (fm.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
    }


    fun initView() {
        binding.actionBar.setTitleAndBack(getString(R.string.game_acceleration)) {
            onBackPressed()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        val spacing = dpToPx(12f, binding.recyclerView.context)
        // Adds a 12dp bottom gap under every row, the last row included.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.bottom = spacing
            }
        })
        binding.recyclerView.adapter = deviceAdapter

        // The subtitle toggles acceleration, and the title requests a test token; both act only
        // through the view model.
        binding.subtitleView.setOnClickListener {
            viewModel.toggleAcceleration()
        }

        binding.titleView.setOnClickListener {
            viewModel.requestTestToken()
        }

        binding.imageView.allowForceDark(false)


        binding.executePendingBindings()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        VMScopeInjector.injectViewModels(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreated() {
        binding = GameListFragmentBinding.bindTo(getContentRoot()!!)
        binding.lifecycleOwner = this;
        binding.viewModel = viewModel

        // On failure, the toast depends on whether Bluetooth admin is allowed: an open-failed
        // message if it is, a permission message if not.
        bluetoothLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode != Activity.RESULT_OK) {
                    if (ContextHolder.getContext().isBluetoothAdminAllowed()) {
                        getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast).showToast()
                    } else {
                        getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_permission).showToast()
                    }
                } else {
                    //蓝牙开启成功后回调
                    onOpenBluetooth()
                }
            }

        viewModel.pendingUpdate.observe(this) {
            deviceAdapter.notifyDataSetChanged()
        }

        viewModel.startActivityEvent.observe(this) {
            launcher.launch(it!!)
        }


        // When the selected app is accelerating, the success dialog is shown after a 50 ms delay
        // inside lifecycleScope, so it is dropped if the activity is destroyed first.
        viewModel.selectedApp.observe(this) {
            if (it.isAccelerating) {
                val app = it
                lifecycleScope.launch {
                    delay(50)
                    showAccelerateSuccessDialog(app!!)
                }
            }
        }

        // Only true shows the loading dialog; false or null closes it.
        viewModel.sdkHelperState.observe(this) { showLoading ->
            NeoLog.debug(logTag, "showLoading:=$showLoading")
            if (showLoading == true) {
                showLoadingDialog()
            } else {
                lifecycleScope.launch {
                    closeMyDialog(TAG_LoadingDialog)
                }
            }
        }

        viewModel.progressStatus.observe(this) {
            when (it) {
                // The progress dialog takes the current selectedApp; if that is null, SHOW does
                // nothing.
                GameListFragmentViewModel.ProgressStatus.SHOW -> {
                    val app = viewModel.selectedApp.value
                    if (app != null)
                        showAccelerationProgressDialog(app)
                }

                GameListFragmentViewModel.ProgressStatus.DISSMISS -> {
                    lifecycleScope.launch {
                        closeMyDialog(TAG_AccelerationProgressDialogFragment)
                    }
                }
            }
        }

        viewModel.appList.observe(this) { list ->
            items.clear()
            items.addAll(list!!)
            deviceAdapter.notifyDataSetChanged()
        }

        // The block runs each time the activity enters STARTED and is cancelled on STOP, so the
        // SDK init and the game-list fetch repeat on every return to the foreground.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                Log.i(logTag, "repeatOnLifecycle ${Lifecycle.State.STARTED}")
                XunyouSdkHelper.getInstance().initSdk(ContextHolder.getContext())
                viewModel.getSupportGameList()
            }
        }

        initView()
    }

    /**
     * Clears the adapter's confirm, accelerate and stop listeners on destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        deviceAdapter.setConfirmListener(null)
        deviceAdapter.setAccelerateListener(null)
        deviceAdapter.setStopListener(null)
    }


    private fun onStartNetworkAccelerateApp(botAppInfo: NetworkAccelerateApp) {
        // 当前正在加速中，提示切换游戏方案。
        // 否则，直接开始加速
        NeoLog.info(logTag, "onStartNetworkAccelerateApp")
        // Example: if game A is accelerating and B is tapped, A's acceleration is stopped first,
        // and only in that callback does B become selectedApp and the user state get queried. If
        // nothing is accelerating, B is selected at once.
        val selectedApp = viewModel.selectedApp.value
        val startAccelerate = {
            viewModel.selectedApp.value = botAppInfo
            viewModel.queryUserState()
        }
        if (selectedApp?.isAccelerating == true) {
            viewModel.stopSDKAcceleration {
                startAccelerate()
            }
        } else {
            startAccelerate()
        }
    }

    private fun showAccelerateSuccessDialog(botAppInfo: NetworkAccelerateApp) {
        NeoLog.info(logTag, "showAccelerateSuccessDialog")
        // The progress dialog is closed first, so the success dialog replaces it instead of
        // sitting on top.
        closeMyDialog(TAG_AccelerationProgressDialogFragment)
        closeMyDialog(TAG_AccelerationSuccessDialogFragment)
        val dialog = NetworkAccelerateDialog()
        dialog.show(supportFragmentManager, TAG_AccelerationSuccessDialogFragment)
    }

    private fun showAccelerationProgressDialog(botAppInfo: NetworkAccelerateApp) {
        NeoLog.info(logTag, "showAccelerationProcessDialog")
        closeMyDialog(TAG_AccelerationProgressDialogFragment)
        val dialog = AccelerationProgressDialogFragment()
        // The app is handed to the dialog as a Parcelable under the key "data".
        dialog.arguments = Bundle().apply {
            putParcelable("data", botAppInfo)
        }
        dialog.show(supportFragmentManager, TAG_AccelerationProgressDialogFragment)
    }

    private fun showLoadingDialog() {
        closeMyDialog(TAG_LoadingDialog)
        val dialog = LoadingDialogFragment()
        dialog.show(supportFragmentManager, TAG_LoadingDialog)
    }

}
