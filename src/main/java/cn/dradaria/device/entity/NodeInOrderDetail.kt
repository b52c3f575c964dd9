/*
 * Holds one line of an order's detail, with its commodity fields, quantity and prices kept as
 * strings. Every field is nullable and defaults to null.
 */
package cn.dradaria.device.entity

data class NodeInOrderDetail(
         val commodityId: String? = null
        , var cdKeys: List<String>? = null
        , val gameId: String? = null
        , val commodityImage: String? = null
        , val commodityName: String? = null
        , val commodityType: Int? = null
        , val quantity: Int? = null
        , val price: String? = null
        , val subTotalPrice: String? = null
)
