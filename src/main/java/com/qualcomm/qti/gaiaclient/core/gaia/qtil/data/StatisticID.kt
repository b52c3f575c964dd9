/*
 * Holds one integer statistic identifier as a data class that can be sent through an Android
 * Parcel as a single int.
 */
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Statistic identifier used by [StatisticDescriptor].
 */
data class StatisticID(val value: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(value)
    }

    companion object CREATOR : Parcelable.Creator<StatisticID> {
        /**
         * Rebuilds the identifier from the one int that writeToParcel stored.
         */
        override fun createFromParcel(source: Parcel): StatisticID = StatisticID(source.readInt())

        override fun newArray(size: Int): Array<StatisticID?> = arrayOfNulls(size)
    }
}
