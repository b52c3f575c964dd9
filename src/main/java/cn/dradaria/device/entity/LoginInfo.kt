/*
 * Holds an optional third-party token, null when none is given.
 */
package cn.dradaria.device.entity

data class LoginInfo (
    val tripartiteToken: String?= null
)
