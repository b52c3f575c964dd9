/*
 * Adds locationType and locationId to a given or new map under keys of the same names, leaving out
 * either one when it is empty.
 */
package analytics.params

import android.text.TextUtils

class LocationParams(var locationType : String,
                     var locationId : String = "") : MapConverter{
    override fun convertMap(map: MutableMap<String, Any>?): MutableMap<String, Any>? {
        var tempMap = map
        if (tempMap == null) {
            tempMap = mutableMapOf<String, Any>()
        }
        if (!TextUtils.isEmpty(locationType)) {
            tempMap.put("locationType", locationType!!)
        }
        // With the default empty locationId, only locationType is written.
        if (!TextUtils.isEmpty(locationId)) {
            tempMap.put("locationId", locationId!!)
        }
        return tempMap
    }
}
