/*
 * Compresses images from content URIs or streams into JPEG files at quality 70. It also has
 * helpers that copy a URI, build a FileProvider URI, fetch a remote MIME type and save a bitmap.
 * compressUriToFile first calls compressImageToFile, which reads the bounds, picks a sample size
 * with calculateInSampleSize and decodes again from the same marked stream. If that leaves the
 * file empty, it reopens the URI and calls compressImageCompat, which decodes at full size.
 */
package cn.dradaria.device.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import cn.dradaria.baseres.utils.NeoLog
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.ceil
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Closes the stream when done; the stream must support mark/reset because it is read twice.
 */
@Throws(IOException::class)
fun File.compressImageToFile(inputStream: BufferedInputStream) = inputStream.use {
    val imgStream = inputStream
    // The bounds-only pass uses up bytes, so reset() needs this mark to rewind to the start.
    imgStream.mark(imgStream.available())
    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
        inSampleSize = 1
    }
    BitmapFactory.decodeStream(imgStream, null, options)
    val outWidth = options.outWidth
    val outHeight = options.outHeight
    val newOpts = BitmapFactory.Options().apply {
        inSampleSize = calculateInSampleSize(outWidth, outHeight)
        inJustDecodeBounds = false
    }
    imgStream.reset()
    // A null result skips compression and writes an empty file, which compressUriToFile treats as
    // failure.
    val tagBitmap = BitmapFactory.decodeStream(imgStream, null, newOpts)
    NeoLog.info("ImageEx", "compressImg tagBitmap $tagBitmap")
    ByteArrayOutputStream().use { byteArrayOutputStream ->
        // 将分辨率压缩后的图片按 JPEG 质量 70 压缩
        tagBitmap?.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream)
        tagBitmap?.recycle()
        if (!this.exists()) {
            this.createNewFile()
        }
        this.outputStream().use {
            it.write(byteArrayOutputStream.toByteArray())
            it.flush()
        }
    }
}

/**
 * Returns the file whether or not compression worked; callers check file.length() to tell.
 */
fun Uri.compressUriToFile(context: Context, file: File, prefix: String = ""): File {
    JacketAncUtil.prepareFile(file)
    try {
        context.contentResolver?.openInputStream(this)?.use {
            val assetFileDescriptor = it as? BufferedInputStream ?: BufferedInputStream(it, DEFAULT_BUFFER_SIZE)
            val inputLength = assetFileDescriptor.available()
            file.compressImageToFile(assetFileDescriptor)
        }
        if (file.length() > 0) {
            return file
        }
    } catch (e: Exception) {
        NeoLog.info("ImageEx", "compressImg2File ${Log.getStackTraceString(e)}")
    }
    NeoLog.info("ImageEx", "compressImg2File file.length()=${file.length()}")
    try {
        // 首次压缩失败且文件为空时，改用兼容方式解码
        if (file.length() > 0) {
            return file
        }
        context.contentResolver?.openInputStream(this)?.use {
            val assetFileDescriptor = it as? BufferedInputStream ?: BufferedInputStream(it, DEFAULT_BUFFER_SIZE)
            val inputLength = assetFileDescriptor.available()
            file.compressImageCompat(assetFileDescriptor)
        }
        return file
    } catch (e: Exception) {
        NeoLog.info("ImageEx", "compressImg2File ${Log.getStackTraceString(e)}")
    }
    return file
}

@Throws(IOException::class)
fun File.compressImageCompat(inputStream: BufferedInputStream) = inputStream.use {
    val imgStream = inputStream
    // No sampling options are set, so the image decodes at full resolution and needs more memory
    // than the sampled path.
    val tagBitmap = BitmapFactory.decodeStream(imgStream)
    NeoLog.info("ImageEx", "compressImgCompat tagBitmap $tagBitmap")
    ByteArrayOutputStream().use { byteArrayOutputStream ->
        // 将图片按 JPEG 质量 70 压缩
        tagBitmap?.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream)
        tagBitmap?.recycle()
        if (!this.exists()) {
            this.createNewFile()
        }
        this.outputStream().use {
            it.write(byteArrayOutputStream.toByteArray())
            it.flush()
        }
    }
}

