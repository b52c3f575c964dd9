/*
 * Puts linkPlace under the "linkPlace" key of the given map, or of a new one when null; an empty
 * value adds nothing.
 */
package analytics.params

import android.text.TextUtils

class LinkPlaceParams(var linkPlace : String) : MapConverter{
    override fun convertMap(map: MutableMap<String, Any>?): MutableMap<String, Any>? {
        var tempMap = map
        if (tempMap == null) {
            tempMap = mutableMapOf<String, Any>()
        }
        if (!TextUtils.isEmpty(linkPlace)) {
            tempMap.put("linkPlace", linkPlace!!)
        }
        return tempMap
    }
}
