/*
 * Response envelope whose success means StateCode equals 1; Data may be null.
 */
package cn.dradaria.device.apiservice

class StoreApiRsp<T> {

    var Data : T? = null
    var StateCode : Int = 0
    var StateMsg : String = ""

    fun isSuccess() = StateCode == 1
}
