/*
 * Contract for objects that write their fields into a map and return that map.
 */
package analytics.params

interface MapConverter {
    fun convertMap(map: MutableMap<String, Any>?) : MutableMap<String, Any>?
}
