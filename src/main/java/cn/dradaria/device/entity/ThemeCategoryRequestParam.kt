package cn.dradaria.device.entity

/**
 * 获取主题分类接口请求参数
 */
data class ThemeCategoryRequestParam(
    val varietyType: Int,       // 品类
    val tokenId: String?        // 用户token
)
