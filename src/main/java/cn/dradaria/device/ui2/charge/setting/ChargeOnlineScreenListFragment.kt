/*
 * Shows a paged grid of online screen images for the charge device and reports image-push outcomes
 * in a dialog. createPresenter reuses or replaces the manager cached for this address in
 * AllDeviceManager.oneManagers. It then builds a ChargePresenterIml that calls back into this
 * fragment for upgrade events and checksum data. initFragmentViews sets up the grid and the
 * pull-to-refresh layout, observes the view model's images, endReached and lastAction, and starts
 * the first load. The listener callbacks reset connection priority and parameters, and may
 * reconnect, before updating ImgSenderDialogHelper on the UI thread.
 */
package cn.dradaria.device.ui2.charge.setting

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.bluetooth.BluetoothDeviceApi
import lorvalix.OnlineImageAdapter
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.isPad
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.BaseOneManagerV3
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.bluetooth.mouse.MouseManagerV3
import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import cn.dradaria.device.databinding.FragmentChargeOnlineScreenListBinding
import cn.dradaria.device.ui2.charge.ChargePresenterIml
import cn.dradaria.device.ui2.charge.adapter.ImageData
import cn.dradaria.device.ui2.charge.setting.viewmodel.ChargeOnlineScreenViewModel
import cn.dradaria.device.ui2.charge.upgrade.ChargeUpgradeCallback
import cn.dradaria.device.ui2.charge.upgrade.ChargeUpgradeListener
import cn.dradaria.device.ui2.charge.upgrade.ImgSenderDialogHelper
import cn.dradaria.device.ui2.common.setting.SettingFragment
import cn.dradaria.device.ui4.GridSpaceItemDecoration
import cn.dradaria.device.utils.openChargeOnlineScreenSetting
import cn.dradaria.device.utils.toHexString
import java.util.Arrays

