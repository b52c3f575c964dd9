/*
 * Mutable scenario holding a category, image, mode, message, an optional ScenarioConfig and an
 * optional list of strings; both description fields start empty.
 */
package cn.dradaria.device.entity

class Scenario(
        var id: Long,
        var catetory: String,
        var catetoryId: Long,
        var img: String,
        var mode: String,
        var device: ScenarioConfig? = null,
        var msg: String,
        var showList: List<String>? = null) {

    private var _deviceDes: String? = ""
    val deviceDes: String = ""

    /**
     * Prints every constructor property plus both description fields, so each new field must be
     * added here to appear.
     */
    override fun toString(): String {
        return "Scenario(id=$id, catetory='$catetory', catetoryId=$catetoryId, img='$img', mode='$mode', device=$device, msg='$msg', showList=$showList, _deviceDes=$_deviceDes, deviceDes='$deviceDes')"
    }
}
