/*
 * Drives the fan slider and the fan auto temperature-control switch for one Jacket 5 Lite, on top
 * of the page it inherits. Fan values from the device live in fanState. refreshFanView turns a
 * value into slider progress, and the slider listener turns progress back into a one-byte fan
 * speed that goes to the presenter. The auto switch is stored through JacketPrefs and is read
 * again on connect and on every refresh to decide whether the slider is locked.
 * obtainJacketManager looks up the manager kept in AllDeviceManager for currAddress and reuses it
 * only if it is a live Jacket5LiteManagerV2; otherwise it creates one and stores it there.
 */
package cn.dradaria.device.ui2.jacket5lite

import android.view.View
import android.widget.SeekBar

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketManagerV2
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket2.Jacket2ManagerV2
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.bluetooth.jacket4.Jacket4ManagerV2
import cn.dradaria.device.bluetooth.jacket5.Jacket5LiteManagerV2
import cn.dradaria.device.bluetooth.jacket5.Jacket5ManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProPlusManagerV2
import cn.dradaria.device.bluetooth.jacket8pro.Jacket8ProManagerV2
import cn.dradaria.device.scenario.ensureManagerReady
import cn.dradaria.device.ui2.jacket3.Jacket3ActivityV2
import cn.dradaria.device.utils.openJacket5LiteSettingV2
import kotlin.reflect.KClass

// ── 新版协议：V2 ─────────────────────────────────────────────────────────────

/**
 * Jacket 5 Lite 设备页面（新版协议），继承 [Jacket3ActivityV2]。
 * 风扇使用滑块控制，并支持风扇自动控温开关。
 */
open class Jacket5LiteActivityV2 : Jacket3ActivityV2() {

    /**
     * The device type checked in obtainJacketManager's JACKET5_LITE branch before a cached manager
     * is reused.
     */
    override val deviceType: Device = Device.JACKET5_LITE

    override val titleRes: Int = R.string.jacket5_lite

    override val iconRes: Int = cn.dradaria.device.R.drawable.dv_dialog_jacket5_lite

    // ── 风扇控制：滑块模式 ────────────────────────────────────────────────────


    /**
     * 设置风扇滑块是否可用，并同步调整透明度。
     */
    private fun setFanControlsEnabled(enabled: Boolean) {
        // Both rows are dimmed, but only sbFan has its enabled state changed; llFan changes only
        // its alpha.
        binding.apply {
            sbFan.isEnabled = enabled
            if (!enabled) {
                sbFan.alpha = 0.5f
                llFan.alpha = 0.5f
            } else {
                sbFan.alpha = 1f
                llFan.alpha = 1f
            }
        }
    }

    /**
     * 设置自动切换开关是否可用，并同步调整透明度。
     */
    private fun setAutoSwitchEnabled(enabled: Boolean) {
        // Enabled only while connected (onConnected / onDisconnected), so the auto mode cannot be
        // changed without a device.
        binding.swTempControl.isEnabled = enabled
        if (!enabled) {
            binding.swTempControl.alpha = 0.5f
        } else {
            binding.swTempControl.alpha = 1f
        }
    }

    /**
     * Hides the button-style fan row and shows the slider row, then maps slider progress onto fan
     * values by adding FAN_MIN.
     */
    override fun initFanView() {
        binding.apply {
            llFanBtn.visibility = View.GONE
            llFanSeekbar.visibility = View.VISIBLE



            sbFan.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Int.MIN_VALUE marks a fan value not yet reported, so no speed is sent before
                    // the first refresh.
                    if (fanState == Int.MIN_VALUE) return
                    // Progress is an offset from FAN_MIN, e.g. progress 10 gives fan 50 and
                    // progress 40 gives FAN_MAX (80).
                    var newFan = progress + FAN_MIN
                    // When refreshFanView sets the progress to match fanState, this returns, so
                    // showing the device's own value does not send it back.
                    if (newFan == fanState) return
                    // Anything above FAN_MAX is logged and clamped to 80 before it is sent.
                    if (newFan > FAN_MAX) {
                        NeoLog.info(logTag, "err new progress $newFan")
                        newFan = FAN_MAX
                    }
                    // Passes true for changes not made by the user, and also when the clamped
                    // value equals fanState.
                    ensureManagerReady(!fromUser || fanState == newFan)
                    // The speed is sent as a single byte. 40 to 80 fit in a signed byte without
                    // wrapping.
                    presenter?.writeFanSpeed(byteArrayOf(newFan.toByte()))
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
        }
    }

