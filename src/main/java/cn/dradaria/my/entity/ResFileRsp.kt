/*
 * Response describing a resource file: its URL, plus an optional md5 and key.
 */
package cn.dradaria.my.entity

class ResFileRsp(
    var url: String,
    var md5: String?,
    var key: String?
)
