/*
 * Payload of an upgrade reply, kept from shrinking so Gson can fill its fields by name; the
 * repository copies it into VersionData.
 */
package cn.dradaria.upgrade.abroad.repository.bean

import androidx.annotation.Keep

@Keep
class AbroadVersionData(
    val fromVersionCode: Long,
    val toVersionCode: Long,
    val toVersionName: String,
    val content: String,
    val downloadUrl: String,
    val fileSize: Long,
    val checkSum: String,
    val isForce: Int,
    val isPatch: Int,
    val upgradeId: Long,
    val checkSumPatch: String,
)
