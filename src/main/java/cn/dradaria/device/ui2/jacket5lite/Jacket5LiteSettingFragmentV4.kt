/*
 * Sets up the shared jacket settings screen for the JACKET5_LITE device. It supplies a three-entry
 * light-mode list whose names and icons share one order, and it converts between the device's mode
 * codes and positions in that list. createManager looks up the manager cached for the fragment's
 * address. It drops a cached manager that has the wrong class, has been released or reports
 * another device type, and otherwise creates and caches a Jacket5LiteManagerV2. getModeIndex and
 * onModeItemSelected are inverse mappings in which list positions 0, 1 and 2 stand for mode codes
 * 2, 1 and 3.
 */
package cn.dradaria.device.ui2.jacket5lite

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

class Jacket5LiteSettingFragmentV4 : Jacket3SettingFragmentV4() {

    override var logTag: String = "Jacket5LiteSettingFragmentV4"

    /**
     * Device type returned by getDevice and checked against the cached manager's type in
     * createManager.
     */
    private val device4 = Device.JACKET5_LITE

    /**
     * Labels are read once, on first access, through AppContextHolder rather than the fragment's
     * own context. Their order must match lightModeIconArray and the positions used by
     * getModeIndex and onModeItemSelected.
     */
    private val lightModeArray: Array<String> by lazy {
        arrayOf(
            AppContextHolder.getContext().getString(R.string.light_breathe),
            AppContextHolder.getContext().getString(R.string.light_colorful),
            AppContextHolder.getContext().getString(R.string.light_all_on)
        )
    }
    /**
     * Drawable ids parallel to lightModeArray: position 0 is breathe, 1 is colorful and 2 is
     * all-on.
     */
    private val lightModeIconArray: Array<Int> by lazy {
        arrayOf(
            R.drawable.ic_light_mode_huxi,
            R.drawable.ic_light_mode_xuancai,
            R.drawable.ic_light_mode_changliang
        )
    }

    override fun resetLayout() {
        // GONE also takes binding.n out of the layout, so it leaves no empty space the way
        // INVISIBLE would.
        binding.n.visibility = View.GONE
    }

    // Reuses the cached manager for this address, replacing it when it is stale or of another type
    override fun createManager(): Jacket5LiteManagerV2 = with(AllDeviceManager) {
        // Manager cached for this address, or null when none has been registered yet.
        var m: BaseBLEManagerV2<*, *>? = bleManagers.get(address)
        // A cached manager of another class is released before it is dropped, and the new manager
        // replaces it in bleManagers.
        if (m != null && m !is Jacket5LiteManagerV2) {
            m.release()
            m = null
        }
        // An already released manager is only forgotten here, not released again, and the matching
        // branch below builds its replacement.
        if (m != null && m.isReleased()) m = null
        // The subject is a fixed class literal, so only the Jacket5LiteManagerV2 branch runs. For
        // example, a cached Jacket6ProManagerV2 is released above and then replaced in that
        // branch.
        when (Jacket5LiteManagerV2::class) {
            JacketManagerV2::class -> {
                if (m == null || m !is Jacket5LiteManagerV2) {
                    m = JacketManagerV2.create(address)
                    bleManagers.put(address, m)
                }
            }
            Jacket2ManagerV2::class -> {
                if (m == null || m !is Jacket5LiteManagerV2) {
                    m = Jacket2ManagerV2.valueOf(address)
                    bleManagers.put(address, m)
                }
            }
            Jacket5ManagerV2::class -> {
                if (m?.getDeviceType() != Device.JACKET5) m = null
                if (m == null || m !is Jacket5LiteManagerV2) {
                    m = Jacket5ManagerV2.create(address)
                    bleManagers.put(address, m)
                }
            }
            Jacket6ProManagerV2::class -> {
                if (m?.getDeviceType() != Device.JACKET6Pro) m = null
                if (m == null || m !is Jacket5LiteManagerV2) {
                    m = Jacket6ProManagerV2.newInstance(address)
                    bleManagers.put(address, m)
                }
            }
            Jacket8ProManagerV2::class -> {
                if (m?.getDeviceType() != Device.JACKET8Pro) m = null
                if (m == null || m !is Jacket5LiteManagerV2) {
                    m = Jacket8ProManagerV2.create(address)
                    bleManagers.put(address, m)
                }
            }
            Jacket6ManagerV2::class -> {
                if (m?.getDeviceType() != Device.JACKET6) m = null
                if (m == null || m !is Jacket5LiteManagerV2) {
                    m = Jacket6ManagerV2.create(address)
                    bleManagers.put(address, m)
                }
            }
            Jacket5LiteManagerV2::class -> {
                // A cached Jacket5LiteManagerV2 that reports another device type is dropped as
                // well, so only a manager with the matching class and type is reused.
                if (m?.getDeviceType() != Device.JACKET5_LITE) m = null
                if (m == null || m !is Jacket5LiteManagerV2) {
                    // Storing the new manager under the same address lets the next createManager
                    // call reuse this instance instead of building another.
                    m = Jacket5LiteManagerV2.createWithAddress(address)
                    bleManagers.put(address, m)
                }
            }
            Jacket4ManagerV2::class -> {
                if (m?.getDeviceType() == Device.JACKET3) m = null
                if (m == null || m !is Jacket5LiteManagerV2) {
                    m = Jacket4ManagerV2.create(address)
                    bleManagers.put(address, m)
                }
            }
            Jacket3ManagerV2::class -> {
                if (m?.getDeviceType() == Device.JACKET4) m = null
                if (m == null || m !is Jacket5LiteManagerV2) {
                    m = Jacket3ManagerV2.createForAddress(address)
                    bleManagers.put(address, m)
                }
            }
        }
        NeoLog.d("AllDeviceManager", "m deviceType ${m?.getDeviceType()}")

        // The cast relies on the branch above having left a Jacket5LiteManagerV2 in m, and it
        // throws if that did not happen.
        return@with m as Jacket5LiteManagerV2
    }

    override fun getDevice(): Device = device4
    override fun getModeNames(): Array<String> = lightModeArray
    override fun getModeIcons(): Array<Int> = lightModeIconArray
    /**
     * Converts the current mode code into a list position: mode 2 gives 0 (breathe), 1 gives 1, 3
     * gives 2, and any other code falls back to 0.
     */
    override fun getModeIndex(): Int =
        when (mode) {
            2 -> 0
            1 -> 1
            3 -> 2
            else -> 0
        }

    override fun onModeItemSelected(selectedItem: ChoiceItem) {
        // Arrays.equals compares array contents, whereas Kotlin == on arrays would compare
        // references. This reverses getModeIndex: value 0 selects mode 2, 1 selects 1 and 2
        // selects 3, and any other value selects nothing.
        if (Arrays.equals(selectedItem.value, byteArrayOf(0))) {
            selectMode(2)
        } else if (Arrays.equals(selectedItem.value, byteArrayOf(1))) {
            selectMode(1)
        } else if (Arrays.equals(selectedItem.value, byteArrayOf(2))) {
            selectMode(3)
        }
    }

    override fun initView() {
        super.initView()
    }


    companion object {
        /**
         * Builds the fragment without arguments, so everything it needs comes from the base class
         * state such as address and mode.
         */
        fun newInstance(): Jacket5LiteSettingFragmentV4 = Jacket5LiteSettingFragmentV4()
    }
}
