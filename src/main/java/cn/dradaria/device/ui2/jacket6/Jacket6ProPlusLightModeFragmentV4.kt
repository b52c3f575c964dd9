/*
 * Provides the Jacket6ProPlus light-mode screen for LightSettingFragment. It supplies three modes,
 * whose names and icons are kept in the same order. applyLightItem turns a selected item's
 * modeFlag into a mode value for switchLightMode, and getColorModeIndex turns the current
 * lightMode back into a list position. The two mappings must therefore stay inverse to each other
 * and match the order of modeNameList and modeIconList. obtainJacketManager keeps, releases or
 * replaces the Jacket6ProPlusManagerV2 cached in AllDeviceManager.bleManagers under the fragment's
 * address. The fixed-mode area is hidden.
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
import cn.dradaria.device.ui2.jacket3.setting.LightSettingFragment
import cn.dradaria.neostore.ContextHolder
import kotlin.reflect.KClass
import app.ui.select.SelectItem

/**
 * Jacket6ProPlus 灯效模式 Fragment
 *
 * 继承自 Jacket3 灯效模式 Fragment，扩展支持 Jacket6ProPlus 设备。
 * 通过重写扩展点实现设备特定的灯效管理逻辑。
 */
class Jacket6ProPlusLightModeFragmentV4 : LightSettingFragment() {

    companion object {
        /**
         * Creates the fragment without arguments; the manager lookup depends on the inherited
         * address, not on anything passed here.
         */
        fun newInstance() = Jacket6ProPlusLightModeFragmentV4()
    }

    override var logTag = "Jacket6ProPlusSettingFragmentV4"

    override val device = Device.JACKET6ProPlus

    // 灯效模式名称（懒加载）
    private val modeNameList: Array<String> by lazy {
        // Resolved through ContextHolder on first access, not at construction, so building the
        // fragment needs no context. Position 0 is breathe, 1 is colorful and 2 is all-on,
        // matching getColorModeIndex.
        arrayOf(
            ContextHolder.getContext().getString(R.string.light_breathe),
            ContextHolder.getContext().getString(R.string.light_colorful),
            ContextHolder.getContext().getString(R.string.light_all_on)
        )
    }

    // 灯效模式图标（懒加载）
    private val modeIconList: Array<Int> by lazy {
        // Same order as modeNameList; the two arrays must stay the same length and order, so a
        // name and its icon share a position.
        arrayOf(
            R.drawable.ic_light_mode_huxi,
            R.drawable.ic_light_mode_xuancai,
            R.drawable.ic_light_mode_changliang
        )
    }

    /**
     * 静态灯效界面初始化
     *
     * 该设备不展示静态灯区域，直接隐藏。
     */
    override fun applyFixedModeLayout() {
        // Replaces the parent's implementation without calling it, so the only effect is hiding
        // colorAboutLayout.
        binding.colorAboutLayout.isVisible = false
    }

    /**
     * 获取当前灯效模式对应的索引
     *
     * 映射：模式 1 → 1，模式 2 → 0，模式 3 → 2，其余 → 0
     */
    override fun getColorModeIndex(): Int = when (lightMode) {
        // The inverse of applyLightItem's mapping: mode 2 is at position 0, mode 1 at position 1
        // and mode 3 at position 2. Example: lightMode 3 gives 2, the all-on entry. Unknown values
        // such as 0 or 4 fall back to position 0, the breathe entry.
        1 -> 1
        2 -> 0
        3 -> 2
        else -> 0
    }

    /**
     * 获取 [Jacket6ProPlusManagerV2] 实例
     *
     * 按设备地址从 [AllDeviceManager] 的缓存中取出管理器：
     * 类型不符时释放旧实例，已释放或设备类型不符时重新创建并写回缓存。
     *
     * @return [Jacket6ProPlusManagerV2] 实例
     */
    override fun obtainJacketManager(): Jacket6ProPlusManagerV2 {
        // Read once so the lookup, the logs and the write-back share one key even if address
        // changes during the call.
        val deviceAddress = address
        NeoLog.info(
            "AllDeviceManager",
            "obtainJacketManager: requestType=${Jacket6ProPlusManagerV2::class.simpleName}, address=$deviceAddress"
        )
        // Either a manager of any jacket class cached for this address, or null when none is
        // cached yet.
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
            // The old manager is released while the cache still points at it; the slot is
            // overwritten only in the branch below.
            manager.release()
            manager = null
        }
        // A released Jacket6ProPlusManagerV2 is only dropped, not released a second time, so a
        // fresh one gets fetched.
        if (manager != null && manager.isReleased()) {
            NeoLog.warn("AllDeviceManager", "obtainJacketManager: cachedManager is released, clear")
            manager = null
        }
        val requestType: KClass<*> = Jacket6ProPlusManagerV2::class
        // The when runs on a fixed Jacket6ProPlusManagerV2::class value, so the matching branch is
        // the one that handles the lookup.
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
                // Also rejects a manager of the right class that reports another device type; for
                // null, the safe call gives null, which also differs, so an empty cache leads to
                // creation.
                if (manager?.getDeviceType() != Device.JACKET6ProPlus) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET6ProPlus branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket6ProPlusManagerV2) {
                    // The result of getInstance is written back under the same address so later
                    // calls and other screens find it in bleManagers.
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
        // Safe to cast only because the branch above leaves a Jacket6ProPlusManagerV2 in manager,
        // either kept from the cache or newly fetched.
        return manager as Jacket6ProPlusManagerV2
    }

    /**
     * 选择灯效模式回调
     *
     * 根据选中项的 modeFlag 映射到对应的灯效模式值。
     *
     * @param item 用户选择的模式项，modeFlag 为 [0]、[1]、[2] 时分别应用模式 2、1、3
     */
    override fun applyLightItem(item: SelectItem) {
        when {
            // contentEquals compares byte contents; == on two ByteArray objects compares
            // references and would not match a new byteArrayOf. Example: modeFlag [0] calls
            // switchLightMode(2). A flag such as [3], or one with more than one byte, matches no
            // case, so no mode is applied.
            item.modeFlag.contentEquals(byteArrayOf(0)) -> switchLightMode(2)
            item.modeFlag.contentEquals(byteArrayOf(1)) -> switchLightMode(1)
            item.modeFlag.contentEquals(byteArrayOf(2)) -> switchLightMode(3)
        }
    }

    /**
     * 注册监听器，直接沿用父类实现。
     */
    override fun initViews() {
        super.initViews()
    }

    /**
     * The first call triggers the lazy string lookup; later calls return the same array instance.
     */
    override fun getLightModeNames(): Array<String> = modeNameList
    override fun getLightModeIcons(): Array<Int> = modeIconList
}