    /**
     * 按当前风扇值刷新滑块：合法范围 [FAN_MIN, FAN_MAX]，
     * 越界时矫正滑块并把边界值回写设备。
     */
    override fun refreshFanView() {
        // Slider and alpha changes must run on the UI thread, while the fan value may arrive from
        // a device callback.
        cn.dradaria.baseres.utils.runOnUiThread {
            // The slider is unlocked only when auto temperature control is off, so each refresh
            // re-applies the lock.
            setFanControlsEnabled(!isJacketAutoTempControl())
            val b = binding
            when (fanState) {
                // Int.MIN_VALUE is below FAN_MIN, so it has to be matched before the range and
                // else branches, or it would be treated as too low.
                Int.MIN_VALUE -> NeoLog.info(logTag, "fan unknown $fanState")

                in FAN_MIN..FAN_MAX -> {
                    // E.g. fanState 65 gives progress 25. Through the listener's progress +
                    // FAN_MIN that is 65 again, so nothing is written.
                    b.sbFan.progress = fanState - FAN_MIN
                }

                else -> {
                    if (fanState > FAN_MAX) {
                        NeoLog.info(logTag, "err fan $fanState")
                        // Progress FAN_MIN (40) maps back to 40 + 40 = 80, so the slider ends at
                        // the top while FAN_MAX is written to the device.
                        b.sbFan.progress = FAN_MIN
                        presenter?.writeFanSpeed(byteArrayOf(FAN_MAX.toByte()))
                    } else {
                        NeoLog.info(logTag, "err fan $fanState")
                        // E.g. a reported 30 puts the slider at progress 0 (fan 40) and writes
                        // FAN_MIN to the device.
                        b.sbFan.progress = 0
                        presenter?.writeFanSpeed(byteArrayOf(FAN_MIN.toByte()))
                    }
                }
            }
        }
    }

    // ── 风扇自动控温 ─────────────────────────────────────────────────────────────

    /**
     * 读取 Jacket5 Lite 风扇自动控温开关状态。
     */
    override fun isJacketAutoTempControl(): Boolean = JacketPrefs.isJacket5LiteTempControl()

    /**
     * 写入 Jacket5 Lite 风扇自动控温开关状态。
     *
     * @param isAuto true = 自动控温，false = 手动控温
     */
    override fun putJacketAutoTempControl(isAuto: Boolean) {
        // Persisted per model, so the choice survives leaving the page and is read again by
        // isJacketAutoTempControl.
        JacketPrefs.setJacket5LiteTempControl(isAuto)
    }

    override fun goLightSettingActivity() {
        // Passes the current action-bar state, light bytes, temperature and address to the Jacket
        // 5 Lite settings page.
        openJacket5LiteSettingV2(this, binding.actionBar.hasRightView(), lightBytes, temperature, currAddress)
    }

    /**
     * 灯光字节为水流灯时显示对应名称，其他模式走父类处理。
     */
    override fun refreshLightModeView() {
        // Only the load-type output case gets the water-flow label here. Every other light byte
        // pattern is labelled by the parent.
        if (JacketProtocol.run { lightBytes.isOutputHasLoadType() }) {
            binding.rdLampMode.text = getStringValue(R.string.light_water_flow)
        } else {
            super.refreshLightModeView()
        }
    }

