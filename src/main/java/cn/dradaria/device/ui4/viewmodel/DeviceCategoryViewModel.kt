/*
 * Builds the fixed side-menu of device categories once, in init, and exposes LiveData for a
 * selected address. Each SideMenuItem gets an id from "1" to "6", a localized title and a list of
 * Device constants. When CommonUtil.isInternalOrFeatureEnabled() is true, the keyboard/mouse and
 * monitor categories are left out and AUTOBOTS_HEADSET is dropped. That leaves 4 categories
 * instead of 6, with ids 3 and 6 absent. The handle entries also depend on AllDeviceManager flags,
 * which are read only once, at construction.
 */
package cn.dradaria.device.ui4.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.ui.view.SideMenuItem
import cn.dradaria.externdevice.util.CommonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceCategoryViewModel : ViewModel() {

    // 所有类别
    val categories= ArrayList<SideMenuItem>()

    // 设备地址
    val address = MutableLiveData<String>()

    val devices = MutableLiveData<Device>()

    init {
        // 开启时过滤部分数据
        val disabledExternDevice = CommonUtil.isInternalOrFeatureEnabled()
        // 增加jacket
        categories.add(
            SideMenuItem(
                "1", getStringValue(R.string.c_jacket),
                        mutableListOf(
                            Device.JACKET,
                            Device.JACKET2,
                            Device.JACKET3,
                            Device.JACKET4,
                            Device.JACKET5,
                            Device.JACKET5_LITE,
                            Device.JACKET6,
                            Device.JACKET6Pro,
                            Device.JACKET6ProPlus,
                            Device.JACKET8Pro
                        )
            )
        )
        // takeIf yields null when extern devices are disabled (the box: when the phone has no dock
        // detection), and filterNotNull removes it. The handle list then holds 6 entries, not 8.
        categories.add(SideMenuItem("2", getStringValue(R.string.c_handle),
                mutableListOf(Device.HANDLE.takeIf { AllDeviceManager.isExternDeviceEnabled() }, Device.BOX_2.takeIf { AllDeviceManager.isBoxEnabled() }, Device.G_HANDLE, Device.G8_HANDLE, Device.PA3132_HANDLE, Device.PA3138_HANDLE, Device.PA3142_HANDLE, Device.PA3251_HANDLE).filterNotNull().toMutableList()))
        // Skipping this add leaves a gap in the ids, going from "2" straight to "4".
        if (disabledExternDevice.not()) {
            categories.add(SideMenuItem("3", getStringValue(R.string.keyboard_mouse),
                    mutableListOf(Device.KEYBOARD, Device.MOUSE)))
        }
        // 耳机
        categories.add(SideMenuItem("4", getStringValue(R.string.c_headset),
                mutableListOf(Device.HANG_HEADSET,
                    if(disabledExternDevice.not()) Device.AUTOBOTS_HEADSET else null,
                    Device.TWS_HEADSET,
                    Device.BH4010)
                    .filterNotNull().toMutableList()))
        // 充电器
        categories.add(SideMenuItem("5", getStringValue(R.string.c_charge),
                mutableListOf(Device.CHARGE)))
        // 显示器
        if (disabledExternDevice.not()) {
            categories.add(SideMenuItem("6", getStringValue(R.string.c_monitor),
                    mutableListOf(Device.SCREEN)))
        }
    }

    /**
     * run is the ordinary scope function with Dispatchers.Main as receiver, so it switches no
     * thread; postValue is what hands the value to the main thread, and if it is called twice
     * before delivery, only the last value reaches observers.
     */
    fun updateAddress(address:String) {
        viewModelScope.launch {
            Dispatchers.Main.run {
                this@DeviceCategoryViewModel.address.postValue(address)
            }
        }
    }
}
