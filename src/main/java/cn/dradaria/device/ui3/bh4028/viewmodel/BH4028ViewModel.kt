package cn.dradaria.device.ui3.bh4028.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import ble.BleListener
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jieli.BH4028ManagerV2
import cn.dradaria.device.ui3.bh4028.BH4028TextKt
import cn.dradaria.device.ui3.bh4028.eq.BH4028EqualizerState
import java.util.concurrent.CopyOnWriteArraySet

/**
 * State of the BH4028 headset screens. The activity and its EQ and touch-control pages share one
 * instance through the "bh4028" VMScope. Frames from the headset reach it as the manager's
 * BleListener; every write goes out through BH4028ManagerV2. The write methods set their LiveData
 * at once, so the screen shows the request before the headset answers.
 */
class BH4028ViewModel : ViewModel(), BleListener {

    companion object {
        private const val TAG = "BH4028ViewModel"

        /** EQ mode of the user curve; modes 0..5 are the headset's fixed presets. */
        const val EQ_MODE_CUSTOM = 6

        /** Frame layout: start mark (4), type (1), length (2), sequence (1), body, end mark (1). */
        private const val BODY_START = 8
    }

    val address = MutableLiveData<String>("")
    val connected = MutableLiveData<Boolean>(false)
    val leftPower = MutableLiveData<Int>(-1)
    val rightPower = MutableLiveData<Int>(-1)
    val firmwareVersion = MutableLiveData<String>("")

    /** 0 game mode, 1 music mode (see BH4028GameModeText). */
    val workMode = MutableLiveData<Int>(0)
    val eqIndex = MutableLiveData<Int>(0)
    val lightModeLiveData = MutableLiveData<Int>(0)

    /** Touch action codes of the left and right earbud keys. */
    val leftOperation = MutableLiveData<Int>(0)
    val rightOperation = MutableLiveData<Int>(0)
    val leftOperationTitle: LiveData<String> = leftOperation.map { BH4028TextKt.BH4028TouchActionText(it) }
    val rightOperationTitle: LiveData<String> = rightOperation.map { BH4028TextKt.BH4028TouchActionText(it) }

    /** Gains of the custom EQ curve, one per band. */
    private val eqValues = MutableLiveData<List<Int>>(emptyList())

    private val listeners = CopyOnWriteArraySet<BleListener>()
    private var manager: BH4028ManagerV2? = null

    fun getEqValues(): MutableLiveData<List<Int>> = eqValues

    /** The custom curve; before one is known, the ten gains the EQ screen holds. */
    private fun heldGains(): MutableList<Int> =
        (eqValues.value?.takeIf { it.isNotEmpty() } ?: BH4028EqualizerState.seekbarPos.toList()).toMutableList()

    fun addListener(listener: BleListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: BleListener) {
        listeners.remove(listener)
    }

    /**
     * Registers with the manager of the current address; the current connection state is sent
     * back at once. Calling it again for another address moves the registration.
     */
    fun applyListener() {
        val current = AllDeviceManager.obtainBH4028Manager(Device.BH4028, address.value ?: "")
        if (current !== manager) {
            manager?.removeCallback(this)
            manager = current
        }
        current.addBLECallback(this, true)
    }

    fun connect() {
        val target = address.value ?: return
        manager?.connect(target)
    }

    fun disconnect() {
        manager?.disconnect()
    }

    /** Selects a fixed EQ preset (0..5) or, with [EQ_MODE_CUSTOM], the stored user curve. */
    fun setEqMode(mode: Int) {
        eqIndex.value = mode
        manager?.onListUpdated(mode, heldGains())
    }

    fun setCustomEQMode(mode: Int, gains: IntArray) {
        eqIndex.value = mode
        eqValues.value = gains.toList()
        manager?.onListUpdated(mode, gains.toMutableList())
    }

    /** Sends the EQ shown on screen again, e.g. when the EQ page comes back to the front. */
    fun applyEffect() {
        if (connected.value != true) return
        manager?.onListUpdated(eqIndex.value ?: 0, heldGains())
    }

    /** Switches the work mode: 1 music, 0 game. */
    fun setEqPreset(mode: Int) {
        workMode.value = mode
        manager?.onStatusAck(mode)
    }

    fun setLightMode(mode: Int) {
        lightModeLiveData.value = mode
        // The headset's JieLi service has no light-mode command, so nothing is sent.
    }

    fun setLeftKeyFunction(key: Int, type: Int, action: Int) {
        leftOperation.value = action
        // The headset's JieLi service has no key-function command, so nothing is sent.
    }

    fun setRightKeyFunction(key: Int, type: Int, action: Int) {
        rightOperation.value = action
        // The headset's JieLi service has no key-function command, so nothing is sent.
    }

    override fun onConnected(address: String) {
        if (address != this.address.value) return
        connected.postValue(true)
        listeners.forEach { it.onConnected(address) }
    }

    override fun onDisconnected(address: String) {
        if (address != this.address.value) return
        connected.postValue(false)
        listeners.forEach { it.onDisconnected(address) }
    }

    /**
     * Left, right and case levels sit in bytes 22..24; the top bit of each is masked off, as the
     * device list reads them.
     */
    override fun onBatteryInfo(value: ByteArray) {
        if (value.size < 25) return
        leftPower.postValue(value[22].toInt() and 0x7F)
        rightPower.postValue(value[23].toInt() and 0x7F)
    }

    /** The firmware frame's body is the version text. */
    override fun onFirmwareInfo(value: ByteArray) {
        val body = body(value) ?: return
        firmwareVersion.postValue(String(body, Charsets.US_ASCII).trim { it <= ' ' })
    }

    /**
     * Custom frames answer with the body of the command they confirm: 03 03 03 mode for the work
     * mode, FF 0C 04 mode and ten gains for the EQ.
     */
    override fun onCustomCmdInfo(value: ByteArray) {
        val body = body(value) ?: return
        NeoLog.debug(TAG, "onCustomCmdInfo ${body.size}")
        if (body.size >= 4 && body[0].toInt() == 3 && body[1].toInt() == 3 && body[2].toInt() == 3) {
            workMode.postValue(body[3].toInt() and 0xFF)
        } else if (body.size >= 4 && (body[0].toInt() and 0xFF) == 0xFF && body[1].toInt() == 0x0C && body[2].toInt() == 4) {
            val mode = body[3].toInt() and 0xFF
            eqIndex.postValue(mode)
            if (mode == EQ_MODE_CUSTOM && body.size > 4) {
                eqValues.postValue(body.copyOfRange(4, body.size).map { it.toInt() })
            }
        }
    }

    private fun body(frame: ByteArray): ByteArray? {
        if (frame.size <= BODY_START + 1) return null
        return frame.copyOfRange(BODY_START, frame.size - 1)
    }

    override fun onCleared() {
        manager?.removeCallback(this)
        manager = null
        listeners.clear()
    }
}
