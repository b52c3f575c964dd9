package api

import android.os.Build
import cn.dradaria.deviceid.DeviceIdManager

/**
 * The device fields the privacy report sends.
 */
object DeviceInfo {
    fun deviceId(): String = DeviceIdManager.getDeviceId()

    fun model(): String = Build.MODEL

    fun systemVersion(): String = Build.VERSION.RELEASE
}
