package cn.dradaria.device.manager3

import android.annotation.SuppressLint
import android.bluetooth.BluetoothA2dp
import android.content.Context
import app.device.protocol.InEarDetection
import cn.dradaria.bluetooth.BluetoothProfileManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.ActionListener
import cn.dradaria.device.bluetooth.headset.mananger.HeadsetScanHelper
import cn.dradaria.device.manager3.eq.EqSource
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder
import com.qualcomm.qti.gaiaclient.core.data.CustomInfo
import talrevio.BleManager2

/**
 * The BH4010 headset over RFCOMM (GAIA). Its features (ANC, battery, custom settings, EQ, device
 * info, upgrade) are those of its DeviceClient; the connection is BaseRFcommManager's, kept for
 * one address.
 */
class BH4010Manager private constructor(address: String, private val client: DeviceClient) :
    BaseRFcommManager<DeviceEventListener, DeviceClient>(), DeviceFeatureCallbacks by client {

    constructor(address: String) : this(address, DeviceClient())

    /**
     * The connection runs through a TalreVio controller over the DeviceClient, as for the other
     * headsets; the manager hears the connector's state changes itself.
     */
    private val controller = BleManager2.create(Device.BH4010, HeadsetScanHelper(Device.BH4010), client)

    init {
        setTag("BH4010Manager")
        setAddress(address)
        initialize(controller)
        addStateListener(this)
    }

    override fun getClientInstance(): DeviceClient = client

    override fun initialize(cxt: Context) {
        bindActivity(cxt)
    }

    override fun release(cxt: Context) {
        unbindActivity(cxt)
    }

    override fun connect() {
        connectCurrent()
    }

    override fun disconnect() {
        closeDevice(getAddress())
    }

    fun connectDevice(address: String) {
        connect(address)
    }

    fun addEqListener(l: EqSource.EqListener) {
        client.addListener(l)
    }

    fun removeEqListener(l: EqSource.EqListener) {
        client.removeListener(l)
    }

    fun setGains(index: Int, count: Int, gains: DoubleArray) {
        client.setUserBandGain(index, count, gains)
    }

    fun requestCustomInfo(info: CustomInfo) {
        client.requestCustomInfo(info)
    }

    /** Whether the headset at the kept address is streaming audio over A2DP. */
    val isA2dpPlaying: Boolean
        @SuppressLint("MissingPermission")
        get() {
            val device = getRemoteDevice3(getAddress()) ?: return false
            val a2dp = BluetoothProfileManager.getA2dpProxy() as? BluetoothA2dp ?: return false
            return PermissionHelper.isBluetoothConnectGranted(ContextHolder.getAppContext()) &&
                    a2dp.isA2dpPlaying(device)
        }

    /** Whether the headset last reported its LHDC music mode. */
    fun isLhdcCodec(): Boolean = client.isLhdcCodec()

    /** The in-ear detection setting, by its value. */
    fun setDetectionLevel(level: Int) {
        client.setInEarDetection(InEarDetection(level))
    }

    override fun onRelease() {
        client.releaseRepositories()
    }

    /** The search dialog's buttons report to the listener, as HeadsetManager.addListener does. */
    override fun handleEvent(listener: ActionListener) {
        controller.dialog.setListener(listener)
    }
}
