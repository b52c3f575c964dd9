/*
 * Adds the device fields to an analytics map, creating the map when none is passed. Each non-empty
 * property becomes one snake_case entry, and empty or null values are left out.
 */
package analytics.params

import android.text.TextUtils

class DeviceInfoParams(var deviceName : String,
                           var deviceCode : String,
                           var deviceVersion : String? = null,
                           var deviceAddress : String? = null) : MapConverter{
    /**
     * A null input yields a new map; a map that is passed in is changed in place and returned.
     */
    override fun convertMap(map: MutableMap<String, Any>?): MutableMap<String, Any>? {
        var tempMap = map
        if (tempMap == null) {
            tempMap = mutableMapOf<String, Any>()
        }
        if (!TextUtils.isEmpty(deviceName)) {
            tempMap.put("device_name", deviceName!!)
        }
        if (!TextUtils.isEmpty(deviceVersion)) {
            tempMap.put("device_version", deviceVersion ?: "")
        }
        if (!TextUtils.isEmpty(deviceCode)) {
            tempMap.put("device_code", deviceCode!!)
        }
        if (!TextUtils.isEmpty(deviceAddress)) {
            tempMap.put("device_address", deviceAddress ?: "")
        }
        return tempMap
    }
}
