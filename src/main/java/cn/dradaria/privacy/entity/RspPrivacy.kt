/*
 * Generic wrapper holding a numeric code, a result string and an optional payload of type T.
 */
package cn.dradaria.privacy.entity

class RspPrivacy<T> {
    var code = 0
    var result = ""
    var data: T? = null
}