    /**
     * 风扇自动控温切换后通知 presenter，并按是否自动控温锁定/解锁风扇滑块。
     */
    override fun refreshFanAutoControlUI(isAutoTemp: Boolean) {
        // The parent runs first, then the presenter is told to start or stop automatic fan
        // control, and the slider is locked while auto is on.
        super.refreshFanAutoControlUI(isAutoTemp)

        if (isAutoTemp) {
            presenter?.startAutoFan()
        }else{
            presenter?.stopAutoFan()
        }
        setFanControlsEnabled(!isAutoTemp)
    }


    override fun onConnected(address: String) {
        super.onConnected(address)
        // On connect, the slider state comes from the stored auto flag, not from the current
        // switch widget.
        setFanControlsEnabled(!isJacketAutoTempControl())
        setAutoSwitchEnabled(true)
    }

    override fun onDisconnected(address: String) {
        super.onDisconnected(address)
        // After disconnect, neither the slider nor the auto switch accepts input until onConnected
        // runs again.
        setFanControlsEnabled(false)
        setAutoSwitchEnabled(false)
    }

    /**
     * Returns the manager stored in AllDeviceManager.bleManagers for currAddress, creating and
     * storing one if the cached entry is missing, of another class, released, or reports another
     * device type.
     */
    override fun obtainJacketManager(): Jacket5LiteManagerV2 {
        // requestType is fixed here, so the when below takes the Jacket5LiteManagerV2 branch.
        val requestType: KClass<*> = Jacket5LiteManagerV2::class
        val curAddress = currAddress
        NeoLog.info("AllDeviceManager", "obtainJacketManager: requestType=${requestType.simpleName}, address=$curAddress")

        val allManager = AllDeviceManager
        // Entry for the current address. It may be null or belong to another manager class.
        var cachedManger = allManager.bleManagers[curAddress]
        NeoLog.info("AllDeviceManager", "obtainJacketManager: cachedManager=${cachedManger?.javaClass?.simpleName}, cachedDeviceType=${cachedManger?.getDeviceType()}, isReleased=${cachedManger?.isReleased()}")

        // A manager of another class for the same address is released before it is dropped, so it
        // is not left running beside the new one.
        if (cachedManger != null && cachedManger !is Jacket5LiteManagerV2) {
            NeoLog.warn("AllDeviceManager", "obtainJacketManager: cachedManager type mismatch, request=${requestType.simpleName}, actual=${cachedManger.javaClass.simpleName}, release old")
            cachedManger.release()
            cachedManger = null
        }
        // A cached manager whose isReleased() is true is not reused, and a new one is built below.
        if (cachedManger != null && cachedManger.isReleased()) {
            NeoLog.warn("AllDeviceManager", "obtainJacketManager: cachedManager is released, clear")
            cachedManger = null
        }

        // The branch taken is the one matching requestType. Each branch either reuses the cached
        // instance or builds a new one with the manager's create function and stores it under curAddress, replacing the
        // old entry.
        val manager = when (requestType) {
            JacketManagerV2::class -> {
                if (cachedManger !is Jacket5LiteManagerV2) {
                    JacketManagerV2.create(curAddress).also { allManager.bleManagers[curAddress] = it }
                } else {
                    cachedManger
                }
            }

            Jacket2ManagerV2::class -> {
                if (cachedManger !is Jacket5LiteManagerV2) {
                    Jacket2ManagerV2.valueOf(curAddress).also { allManager.bleManagers[curAddress] = it }
                } else {
                    cachedManger
                }
            }

            Jacket3ManagerV2::class -> {
                if (cachedManger?.getDeviceType() != Device.JACKET3) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET3 branch, cachedDeviceType=${cachedManger?.getDeviceType()} mismatch, reset")
                    cachedManger = null
                }
                if (cachedManger !is Jacket5LiteManagerV2) {
                    Jacket3ManagerV2.createForAddress(curAddress).also { allManager.bleManagers[curAddress] = it }
                } else {
                    cachedManger
                }
            }

            Jacket4ManagerV2::class -> {
                if (cachedManger?.getDeviceType() != Device.JACKET4) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET4 branch, cachedDeviceType=${cachedManger?.getDeviceType()} mismatch, reset")
                    cachedManger = null
                }
                if (cachedManger !is Jacket5LiteManagerV2) {
                    Jacket4ManagerV2.create(curAddress).also { allManager.bleManagers[curAddress] = it }
                } else {
                    cachedManger
                }
            }

