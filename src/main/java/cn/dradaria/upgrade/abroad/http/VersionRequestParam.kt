/*
 * Adds the current version code to the common device fields.
 */
package cn.dradaria.upgrade.abroad.http

import androidx.annotation.Keep
import app.device.DeviceInfo2

@Keep
class VersionRequestParam(
    val versionCode: Int = DeviceInfo2.versionCode
) : CommonRequestParam()
