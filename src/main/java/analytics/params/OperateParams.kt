/*
 * Stores operate under the "operate" key of the passed map, or of a new map when null, and skips
 * it when empty.
 */
package analytics.params

import android.text.TextUtils

class OperateParams(var operate : String) : MapConverter{
    override fun convertMap(map: MutableMap<String, Any>?): MutableMap<String, Any>? {
        var tempMap = map
        if (tempMap == null) {
            tempMap = mutableMapOf<String, Any>()
        }
        if (!TextUtils.isEmpty(operate)) {
            tempMap.put("operate", operate!!)
        }
        return tempMap
    }
}
