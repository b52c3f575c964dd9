/*
 * Shows the settings screen for a JACKET8Pro device, built on Jacket8ProSettingBaseFragmentV4. It
 * adds card styling, a light-mode mapping and its own device manager lookup. After the parent's
 * initView, applyCardStyles walks contentLayout and gives each view tagged "neocard" the
 * bg_common_r4_new background. createDeviceManager reads the per-address cache in
 * AllDeviceManager.bleManagers, discards an entry of another class or one already released, and
 * creates and caches a Jacket8ProManagerV2 when needed. Light modes are listed by position 0 to 2
 * but sent as codes 0x01 to 0x03, and lightModeIndex and onLightModeSelected translate between the
 * two.
 */
package cn.dradaria.device.ui2.jacket8pro

import android.view.View
import android.view.ViewGroup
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
import cn.dradaria.device.ui2.jacket3.setting.Jacket8ProSettingBaseFragmentV4
import cn.dradaria.neostore.AppContextHolder
import cn.dradaria.device.ui3.ChoiceItem
import java.util.Arrays
import kotlin.reflect.KClass

class Jacket8ProSettingFragmentV4 : Jacket8ProSettingBaseFragmentV4() {
    override var logTag: String = "Jacket8ProSettingFragmentV4"
    override val device: Device = Device.JACKET8Pro

    // Recursively applies the card background to every child tagged "neocard".
    private fun applyCardBackground(viewGroup: ViewGroup) {
        // Walks the direct children by index. A tagged child gets the background, and its own
        // children are never visited because continue skips the recursion. For example, a tagged
        // card inside another tagged card leaves only the outer one styled.
        for (index in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(index)
            // The tag is compared with equals, so only a tag equal to the String "neocard"
            // matches; a child with a null tag never does.
            if (child.tag == "neocard") {
                child.setBackgroundResource(cn.dradaria.baseres.R.drawable.bg_common_r4_new)
                continue
            }
            // Untagged containers are searched recursively, depth first; untagged views that are
            // not containers are left unchanged.
            if (child is ViewGroup) {
                applyCardBackground(child)
            }
        }
    }
    /**
     * Labels are resolved through AppContextHolder.context on first access. Position 0 is breathe,
     * 1 is colorful and 2 is all on.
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
     * Recomputed from lightMode on every read: 0x02 gives 0, 0x01 gives 1 and 0x03 gives 2. Any
     * other code falls back to 0, the breathe entry.
     */
    override val lightModeIndex: Int
        get() = when (lightMode) {
            0x01 -> 1
            0x03 -> 2
            0x02 -> 0
            else -> 0
        }

    /**
     * This override sets allOnLayout to GONE and does not call the parent's version.
     */
    override fun showAllOnLayout() {
        binding.allOnLayout.visibility = View.GONE
    }

    override fun onLightModeSelected(item: ChoiceItem) {
        // Matches item.value by content against [0], [1] and [2] and sends the code that
        // lightModeIndex maps back to that position. For example, [0] sends 0x02, which reads back
        // as index 0. Any other value is ignored.
        if (Arrays.equals(item.value, byteArrayOf(0))) {
            setLightModeAndRefresh(0x02)
        } else if (Arrays.equals(item.value, byteArrayOf(0x01))) {
            setLightModeAndRefresh(0x01)
        } else if (Arrays.equals(item.value, byteArrayOf(0x02))) {
            setLightModeAndRefresh(0x03)
        }
    }

    override fun initView() {
        super.initView()
        // Card backgrounds are applied only after the parent's initView has finished.
        applyCardStyles()
    }

    fun applyCardStyles() {
        // If binding or contentLayout is null, nothing is styled and no error is raised.
        binding?.contentLayout?.let { applyCardBackground(it) }
    }

