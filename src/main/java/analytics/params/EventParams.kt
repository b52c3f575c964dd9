/*
 * Writes type, place and source into a given or new map under keys of the same names, skipping
 * empty values.
 */
package analytics.params

import android.text.TextUtils

class EventParams(var type: String,
                  var place: String,
                  var source : String = "") : MapConverter{
    override fun convertMap(map: MutableMap<String, Any>?): MutableMap<String, Any>? {
        var tempMap = map
        if (tempMap == null) {
            tempMap = mutableMapOf<String, Any>()
        }
        if (!TextUtils.isEmpty(type)) {
            tempMap.put("type", type!!)
        }
        if (!TextUtils.isEmpty(place)) {
            tempMap.put("place", place!!)
        }
        if (!TextUtils.isEmpty(source)) {
            // With the default empty source, no "source" key is written unless one is set.
            tempMap.put("source", source!!)
        }
        return tempMap
    }
}
