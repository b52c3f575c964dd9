/*
 * Search setting carrying a single count, which every caller must supply.
 */
package cn.dradaria.device.entity

data class SearchConfig (
        val count: Int
)