    // Reuses the cached manager for this address, or creates and caches a new one.
    override fun createDeviceManager(): Jacket8ProManagerV2 {
        // The map used below is keyed by this fragment's device address.
        val instance = AllDeviceManager
        val address = address
        var manager: BaseBLEManagerV2<*, *>? = instance.bleManagers[address]

        // A cached manager of another class, such as a Jacket6ManagerV2, is released and then
        // discarded, so a new entry replaces it below.
        if (manager != null && manager !is Jacket8ProManagerV2) {
            manager.release()
            manager = null
        }

        // A manager that reports isReleased() is treated as absent, so a fresh one is created.
        if (manager != null && manager.isReleased()) {
            manager = null
        }
        // kClass is fixed to Jacket8ProManagerV2::class, so the when below takes the
        // Jacket8ProManagerV2 branch.
        val kClass: KClass<out BaseBLEManagerV2<*, *>> = Jacket8ProManagerV2::class
        when (kClass) {
            JacketManagerV2::class -> if (manager == null || manager !is Jacket8ProManagerV2) {
                manager = JacketManagerV2.create(address)
                instance.bleManagers[address] = manager
            }

            Jacket2ManagerV2::class -> if (manager == null || manager !is Jacket8ProManagerV2) {
                manager = Jacket2ManagerV2.valueOf(address)
                instance.bleManagers[address] = manager
            }

            Jacket5ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET5) {
                    manager = null
                }
                if (manager == null || manager !is Jacket8ProManagerV2) {
                    manager = Jacket5ManagerV2.create(address)
                    instance.bleManagers[address] = manager
                }
            }

            Jacket6ProManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET6Pro) {
                    manager = null
                }
                if (manager == null || manager !is Jacket8ProManagerV2) {
                    manager = Jacket6ProManagerV2.newInstance(address)
                    instance.bleManagers[address] = manager
                }
            }

            Jacket8ProManagerV2::class -> {
                // A null manager also fails this check, since null?.getDeviceType() is null. A
                // cached Jacket8ProManagerV2 reporting any type other than JACKET8Pro is dropped
                // and replaced below.
                if (manager?.getDeviceType() != Device.JACKET8Pro) {
                    manager = null
                }
                // At this point manager is either null or a Jacket8ProManagerV2 reporting
                // JACKET8Pro. Only the null case calls getInstance(address) and stores the result
                // under this address.
                if (manager == null || manager !is Jacket8ProManagerV2) {
                    manager = Jacket8ProManagerV2.getInstance(address)
                    instance.bleManagers[address] = manager
                }
            }

            Jacket6ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET6) {
                    manager = null
                }
                if (manager == null || manager !is Jacket8ProManagerV2) {
                    manager = Jacket6ManagerV2.create(address)
                    instance.bleManagers[address] = manager
                }
            }

            Jacket5LiteManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET5_LITE) {
                    manager = null
                }
                if (manager == null || manager !is Jacket8ProManagerV2) {
                    manager = Jacket5LiteManagerV2.createWithAddress(address)
                    instance.bleManagers[address] = manager
                }
            }

            Jacket4ManagerV2::class -> {
                if (manager?.getDeviceType() == Device.JACKET3) {
                    manager = null
                }
                if (manager == null || manager !is Jacket8ProManagerV2) {
                    manager = Jacket4ManagerV2.create(address)
                    instance.bleManagers[address] = manager
                }
            }

            Jacket3ManagerV2::class -> {
                if (manager?.getDeviceType() == Device.JACKET4) {
                    manager = null
                }
                if (manager == null || manager !is Jacket8ProManagerV2) {
                    manager = Jacket3ManagerV2.createForAddress(address)
                    instance.bleManagers[address] = manager
                }
            }
        }
        // Logs, under the AllDeviceManager tag, the device type of the manager about to be
        // returned, or null.
        NeoLog.d(
            "AllDeviceManager",
            "m deviceType ${if (manager != null) manager.getDeviceType() else null}"
        )
        // The cast relies on the chosen branch having left a Jacket8ProManagerV2 in manager; any
        // other value, including null, makes it throw.
        return manager as Jacket8ProManagerV2
    }

    companion object {
        /**
         * Returns a new fragment on each call, with no arguments bundle set here.
         */
        fun create() = Jacket8ProSettingFragmentV4()
    }
}
