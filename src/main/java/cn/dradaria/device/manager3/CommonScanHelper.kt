/*
 * Runs classic Bluetooth discovery through the app context and passes matching devices to a
 * BluetoothDeviceListener. beginDiscovery stores the listener, reports devices already connected
 * through the headset and A2DP proxies, then registers this receiver and starts adapter discovery.
 * onReceive forwards each found device that passes the subclass's isTargetDevice and, when
 * discovery finishes, unregisters and calls onErrorCode(0). The scanning flag is changed only by
 * setScanEnabled and is independent of whether discovery is running.
 */
package cn.dradaria.device.manager3

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import cn.dradaria.bluetooth.BluetoothProfileManager
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.base.scan.ScanResultListener
import cn.dradaria.device.bluetooth.ble.scan.ScanStateController
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder

abstract class CommonScanHelper : BroadcastReceiver(), ScanStateController {

    private val tag = "CommonScanHelper"

    open fun getTag() = tag

    private var scanCallback : BluetoothDeviceListener? = null
    private var scanning = false
    /**
     * The adapter is fetched on the first getAdapter4 call, which happens only when scan
     * permission is granted.
     */
    private val adapterLazy = lazy {
        createAdapter()
    }
    private var receiverRegistered = false

    private fun createAdapter(): BluetoothAdapter {
        val bm = ContextHolder.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        return bm.adapter
    }

    init {
        val context = ContextHolder.getAppContext()
        // Fires for each proxy that connects. If no listener has been set by beginDiscovery yet,
        // onDevicesFound drops the list because scanCallback is null.
        BluetoothProfileManager.connectProxies(context, object : BluetoothProfile.ServiceListener {
            override fun onServiceConnected(profile: Int, proxy: BluetoothProfile?) {
                val context = ContextHolder.getAppContext()
                if (PermissionHelper.isBluetoothConnectGranted(context)) {
                    val devices = proxy?.connectedDevices ?: emptyList()
                    onDevicesFound(devices)
                }
            }

            override fun onServiceDisconnected(profile: Int) {}
        })
    }

    /**
     * A proxy that is not connected yet, or missing permission, still produces an onDevicesFound
     * call with an empty list. So the listener can receive empty onDevicesListed calls.
     */
    private fun reportConnectedDevices() {
        val granted = PermissionHelper.isBluetoothConnectGranted(ContextHolder.getAppContext())
        val proxyHeadSet = BluetoothProfileManager.getHeadsetProxy()
        val devices0 = if (granted) proxyHeadSet?.connectedDevices ?: emptyList() else emptyList()
        onDevicesFound(devices0)
        val proxyA2dp = BluetoothProfileManager.getA2dpProxy()
        val devices1 = if (granted) proxyA2dp?.connectedDevices ?: emptyList() else emptyList()
        onDevicesFound(devices1)
    }

    private fun getAdapter4() = adapterLazy.value

    private fun registerReceiver2() {
        // The flag keeps register and unregister balanced, since both stopScan and the finish
        // broadcast unregister.
        if (receiverRegistered) return

        receiverRegistered = true
        val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextHolder.getAppContext().registerReceiver(this, filter, Context.RECEIVER_EXPORTED)
        } else {
            ContextHolder.getAppContext().registerReceiver(this, filter)
        }
    }

    private fun unregisterReceiver2() {
        if (!receiverRegistered) return

        receiverRegistered = false
        ContextHolder.getAppContext().unregisterReceiver(this)
    }

    override fun startScan(
        scanInnerCallback: ScanResultListener,
        enabled: Boolean
    ): Boolean {
        // Wraps the inner listener and returns true even when discovery could not start for lack
        // of permission.
        beginDiscovery(ScanCallbackAdapter(scanInnerCallback))
        return true
    }

    override fun setScanEnabled(enabled: Boolean) {
        this.scanning = enabled
    }

    @SuppressLint("MissingPermission")
    override fun stopScan() {
        // The receiver is removed whether or not cancelDiscovery runs, so no DISCOVERY_FINISHED
        // and no onErrorCode(0) reach the listener after stopScan.
        unregisterReceiver2()
        val context = ContextHolder.getAppContext()
        if (PermissionHelper.isBluetoothScanGranted(context)) {
            getAdapter4().cancelDiscovery()
        }
    }

    fun onDevicesFound(deviceList: List<BluetoothDevice>) {
        // For example, three connected devices with one matching yields a one-element list. Zero
        // matches still delivers an empty list.
        val filterList = deviceList.filter {
            isTargetDevice(it)
        }
        NeoLog.debug(getTag(), "filterList ${filterList.map { it.address }}")
        scanCallback?.onDevicesListed(filterList)
    }

    @SuppressLint("MissingPermission")
    fun beginDiscovery(scanCallback: BluetoothDeviceListener) {
        // A new call replaces the previous listener, so earlier callers stop receiving results.
        this.scanCallback = scanCallback

        // Only logged. The method continues and restarts reporting and discovery.
        if (isScanning()) {
            NeoLog.info(getTag(), "already scan")
        }

        reportConnectedDevices()

        registerReceiver2()
        val context = ContextHolder.getAppContext()
        // Without scan permission the receiver is still registered, but only already-connected
        // devices are reported.
        if (PermissionHelper.isBluetoothScanGranted(context)) {
            getAdapter4().startDiscovery()
        }
    }

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context?, intent: Intent) {
        val action = intent.action ?: ""
        when (action) {
            BluetoothAdapter.ACTION_DISCOVERY_STARTED -> {
                //开始搜索
            }

            BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                //搜索完成
                unregisterReceiver2()
                scanCallback?.onErrorCode(0)
            }

            BluetoothDevice.ACTION_FOUND -> {
                //搜索到新设备
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                NeoLog.debug(getTag(), "onReceive action:$action device: ${device?.address} name ${device?.name}  ${device?.type}")

                device?.let{
                    if (isTargetDevice(it)) {
                        scanCallback?.onDeviceSelected(it)
                    }
                }
            }
        }
    }

    /**
     * Applied to both connected-device lists and discovery broadcasts.
     */
    abstract fun isTargetDevice(it: BluetoothDevice): Boolean

    override fun isScanning() = scanning
}
