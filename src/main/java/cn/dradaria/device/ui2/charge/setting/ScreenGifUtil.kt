/*
 * Converts GIF files or single images into a packed binary format of per-frame palettes and run
 * data. It also rescales GIFs with a GIF encoder and resolves storage folders under the app's
 * external files directory. GIF input flows from decodeFrames to writeFrames through
 * transcodeStream. transcodeFile and encodeBitmapFile build the whole result in memory before they
 * open the output file. All frames share one duration: the first GIF frame's delay, or 1 for a
 * still image.
 */
package cn.dradaria.device.ui2.charge.setting

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.utils.ByteCodec
import cn.dradaria.device.utils.toHexString
import cn.dradaria.neostore.ContextHolder

import com.bumptech.glide.gifencoder.AnimatedGifEncoder

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream

import pl.droidsonroids.gif.GifDrawable

object ScreenGifUtil {
    private const val TAG = "ScreenUtil"

    /**
     * Subfolder names passed to getScreenDir; each one becomes a directory under the app's
     * external files folder.
     */
    const val SELECT_DIR = "SELECT"
    const val CROP_DIR = "CROP"

    const val ONLINE_SCREEN_DIR = "ONLINE_SCREEN"
    const val BIN_DIR = "BIN"
    const val TEMP_DIR = "TEMP"

    /**
     * Decodes each GIF frame into a bitmap and pairs the list with the first frame's delay, which
     * writeFrames then applies to every frame. The finally block recycles the decoder even if
     * frame extraction throws.
     */
    private fun decodeFrames(stream: InputStream): Pair<Int, List<Bitmap>> {
        val decoder = GifDrawable(stream)
        try {

        val frameCount = decoder.getNumberOfFrames()
        val fDuration = decoder.getFrameDuration(0)

        val bmpList = mutableListOf<Bitmap>()
        for (frameIndex in 0 until frameCount) {
            bmpList.add(decoder.seekToFrameAndGet(frameIndex))
        }

        return Pair(fDuration, bmpList)
        } finally {
            decoder.recycle()
        }
    }

