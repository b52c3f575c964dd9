/*
 * Adds three device-info entries to a mutable string map in place and returns the same map, so the
 * call can be chained with other map builders.
 */
package cn.dradaria.externdevice.util

import cn.dradaria.neostore.utils.AppUtils
import cn.dradaria.neostore.utils.BuildInfo

private const val VERSION_KEY: String = "version"
private const val PHONE_VERSION_KEY: String = "phone_version"
private const val PHONE_BRAND_KEY: String = "phone_brand"

fun MutableMap<String, Any>.addDeviceInfo() : MutableMap<String, Any> {
    this[VERSION_KEY] = AppUtils.getCoreCount()
    this[PHONE_VERSION_KEY] = BuildInfo.getModel()
    this[PHONE_BRAND_KEY] = BuildInfo.getBrand()
    return this
}
