/*
 * Shared base for OTA view models: holds the OtaSettings instance and the d_2 tool obtained from
 * d_2.g.a(), and forwards connection events from that tool into a LiveData of DeviceConnection.
 * Construction hands connectionListener to the tool's w, and unregisterListener hands the same
 * object to z, so overrides of the open unregisterListener need to keep that call. State queries
 * such as isConnected, getConnectedDevice and getDeviceState all go through bluetoothTool.
 */
package cn.dradaria.device.ui2.jacket8pro.viewmodel

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattService
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.dradaria.neostore.ContextHolder
import com.jieli.jl_bt_ota.util.f_2
import com.jieli.otasdk.tool.bluetooth.d_2
import com.jieli.otasdk.tool.bluetooth.e_2
import bluetooth.device.DeviceConnection
import ota.OtaSettings

open class BaseOtaViewModel : ViewModel() {
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    private val className: String = this.javaClass.simpleName
    private val helper: OtaSettings = OtaSettings.getInstance()
    private val bluetoothHelper: d_2 = d_2.g.a()
    private val connectionState = MutableLiveData<DeviceConnection>()
    private val connectionListener: e_2 = object : e_2 {
        override fun d(bluetoothDevice: BluetoothDevice, way: Int, status: Int) {
            f_2.y(getLogTag(),
                "onDeviceConnection", "device : $bluetoothDevice, status : $status, way : $way")

            // The raw status is passed through com.jieli.otasdk.util.a_2.a and paired with the
            // device before reaching connectionState.
            connectionState.o(DeviceConnection(bluetoothDevice, com.jieli.otasdk.util.a_2.a(status)))
        }

        override fun c(
            device: BluetoothDevice,
            serviceFind: Int,
            gattServiceList: List<BluetoothGattService>
        ) {
            TODO("Not yet implemented")
        }
    }

    /**
     * Runs after the property initializers above, so bluetoothHelper and connectionListener are
     * already set; moving this block above their declarations would leave them unset here.
     */
    init {
        bluetoothTool?.w(connectionListener)
    }

    fun getConnectedDevice(): BluetoothDevice? {
        return bluetoothTool.m()
    }

    fun getAppContext(): Context {
        return ContextHolder.getContext()
    }

    /**
     * 获取设备连接状态码。
     */
    fun getDeviceState(device: BluetoothDevice?): Int {
        // Codes: a null or unmatched device gives 0, a device for which isDeviceConnected holds
        // gives 1, and one for which a_2.g with bluetoothTool.o() holds gives 3; no branch returns
        // 2.
        return when {
            device == null -> 0
            isDeviceConnected(device) -> 1
            com.jieli.jl_bt_ota.util.a_2.g(device, bluetoothTool.o()) -> 3
            else -> 0
        }
    }

    fun getConnectionStateLive(): MutableLiveData<DeviceConnection> {
        return connectionState
    }

    protected fun getLogTag(): String {
        return className
    }

    protected val bluetoothTool: d_2
        get() {
            return this.bluetoothHelper
        }

    val isConnected: Boolean
        get() {
            return bluetoothTool.p()
        }

    fun isDeviceConnected(device: BluetoothDevice?): Boolean {
        return bluetoothTool.r(device)
    }

    open fun unregisterListener() {
        bluetoothTool.z(connectionListener)
    }

    protected val otaHelper: OtaSettings
        get() {
            return this.helper
        }
}
