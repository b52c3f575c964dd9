/*
 * Decodes a Base64 image string into a Bitmap and writes it as a JPEG into the shared image
 * collection through the MediaStore, reporting progress through saving. saveBitmapToAlbum runs as
 * a coroutine in viewModelScope. It raises saving, decodes the string with decodeBase64ToBitmap,
 * inserts a MediaStore row and streams the compressed bitmap into it. It then shows a success or
 * failure toast and lowers saving on every exit path.
 */
package cn.dradaria.baseres.viewmodel

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.launch
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.OutputStream

class WebViewActivityViewModel : ViewModel() {
    /**
     * Set true at the start of each save and set back to false on each of its return paths.
     */
    val saving = MutableLiveData(false)

    /**
     * Base64.DEFAULT tolerates line breaks in the input, but bad padding makes decode throw
     * IllegalArgumentException, which saveBitmapToAlbum catches as a failed save.
     */
    fun decodeBase64ToBitmap(base64String: String): Bitmap {
        val decodedByteArray = Base64.decode(base64String, Base64.DEFAULT)
        val byteArrayInputStream = ByteArrayInputStream(decodedByteArray)
        val decodedBitmap = BitmapFactory.decodeStream(byteArrayInputStream)
        try {
            byteArrayInputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return decodedBitmap
    }

    fun saveBitmapToAlbum(base64ImageData: String, fileName: String) {
        // viewModelScope runs on the main thread, so saving.value can be assigned directly, and
        // the coroutine is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            saving.value = true

            val bitmap = try {
                decodeBase64ToBitmap(base64ImageData)
            } catch (e: Exception) {
                e.printStackTrace()
                "保存失败".showToast(0)
                saving.value = false
                return@launch
            }


            val values = ContentValues()
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")

            // insert returns null when no row could be created; uri then stays null, saved stays
            // false and the failure toast is shown.
            val uri = ContextHolder.getAppContext().contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )

            var saved = false
            uri?.let { imageUri ->
                try {
                    val outputStream: OutputStream? = ContextHolder.getAppContext().contentResolver.openOutputStream(imageUri)
                    // saved becomes true only when compress reports success; a null stream or an
                    // IOException leaves it false.
                    outputStream?.let { stream ->
                        val written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        stream.close()
                        saved = written
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            (if (saved) "保存成功" else "保存失败").showToast(0)
            saving.value = false
        }
    }


}
