/*
 * Holds one order line; every field must be passed at construction, though each may be null.
 */
package cn.dradaria.device.entity

data class OrderPageItem(
        val commodityId: String?
        , val commodityImage: String?
        , val commodityName: String?
        , val quantity: Int?
        , val price: String?
        , val gameId: Int?
        , val subTotalPrice: String?
        , val commodityType: Int?
)
