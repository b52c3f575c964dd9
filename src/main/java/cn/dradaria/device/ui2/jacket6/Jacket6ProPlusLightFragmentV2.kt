/*
 * Configures the light settings screen for the Jacket6ProPlus device on top of
 * Jacket3LightSettingFragment2. obtainJacketManager gets the manager for the fragment's address
 * from AllDeviceManager.bleManagers. It releases a cached manager of another class and discards
 * one that is already released. When nothing usable is left, it asks
 * Jacket6ProPlusManagerV2.getInstance for one and writes it back under the same address, so later
 * calls reuse it. initListeners runs the parent's setup first, then relabels and hides
 * lightTempRadio, and showModeFourLayout hides colorTempLayout.
 */
package cn.dradaria.device.ui2.jacket6

import androidx.core.view.isVisible
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketManagerV2
import cn.dradaria.device.bluetooth.jacket2.Jacket2ManagerV2
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.bluetooth.jacket4.Jacket4ManagerV2
import cn.dradaria.device.bluetooth.jacket5.Jacket5LiteManagerV2
import cn.dradaria.device.bluetooth.jacket5.Jacket5ManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProPlusManagerV2
import cn.dradaria.device.bluetooth.jacket8pro.Jacket8ProManagerV2
import cn.dradaria.device.ui2.jacket3.setting.Jacket3LightSettingFragment2
import kotlin.reflect.KClass

/**
 * Jacket6ProPlus 灯效设置 Fragment
 *
 * 继承自 [Jacket3LightSettingFragment2]，设备类型固定为 [Device.JACKET6ProPlus]。
 *
 * @see [Jacket6ProPlusManagerV2]
 */
class Jacket6ProPlusLightFragmentV2 : Jacket3LightSettingFragment2() {

    /** 伴生对象：工厂方法，供外部创建 Fragment 实例 */
    companion object Factory {
        /**
         * Builds the fragment without setting any arguments; obtainJacketManager takes its key
         * from address, which is not assigned in this class.
         */
        fun newInstance() = Jacket6ProPlusLightFragmentV2()
    }

    /** 日志 TAG */
    override var logTag = "Jacket6ProPlusSettingFragmentV2"

    /** 设备类型：Jacket6ProPlus */
    override val deviceType = Device.JACKET6ProPlus

