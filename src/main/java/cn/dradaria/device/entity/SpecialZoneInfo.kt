/*
 * Pairs an integer zone id with its name, using reference equality.
 */
package cn.dradaria.device.entity

class SpecialZoneInfo (
    val zoneId: Int,
    val name : String
)
