/*
 * Mutable holder for a device's id, name, code, image list, purchase URLs, integer buy flag and
 * labels. It has nested types for a label and an image URL.
 */
package cn.dradaria.device.entity

class DeviceWikiDetail {
    var id = 0
    var imageList: MutableList<ImageUrl>? = null
    var deviceCode: String? = ""
    var deviceName: String? = ""
    var buyH5Url: String? = ""
    var buyDeeplinkUrl: String? = ""
    var isBuy = 0
    var labelList: MutableList<Label>? = null

    class Label {
        var labelContent: String = ""
        var label: String = ""
    }

    class ImageUrl {
        var imageUrl: String = ""
    }
}
