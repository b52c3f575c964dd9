package com.zenverex.gtouch.sdk.entity

// 云配置中的文件数据
data class InjectFileInfo(
    var type: String = "",
    var key_val: String = "",
    var md5_val: String = "",
    var size_val: String? = null,
    var down_url: String = "",
    var bak_down_url: String = "",
)
