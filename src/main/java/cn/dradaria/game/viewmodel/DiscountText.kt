package cn.dradaria.game.viewmodel

/**
 * 计算出折扣文本
 * @param price String?
 * @param couponAmount Int?
 * @return String
 */
fun discountText(price: String?, couponAmount: Int?): String {
    if (price.isNullOrEmpty()) return ""
    // Example: price "12.5" and couponAmount 2 give "-25.00", two decimals with a minus sign.
    val result = price.toFloat() * couponAmount!!
    return "-%.2f".format(result)
}
