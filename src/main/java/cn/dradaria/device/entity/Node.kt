/*
 * Plain record of optional string fields for a game commodity, all defaulting to null.
 */
package cn.dradaria.device.entity

data class Node(
    val gameid: String? = null,
    val commodityid: String? = null,
    val name: String? = null,
    val img: String? = null,
    val keystr: String? = null,
    val num: String? = null,
    val platform: String? = null
)
