/*
 * Immutable value holding the special zone, page number, page size and version flag.
 */
package cn.dradaria.device.entity

data class PCGameListRequestParam(
        val specialZoneId: Int,
        val pageNo: Int,
        val pageSize: Int,
        val versionFlag: Int)
