package cn.dradaria.device.entity

/**
 * 主题分类详情
 */
data class ThemeCategory(
    val summary: String,    // 简介
    val icon: String,       // 图标
    val id: Int,            // 分类ID
    val categoryName: String,    // 分类名称
    val halfIcon: String    // 半图图标
)
