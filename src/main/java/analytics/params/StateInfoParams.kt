/*
 * Adds state and info to a given or new map under keys of the same names, leaving out each one
 * that is empty.
 */
package analytics.params

import android.text.TextUtils

class StateInfoParams(var state : String,
                           var info : String) : MapConverter{
    override fun convertMap(map: MutableMap<String, Any>?): MutableMap<String, Any>? {
        var tempMap = map
        if (tempMap == null) {
            tempMap = mutableMapOf<String, Any>()
        }
        // put replaces any "state" or "info" entry already in a passed map.
        if (!TextUtils.isEmpty(state)) {
            tempMap.put("state", state!!)
        }
        if (!TextUtils.isEmpty(info)) {
            tempMap.put("info", info!!)
        }
        return tempMap
    }
}