    /**
     * Serializes the frames as a 16-byte file header, then one 32-byte header per frame, then each
     * frame's palette followed by its run data. A first pass computes all offsets, so the headers
     * can be written before the data they point to. Returns true whenever it completes; failures
     * surface as exceptions.
     */
    fun writeFrames(bitmapList: List<Bitmap>, duration: Int, outStream: DataOutputStream): Boolean {
        val frameCount = bitmapList.size

        val fDuration = duration
        NeoLog.info(TAG, "fDuration : $fDuration")

        // file header: magic bytes, frame count, frame duration
        val sHead = ByteArray(16)
        ByteCodec.writeByte(90, sHead, 0)
        ByteCodec.writeByte(75, sHead, 1)
        ByteCodec.writeByte(66, sHead, 2)
        ByteCodec.writeByte(77, sHead, 3)
        // Frame count and duration each take a single header byte, and bytes 6 to 15 stay zero.
        ByteCodec.writeByte(frameCount, sHead, 4)
        ByteCodec.writeByte(fDuration, sHead, 5)
        NeoLog.info(TAG, "frameCount : $frameCount fDuration $fDuration")
        NeoLog.info(TAG, "sHead : ${sHead.toHexString()}")
        val frameHeadList = mutableListOf<ByteArray>()
        val frameTabList = mutableListOf<Array<Short>>()
        val rleDataList = mutableListOf<MutableList<Short>>()

        // The data area starts after the file header and all frame headers; with 2 frames, the
        // first palette begins at 16 + 2 * 32 = 80.
        var dataOffset = 16L + frameCount * 32
        for (index in 0 until frameCount) {
            val bmp = bitmapList[index]

            val frameHead = ByteArray(32)

            // Each frame is reduced to RGB565 pixels, gets its own palette built from them, and
            // has its runs encoded against that palette.
            val sourceArray = ImageConverter.bitmapToRgb565(bmp)

            val outTable = ImageConverter.buildPalette(sourceArray)

            val outRleData = ArrayList<Short>()

            ImageConverter.encodeRuns(sourceArray, outTable, outRleData)


            // Byte length, because every run entry is a 16-bit value.
            val dataLen = outRleData.size * 2
            val fWidth = bmp.width
            val fHeight = bmp.height

            ByteCodec.writeShort(fWidth, frameHead, 0, false)
            ByteCodec.writeShort(fHeight, frameHead, 2, false)
            // Frame header layout: width at byte 0, height at 2, palette offset at 4, run offset
            // at 8, run byte length at 12, palette entry count at 16; the remaining bytes stay
            // zero.
            ByteCodec.writeInt(dataOffset, frameHead, 4, false)
            val tabLen = outTable.size * 2
            // The run data starts right after this frame's palette.
            ByteCodec.writeInt(dataOffset + tabLen, frameHead, 8, false)
            ByteCodec.writeInt(dataLen.toLong(), frameHead, 12, false)
            ByteCodec.writeByte(outTable.size, frameHead, 16)

            frameHeadList.add(frameHead)
            frameTabList.add(outTable)
            rleDataList.add(outRleData)

            // Moves past this frame's palette and runs; a 10-entry palette (20 bytes) and 100 run
            // entries (200 bytes) starting at 80 place the next frame at 300.
            dataOffset += tabLen + dataLen
        }

        outStream.write(sHead)
        NeoLog.info(TAG, "frameHeadList : ${frameHeadList.size}")
        frameHeadList.forEach {frameHead -> outStream.write(frameHead) }
        NeoLog.info(TAG, "frameTabList : ${frameTabList.size}")

        // 16-bit values are written low byte first
        for (index in 0 until frameTabList.size) {
            // Frames are written in the same order, palette before runs, that was used to compute
            // the offsets; any other order would make the header offsets point at the wrong bytes.
            val outTable = frameTabList.get(index)
            val outRleData = rleDataList.get(index)

            for (table in outTable) {
                outStream.write(table.toInt() and  0xff)
                outStream.write(table.toInt() ushr 8  and 0xff)
            }

            for (rleData in outRleData) {
                outStream.write(rleData.toInt() and  0xff)
                outStream.write(rleData.toInt() ushr 8 and  0xff)
            }
        }

        return true
    }

    /**
     * Encodes one still image as a single-frame file with duration 1, writing the output file only
     * after encoding has finished in memory.
     */
    fun encodeBitmapFile(sourceFile: String, outFile: String) {
        val outStream = ByteArrayOutputStream()
        val dataOutputStream = DataOutputStream(outStream)
        val bitmap = FileInputStream(sourceFile).use { BitmapFactory.decodeStream(it) }

        val bitmapList = mutableListOf<Bitmap>()
        bitmapList.add(bitmap)

        val success = writeFrames(bitmapList, 1, dataOutputStream)
        if (success == true) {
            FileOutputStream(outFile).use { fos ->
            fos.write(outStream.toByteArray())
            }
        }
    }

    /**
     * The full result is built in a byte buffer first, so this call opens the output file only
     * after transcodeStream succeeds and leaves no partial file on failure.
     */
    fun transcodeFile(sourceFile: String, outFile: String) {
        FileInputStream(sourceFile).buffered().use {inStream ->
            ByteArrayOutputStream().use { outStream ->
                DataOutputStream(outStream).use { dataOutputStream ->
                    val transcodeSuccess = transcodeStream(inStream, dataOutputStream)
                    if (transcodeSuccess == true) {
                        BufferedOutputStream(FileOutputStream(outFile)).use { bufferedOutputStream ->
                            bufferedOutputStream.write(outStream.toByteArray())
                            bufferedOutputStream.flush()
                        }
                    }

                }
            }
        }
    }

    /**
     * Chains decodeFrames into writeFrames; in transcodeFile, the surrounding use blocks close
     * both streams.
     */
    fun transcodeStream(inputStream: InputStream, outStream: DataOutputStream): Boolean {
        val pair = decodeFrames(inputStream)
        val fDuration = pair.first
        return writeFrames(pair.second, fDuration, outStream)
    }


    /**
     * Returns the crop folder, which getScreenDir creates if it is missing.
     */
    fun getCropDir(): File {
        val cropDir = File(getScreenDir(CROP_DIR))

        return cropDir
    }


