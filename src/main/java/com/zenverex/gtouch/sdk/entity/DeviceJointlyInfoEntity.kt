/*
 * Models a response carrying a status code, a message and an optional device payload whose fields
 * include two SupportTip values. Both classes extend BaseObservable and implement Serializable,
 * allowing data binding and Java serialization.
 */
package com.zenverex.gtouch.sdk.entity

import androidx.databinding.BaseObservable
import java.io.Serializable

data class DeviceJointlyInfoEntity(
    var status: Int = 0,
    var msg: String = "",
    var data: DeviceJointlyInfo?=null
) : BaseObservable(), Serializable{

    override fun toString(): String {
        return "DeviceJointlyInfoEntity(status=$status, msg='$msg', data=$data)"
    }

    /**
     * hid and gtouch have no defaults, so building a DeviceJointlyInfo always requires both.
     */
    data class DeviceJointlyInfo(
        var id: String = "",
        var new_device_name: String = "",
        var new_device_img: String = "",
        var hid: NewStartTypeModel.SupportTip,
        var gtouch: NewStartTypeModel.SupportTip,
    ) : BaseObservable(), Serializable {

        override fun toString(): String {
            return "DeviceJointlyInfo(id='$id', new_device_name='$new_device_name', new_device_img='$new_device_img', hid=$hid, gtouch=$gtouch)"
        }
    }

}
