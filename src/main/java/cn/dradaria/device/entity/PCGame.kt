/*
 * Holds one game's display data in mutable fields and carries it across Android Parcels.
 * writeToParcel writes fields in a fixed order and CREATOR.createFromParcel reads them back by
 * position in that same order, so both must change together. noPriceInfo and showTag derive
 * display values from the prices and tags.
 */
package cn.dradaria.device.entity

import android.os.Parcel
import android.os.Parcelable

class PCGame(
        var imageHeight: Int = 0,
        var imageWidth: Int = 0,
        var id: String = "",
        var softwareNo: String? = null,
        var gameName: String? = null,
        var headImageUrl: String? = null,
        var originalPrice: String? = null,
        var currentPrice: String? = null,
        var discountRate: String? = null,
        var sortIndex: Int? = 0,
        var tags: List<GameTag>? = null) : Parcelable {

    fun noPriceInfo() = currentPrice.isNullOrEmpty() && originalPrice.isNullOrEmpty()

    fun showTag(): String {
        // Keeps type-1 tags, takes the first two, then drops null or blank names, so a blank name
        // among those two shortens the result; e.g. A(type 1), B(type 2), C(type 1), D(type 1)
        // give "A | C", and null tags give "".
        return tags?.filter { it.type == 1 }
                ?.take(2)
                ?.mapNotNull { it.name }
                ?.filter { it.isNotBlank() }
                ?.joinToString(" | ") ?: ""
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(imageHeight)
        dest.writeInt(imageWidth)
        dest.writeString(id)
        dest.writeString(softwareNo)
        dest.writeString(gameName)
        dest.writeString(headImageUrl)
        dest.writeString(originalPrice)
        dest.writeString(currentPrice)
        dest.writeString(discountRate)
        // writeValue accepts a null sortIndex, and createFromParcel reads it back with readValue.
        dest.writeValue(sortIndex)
        dest.writeTypedList(tags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PCGame> {
        override fun createFromParcel(source: Parcel): PCGame = PCGame(
            source.readInt(),
            source.readInt(),
            source.readString() ?: "",
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readValue(Int::class.java.classLoader) as Int?,
            source.createTypedArrayList(GameTag.CREATOR)
        )

        override fun newArray(size: Int): Array<PCGame?> = arrayOfNulls(size)
    }
}
