/*
 * Mutable holder for a numeric type and URL, defaulting to 0 and empty.
 */
package cn.dradaria.device.entity

class ManualData {
    var type = 0
    var url: String = ""
}