            Jacket5ManagerV2::class -> {
                if (cachedManger?.getDeviceType() != Device.JACKET5) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET5 branch, cachedDeviceType=${cachedManger?.getDeviceType()} mismatch, reset")
                    cachedManger = null
                }
                if (cachedManger !is Jacket5LiteManagerV2) {
                    Jacket5ManagerV2.create(curAddress).also { allManager.bleManagers[curAddress] = it }
                } else {
                    cachedManger
                }
            }

            Jacket5LiteManagerV2::class -> {
                // A manager that is a Jacket5LiteManagerV2 is still discarded unless its
                // getDeviceType() reports JACKET5_LITE.
                if (cachedManger?.getDeviceType() != Device.JACKET5_LITE) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET5_LITE branch, cachedDeviceType=${cachedManger?.getDeviceType()} mismatch, reset")
                    cachedManger = null
                }
                // After the checks above, cachedManger is either null or a live
                // Jacket5LiteManagerV2 of the right type, so only null leads to createWithAddress.
                if (cachedManger !is Jacket5LiteManagerV2) {
                    Jacket5LiteManagerV2.createWithAddress(curAddress).also { allManager.bleManagers[curAddress] = it }
                } else {
                    cachedManger
                }
            }

            Jacket6ManagerV2::class -> {
                if (cachedManger?.getDeviceType() != Device.JACKET6) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET6 branch, cachedDeviceType=${cachedManger?.getDeviceType()} mismatch, reset")
                    cachedManger = null
                }
                if (cachedManger !is Jacket5LiteManagerV2) {
                    Jacket6ManagerV2.create(curAddress).also { allManager.bleManagers[curAddress] = it }
                } else {
                    cachedManger
                }
            }

            Jacket8ProManagerV2::class -> {
                if (cachedManger?.getDeviceType() != Device.JACKET8Pro) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET8Pro branch, cachedDeviceType=${cachedManger?.getDeviceType()} mismatch, reset")
                    cachedManger = null
                }
                if (cachedManger !is Jacket5LiteManagerV2) {
                    Jacket8ProManagerV2.create(curAddress).also { allManager.bleManagers[curAddress] = it }
                } else {
                    cachedManger
                }
            }

            Jacket6ProPlusManagerV2::class -> {
                if (cachedManger?.getDeviceType() != Device.JACKET6ProPlus) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET6ProPlus branch, cachedDeviceType=${cachedManger?.getDeviceType()} mismatch, reset")
                    cachedManger = null
                }
                if (cachedManger !is Jacket5LiteManagerV2) {
                    Jacket6ProPlusManagerV2.create(curAddress).also { allManager.bleManagers[curAddress] = it }
                } else {
                    cachedManger
                }
            }

            Jacket6ProManagerV2::class -> {
                if (cachedManger?.getDeviceType() != Device.JACKET6Pro) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET6Pro branch, cachedDeviceType=${cachedManger?.getDeviceType()} mismatch, reset")
                    cachedManger = null
                }
                if (cachedManger !is Jacket5LiteManagerV2) {
                    Jacket6ProManagerV2.newInstance(curAddress).also { allManager.bleManagers[curAddress] = it }
                } else {
                    cachedManger
                }
            }

            else -> cachedManger
        }

        NeoLog.info("AllDeviceManager", "obtainJacketManager: return manager=${manager?.javaClass?.simpleName}, deviceType=${manager?.getDeviceType()}, address=$curAddress")
        // In the branch taken here the result is either the reused Jacket5LiteManagerV2 or a newly
        // created one, which is what this cast expects.
        return manager as Jacket5LiteManagerV2
    }

    companion object {
        /**
         * Fan values run from FAN_MIN 40 to FAN_MAX 80, so slider progress covers offsets 0 to 40.
         */
        const val FAN_MAX = 80
        const val FAN_MIN = 40
    }
}
