/*
 * Parcelable game tag pairing an int type with an optional name, rebuilt by its CREATOR companion.
 */
package cn.dradaria.device.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable written out (type, then name); name may be null, type not.
 */
data class GameTag(
    val type: Int,
    val name: String?,
): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GameTag> {
        /**
         * Reads in the writeToParcel order, int then string; changing the order on one side alone
         * breaks unparceling.
         */
        override fun createFromParcel(source: Parcel): GameTag = GameTag(source.readInt(), source.readString())

        override fun newArray(size: Int): Array<GameTag?> = arrayOfNulls(size)
    }
}
