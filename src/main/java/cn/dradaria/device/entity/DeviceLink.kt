/*
 * Groups a code, a link and an image URL, all nullable.
 */
package cn.dradaria.device.entity

data class DeviceLink(
    val code: String?,
    val link: String?,
    val imgUrl: String?,
)
