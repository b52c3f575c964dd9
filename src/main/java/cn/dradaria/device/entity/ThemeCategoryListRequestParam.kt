package cn.dradaria.device.entity

/**
 * 获取主题商品列表接口请求参数
 */
data class ThemeCategoryListRequestParam(
    val categoryId: Int,    // 分类ID
    val tokenId: String?,   // 用户token
    val sourceType: Int?,   // 来源类型
    val locale: String?,    // 语言
    val pageNo: Int,        // 当前页
    val pageSize: Int       // 每页条数
)
