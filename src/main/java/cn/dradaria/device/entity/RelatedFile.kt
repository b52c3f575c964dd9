/*
 * Mutable record of a file linked to a device, defaulting to video format, file type 1, region 1
 * and empty strings.
 */
package cn.dradaria.device.entity

class RelatedFile() {
    var id = 0L
    var deviceId:String? = ""
    var name = ""
    var fileType:Int = 1
    var format = FORMAT_VIDEO
    var region:Int? = 1
    var fileUrl = ""

    companion object {
        const val FILE_TYPE_DOCUMENT = 2

        const val FORMAT_VIDEO = 1
        const val FORMAT_PDF = 2
    }
}
