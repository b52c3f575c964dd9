/*
 * Holds the connection, image, name, battery, radiator, firmware and mode state of a controller
 * menu header as an observable Parcelable. writeToParcel writes connect as one byte and then four
 * strings, and the parcel constructor reads them back in that same order, so the two must be
 * changed together. Fields that are not parcelled come back with their defaults, such as battery 0
 * and mode -1. It is a plain class rather than a data class, so no equals, copy or component
 * functions are generated.
 */
package com.zenverex.gtouch.sdk.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable
import device.info.RadiatorInfo

class ControllerMenuHeadEntity(
    var connect: Boolean = false, // 是否连接
    var home_img: String? = "", // 设备图片
    var first_start_text: String? = "",
    var new_device_name: String? = "",
    var new_device_img: String? = "",
    var battery: Int = 0, // 主手柄电量
    var additionalBatteryLevelArray: IntArray? = null,
    var slaveBattery: Int = 0, // 副手柄电量
    var radiatorInfo: RadiatorInfo? = null,
    var firmwareVersion: String = "",
    var slaveFirmwareVersion: String = "",
    var mode: Int = -1,
    var type: Int = -1,
    var bilateralDeviceState: Boolean = false,
    var bilateralDeviceStateChanged: Boolean = false
) : BaseObservable(), Parcelable {

    // Only the first five fields are parcelled; the rest keep their defaults.
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {

    }

    /**
     * Prints the array with contentToString so its elements appear rather than an identity hash,
     * and a null array prints as null.
     */
    override fun toString(): String {
        return "ControllerMenuHeadEntity(connect=$connect, home_img=$home_img, first_start_text=$first_start_text, new_device_name=$new_device_name, new_device_img=$new_device_img, battery=$battery, additionalBatteryLevelArray=${additionalBatteryLevelArray?.contentToString()}, slaveBattery=$slaveBattery, radiatorInfo=$radiatorInfo, firmwareVersion='$firmwareVersion', slaveFirmwareVersion='$slaveFirmwareVersion', mode=$mode, type=$type, bilateralDeviceState=$bilateralDeviceState, bilateralDeviceStateChanged=$bilateralDeviceStateChanged)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 for true and 0 for false, and the constructor treats any non-zero byte as true.
        parcel.writeByte(if (connect) 1 else 0)
        parcel.writeString(home_img)
        parcel.writeString(first_start_text)
        parcel.writeString(new_device_name)
        parcel.writeString(new_device_img)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR so that Android's Parcelable lookup finds it as the
     * static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<ControllerMenuHeadEntity> {
        override fun createFromParcel(parcel: Parcel): ControllerMenuHeadEntity {
            return ControllerMenuHeadEntity(parcel)
        }

        override fun newArray(size: Int): Array<ControllerMenuHeadEntity?> {
            return arrayOfNulls(size)
        }
    }
}
