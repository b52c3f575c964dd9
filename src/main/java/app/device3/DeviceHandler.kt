/*
 * Base class for a discovered device. Subclasses may override resolveDevice, which gives null by
 * default, and the connect-failure hint. findDeviceByName searches the devices list for a matcher
 * that accepts a given name.
 */
package app.device3

import android.content.Context
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.entity.DeviceItemEntity
import com.zenverex.gtouch.sdk.gamepad.NameMatcher

/**
 * 搜索到的设备信息的基类
 */
open class DeviceHandler {
    var devices: MutableList<NameMatcher> = ArrayList()

    /**
     * 返回设备信息，默认为null
     */
    open fun resolveDevice(context: Context): DeviceItemEntity? {
        return null
    }

    /**
     * 按名称查找匹配的设备
     */
    fun findDeviceByName(deviceName: String): NameMatcher? {
        // Returns the first match in list order; an empty list or no match yields null.
        for (device in devices) {
            if (device.matches(deviceName)) {
                return device
            }
        }
        return null
    }

    /**
     * 蓝牙连接失败的提示语，如果不同的设备是不同的，就重写这个函数
     */
    open fun getConnectFailedHintRes(): Int? {
        return R.string.edr_ble_device_connect_failed_hint
    }
}
