/*
 * Matched device copy with an isSend flag that defaults to false.
 */
package cn.dradaria.device.entity

open class HomeDevice(device: MatchedDevice, var isSend: Boolean = false) : MatchedDevice(device) {

}
