/*
 * Provides the Jacket4 settings screen on top of the Jacket3 light settings fragment. It resolves
 * the Jacket4ManagerV2 for its address from the shared AllDeviceManager.bleManagers map and
 * changes two parts of the inherited layout. The lookup reuses a cached live manager reporting
 * JACKET4. It releases a cached manager of another class or another device type, and otherwise
 * creates and stores a new one under the address. The light temperature option is relabelled as
 * water flow, and the colour temperature layout is hidden for mode four.
 */
package cn.dradaria.device.ui2.jacket4

import android.view.View

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BaseBLEManagerV2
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

/**
 * Jacket4 设置界面
 */
class Jacket4SettingFragment : Jacket3LightSettingFragment2() {
    override var logTag: String = "Jacket4SettingFragmentV2"
    /**
     * The device type this fragment reports; the manager lookup below keeps a cached manager only
     * if it reports this same JACKET4 type.
     */
    override val deviceType = Device.JACKET4

    /**
     * The lookup is keyed by this fragment's address. A cached manager is returned only if it is a
     * Jacket4ManagerV2, not released, and reporting JACKET4. In every other case a new
     * Jacket4ManagerV2 replaces the map entry for that address.
     */
    override fun obtainJacketManager(): Jacket4ManagerV2 {
        val address = this.address
        NeoLog.info("AllDeviceManager", "obtainJacketManager: requestType=${Jacket4ManagerV2::class.simpleName}, address=$address")
        var manager: BaseBLEManagerV2<*, *>? = AllDeviceManager.bleManagers[address]
        val cachedManagerName = manager?.javaClass?.simpleName
        val cachedDeviceType = manager?.getDeviceType()
        val isReleased = manager?.isReleased()
        NeoLog.info("AllDeviceManager", "obtainJacketManager: cachedManager=$cachedManagerName, cachedDeviceType=$cachedDeviceType, isReleased=$isReleased")
        
        // A manager of a different class is released first. Its map entry is then overwritten when
        // the replacement is stored below.
        if (manager != null && manager !is Jacket4ManagerV2) {
            NeoLog.warn("AllDeviceManager", "obtainJacketManager: cachedManager type mismatch, request=${Jacket4ManagerV2::class.simpleName}, actual=${manager.javaClass.simpleName}, release old")
            manager.release()
            manager = null
        }
        // Even a matching class is discarded once released, so a fresh manager is built below.
        if (manager != null && manager.isReleased()) {
            NeoLog.warn("AllDeviceManager", "obtainJacketManager: cachedManager is released, clear")
            manager = null
        }
        
        // The subject is the requested class, so the branch for Jacket4ManagerV2::class is the one
        // taken.
        when(Jacket4ManagerV2::class) {
            JacketManagerV2::class -> {
                if (manager == null || manager !is Jacket4ManagerV2) {
                    manager = JacketManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
            Jacket2ManagerV2::class -> {
                if (manager == null || manager !is Jacket4ManagerV2) {
                    manager = Jacket2ManagerV2.valueOf(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
            Jacket5ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET5) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET5 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    manager = null
                }
                if (manager == null || manager !is Jacket4ManagerV2) {
                    manager = Jacket5ManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
            Jacket6ProManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET6Pro) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET6Pro branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    manager = null
                }
                if (manager == null || manager !is Jacket4ManagerV2) {
                    manager = Jacket6ProManagerV2.newInstance(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
            Jacket6ProPlusManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET6ProPlus) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET6ProPlus branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    manager = null
                }
                if (manager == null || manager !is Jacket4ManagerV2) {
                    manager = Jacket6ProPlusManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
            Jacket8ProManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET8Pro) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET8Pro branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    manager = null
                }
                if (manager == null || manager !is Jacket4ManagerV2) {
                    manager = Jacket8ProManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
            Jacket6ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET6) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET6 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    manager = null
                }
                if (manager == null || manager !is Jacket4ManagerV2) {
                    manager = Jacket6ManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
            cn.dradaria.device.bluetooth.jacket5.Jacket5LiteManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET5_LITE) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET5_LITE branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    manager = null
                }
                if (manager == null || manager !is Jacket4ManagerV2) {
                    manager = cn.dradaria.device.bluetooth.jacket5.Jacket5LiteManagerV2.createWithAddress(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
            Jacket4ManagerV2::class -> {
                // This is also true when no manager survived the checks above, so a fresh address
                // logs a mismatch warning before creation.
                if (manager?.getDeviceType() != Device.JACKET4) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET4 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    // Here a cached Jacket4ManagerV2 that reports another device type is released
                    // before the new manager takes its map entry, unlike the activity's copy of
                    // this lookup.
                    manager?.release()
                    manager = null
                }
                if (manager == null || manager !is Jacket4ManagerV2) {
                    // Example: a cached Jacket4ManagerV2 reporting another type is released above,
                    // and then a new manager is created and stored under the same address. The
                    // next call finds that manager and reuses it.
                    manager = Jacket4ManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }

            Jacket3ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET3) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET3 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    manager = null
                }
                if (manager == null || manager !is Jacket4ManagerV2) {
                    manager = Jacket3ManagerV2.createForAddress(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
        }
        NeoLog.info("AllDeviceManager", "obtainJacketManager: return manager=${manager?.javaClass?.simpleName}, deviceType=${manager?.getDeviceType()}, address=$address")
        // The cast holds because the branch that ran either kept a Jacket4ManagerV2 or created
        // one.
        return manager as Jacket4ManagerV2
    }

    companion object {
        /**
         * Takes no arguments, so the address that obtainJacketManager reads comes from the
         * inherited address property.
         */
        fun newInstance(): Jacket4SettingFragment {
            return Jacket4SettingFragment()
        }
    }

    /**
     * Keeps the base listeners, then relabels the light temperature radio as water flow. This is
     * the same text the Jacket4 activity shows for a load-type light output.
     */
    override fun initListeners() {
        super.initListeners()
        binding.lightTempRadio.setText(R.string.light_water_flow)
    }

    /**
     * For mode four this only hides the colour temperature layout and shows or changes nothing
     * else.
     */
    override fun showModeFourLayout() {
        binding.colorTempLayout.visibility = View.GONE
    }
}
