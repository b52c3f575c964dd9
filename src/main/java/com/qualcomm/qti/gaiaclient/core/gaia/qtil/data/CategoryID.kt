/*
 * Wraps one integer category identifier as a data class that can pass through an Android Parcel as
 * a single int.
 */
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Category identifier used by [StatisticDescriptor].
 */
data class CategoryID(val value: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(value)
    }

    companion object CREATOR : Parcelable.Creator<CategoryID> {
        /**
         * Reads back the one int that writeToParcel wrote, so the two must stay matched.
         */
        override fun createFromParcel(source: Parcel): CategoryID = CategoryID(source.readInt())

        override fun newArray(size: Int): Array<CategoryID?> = arrayOfNulls(size)
    }
}
