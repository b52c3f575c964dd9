/*
 * Holds the single boolean outcome of a sign-text check.
 */
package cn.dradaria.device.entity

data class SignTextResult(var checkResult: Boolean)
