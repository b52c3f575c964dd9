/*
 * Turns text into a barcode image. encode asks ZXing's MultiFormatWriter for a BitMatrix of the
 * given format and size, createBitmap paints that matrix into an ARGB_8888 Bitmap, and
 * encodeBitmap chains the two. Encoding failures reach callers only as WriterException.
 */
package io.mimi.sdk.core.util

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix

object BarcodeEncoder {
    /**
     * These are the default pixel colors, used when onColor or offColor is null.
     */
    private const val BLACK = -0x1000000
    private const val WHITE = -0x1

    @Throws(WriterException::class)
    fun encodeBitmap(
        contents: String?,
        format: BarcodeFormat?,
        width: Int,
        height: Int,
        onColor: Int? = null,
        offColor: Int? = null,
        hints: Map<EncodeHintType, Any?>? = null
    ): Bitmap =
        createBitmap(encode(contents, format, width, height, hints), onColor, offColor)

    /**
     * Fills one IntArray in row-major order at index y * width + x, then copies it into the bitmap
     * with a single setPixels call. For a 3-wide matrix, module (1, 2) lands at index 7. Set
     * modules take onColor and clear modules take offColor.
     */
    fun createBitmap(matrix: BitMatrix, onColor: Int? = null, offColor: Int? = null): Bitmap {
        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (matrix[x, y]) (onColor ?: BLACK) else (offColor ?: WHITE)
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    @Throws(WriterException::class)
    fun encode(
        contents: String?,
        format: BarcodeFormat?,
        width: Int,
        height: Int,
        hints: Map<EncodeHintType, Any?>? = null
    ): BitMatrix =
        try {
            MultiFormatWriter().encode(contents, format, width, height, hints)
        } catch (e: WriterException) {
            // Rethrown unchanged so the catch-all below does not wrap it a second time.
            throw e
        } catch (e: Exception) {
            // Any other failure while encoding is reported as a WriterException
            throw WriterException(e)
        }
}
