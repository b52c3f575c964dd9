/*
 * Extension helpers: one wraps a file as a multipart form part for OkHttp uploads, and one returns
 * a throwable's stack trace as text through Android's Log.
 */
package cn.dradaria.my

import android.util.Log
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

fun File.createFilePart(partName: String = "file"): MultipartBody.Part {
    val requestFile = RequestBody.create("image/*".toMediaType(), this)
    return MultipartBody.Part.createFormData(partName, this.name, requestFile)
}

fun Throwable.stackTraceToString():String{
    return Log.getStackTraceString(this)
}
