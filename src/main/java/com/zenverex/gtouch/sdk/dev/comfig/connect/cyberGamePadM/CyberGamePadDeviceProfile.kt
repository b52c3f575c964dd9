/*
 * Registers three matchers, for the Cyber gamepad, Blade 3 _G and Blade 3 _DFU names. It resolves
 * any matched device to one fixed entity parsed from a JSON string resource, so resolveDevice does
 * not consult the whitelist.
 */
package com.zenverex.gtouch.sdk.dev.comfig.connect.cyberGamePadM

import android.content.Context
import app.device2.DeviceNameUtils
import app.device3.DeviceHandler
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.entity.DeviceItemEntity

class CyberGamePadDeviceProfile : DeviceHandler() {
    init {
        devices.add(CyberGamePadDeviceMatcher())
        devices.add(Blade3GMatcher())
        devices.add(Blade3DfuMatcher())
    }

    override fun resolveDevice(context: Context): DeviceItemEntity {
        return loadDefaultEntity(context)
    }

    /**
     * Returns the last whitelist entry whose normalized device_fullname equals the normalized
     * name, or null when the list is missing or nothing matches.
     */
    private fun findDeviceByName2(name: String): DeviceItemEntity? {
        var foundItem: DeviceItemEntity?
        foundItem = null

        val listStr = SPUtils.getInstance().getString("device_white_list")
        if (listStr != null) {
            val gson = Gson()
            val listDevice: List<DeviceItemEntity>? = GsonUtils.fromJson(gson, listStr, object : TypeToken<List<DeviceItemEntity>>() {}.type)
            if (listDevice != null && listDevice.isNotEmpty()) {
                for (item in listDevice) {
                    if (item != null) {
                        if (DeviceNameUtils.normalizeDeviceName(name) == DeviceNameUtils.normalizeDeviceName(item.device_fullname)) {
                            foundItem = item
                        }
                    }
                }
            }
        }

        return foundItem
    }

    private fun loadDefaultEntity(context: Context): DeviceItemEntity {
        val des = context.getString(R.string.gtouch_string_device_item_entity_gamepad3)
        // Gson builds a new entity on each call, so a caller can change the result without
        // affecting later calls.
        return Gson().fromJson(des, DeviceItemEntity::class.java)
    }
}
