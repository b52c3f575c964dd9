package cn.dradaria.device.entity

/**
 * Prices stay strings here; the inherited selected flag and versionSelected are separate flags,
 * both starting false.
 */
data class CommondityItem(
     var commodityId: Int? = 0,
     var status: Int? = 0,
     // 平台名称
     var platform: String? = "",
     // 版本名称
     var versionName: String? = "",
     //商品定价
    var price: String? = "",
     //商品原价，如果无原价，与定价相同
    var oldPrice: String? = "",
     // 改价后价格小于9.9 价格字符串
    var couponPrice: String? = "",
     // 折扣:[(0, 100)]
    var commodityDiscount: String? = "",
    // 优惠价格折扣开始时间
    val discountStartTime: String? = "",
    // 优惠价格折扣结束时间
    val discountEndTime: String? = "",
     // 改价后价格大于9.9 价格 值
    var preferentialPrice: String? = "",
    //商品介绍
    var introduce: String? = "",
    // 是否个港澳台发型 0 us大陆版，1 us 港澳台
    var isHK: String? = "",
    var isPreSell: String? = "",
    // 该版本是否进行选择
    var versionSelected: Boolean = false
): CheckableItem() {
    /**
     * The label comes from platform; null gives an empty string.
     */
    override fun name(): String {
        return platform ?: ""
    }
}
