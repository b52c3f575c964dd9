package cn.dradaria.device.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.security.MessageDigest

/**
 * File helpers for the files the device screens send or keep (CSV, OTA packages, wallpapers).
 */
object JacketAncUtil {

    /**
     * Leaves an empty file at this path, creating the parent folders.
     */
    fun prepareFile(file: File) {
        file.parentFile?.mkdirs()
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()
    }

    fun deleteFile(file: File?): Boolean = file != null && file.exists() && file.delete()

    fun readFileBytes(file: File?): ByteArray? =
        file?.takeIf { it.isFile }?.let { runCatching { it.readBytes() }.getOrNull() }

    /**
     * The 16-byte MD5 digest of the file; null when it can't be read.
     */
    fun calcCheckSum(file: File): ByteArray? = readFileBytes(file)?.let { md5(it) }

    fun getFileMD5(path: String): ByteArray = calcCheckSum(File(path)) ?: ByteArray(0)

    private fun md5(bytes: ByteArray): ByteArray = MessageDigest.getInstance("MD5").digest(bytes)

    /**
     * The display name of a picked document, or the last path segment when the provider has none.
     */
    fun getFileName(context: Context, uri: Uri?): String {
        uri ?: return ""
        if (uri.scheme == "content") {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst() && !it.isNull(0)) {
                    return it.getString(0)
                }
            }
        }
        return uri.lastPathSegment?.substringAfterLast('/') ?: ""
    }

    /**
     * "fw_1.2.zip" gives "fw_1.2".
     */
    fun getBaseName(fileName: String?): String = fileName.orEmpty().substringBeforeLast('.')

    /**
     * "fw_1.2.zip" gives "zip"; a name without a dot gives "".
     */
    fun getExtension(fileName: String?): String =
        fileName.orEmpty().let { if (it.contains('.')) it.substringAfterLast('.') else "" }

    fun getFileBaseName(fileName: String?): String = getBaseName(fileName)

    fun getFileExtension(fileName: String?): String = getExtension(fileName)
}
