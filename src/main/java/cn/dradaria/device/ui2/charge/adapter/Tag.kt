/*
 * Holds an optional label and makes it Parcelable by writing only that string, so a null label
 * survives the round trip. ImageData reads its tag list through this CREATOR.
 */
package cn.dradaria.device.ui2.charge.adapter

import android.os.Parcelable
import android.os.Parcel

class Tag(val label: String? = "") : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Tag> {
        override fun createFromParcel(source: Parcel): Tag = Tag(source.readString())

        override fun newArray(size: Int): Array<Tag?> = arrayOfNulls(size)
    }
}
