/*
 * Drives a device-pairing screen that takes a target DeviceItemEntity from its launch intent,
 * looks for that device over USB, BLE or classic Bluetooth, and connects it through the
 * DeviceConnector singleton. setupListeners reads the entity, fills the UI, registers a connection
 * watcher and calls retryScan. That leads through startScheme to tryScheme, which dispatches on
 * device_type to startScan, tryEdrBleScheme, tryBleScheme or tryEdrScheme. Each path either
 * connects, after which the watcher closes the screen once the connected name matches the target,
 * or ends in showScanError. The viewModel's hidden and visible flags hold the scanning-or-error
 * state that the animation helpers and onConfigurationChanged read back.
 */
package com.zenverex.gtouch.sdk.dev

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.hardware.usb.UsbDevice
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.hjq.toast.ToastUtils
import com.zenverex.gtouch.device.DeviceConnector
import com.zenverex.gtouch.device.bluetooth.manager.BTDeviceManager
import com.zenverex.gtouch.device.bluetooth.util.BluetoothUtils
import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.usb.USBDeviceManager
import com.zenverex.gtouch.sdk.DeviceFilter
import com.zenverex.gtouch.sdk.GTouchDeviceManager
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.base.BaseDeviceStatusListenerActivity
import com.zenverex.gtouch.sdk.databinding.ActivityScanBleBinding
import com.zenverex.gtouch.sdk.dev.vm.MenuHeadViewModel
import com.zenverex.gtouch.sdk.entity.DeviceItemEntity
import com.zenverex.gtouch.sdk.receiver.HandlerBroadcastReceiver
import com.zenverex.gtouch.sdk.util.ImageLoader2
import com.zenverex.gtouch.sdk.util.ShowPairingDialogEvent
import com.zenverex.gtouch.sdk.util.ViewUtils
import com.zenverex.gwlibrary.log.LogUtil
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar
import com.zenverex.gtouch.sdk.view.titlebar.TitleBarListener
import app.device2.DeviceNameUtils
import app.device3.DeviceConnectFactory
import app.device3.DeviceHandler
import com.zenverex.gtouch.sdk.gamepad.DeviceMatcher
import com.zenverex.gtouch.sdk.gamepad.DfuNameMatcher
import com.zenverex.gtouch.sdk.gamepad.GNameMatcher
import com.zenverex.gtouch.sdk.gamepad.NameMatcher
import com.zenverex.gtouch.device.DeviceListCallback
import com.zenverex.gtouch.device.DeviceStateListener
import device.info.DeviceInfoEntity
import com.zenverex.gtouch.device.ConnectionStatus
import com.zenverex.gtouch.device.ScanListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The MissingPermission lint check is suppressed for the whole class, so the Bluetooth name,
 * address, scan and connect calls below carry no runtime permission checks of their own.
 */
@SuppressLint("MissingPermission")
class ScanBleActivity : BaseDeviceStatusListenerActivity() {

