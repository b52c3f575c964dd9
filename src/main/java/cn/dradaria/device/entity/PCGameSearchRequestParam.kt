/*
 * Immutable keyword search query with page number and page size fields.
 */
package cn.dradaria.device.entity

data class PCGameSearchRequestParam(
        val keyword: String,
        val pageNo: Int,
        val pageSize: Int)