class ChargeOnlineScreenListFragment :
    SettingFragment<ChargePresenterIml>(),
    BluetoothDeviceApi,
    OnlineImageAdapter.OnItemClickListener,
    ChargeUpgradeListener{
    /**
     * Start of a push in milliseconds; onCancel2 logs the whole seconds elapsed since this value.
     */
    private var startTime = 0L

    private val device = Device.CHARGE

    override var logTag: String = "ChargeOnlineScreenListFragment"

    lateinit var binding: FragmentChargeOnlineScreenListBinding

    private val imageList: ArrayList<ImageData> = arrayListOf()

    /**
     * Copied from imageList when the fragment is constructed, so it starts empty. This is the list
     * the adapter holds, so updates must change it in place rather than replace it.
     */
    private val images = ArrayList(imageList)
    val viewModel by lazy { ViewModelProvider(this)[ChargeOnlineScreenViewModel::class.java] }
    /**
     * Lazy, so the adapter is built on first use in initFragmentViews, backed by images and with
     * this fragment as the item click listener.
     */
    private val adapter by lazy { OnlineImageAdapter(images, this) }

    private fun initState() {
    }

    /**
     * Installed as presenter.dataCallback; logs the checksum as hex and compares each image's md5
     * to it by content through Arrays.equals.
     */
    private fun onCheckSumChangeFun(checkSum: ByteArray) {

        NeoLog.info(logTag, "onCheckSumChange checkSum ${checkSum.toHexString()} ")

        images.forEachIndexed { index, imageData ->
            if (Arrays.equals(imageData.md5, checkSum)) {
            } else {
            }
        }
    }

    override fun createPresenter(address: String): ChargePresenterIml {
        // The lookup key is the fragment's own address property, not the address parameter.
        var oneManager: BaseOneManagerV3<*, *>? = AllDeviceManager.oneManagers[this.address]
        // A cached manager of another type is released with release2 and dropped, so the cast
        // below only ever sees a ChargeManager.
        if (oneManager != null && oneManager !is ChargeManager){
            oneManager.release2()
            oneManager = null
        }
        // A cached manager whose needsReplacing() is true is not reused either; a fresh one is
        // created below.
        if(oneManager!=null && oneManager.needsReplacing()){
            oneManager = null
        }
        // Create and cache a manager of the expected type when none can be reused
        when (ChargeManager::class) {
            ScreenManagerV3::class -> {
                if (oneManager == null || oneManager !is ChargeManager) {
                    oneManager = ScreenManagerV3.create(this.address)
                    AllDeviceManager.oneManagers[this.address] = oneManager
                }
            }

            KeyboardManagerV3::class -> {
                if (oneManager == null || oneManager !is ChargeManager) {
                    oneManager = KeyboardManagerV3.create(this.address)
                    AllDeviceManager.oneManagers[this.address] = oneManager
                }
            }

            MouseManagerV3::class -> {
                if (oneManager == null || oneManager !is ChargeManager) {
                    oneManager = MouseManagerV3.create(this.address)
                    AllDeviceManager.oneManagers[this.address] = oneManager
                }
            }

            // The subject is ChargeManager::class, so this is the branch that matches; it creates
            // a ChargeManager when none is left and caches it under the address for later lookups.
            ChargeManager::class -> {
                if (oneManager == null || oneManager !is ChargeManager) {
                    oneManager = ChargeManager(this.address)
                    AllDeviceManager.oneManagers[this.address] = oneManager
                }
            }
        }
        // The earlier steps leave only a ChargeManager in oneManager, so this cast holds; the
        // fragment is passed as both the view and the upgrade callback.
        val presenter =
            ChargePresenterIml(this, oneManager as ChargeManager, upgradeCallback = this)
        presenter.dataCallback = ::onCheckSumChangeFun
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Safe call: if no presenter exists yet, auto-connect is not set.
        presenter?.setAutoConnect(true)
        initState()
    }

    override fun onDestroy() {
        super.onDestroy()
        ImgSenderDialogHelper.dismissDialog()
    }

    override fun initFragmentViews() {
        presenter?.requestVersion()
        // Four columns on a pad and two otherwise; the same count goes to the item decoration so
        // spacing lines up with the columns.
        val spanCount = if (isPad()) 4 else 2
        binding.ivEmpty.allowForceDark(false)
        binding.screenList.layoutManager = GridLayoutManager(context, spanCount)
        binding.screenList.isNestedScrollingEnabled = false
        // A 12 dp gap converted to pixels, used for both horizontal and vertical spacing.
        val spacingPx = dpToPx(12f, binding.root.context)
        binding.screenList.addItemDecoration(GridSpaceItemDecoration(spanCount, spacingPx, spacingPx))
        binding.screenList.adapter = adapter
        // A pull-down reloads from the first page, and a pull-up asks for the next page.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.nextPage()
        }
        viewModel.endReached.observe(viewLifecycleOwner){
            binding.refreshLayout.setNoMoreData(it)
        }
        // images is cleared and refilled before a full notify, and the empty view is shown only
        // when the new list has no items.
        viewModel.images.observe(viewLifecycleOwner){
            images.clear()
            images.addAll(it)
            adapter.notifyDataSetChanged()
            binding.clEmpty.isVisible = it.isEmpty()
        }
        // Stops the indicator that matches the finished action; any other action value leaves both
        // indicators running.
        viewModel.lastAction.observe(viewLifecycleOwner){ action ->
            if(action == "nextPage"){
                binding.refreshLayout.finishLoadMore()
            }else if(action == "refresh") {
                binding.refreshLayout.finishRefresh()
            }
        }
        // Initial load when the views are first set up.
        viewModel.refresh()
    }

    override fun onItemClick(view: View, position: Int) {
        // position indexes images, the same list the adapter displays.
        openChargeOnlineScreenSetting(view.context, false, address, images[position])
    }

    /**
     * Sets priority 0 on every call; connection parameters are set only on API 26 (O) and above.
     */
    private fun configurePresenter() {
        presenter?.requestPriority(0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            presenter?.setConnectionParams(1, 1, 0)
        }
    }

    /**
     * Resets the link and reconnects, then shows the failure dialog on the UI thread; this is
     * skipped if the fragment has no activity.
     */
    override fun onComplete() {
        configurePresenter()
        presenter?.reconnect()
        runOnUiThread {
            activity?.let { ImgSenderDialogHelper.showFailed(it) }
        }
    }

    override fun onConnectionLost() {
        super.onConnectionLost()
        ImgSenderDialogHelper.dismissDialog()
    }

    /**
     * The value is checked against ERROR_FILE_TOO_LARGE so that case shows a specific hint; any
     * other value gets the generic failure dialog.
     */
    override fun onProgress(progress: Int) {
        configurePresenter()
        presenter?.reconnect()
        runOnUiThread {
            if (progress == ChargeUpgradeCallback.ERROR_FILE_TOO_LARGE) {
                val hint = getStringValue(R.string.ota_update_failed_file_too_large_hint)
                activity?.let { ImgSenderDialogHelper.showFailedMsg(it, hint) }
            } else {
                activity?.let { ImgSenderDialogHelper.showFailed(it) }
            }
        }
    }

    /**
     * Opens the progress dialog and passes the received value to it as the progress.
     */
    override fun onError(error: Int) {
        runOnUiThread {
            activity?.let { ImgSenderDialogHelper.showProgress(it) }
            activity?.let { ImgSenderDialogHelper.updateProgress(it, error) }
        }
    }

    /**
     * Integer division truncates the elapsed time, so 2500 ms is logged as 2; the link is reset
     * without reconnecting before success is shown.
     */
    override fun onCancel2() {
        NeoLog.info(logTag, "push cost ${(System.currentTimeMillis() - startTime) / 1000}")
        configurePresenter()
        runOnUiThread {
            activity?.let { ImgSenderDialogHelper.showSuccess(it) }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentChargeOnlineScreenListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Forwards only notifications from this one service and characteristic pair to the presenter;
     * all others are dropped.
     */
    override fun onDataReceived(sUUID: String, cUUID: String, value: ByteArray) {
        when {
            sUUID == "252062ea-2354-4168-95f8-0a874ac0958e" && cUUID == "00001011-0000-1000-8000-00805f9b34fb" -> {
                presenter?.onCharacteristicChanged(sUUID, cUUID, value)
            }
        }
    }

    companion object {
        private const val FLAG_172 = 172
        val EMPTY_BYTES = ByteArray(16)
        private const val TAG = "ChargeOnlineScreenListFragment"
        private const val IMAGE_SIZE = 320
    }

}