    companion object {
        private const val TAG = "ScanBleActivity"
        /**
         * Used only as the 2000 ms wait after disconnecting the current device and before
         * connecting another one; the BLE scan itself is started with the literal 10000L.
         */
        private const val SCAN_TIMEOUT_MS = 2000L
        private const val EXTRA_DEVICE_ITEM_ENTITY = "EXTRA_DEVICE_ITEM_ENTITY"

        /**
         * Launches the screen with the target entity as a Serializable extra;
         * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start it.
         */
        fun start(context: Context, deviceInfoEntity: DeviceItemEntity) {
            Intent(context, ScanBleActivity::class.java)
                .apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra(EXTRA_DEVICE_ITEM_ENTITY, deviceInfoEntity)
                }
                .also {
                    context.startActivity(it)
                }
        }
    }

    /**
     * Set by registerConnectionListener and removed from DeviceConnector in onDestroy, or earlier
     * by the listener itself once the target device is seen connected.
     */
    private var connectionListener : DeviceStateListener? = null

    lateinit var binding : ActivityScanBleBinding
    private var deviceItem: DeviceItemEntity? = null
    private val viewModel by viewModels<MenuHeadViewModel>()
    /**
     * Becomes true once the target address enters BOND_BONDING, so that onBondStateChanged treats
     * BOND_NONE as a failure only when it follows a bonding attempt.
     */
    private var bondPending = false
    /**
     * Added to HandlerBroadcastReceiver in retryScan, only for items whose isBLE() is true, and
     * removed in onDestroy.
     */
    private val bondStateReceiver = HandlerBroadcastReceiver.BondStateListener { device ->
        onBondStateChanged(device)
    }

    override fun initViews() {
        // binding is lateinit, so every other method here that touches it needs this call to have
        // run first, or it throws UninitializedPropertyAccessException.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scan_ble)
        onWindowModeChanged(R.id.title_bar)
        binding.apply {
            lifecycleOwner = this@ScanBleActivity
            viewModel = this@ScanBleActivity.viewModel
        }
    }

    override fun onDestroy() {
        // Undoes what the screen set up: the state watcher, the bond listener and any running BLE
        // scan (scan(false, ...) is the same stop call that connectDevice uses). It then sets
        // USBDeviceManager.enabled to true.
        connectionListener?.let {
            DeviceConnector.getInstance().removeWatcher(it)
        }
        HandlerBroadcastReceiver.removeListener(bondStateReceiver)
        DeviceConnector.getInstance().bleManager.scan(false, 0L, null)
        USBDeviceManager.enabled = true
        super.onDestroy()
    }

    override fun initData() {
        binding.titleBar.setListener(object : TitleBarListener {
            override fun onBackClick(titleBar: TitleBar?) {
                finish()
            }
        })

        // Passing true lets tryEdrBleScheme try a filtered scan through applyDeviceFilters before
        // it falls back to the error view, when no system-connected EDR device is found.
        binding.btnScanStop.setOnClickListener {
            retryScan(true) // 停在排查页时，点击重新扫描，要忽略排查设置
        }
        // Opens the system screen the user must use for the device: general Settings for type 1,
        // Bluetooth settings for types 2 and 3. Any other type, or a null deviceItem, does
        // nothing.
        binding.btnScanStart.setOnClickListener {
            deviceItem?.let {
                if (it.device_type == "1"){
                    ActivityUtils.startActivity(Intent(Settings.ACTION_SETTINGS))
                }

                if (it.device_type == "2"){
                    ActivityUtils.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                }

                if (it.device_type == "3"){
                    ActivityUtils.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                }
            }
        }
    }

    override fun setupListeners() {
        // API 33 and above use the typed getSerializableExtra, while older versions cast the
        // untyped result. A missing extra leaves deviceItem null, and then updateDeviceInfo and
        // retryScan do nothing.
        deviceItem =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getSerializableExtra(EXTRA_DEVICE_ITEM_ENTITY, DeviceItemEntity::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent?.getSerializableExtra(EXTRA_DEVICE_ITEM_ENTITY) as DeviceItemEntity?
            }
        updateDeviceInfo()

        // Registered before any scan starts, so a connection that completes during the scan can
        // still close the screen.
        registerConnectionListener()
        LogUtil.d(TAG, "isConnect:${DeviceConnector.getInstance().isConnected() && DeviceConnector.getInstance().getStatus().isConnected}")
        retryScan() // 默认开始扫描时，要判断是否需要进入排查页
    }

    /**
     * Switches the title to the connecting text and stops the BLE scan. On the main coroutine it
     * then disconnects any current device, waits SCAN_TIMEOUT_MS, stores the new address in
     * deviceItem and asks bleManager to connect.
     */
    private fun connectDevice(device: BluetoothDevice) {
        updateScanText(false)

        //停止扫描
        DeviceConnector.getInstance().bleManager.scan(false,0,null)

        //连接 Ble 设备
        lifecycleScope.launch(Dispatchers.Main) {
            if (DeviceConnector.getInstance().isConnected()) {
                LogUtil.w(TAG, "connect: disConnect old dev")
                DeviceConnector.getInstance().disconnect()
                delay(SCAN_TIMEOUT_MS)
            }
            // The stored address is what onBondStateChanged matches bond events against, and what
            // tryBleScheme requires on a later retry in this screen.
            deviceItem?.bleMacAddress = device.address
            DeviceConnector.getInstance().bleManager.connect(device.address)
        }
    }

    /**
     * "device_type":"1", // 连接类型 1-USB连接  2-Bluetooth BLE连接 3-Bluetooth经典蓝牙连接
     */
    private fun startScan(filter: DeviceFilter<BluetoothDevice>? = null) {
        // Type 1 asks the USB driver for input devices, type 2 starts a BLE scan through
        // bleManager, and other types do nothing. A given filter replaces the name rule. Without
        // one, BLE candidates must match device_fullname through DeviceNameUtils.isSameDevice, and
        // an empty full name never matches.
        deviceItem?.let {targetDev ->
            when (targetDev.device_type) {
                "1" -> {
                    // USB扫描
                    showScanning()
                    DeviceConnector.getInstance().usbDriver.listInputDevices(object :DeviceListCallback{
                        override fun onDeviceList(deviceList: List<Any>) {
                            LogUtil.d(TAG, "getInputDeviceList result: ${deviceList.size}")
                            // An empty list goes straight to the error view without trying any
                            // connection.
                            if (deviceList.isEmpty()){
                                // 没找到设备，显示扫描不到
                                showScanError()
                            } else {
                                val tName = targetDev.device_fullname
                                // Product names are compared case-insensitively with
                                // device_fullname. The return leaves onDeviceList at the first
                                // match, so for [PadA, PadB] and target "pada" only PadA is used,
                                // and the trailing showScanError runs only when nothing matched.
                                deviceList.forEach {
                                    val usbDevName = (it as UsbDevice).productName
                                    //只尝试连接Name相同的设备
                                    if (usbDevName != null && usbDevName.equals(tName,true)){
                                        lifecycleScope.launch(Dispatchers.Main) {
                                            // A disconnect happens only when both the connector
                                            // and its status report connected. After the wait, the
                                            // device is connected by product name and the screen
                                            // finishes without waiting for the result.
                                            if (DeviceConnector.getInstance().isConnected() &&
                                                DeviceConnector.getInstance().getStatus().isConnected) {
                                                DeviceConnector.getInstance().disconnect()
                                                delay(SCAN_TIMEOUT_MS)
                                            }

                                            DeviceConnector.getInstance().usbDriver.connect(it.productName!!)
                                            finish()
                                        }
                                        return
                                    }
                                }
                                showScanError()
                            }
                        }
                    })
                }

                "2" -> {
                    // BLE扫描
                    targetDev?.apply {
                        // Two sources feed the same rule: onScanStart checks devices already
                        // returned by getBleDevices, and onScanResult checks each new scan result.
                        DeviceConnector.getInstance().bleManager.scan(true,10000L,object : ScanListener{
                            override fun onScanStart() {
                                showScanning()
                                val allDevices = BluetoothUtils.getInstance().getBleDevices(applicationContext)
                                allDevices?.forEach { scanDev ->
                                    LogUtil.d(TAG, "schemeEdrBle: for each dev=${scanDev.name}, ${scanDev.address}")

                                    // With a filter, the first known device that passes is
                                    // connected and the return leaves onScanStart. A device that
                                    // fails just moves on through return@forEach, and the scan
                                    // keeps running for new results.
                                    if (filter != null) {
                                        if (filter.filter(scanDev)) {
                                            LogUtil.d(TAG, "scanLeDevice ${targetDev.device_fullname}" +
                                                    "----filtering discovery of target devices,connect $scanDev.name")
                                            connectDevice(scanDev)
                                            return
                                        }
                                        return@forEach
                                    } else {
                                        if (targetDev.device_fullname.isNotEmpty() &&
                                            DeviceNameUtils.isSameDevice(
                                                scanDev.name,
                                                targetDev.device_fullname
                                            )
                                        ) {
                                            LogUtil.d(
                                                TAG, "scanLeDevice ${targetDev.device_fullname}" +
                                                        "----connect $targetDev"
                                            )
                                            connectDevice(scanDev)
                                            return
                                        }
                                    }
                                }
                            }

                            // The end of the scan and a failed scan both show the error view, so
                            // the screen lands in the error state when no match called
                            // connectDevice.
                            override fun onScanComplete() {
                                LogUtil.i(TAG,"onScanComplete")
                                showScanError()
                            }

                            override fun onScanFailed() {
                                LogUtil.i(TAG,"onScanFailed")
                                showScanError()
                            }

                            override fun onScanResult(bluetoothDevice: BluetoothDevice) {
                                LogUtil.v(TAG, "onScanResult: targetName=${targetDev.device_fullname} scanDevName=${bluetoothDevice.name}")
                                // Unlike onScanStart, a result that does not match is simply
                                // ignored here, and the next result is checked the same way.
                                if (filter != null) {
                                    if (filter.filter(bluetoothDevice)) {
                                        LogUtil.d(TAG, "scanLeDevice ${targetDev.device_fullname}" +
                                                "----filtering discovery of target devices,connect $bluetoothDevice.name")
                                        connectDevice(bluetoothDevice)
                                        return
                                    }
                                } else {
                                    if (targetDev.device_fullname.isNotEmpty() && DeviceNameUtils.isSameDevice(bluetoothDevice.name,targetDev.device_fullname)){
                                        LogUtil.d(TAG, "scanLeDevice ${targetDev.device_fullname}" +
                                                "----connect $targetDev")
                                        connectDevice(bluetoothDevice)
                                    }
                                }
                            }
                        })
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Passes a device when any DfuNameMatcher in the list matches its name; an empty list passes
     * nothing, because any returns false.
     */
    private class ListDeviceFilter(private val list:List<DfuNameMatcher>) : DeviceFilter<BluetoothDevice> {
        override fun filter(device: BluetoothDevice): Boolean {
            return list.any {
                it.matches(device.name)
            }
        }
    }

    private class PlanDeviceFilter(
        private val matcher: NameMatcher,
        private val edrDevice: BluetoothDevice
    ) : DeviceFilter<BluetoothDevice> {

        /**
         * The cast holds because connectEdrBleDevice builds this filter only in its is
         * DeviceMatcher branch. A scanned BLE device passes when the matcher accepts it together
         * with the already connected EDR device.
         */
        override fun filter(device: BluetoothDevice): Boolean {
            return (matcher as DeviceMatcher).matches(device, edrDevice)
        }
    }

    /**
     * Works for a dual EDR+BLE item whose EDR side the system already reports. It first drops any
     * GCM connection and the cached BTDeviceManager device, then waits. The plan entry for the EDR
     * name decides next: a GNameMatcher connects BLE straight to the EDR address, and a
     * DeviceMatcher starts a scan paired with the EDR device. No entry, or another kind, leaves
     * the scanning view as it is.
     */
    private fun connectEdrBleDevice(edrDevice: BluetoothDevice,connectPlan:DeviceHandler) {
        lifecycleScope.launch(Dispatchers.Main) {
            val connectedDev = edrDevice
            LogUtil.d(TAG, "schemeEdrBle: system connectedDev=${connectedDev.name}")
            if (GTouchDeviceManager.getInstance().isGCMConnected()) {
                val curDev = GTouchDeviceManager.getInstance().connectedDeviceName
                LogUtil.d(TAG, "schemeEdrBle: disconnect $curDev")

                GTouchDeviceManager.getInstance().disconnectGCM(this@ScanBleActivity)
                BTDeviceManager.clearConnectDevice()

                delay(SCAN_TIMEOUT_MS)
            }

            connectPlan.findDeviceByName(connectedDev.name)?.let {
                if (it is GNameMatcher) {
                    DeviceConnector.getInstance().bleManager.connect(edrDevice.address)
                } else if (it is DeviceMatcher) {
                    runOnUiThread {
                        startScan(PlanDeviceFilter(it, connectedDev)) //  开始扫描BLE设备
                    }
                }
            }
        }
    }

    /**
     * Keeps the last name match rather than the first, so when two available devices match, the
     * later one wins; a null device list gives null.
     */
    private fun findEdrDevice(targetDev: DeviceItemEntity): BluetoothDevice? {
        var connectedDev: BluetoothDevice? = null
        val allDevices =  BluetoothUtils.getInstance().getAvailableDevices(this)
        allDevices?.forEach {
            LogUtil.d(TAG, "schemeEdrBle: for each dev=${it.name}, ${it.address}")
            if (DeviceNameUtils.isSameDevice(it.name,targetDev.device_fullname)) {
                connectedDev = it
            }
        }

        return connectedDev
    }

    /**
     * Handles type 2 items whose first_device_type is 3. It returns true whenever it took charge,
     * so tryScheme skips tryBleScheme, and false for other items or when DeviceConnectFactory has
     * no plan for the full name. A found EDR device goes on to connectEdrBleDevice.
     */
    private fun tryEdrBleScheme(dev:DeviceItemEntity,
                                isRetry:Boolean = false) : Boolean {
        val isEdrBleDev = (
                dev.device_type == "2" &&
                        dev.first_device_type == "3"
                )

        if (isEdrBleDev) {
            val connectPlan = DeviceConnectFactory.createConnectionFor(dev.device_fullname) ?: return false
            LogUtil.d(TAG, "schemeEdrBle: start")
            showScanning()

            // 再判断连接
            val connectedDevice = findEdrDevice(dev)
            updateEdrStatus(connectedDevice!=null,connectPlan)
            if (connectedDevice != null) {
                connectEdrBleDevice(connectedDevice,connectPlan)
            } else if (!isRetry || !applyDeviceFilters(connectPlan)) {
                LogUtil.d(TAG, "schemeEdrBle: not connect edr")
                showScanError()
            }

            return true
        }

        return false
    }

    /**
     * Posted to the UI thread. Found: hides the scan state, shows the plan's connect-failed hint
     * if it has one, and offers only rescan. Not found: shows first_start_text and the settings
     * button, and offers rescan only when the plan has a DfuNameMatcher, the one case where a
     * retry goes further than the first attempt.
     */
    private fun updateEdrStatus(isEdrConnected:Boolean,
                                connectPlan:DeviceHandler) {
        runOnUiThread {
            if (isEdrConnected) {
                binding.tvScanState.visibility = View.INVISIBLE
                connectPlan.getConnectFailedHintRes()?.let { res ->
                    binding.tvScanHint.text = getString(res)
                } ?: LogUtil.v(TAG, "schemeEdrBle: connectHelpStringId is null")

                binding.btnScanStop.visibility = View.VISIBLE
                binding.btnScanStart.visibility = View.INVISIBLE
            } else {
                binding.tvScanState.visibility = View.VISIBLE
                deviceItem?.let {
                    binding.tvScanHint.text = it.first_start_text
                }
                binding.btnScanStop.visibility =
                    if (connectPlan.devices.any{
                            it is DfuNameMatcher
                        }) View.VISIBLE else View.INVISIBLE
                binding.btnScanStart.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns true after starting a scan filtered by the plan's DfuNameMatcher entries, and false
     * when there are none, so that tryEdrBleScheme shows the error view instead.
     */
    private fun applyDeviceFilters(connectPlan:DeviceHandler) : Boolean {
        // 设备实现 DFU模式识别
        val filters = connectPlan.devices.filterIsInstance<DfuNameMatcher>()
        if (filters.isNotEmpty()) {
            runOnUiThread {
                startScan(ListDeviceFilter(filters))
            }

            return true
        }

        return false
    }

    /**
     * Looks among available devices for a name match whose address equals bleMacAddress, or any
     * address when bleMacAddress is empty. The first such device is connected after dropping any
     * current connection. Otherwise, if the name is not reported connected,
     * unbindNotConnectedBondedDevices runs with the name and stored address and a name-matched
     * scan starts; if it is reported connected, nothing more happens.
     */
    private fun tryBleScheme(targetDev:DeviceItemEntity) {
        showScanning()
        // BLE连接逻辑
        // 先判断系统已连接的设备
        val allDevices =  BluetoothUtils.getInstance().getAvailableDevices(this)
        allDevices.forEach {
            LogUtil.d(TAG, "schemeBle: for each dev=${it.name}, ${it.address}")
            if (DeviceNameUtils.isSameDevice(it.name,targetDev.device_fullname)) {
                if (targetDev.bleMacAddress.isEmpty() || targetDev.bleMacAddress == it.address) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        LogUtil.d(TAG, "schemeBle: system connectedDev=${it.name}")
                        if (DeviceConnector.getInstance().isConnected()) {
                            val curDev = GcmSdk.getInstance().getDeviceState().deviceName
                            LogUtil.d(TAG, "schemeBle: disconnect $curDev")

                            DeviceConnector.getInstance().disconnect()
                            BTDeviceManager.clearConnectDevice()

                            delay(SCAN_TIMEOUT_MS)
                        }

                        DeviceConnector.getInstance().bleManager.connect(it.address)
                    }

                    // This return leaves tryBleScheme, not just the lambda, so only one device is
                    // connected and the fallback scan is skipped.
                    return
                }
            }
        }

        if (!BluetoothUtils.getInstance().isDeviceConnectedByName(this, targetDev.device_fullname)) {
            BluetoothUtils.getInstance().unbindNotConnectedBondedDevices(this, targetDev.device_fullname, targetDev.bleMacAddress)
            startScan()
        }
    }

    /**
     * Uses the same search as tryBleScheme, but with a plain case-insensitive name comparison
     * instead of isSameDevice. A match becomes BTDeviceManager's connect device; after 500 ms its
     * status info is read back, mode is set to 9 and the info is written back.
     */
    private fun tryEdrScheme(targetDev:DeviceItemEntity) {
        showScanning()
        // 蓝牙逻辑模式
        val allDevices =  BluetoothUtils.getInstance().getAvailableDevices(this)
        allDevices.forEach {
            LogUtil.d(TAG, "schemeEdr: for each dev=${it.name},address=${it.address}")
            if (it.name.equals(targetDev.device_fullname, true)) {
                if (targetDev.bleMacAddress.isEmpty() || targetDev.bleMacAddress == it.address) {
                    // 判断连接
                    lifecycleScope.launch(Dispatchers.Main) {
                        val connectedDev = it

                        if (DeviceConnector.getInstance().isConnected()) {
                            val curDev = GcmSdk.getInstance().getDeviceState().deviceName
                            LogUtil.d(TAG, "schemeEdr: disconnect $curDev")

                            DeviceConnector.getInstance().disconnect()
                            delay(SCAN_TIMEOUT_MS)
                        }

                        LogUtil.i(TAG, "schemeEdr: connect ${connectedDev.name}")
                        BTDeviceManager.setConnectDevice(connectedDev, BTDeviceManager.ConnectType.BLE)
                        // 设置后重新获取状态信息并更新模式
                        delay(500)
                        BTDeviceManager.getDeviceStatusInfo().let { info ->
                            info.mode = 9
                            BTDeviceManager.updateDeviceInfo(info)
                        }
                    }

                    return
                }
            }
        }

        // No scan is started for this type, so when nothing matched and the name is not reported
        // connected, the error view is the only outcome.
        if (!BluetoothUtils.getInstance().isDeviceConnectedByName(this, targetDev.device_fullname)) {
            showScanError()
        }
    }

    /**
     * 开始扫描流程
     * 1 判断当前连接
     * 2 尝试重新连接
     * 3 切换配对模式扫描连接
     */
    private fun startScheme(isRetry:Boolean = false) {
        // Both branches end in tryScheme. The only difference is that, with an active connection,
        // a current device whose name already matches the target closes the screen first through
        // tryAlreadyConnected.
        val isCurrentConnect = DeviceConnector.getInstance().isConnected()
        val status = DeviceConnector.getInstance().getStatus()
        if (isCurrentConnect && status.isConnected){
            // 进入当前设备是否已经连接
            if (tryAlreadyConnected()) return
            // 尝试判断切换设备模式
            tryScheme(isRetry)
        }else{
            // 尝试判断切换设备模式
            tryScheme(isRetry)
        }
    }

    /**
     * startScheme ignores the result, which is true only when tryEdrBleScheme took over; a null
     * deviceItem does nothing and returns false.
     */
    private fun tryScheme(isRetry:Boolean = false) : Boolean {
        // 尝试判断切换设备模式
        deviceItem?.let {targetDev ->
            LogUtil.d(TAG, "schemeTwo:connectedDev=${GcmSdk.getInstance().getDeviceState().deviceName},targetDev=${targetDev.toScanString()}")

            when (targetDev.device_type) {
                "1" -> {
                    startScan()
                }

                "2" -> {
                    if (tryEdrBleScheme(targetDev,isRetry)) {
                        return true
                    }

                    tryBleScheme(targetDev)
                }

                "3" -> {
                    tryEdrScheme(targetDev)
                }
            }
        }

        return false
    }

    /**
     * Compares the current device name, or an empty string when it is absent, with the target's
     * full name. It is reached only through retryScan, which already checked deviceItem, so the !!
     * holds there. On a match it toasts the success string formatted with new_device_name,
     * initialising ToastUtils first if needed, and finishes.
     */
    private fun tryAlreadyConnected() : Boolean {
        val curDev = DeviceConnector.getInstance().getStatus().deviceName ?: ""
        val targetDevName = deviceItem!!.device_fullname
        // 模糊匹配设备名
        val hasConnected = DeviceNameUtils.isSameDevice(curDev,targetDevName)
        LogUtil.d(TAG, "schemeOne: cur=$curDev, target=$targetDevName, hasConnected=$hasConnected")
        // 设备已连接, 提示后关闭页面
        if (hasConnected){
            val string = getString(R.string.device_content_success_hint)
            if (!ToastUtils.isInit()) {
                ToastUtils.init(application)
            }
            ToastUtils.show(String.format(string, deviceItem?.new_device_name))

            finish()
            return true
        }

        return false
    }

    /**
     * 更新配网页面上的设备信息，根据传递进来的设备信息
     */
    private fun updateDeviceInfo() {
        // Title, subtitle and both logo views come from the entity, with ic_new_gamepad_logo as
        // the fallback image; onConfigurationChanged calls this again to restore them.
        deviceItem?.let {
            binding.tvConfigSubtitle.text = it.first_start_text
            updateScanText(true)
            binding.titleBar.setTitle(it.new_device_name)
            ImageLoader2.load(binding.scaleGamepadLogo01,it.new_device_img,R.drawable.ic_new_gamepad_logo)
            ImageLoader2.load(binding.scaleGamepadLogo02,it.new_device_img,R.drawable.ic_new_gamepad_logo)
        }

        // These per-type settings run after the common text, so they override tvScanHint. USB
        // shows device_content_hint plus the extra fail tip, while dual EDR+BLE items and type 3
        // hide the scan state and show first_start_text.
        deviceItem?.let {
            LogUtil.i(TAG, "showInfo device_type:$it.device_type")
            if (it.device_type == "1"){
                //USB
                binding.tvScanHint.text = getString(R.string.device_content_hint)
                ViewUtils.visible(binding.tvConnectFailTips2)
            }
            if (it.device_type == "2"){
                //兼容BLE+EDR设备，一开始显示排查内容
                if (it.first_device_type == "3"){
                    binding.tvScanState.visibility = View.INVISIBLE
                    binding.tvScanHint.text = it.first_start_text
                }
            }
            if (it.device_type == "3"){
                binding.tvScanState.visibility = View.INVISIBLE
                binding.btnScanStop.visibility = View.INVISIBLE
                binding.tvScanHint.text = it.first_start_text
                ViewUtils.gone(binding.tvConnectFailTips2)
            }
        }
    }

    private fun showScanError(){
        // The flags must change before stopScanAnimation runs, because it acts only when visible
        // is already true.
        viewModel.hidden.set(false)
        viewModel.visible.set(true)

        stopScanAnimation()
    }

    private fun showScanning() {
        updateScanText(true)

        // With hidden true and visible false, stopScanAnimation does nothing and
        // startScanAnimation starts the ripple and the icon rotation.
        viewModel.hidden.set(true)
        viewModel.visible.set(false)

        stopScanAnimation()
        startScanAnimation()
    }

    private fun startScanAnimation() {
        if (viewModel.hidden.get()) {
            binding.rippleScan.start(this)

            // Pivot 1f, 1f relative to the view itself puts the centre at the icon's bottom-right
            // corner. The icon turns once every 3000 ms, and repeatCount -1 repeats without end.
            val anim: Animation = RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                1f,
                Animation.RELATIVE_TO_SELF,
                1f
            )
            anim.duration = 3000
            anim.repeatCount = -1
            anim.interpolator = LinearInterpolator()
            binding.ivConfigIcon.startAnimation(anim)
        }
    }

    private fun stopScanAnimation() {
        // Acts only in the error state. The icon's animation is null when none was started, so the
        // cancel call is null-safe.
        if (viewModel.visible.get()) {
            val anim = binding.ivConfigIcon.animation
            anim?.cancel()

            binding.rippleScan.stop()
        }
    }

    /**
     * With true it shows scanning_text when that is not blank, otherwise the USB or generic
     * scanning string by device_type. With false it shows the connecting string, as connectDevice
     * does.
     */
    private fun updateScanText(isConfigMode:Boolean){
        deviceItem?.let {
            if (isConfigMode){
                if (it.scanning_text.isNotBlank()) {
                    binding.tvConfigTitle.text = it.scanning_text
                } else {
                    if (it.device_type == "1"){
                        binding.tvConfigTitle.text = resources.getString(R.string.scanning_device_usb)
                    }else{
                        binding.tvConfigTitle.text = resources.getString(R.string.scanning_device)
                    }
                }
            }else{
                binding.tvConfigTitle.text = resources.getString(R.string.connecting_device) //连接中文案
            }
        }
    }

    private fun registerConnectionListener() {
        connectionListener = object : DeviceStateListener {
            override fun onConnectionStatusChanged(info: ConnectionStatus) {
                // Status reports are ignored whenever ShowPairingDialogEvent.isShowPair returns
                // false for this activity.
                if (!ShowPairingDialogEvent.isShowPair(this@ScanBleActivity)) return
                LogUtil.i(TAG,"deviceConnectStatusRep  $info")
                // Only a connected status with a non-blank name counts. When isSameDevice matches
                // that name with device_fullname, the watcher removes itself and closes the
                // screen.
                if (info.isConnected){
                    //设备已经连接了
                    if (!info.deviceName.isNullOrEmpty() &&
                        info.deviceName?.isNotBlank() == true){
                        //取出设备名与目标设备比较
                        val isEqual = DeviceNameUtils.isSameDevice(
                            info.deviceName!!,
                            deviceItem?.device_fullname ?: ""
                        )

                        if (isEqual) {
                            DeviceConnector.getInstance().removeWatcher(connectionListener)
                            finish()
                        }
                    }
                }
            }

            override fun onDeviceInfoAttached(info: DeviceInfoEntity) {
            }

            override fun onDeviceInfoDetached(info: DeviceInfoEntity) {
            }
        }

        DeviceConnector.getInstance().addWatcher(connectionListener)
    }

    /**
     * Type 1 goes straight to startScheme. Types 2 and 3 first add the bond listener when isBLE()
     * is true, and any other type does nothing. isCheckRetry reaches tryEdrBleScheme as isRetry.
     */
    private fun retryScan(isCheckRetry:Boolean = false) {
        deviceItem?.let {
            if (it.device_type == "1") startScheme(isCheckRetry)

            if (it.device_type == "2" ||
                it.device_type == "3"
                ) {
                if (it.isBLE()) {
                    HandlerBroadcastReceiver.addListener(bondStateReceiver)
                }

                startScheme(isCheckRetry)
            }
        }
    }

    private fun onBondStateChanged(device: BluetoothDevice) {
        // Only events for the stored bleMacAddress count. For example, BONDING sets bondPending,
        // and a later NONE clears it and shows the error view; NONE without an earlier BONDING, or
        // BONDED, changes nothing.
        if (deviceItem?.bleMacAddress == device.address) {
            if (device.bondState == BluetoothDevice.BOND_BONDING) {
                bondPending = true
            } else if (bondPending && device.bondState == BluetoothDevice.BOND_NONE) {
                bondPending = false
                LogUtil.d(TAG, "onBondStateChanged: bond state changed to none, scan fail")
                showScanError()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Texts are restored from the entity first. Then hidden picks the layout: true shows the
        // scanning layout and restarts the animation, false shows the error layout.
        updateDeviceInfo()

        if (viewModel.hidden.get()) {
            ViewUtils.visible(binding.scaleBleLayout)
            ViewUtils.gone(binding.scanBleErrLayout)

            stopScanAnimation()
            startScanAnimation()
        } else {
            ViewUtils.visible(binding.scanBleErrLayout)
            ViewUtils.gone(binding.scaleBleLayout)
        }
    }
}
