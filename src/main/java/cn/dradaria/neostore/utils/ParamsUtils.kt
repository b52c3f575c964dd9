/*
 * Reads a DeviceParams value by key, cast unchecked to the caller's type.
 */
package cn.dradaria.neostore.utils

import cn.dradaria.neostore.controler.DeviceParams

@Suppress("UNCHECKED_CAST")
inline fun <T> DeviceParams.getParam(key: String): T = this[key] as T
