/*
 * Immutable paging query holding page fields, last zone id and version flag.
 */
package cn.dradaria.device.entity

data class PCGameStoreRequestParam(
        val pageNo: Int,
        val pageSize: Int,
        val lastZoneId: Int,
        val versionFlag: Int)
