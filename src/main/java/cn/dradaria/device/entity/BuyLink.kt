/*
 * Holds a web link and a deeplink; isValid needs at least one to be non-empty.
 */
package cn.dradaria.device.entity

data class BuyLink(var h5: String, var deeplink: String) {

    fun isValid(): Boolean = this.h5.isNotEmpty() || this.deeplink.isNotEmpty()
}
