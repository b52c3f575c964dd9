package cn.dradaria.device.entity

/**
 * 服务商
 */
data class Service(
    val name: String? = null,
    val img: String? = null,
    val pic: String? = null,
    val content: String? = null
)
