/*
 * Carries a user's telephone number, which may be null.
 */
package cn.dradaria.device.entity

data class UserInfo(
    val telephone: String?,
)