    /**
     * 获取 [Jacket6ProPlusManagerV2] 实例
     *
     * 按设备地址从 [AllDeviceManager] 的缓存中取出管理器：
     * 类型不符时释放旧实例，已释放或设备类型不符时重新创建并写回缓存。
     *
     * @return [Jacket6ProPlusManagerV2] 实例
     */
    override fun obtainJacketManager(): Jacket6ProPlusManagerV2 {
        // Reads address once so the cache lookup, every log line and the write-back all use the
        // same key for the whole call.
        val deviceAddress = address
        NeoLog.info(
            "AllDeviceManager",
            "obtainJacketManager: requestType=${Jacket6ProPlusManagerV2::class.simpleName}, address=$deviceAddress"
        )
        // The cache may hold a manager of any jacket class for this address, or nothing; a missing
        // entry gives null, and the branch below then fills the slot with a new manager.
        var manager = AllDeviceManager.bleManagers[deviceAddress]
        NeoLog.info(
            "AllDeviceManager",
            "obtainJacketManager: cachedManager=${manager?.javaClass?.simpleName}, cachedDeviceType=${manager?.getDeviceType()}, isReleased=${manager?.isReleased()}"
        )
        // 缓存的管理器类型不符时释放旧实例
        if (manager != null && manager !is Jacket6ProPlusManagerV2) {
            NeoLog.warn(
                "AllDeviceManager",
                "obtainJacketManager: cachedManager type mismatch, request=${Jacket6ProPlusManagerV2::class.simpleName}, actual=${manager.javaClass.simpleName}, release old"
            )
            // release() runs before the reference is dropped, because the cache slot still points
            // at the old object until the branch below overwrites it. Example: a cached
            // Jacket6ManagerV2 is released here, and the address then gets a
            // Jacket6ProPlusManagerV2 from getInstance.
            manager.release()
            manager = null
        }
        // A released manager of the right class is not released again; it is only dropped so that
        // the branch below replaces it.
        if (manager != null && manager.isReleased()) {
            NeoLog.warn("AllDeviceManager", "obtainJacketManager: cachedManager is released, clear")
            manager = null
        }
        val requestType: KClass<*> = Jacket6ProPlusManagerV2::class
        // requestType is fixed to Jacket6ProPlusManagerV2::class and the when compares KClass
        // values by equality, so the Jacket6ProPlusManagerV2 branch is the one taken.
        when (requestType) {
            JacketManagerV2::class -> {
                if (manager == null || manager !is Jacket6ProPlusManagerV2) {
                    manager = JacketManagerV2.create(deviceAddress)
                    AllDeviceManager.bleManagers[deviceAddress] = manager
                }
            }
            Jacket2ManagerV2::class -> {
                if (manager == null || manager !is Jacket6ProPlusManagerV2) {
                    manager = Jacket2ManagerV2.valueOf(deviceAddress)
                    AllDeviceManager.bleManagers[deviceAddress] = manager
                }
            }
            Jacket5ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET5) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET5 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket6ProPlusManagerV2) {
                    manager = Jacket5ManagerV2.create(deviceAddress)
                    AllDeviceManager.bleManagers[deviceAddress] = manager
                }
            }
            Jacket6ProManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET6Pro) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET6Pro branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket6ProPlusManagerV2) {
                    manager = Jacket6ProManagerV2.newInstance(deviceAddress)
                    AllDeviceManager.bleManagers[deviceAddress] = manager
                }
            }
            Jacket6ProPlusManagerV2::class -> {
                // Also drops a manager of the right class whose reported device type is not
                // JACKET6ProPlus. When manager is null, the safe call yields null, which differs
                // from JACKET6ProPlus too, so an empty slot also reaches creation below.
                if (manager?.getDeviceType() != Device.JACKET6ProPlus) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET6ProPlus branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket6ProPlusManagerV2) {
                    // Takes the manager from getInstance(deviceAddress) and stores it under the
                    // same key. Example: a live cached Jacket6ProPlusManagerV2 reporting
                    // JACKET6ProPlus passes every check, so neither this call nor the write
                    // happens, and the cached instance is returned unchanged.
                    manager = Jacket6ProPlusManagerV2.getInstance(deviceAddress)
                    AllDeviceManager.bleManagers[deviceAddress] = manager
                }
            }
            Jacket8ProManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET8Pro) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET8Pro branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket6ProPlusManagerV2) {
                    manager = Jacket8ProManagerV2.getInstance(deviceAddress)
                    AllDeviceManager.bleManagers[deviceAddress] = manager
                }
            }
            Jacket6ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET6) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET6 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket6ProPlusManagerV2) {
                    manager = Jacket6ManagerV2.create(deviceAddress)
                    AllDeviceManager.bleManagers[deviceAddress] = manager
                }
            }
            Jacket5LiteManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET5_LITE) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET5_LITE branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket6ProPlusManagerV2) {
                    manager = Jacket5LiteManagerV2.createWithAddress(deviceAddress)
                    AllDeviceManager.bleManagers[deviceAddress] = manager
                }
            }
            Jacket4ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET4) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET4 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket6ProPlusManagerV2) {
                    manager = Jacket4ManagerV2.create(deviceAddress)
                    AllDeviceManager.bleManagers[deviceAddress] = manager
                }
            }
            Jacket3ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET3) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET3 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket6ProPlusManagerV2) {
                    manager = Jacket3ManagerV2.createForAddress(deviceAddress)
                    AllDeviceManager.bleManagers[deviceAddress] = manager
                }
            }
        }
        NeoLog.info(
            "AllDeviceManager",
            "obtainJacketManager: return manager=${manager?.javaClass?.simpleName}, deviceType=${manager?.getDeviceType()}, address=$deviceAddress"
        )
        // The cast holds because the chosen branch leaves either the cached
        // Jacket6ProPlusManagerV2 or the one from getInstance in manager.
        return manager as Jacket6ProPlusManagerV2
    }

    /**
     * 初始化 UI 监听器
     *
     * 在父类基础上进行以下自定义：
     * 1. 将 rdLightTemp 文案设置为流水灯
     * 2. 隐藏 rdLightTemp
     */
    override fun initListeners() {
        // Called first, so the text and visibility set below are applied after the parent's setup
        // and win over anything it set on lightTempRadio.
        super.initListeners()

        // 设置流水灯标题
        binding.lightTempRadio.setText(R.string.light_water_flow)
        // 隐藏该选项
        binding.lightTempRadio.isVisible = false
    }

    /**
     * 模式四布局
     *
     * 该设备不展示此区域，直接隐藏。
     */
    override fun showModeFourLayout() {
        // The parent's version is not called, so the only effect is hiding colorTempLayout.
        binding.colorTempLayout.isVisible = false
    }
}
