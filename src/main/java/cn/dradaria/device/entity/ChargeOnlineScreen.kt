/*
 * Describes one screen item: its file URL, thumbnail, checksum, size, designer, tags and supported
 * device codes. Every field is nullable and has no default.
 */
package cn.dradaria.device.entity

import cn.dradaria.device.ui2.charge.adapter.Tag

data class ChargeOnlineScreen(
    val summary: String?,
    val fileUrl: String?,
    val thumbnail: String?,
    val fileMd5: String?,
    val description: String?,
    val name: String?,
    val fileSize: Long?,
    val designerName: String?,
    val tags: List<Tag>?,
    val supportDeviceCodes: List<String>?
)
