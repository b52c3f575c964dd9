/*
 * Immutable package record where only PackageName is non-null; all other fields are nullable.
 */
package cn.dradaria.device.entity

data class PackageInfo4App(
    val PackageName: String,
    val SoftId: String?,
    val AppType: Int?,
    val SoftName: String?,
    val Url: String?
)
