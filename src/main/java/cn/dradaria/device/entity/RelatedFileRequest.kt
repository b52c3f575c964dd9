/*
 * Parameters for requesting related files; fileType defaults to 2, the value of
 * RelatedFile.FILE_TYPE_DOCUMENT.
 */
package cn.dradaria.device.entity

data class RelatedFileRequest (
        val deviceCode: String = "",
        val language: String = "",
        val region: Int = 1,
        val fileType: Int = 2)
