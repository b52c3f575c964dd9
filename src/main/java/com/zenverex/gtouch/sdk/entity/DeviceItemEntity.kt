/*
 * Holds one device record as mutable, mostly string fields, and extends BaseObservable. The
 * classification helpers compare device_type with three code constants, and is_official counts as
 * official only when it is "1". The extras field carries a JSON object as text and is parsed on
 * every getStringExtra call. copy(target) copies this record's values into an existing instance
 * instead of creating a new one.
 */
package com.zenverex.gtouch.sdk.entity

import androidx.databinding.BaseObservable
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

//设备实体类
data class DeviceItemEntity(
    var id: Int = 0, // 设备id
    var home_img: String = "", // 个人中心展示图
    var new_device_name: String = "", // 设备名称
    var new_device_desc: String = "", // 设备描述
    var new_device_img: String = "", // 设备图片
    var device_type: String = "", // 设备类型
    var first_device_type: String = "", // 设备类型
    var device_fullname: String = "",// 设备全称
    var isSelect: Boolean = false,// 是否被选中
    var isShowDelete: Boolean = false,// 是否显示删除按钮
    var is_official: String = "",// 是否为官方手柄
    var scanning_text: String = "",
    var first_start_text: String = "",
    var is_listshow: String = "",

    var bleMacAddress: String = "",

    //附加信息，JSON格式
    var extras: String = "",
) : BaseObservable(), Serializable {
    /**
     * These three codes are the only device_type values that isUSB, isBLE and isClassicBt
     * recognise, so any other string makes all three return false.
     */
    companion object Constant {
        const val DEVICE_TYPE_USB = "1" //有线
        const val DEVICE_TYPE_BLE = "2" //蓝牙
        const val DEVICE_TYPE_HID_BLUETOOTH = "3" //Hid蓝牙
    }

    fun isOfficial(): Boolean {
        return is_official == "1"
    }

    /**
     * Returns true only when device_type and is_official are both empty, as in a
     * default-constructed instance; no other field is checked.
     */
    fun isEmpty(): Boolean {
        return device_type == "" && is_official == ""
    }

    fun isUSB(): Boolean {
        return device_type == DEVICE_TYPE_USB
    }

    fun isBLE(): Boolean {
        return device_type == DEVICE_TYPE_BLE
    }

    fun isClassicBt(): Boolean {
        return device_type == DEVICE_TYPE_HID_BLUETOOTH
    }

    /**
     * An empty extras returns "" without parsing. Malformed extras makes the JSONObject
     * constructor throw, and a missing key makes getString throw. For extras {"color":"red"} and
     * name "color", the result is "red".
     */
    @Throws(JSONException::class)
    fun getStringExtra(name:String): String {
        if(extras.isNotEmpty()) {
            extras.let {
                val obj = JSONObject(it)
                obj.let {
                    return obj.getString(name).toString();
                }
            }
        }
        return "";
    }

    /**
     * Overwrites every constructor field of target with this record's values. Code that already
     * holds target keeps the same object, now carrying this record's data, unlike the generated
     * copy(...), which returns a new instance.
     */
    fun copy(target: DeviceItemEntity) {
        target.id = this.id
        target.home_img = this.home_img
        target.new_device_name = this.new_device_name
        target.new_device_desc = this.new_device_desc
        target.new_device_img = this.new_device_img
        target.device_type = this.device_type
        target.first_device_type = this.first_device_type
        target.device_fullname = this.device_fullname
        target.isSelect = this.isSelect
        target.isShowDelete= this.isShowDelete
        target.is_official = this.is_official
        target.first_start_text = this.first_start_text
        target.scanning_text = this.scanning_text
        target.is_listshow = this.is_listshow
        target.bleMacAddress = this.bleMacAddress
        target.extras = this.extras
    }

    /**
     * Only device_type changes, so afterwards isBLE is true and first_device_type keeps its
     * earlier value.
     */
    fun changeToBLE() {
        this.device_type = DEVICE_TYPE_BLE
    }

    override fun toString(): String {
        return "DeviceItemEntity(id=$id, home_img='$home_img', new_device_name='$new_device_name', new_device_desc='$new_device_desc', new_device_img='$new_device_img', device_type='$device_type', first_device_type='$first_device_type', device_fullname='$device_fullname', isSelect=$isSelect, isShowDelete=$isShowDelete, is_official='$is_official', scanning_text='$scanning_text', first_start_text='$first_start_text', is_listshow='$is_listshow', bleMacAddress='$bleMacAddress', extras='$extras')"
    }


    /**
     * Shorter text than toString, limited to type, full name and BLE address.
     */
    fun toScanString(): String {
        return "DeviceItemEntity(device_type='$device_type', device_fullname='$device_fullname', bleMacAddress='$bleMacAddress')"
    }
}
