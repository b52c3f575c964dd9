/*
 * Shows the settings screen for a JACKET6 device by reusing the Jacket3 settings fragment, with
 * its own device manager and light-mode mapping swapped in. createManager reads the per-address
 * manager cache in AllDeviceManager.bleManagers. It drops a cached entry of another class or one
 * already released, then creates and caches a Jacket6ManagerV2 when needed, so a later call for
 * the same address finds and reuses it. The three light modes are shown by list position 0 to 2,
 * while the device uses mode codes 0x01 to 0x03. getModeIndex turns a code into a position, and
 * onModeItemSelected turns a picked position back into a code.
 */
package cn.dradaria.device.ui2.jacket6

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
import cn.dradaria.device.bluetooth.jacket8pro.Jacket8ProManagerV2
import cn.dradaria.device.ui2.jacket3.setting.Jacket3SettingFragmentV4
import cn.dradaria.neostore.AppContextHolder
import cn.dradaria.device.ui3.ChoiceItem
import java.util.Arrays
import kotlin.reflect.KClass

class Jacket6SettingFragmentV4 : Jacket3SettingFragmentV4() {

    override var logTag: String = "Jacket6SettingFragmentV4"

    // Reuses the cached manager for this address, or creates and caches a new one.
    override fun createManager(): Jacket6ManagerV2 {
        // The map read and written below is keyed by this fragment's device address, so one entry
        // stands for one physical device.
        val instance = AllDeviceManager
        val address = address
        var manager: BaseBLEManagerV2<*, *>? = instance.bleManagers[address]

        // A cached manager of another class is released before it is discarded. For example, if
        // the map holds a Jacket5ManagerV2 for this address, it is released and manager becomes
        // null, so a new entry is written below.
        if (manager != null && manager !is Jacket6ManagerV2) {
            manager.release()
            manager = null
        }

        // A manager that reports isReleased() is treated as absent, so a fresh one is created
        // instead of reusing it.
        if (manager != null && manager.isReleased()) {
            manager = null
        }
        // kClass is fixed to Jacket6ManagerV2::class, so the when below takes the Jacket6ManagerV2
        // branch.
        val kClass: KClass<out BaseBLEManagerV2<*, *>> = Jacket6ManagerV2::class
        when (kClass) {
            JacketManagerV2::class -> if (manager == null || manager !is Jacket6ManagerV2) {
                manager = JacketManagerV2.create(address)
                instance.bleManagers[address] = manager
            }

            Jacket2ManagerV2::class -> if (manager == null || manager !is Jacket6ManagerV2) {
                manager = Jacket2ManagerV2.valueOf(address)
                instance.bleManagers[address] = manager
            }

            Jacket5ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET5) {
                    manager = null
                }
                if (manager == null || manager !is Jacket6ManagerV2) {
                    manager = Jacket5ManagerV2.create(address)
                    instance.bleManagers[address] = manager
                }
            }

            Jacket6ProManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET6Pro) {
                    manager = null
                }
                if (manager == null || manager !is Jacket6ManagerV2) {
                    manager = Jacket6ProManagerV2.newInstance(address)
                    instance.bleManagers[address] = manager
                }
            }

            Jacket8ProManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET8Pro) {
                    manager = null
                }
                if (manager == null || manager !is Jacket6ManagerV2) {
                    manager = Jacket8ProManagerV2.getInstance(address)
                    instance.bleManagers[address] = manager
                }
            }

            Jacket6ManagerV2::class -> {
                // A null manager also fails this check, because null?.getDeviceType() is null, so
                // it just stays null. A cached Jacket6ManagerV2 reporting any type other than
                // JACKET6 is dropped here and replaced below.
                if (manager?.getDeviceType() != Device.JACKET6) {
                    manager = null
                }
                // At this point manager is either null or a Jacket6ManagerV2 reporting JACKET6.
                // Only the null case creates a manager, and it is written under the same address,
                // replacing any old entry.
                if (manager == null || manager !is Jacket6ManagerV2) {
                    manager = Jacket6ManagerV2.create(address)
                    instance.bleManagers[address] = manager
                }
            }

            Jacket5LiteManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET5_LITE) {
                    manager = null
                }
                if (manager == null || manager !is Jacket6ManagerV2) {
                    manager = Jacket5LiteManagerV2.createWithAddress(address)
                    instance.bleManagers[address] = manager
                }
            }

            Jacket4ManagerV2::class -> {
                if (manager?.getDeviceType() == Device.JACKET3) {
                    manager = null
                }
                if (manager == null || manager !is Jacket6ManagerV2) {
                    manager = Jacket4ManagerV2.create(address)
                    instance.bleManagers[address] = manager
                }
            }

            Jacket3ManagerV2::class -> {
                if (manager?.getDeviceType() == Device.JACKET4) {
                    manager = null
                }
                if (manager == null || manager !is Jacket6ManagerV2) {
                    manager = Jacket3ManagerV2.createForAddress(address)
                    instance.bleManagers[address] = manager
                }
            }
        }
        NeoLog.d(
            "AllDeviceManager",
            "m deviceType ${if (manager != null) manager.getDeviceType() else null}"
        )
        // The cast relies on the chosen branch having left a Jacket6ManagerV2 in manager; any
        // other value, including null, makes it throw.
        return manager as Jacket6ManagerV2
    }

    override fun resetLayout() {
        // This override only hides allOnLayout and does not call the parent's resetLayout.
        binding.allOnLayout.visibility = View.GONE
    }

    override val device: Device = Device.JACKET6

    companion object {
        /**
         * Returns a new fragment on each call; no arguments bundle is set here.
         */
        fun create() = Jacket6SettingFragmentV4()
    }

    /**
     * Labels are read from string resources through AppContextHolder.context on first access, not
     * when the fragment is built. Position 0 is breathe, 1 is colorful and 2 is all on.
     */
    override val lightModeArr: Array<String> by lazy {
        arrayOf(
            AppContextHolder.context.getString(R.string.light_breathe),
            AppContextHolder.context.getString(R.string.light_colorful),
            AppContextHolder.context.getString(R.string.light_all_on)
        )
    }

    /**
     * Icons are kept in the same order as lightModeArr, one per label position.
     */
    override val lightModeIconArr: Array<Int> by lazy {
        arrayOf(
            R.drawable.ic_light_mode_huxi,
            R.drawable.ic_light_mode_xuancai,
            R.drawable.ic_light_mode_changliang
        )
    }

    /**
     * Maps the device mode code to a list position: 0x02 gives 0, 0x01 gives 1 and 0x03 gives 2.
     * Any other code, such as 0x00, falls back to position 0.
     */
    override fun getModeIndex(): Int {
        return when (mode) {
            0x01 -> 1
            0x03 -> 2
            0x02 -> 0
            else -> 0
        }
    }

    override fun onModeItemSelected(item: ChoiceItem) {
        // Compares item.value by content with Arrays.equals against the one-byte arrays [0], [1]
        // and [2]. Each position is sent as the code that getModeIndex maps back to it, so [0x02]
        // leads to selectMode(0x03), which reads back as index 2. Any other value is ignored.
        if (Arrays.equals(item.value, byteArrayOf(0))) {
            selectMode(0x02)
        } else if (Arrays.equals(item.value, byteArrayOf(0x01))) {
            selectMode(0x01)
        } else if (Arrays.equals(item.value, byteArrayOf(0x02))) {
            selectMode(0x03)
        }
    }

    override fun initView() {
        super.initView()
    }
}
