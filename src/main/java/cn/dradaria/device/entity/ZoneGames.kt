/*
 * Pairs a total game count with one list of PCGame entries.
 */
package cn.dradaria.device.entity

data class ZoneGames(val totalCount: Int, val content: List<PCGame>)
