/*
 * Creates a time-stamped JPEG file in the app's external Pictures folder, paired with a Uri for
 * that file, for use as an image crop target. On Android 11 (API 30) and newer the file sits under
 * the application context and the Uri is a FileProvider content Uri. Older releases use the
 * receiver context and a plain file Uri.
 */
package cn.dradaria.device.ui2.charge.setting

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import cn.dradaria.neostore.ContextHolder
import androidx.core.content.FileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

object CropImageHelper {

    fun Context.createCropImageFile(): Pair<File, Uri> {
        // The name has one-second resolution, so two calls within the same second get the same
        // file.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val name = "IMG_${timeStamp}_CROP.jpg"
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val f = File(ContextHolder.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name)
            // The authority is the package name plus ".FileProvider" and must match the provider
            // declared in the manifest, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(ContextHolder.appContext, ContextHolder.appContext.packageName + ".FileProvider", f)
            f to uri
        } else {
            val f = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path, name)
            val uri = Uri.fromFile(f)
            f to uri
        }
    }
}
