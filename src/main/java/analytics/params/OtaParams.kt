/*
 * Records the old and new OTA values as "ota_old" and "ota_new" in a given or new map. Each empty
 * value is skipped on its own.
 */
package analytics.params

import android.text.TextUtils

class OtaParams(var otaOld : String,
                var otaNew : String) : MapConverter{
    override fun convertMap(map: MutableMap<String, Any>?): MutableMap<String, Any>? {
        var tempMap = map
        if (tempMap == null) {
            tempMap = mutableMapOf<String, Any>()
        }
        if (!TextUtils.isEmpty(otaOld)) {
            tempMap.put("ota_old", otaOld!!)
        }
        if (!TextUtils.isEmpty(otaNew)) {
            tempMap.put("ota_new", otaNew!!)
        }
        return tempMap
    }
}