    fun getOnlineScreenDir(): File {
        val onlineScreenDir = File(getScreenDir(ONLINE_SCREEN_DIR))

        return onlineScreenDir
    }

    /**
     * Builds "<external files dir>/<dirName>/" with a trailing slash and creates that directory
     * and any missing parents. The result of mkdirs is ignored, so an existing folder causes no
     * error.
     */
    fun getScreenDir(dirName: String): String {
        val context = ContextHolder.getAppContext()

        val externalFilesDir = context?.getExternalFilesDir("")?.path

        val path = "$externalFilesDir/$dirName/"

        val screenDir = File(path)

        screenDir.mkdirs()

        return path
    }

    fun getTempDir(): File {
        val tempDir = File(getScreenDir(TEMP_DIR))

        return tempDir
    }

    /**
     * Joins the arrays in list order in two passes: the first sums sizes so the result is
     * allocated once, the second copies each array at the running offset. An empty list yields an
     * empty array.
     */
    fun concatBytes(list: MutableList<ByteArray>): ByteArray {
        var totalLen = 0
        list.forEach { totalLen += it.size }
        val byteArray = ByteArray(totalLen)
        var offset = 0
        list.forEach {
            System.arraycopy(it, 0, byteArray, offset, it.size)
            offset += it.size
        }

        return byteArray
    }



    /**
     * Re-encodes a GIF at width x height into file and deletes sourceFile on success; every output
     * frame gets the first frame's delay.
     */
    fun scaleGif(sourceFile: File, file: File, width: Int, height: Int) {
        val inputStream: InputStream = BufferedInputStream(FileInputStream(sourceFile))

        val gifEncoder = AnimatedGifEncoder()

        val decoder = try {
            GifDrawable(inputStream)
        } catch (e: Exception) {
            inputStream.close()
            throw e
        }

        val outStream = ByteArrayOutputStream()
        try {
            gifEncoder.start(outStream)
            // A repeat count of 0 makes the encoded GIF loop indefinitely.
            gifEncoder.setRepeat(0)
            val frameCount = decoder.getNumberOfFrames()

            val duration = decoder.getFrameDuration(0)
            gifEncoder.setDelay(duration)

            for (i in 0 until frameCount) {
                val bitmap = decoder.seekToFrameAndGet(i)
                // The size check runs for each frame: the first frame that already matches ends
                // the method by moving the source file, and any frames encoded before it are
                // discarded.
                if (bitmap.width != width || bitmap.height != height) {
                    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
                    gifEncoder.addFrame(scaledBitmap)
                } else {
                    // already the requested size: keep the source file as it is
                    try {
                        sourceFile.copyTo(file, true)
                        sourceFile.delete()
                        inputStream.close()
                        outStream.close()
                    } catch (e: Exception) {
                        NeoLog.info(TAG, "scaleGif error : ${Log.getStackTraceString(e)}")
                    }
                    return
                }
            }
            // finish completes the GIF in the buffer; only then is the buffer copied to file.
            gifEncoder.finish()
            var fileOutStream: FileOutputStream? = null
            try {
                fileOutStream = FileOutputStream(file)
                outStream.writeTo(fileOutStream)
                outStream.flush()
                // The source is deleted only after the scaled data has been written out.
                sourceFile.delete()
            } catch (e: Exception) {
                NeoLog.info(TAG, "scaleGif error : ${Log.getStackTraceString(e)}")
                throw e
            } finally {
                try {
                    inputStream.close()
                    fileOutStream?.close()
                } catch (e: Exception) {

                }
            }
        } finally {
            // Recycling here also covers the early return from the frame loop.
            decoder.recycle()
            inputStream.close()
        }
    }


    /**
     * Splits a short into two bytes, low byte first, the same order writeFrames uses; 0x1234 gives
     * [0x34, 0x12].
     */
    fun shortToBytes(s: Short): ByteArray {
        val i = s.toInt()
        return byteArrayOf(
            (i and 0xFF).toByte(),
            ((i shr 8) and 0xFF).toByte(),
        )
    }


}
