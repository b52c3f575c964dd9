package cn.dradaria.device.ui2.charge.adapter

import android.net.Uri
import android.os.Parcelable
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.neostore.ContextHolder
import java.io.File
import kotlinx.parcelize.Parcelize

@Parcelize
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
     * text and the device name fill the resource's format arguments, in that order.
     */
    fun getWallpaperLabel(device: Device): String? {

        return ContextHolder.getAppContext().getString(
            R.string.set_image_as_its_wallpaper,
            text,
            ContextHolder.getAppContext().getText(device.deviceRes)
        )
    }

    /**
     * Ids that Device.fromId cannot map and empty names are dropped. A null deviceIds gives an
     * empty string. Names are joined with commas and no space.
     */
    fun getDeviceNames(): String {
        return deviceIds?.mapNotNull { deviceId ->
            Device.fromId(deviceId)
        }?.map { device->
            device?.let { it ->
                ContextHolder.getAppContext().getText(it!!.deviceRes).toString()
            } ?: ""
        }?.filter { it.isNotEmpty() }
            ?.joinToString(",") ?: ""
    }

}
