/*
 * Immutable order summary whose fields all default to null, so any may be absent.
 */
package cn.dradaria.device.entity

data class FormInfo(
    val orderNumber: String? = null,
    val price: String? = null,
    val status: Int? = null,
    val addtime: String? = null,
    val orderTime: String? = null,
    val num: Int? = null,
    val node: List<Node>? = null
)
