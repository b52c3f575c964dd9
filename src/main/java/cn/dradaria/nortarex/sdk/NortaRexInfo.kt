/*
 * Holds a device's MAC address, name, type and an extras `Bundle` as a `Parcelable` value, with
 * every field defaulting to empty. `writeToParcel` writes three strings and then the bundle, and
 * `CREATOR` reads them back in that same order, so the two must change together.
 */
package cn.dradaria.nortarex.sdk

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class NortaRexInfo(
    val macAddress :String = NortaRexInfo.EMPTY,
    val name:String = NortaRexInfo.EMPTY,
    val deviceType: String = NortaRexInfo.EMPTY,
    val extras:Bundle = Bundle.EMPTY
) : Parcelable {
    companion object {
        const val EMPTY = ""

        @JvmField
        val CREATOR: Parcelable.Creator<NortaRexInfo> = object : Parcelable.Creator<NortaRexInfo> {
            override fun createFromParcel(parcel: Parcel): NortaRexInfo {
                // Null strings or a null bundle read from the parcel become `EMPTY` or
                // `Bundle.EMPTY`, which keeps the non-null constructor parameters satisfied.
                return NortaRexInfo(
                    parcel.readString() ?: EMPTY,
                    parcel.readString() ?: EMPTY,
                    parcel.readString() ?: EMPTY,
                    parcel.readBundle(NortaRexInfo::class.java.classLoader) ?: Bundle.EMPTY
                )
            }

            override fun newArray(size: Int): Array<NortaRexInfo?> = arrayOfNulls(size)
        }
    }

    /**
     * The field order here must match `createFromParcel` exactly, or the values land in the wrong
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(macAddress)
        parcel.writeString(name)
        parcel.writeString(deviceType)
        parcel.writeBundle(extras)
    }

    override fun describeContents(): Int = 0

    /**
     * Replaces the data-class default output with shorter labels; the extras are printed through
     * `Bundle`'s own `toString`.
     */
    override fun toString(): String {
        return "NortaRexInfo(mac='$macAddress', name='$name', type='$deviceType', extras=$extras)"
    }
}
