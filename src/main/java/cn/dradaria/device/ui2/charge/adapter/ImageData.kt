/*
 * Describes one image entry and makes it Parcelable so it can pass between Android components. The
 * entry holds a uri, text, file name, selection flag, md5 bytes, optional metadata, tags and
 * device ids. writeToParcel and createFromParcel must keep one shared field order, or every later
 * field is misread. The device ids and text also feed the wallpaper label and the comma-joined
 * device names.
 */
package cn.dradaria.device.ui2.charge.adapter

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.neostore.ContextHolder
import java.io.File

class ImageData(
    val uri: Uri?,
    val text: String,
    var fileName: String,
    var selected: Boolean,
    var md5: ByteArray,
    val local: Boolean,
    var source: String? = "",
    var size: Long = 0L,
    var title: String? = "",
    var file: File? = null,
    var tags: List<Tag>? =  null,
    val deviceIds: List<String>? = null
) : Parcelable{

    /**
     * Fields go out in constructor order. Booleans are written as 1 or 0 ints, the file as a
     * Serializable and the tags as a typed list of Tag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        dest.writeString(text)
        dest.writeString(fileName)
        dest.writeInt(if (selected) 1 else 0)
        dest.writeByteArray(md5)
        dest.writeInt(if (local) 1 else 0)
        dest.writeString(source)
        dest.writeLong(size)
        dest.writeString(title)
        dest.writeSerializable(file)
        dest.writeTypedList(tags)
        dest.writeStringList(deviceIds)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ImageData> {
        /**
         * Reads back in exactly the write order, and any nonzero int counts as true. Null text,
         * file name or md5 become empty values, while source, title, file, tags and deviceIds may
         * stay null.
         */
        override fun createFromParcel(source: Parcel): ImageData = ImageData(
            source.readParcelable(Uri::class.java.classLoader),
            source.readString() ?: "",
            source.readString() ?: "",
            source.readInt() != 0,
            source.createByteArray() ?: ByteArray(0),
            source.readInt() != 0,
            source.readString(),
            source.readLong(),
            source.readString(),
            source.readSerializable() as File?,
            source.createTypedArrayList(Tag.CREATOR),
            source.createStringArrayList()
        )

        override fun newArray(size: Int): Array<ImageData?> = arrayOfNulls(size)
    }

    /**
     * Fills the string resource with this image's text and the device name looked up from
     * device.deviceRes.
     */
    fun getWallpaperLabel(device: Device): String? {

        return ContextHolder.getAppContext().getString(
            R.string.set_image_as_its_wallpaper,
            text,
            ContextHolder.getAppContext().getText(device.deviceRes)
        )
    }

    /**
     * Ids that Device.findByCode cannot map and empty names are dropped. A null deviceIds gives an
     * empty string. Names are joined with commas and no space.
     */
    fun getDeviceNames(): String {
        return deviceIds?.mapNotNull { deviceId ->
            Device.findByCode(deviceId)
        }?.map { device->
            device?.let { it ->
                ContextHolder.getAppContext().getText(it!!.deviceRes).toString()
            } ?: ""
        }?.filter { it.isNotEmpty() }
            ?.joinToString(",") ?: ""
    }

}
