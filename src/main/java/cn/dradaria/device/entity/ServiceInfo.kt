package cn.dradaria.device.entity

/**
 * 服务商信息（服务商详情）
 */
data class ServiceInfo(
    val qq: String? = null,
    val phone: String? = null,
    val purchaseAgreement: String? = null,
    val qqUrl: String? = null
)