/**
 * Rounds odd sides up to even, then chooses by the short-to-long ratio. Ratios above 0.5625 step
 * by the long side, ratios in (0.5, 0.5625] divide the long side by 1280, and narrower images use
 * the long side over 1280/ratio, rounded up. For example, 3000x4000 gives ratio 0.75 and long side
 * 4000, so 2. 1000x1800 gives ratio about 0.556, so 1800/1280 = 1.
 */
private fun calculateInSampleSize(width: Int, height: Int): Int {
    var widthTmp = width
    var heightTmp = height
    if (widthTmp % 2 == 1) {
        widthTmp += 1
    }
    if (heightTmp % 2 == 1) {
        heightTmp += 1
    }
    val longSide = widthTmp.coerceAtLeast(heightTmp)
    val shortSide = widthTmp.coerceAtMost(heightTmp)
    val scale = shortSide.toFloat() / longSide
    if (scale <= 1 && scale > 0.5625) {
        if (longSide < 1664) {
            return 1
        } else if (longSide < 4990) {
            return 2
        } else if (longSide >= 4991 && longSide < 10240) {
            return 4
        }
        val divider = longSide / 1280
        return if (divider == 0) 1 else divider
    } else if (scale <= 0.5625 && scale > 0.5) {
        val divider = longSide / 1280
        return if (divider == 0) 1 else divider
    } else {
        // For example, 1080x2400 gives ratio 0.45; 2400 / (1280/0.45 ≈ 2844) ≈ 0.84, which rounds
        // up to 1.
        return ceil(longSide / (1280.0 / scale)).toInt()
    }
}

/**
 * FileProvider throws IllegalArgumentException if the file is outside the paths set up for this
 * authority.
 */
fun File.getFileUri(context: Context): Uri {
    return FileProvider.getUriForFile(context, "cn.dradaria.externdevice.FileProvider", this)
}

/**
 * If the resolver gives no stream, the file is returned untouched; otherwise its contents are
 * overwritten.
 */
fun Uri.copyUriToFile(context: Context, file: File) : File{
    context.contentResolver?.openInputStream(this)?.let { inputStream ->
        (inputStream as? BufferedInputStream ?: BufferedInputStream(inputStream, DEFAULT_BUFFER_SIZE)).use { bufferedInputStream ->
            FileOutputStream(file).use { fileOutputStream ->
                val buffer = ByteArray(8 * 1024) // 8KB
                var bytesRead: Int
                while (bufferedInputStream.read(buffer).also { bytesRead = it } != -1) {
                    fileOutputStream.write(buffer, 0, bytesRead)
                }
                fileOutputStream.flush()
            }
        }
    }
    return file
}

/**
 * 获取文件类型
 */
suspend fun getMimeType(fileUrl: String): String?{
    // A HEAD request fetches only the headers. execute() blocks the calling thread, and the result
    // is null on any error or a missing Content-Type.
    var contentType : String? = null
    val client = OkHttpClient()
    val request = Request.Builder()
        .url(fileUrl)
        .head()
        .build()
    try {
        val response = client.newCall(request).execute()
        NeoLog.info("ImageEx", "getMimeType:${response.code}")
        contentType = response.header("Content-Type")
    }catch (e : Exception){
        NeoLog.info("ImageEx", "getMimeType error:${Log.getStackTraceString(e)}")
    }
    return contentType
}

/**
 * Overwrites the file as JPEG at quality 70; errors are only logged, so callers get no failure
 * signal.
 */
fun saveBitmap(file: File, bitmap: Bitmap){
    try {
        val out = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out)
        out.flush()
        out.close()
    }catch (e : Exception){
        NeoLog.info("ImageEx", "saveBitmap error:${Log.getStackTraceString(e)}")
    }
}
