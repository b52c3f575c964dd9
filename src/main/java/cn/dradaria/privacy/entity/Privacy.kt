/*
 * Policy version record parsed from JSON that carries both the newer flat fields and the legacy
 * ones.
 */
package cn.dradaria.privacy.entity

class Privacy {
    // 新接口字段
    var versionCode: Int = 0
    var versionName: String = ""
    var content: String = ""
    var fileUrl: String = ""
    
    // 旧接口字段（兼容）
    var version: Int = 0
    var verName: String = ""
    var detail: List<PrivateDetail>? = null
    var updateTs: Long = 0
    
    /**
     * 将旧字段映射到新字段（兼容旧接口）
     */
    fun migrateFromLegacy() {
        // A new field is filled only while it still holds its default and the legacy source has a
        // value, so values sent in new fields always win. For example, version 3 with versionCode
        // 0 gives versionCode 3.
        if (versionCode == 0 && version > 0) {
            versionCode = version
        }
        if (versionName.isEmpty() && verName.isNotEmpty()) {
            versionName = verName
        }
        if (content.isEmpty() && !detail.isNullOrEmpty()) {
            // The content of every detail entry is joined with newlines, while fileUrl takes only
            // the first entry's detailUrl.
            content = detail!!.joinToString(separator = "\n") { it.content }
        }
        if (fileUrl.isEmpty() && !detail.isNullOrEmpty()) {
            fileUrl = detail!!.firstOrNull()?.detailUrl ?: ""
        }
    }
}
