/*
 * Generic response envelope holding a payload that may be null, a numeric code and a message.
 */
package cn.dradaria.device.apiservice

class Rsp<T> {

    var data : T? = null
    var code : Int = 0
    var message : String = ""
}
