package com.zenverex.gtouch.sdk.entity

// 云配置信息
data class InjectCloudCfgInfo(
    var status: Int = 0,
    var msg: String? = null,
    var title: String?=null,
    var channel: String?=null,
    var app_ver: String?=null,
    var ser_ver: String?=null,
    var is_cloud: Boolean = false,
    var files: List<InjectFileInfo>?=null,
)
