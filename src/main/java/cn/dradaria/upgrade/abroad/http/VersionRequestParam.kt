package cn.dradaria.upgrade.abroad.http

import androidx.annotation.Keep
import device.DeviceInfo

/**
 * versionCode defaults to the device's value at construction time.
 */
@Keep
class VersionRequestParam(
    val versionCode: Int = DeviceInfo.requestVersionCode
) : CommonRequestParam()
