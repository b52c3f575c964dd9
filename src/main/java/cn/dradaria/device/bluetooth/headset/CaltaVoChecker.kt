/*
 * Asks a content provider at a fixed authority, on a background thread, which device types it
 * supports, and caches the rows as SupportedDeviceInfo objects. hasSupportedTypes and
 * containsCaltaVoType read that cache under its own lock, so both report false until a query has
 * finished with at least one row.
 */
package cn.dradaria.device.bluetooth.headset

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.Log
import cn.dradaria.device.bluetooth.headset.caltaVo.SupportedDeviceInfo
import kotlin.concurrent.thread

object CaltaVoChecker {

    private const val TAG = "CaltaVoChecker"
    private val authority = "cn.dradaria.caltavo"
    private val authorityUri = Uri.parse("content://$authority")
    private val supportedTypePath = "supported_type"
    private val supportedTypeUri = Uri.withAppendedPath(authorityUri, supportedTypePath)
    private val supportedTypes = mutableListOf<SupportedDeviceInfo>()

    fun hasSupportedTypes(): Boolean {
        return synchronized(supportedTypes) { supportedTypes.isNotEmpty() }
    }

    fun containsCaltaVoType(): Boolean {
        synchronized(supportedTypes) {
            supportedTypes.forEach {
                if (it.type == 0x104) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Range suppresses the lint warning that getColumnIndex can return -1.
     */
    @SuppressLint("Range")
    fun queryCaltaVoDevice(context: Context) {
        Log.i(TAG, "caltavo query ")
        val supportList = mutableListOf<SupportedDeviceInfo>()
        // Returns at once; the query runs on a new thread, and each call starts another one.
        thread {
            try {
                val cursor = context.contentResolver.query(
                    supportedTypeUri,
                    null,
                    null,
                    null,
                    null
                )

                // A null or empty cursor leaves the previous cache as it was.
                if (cursor != null && cursor.moveToFirst()) {
                    cursor.use {
                        do {
                            supportList.add(SupportedDeviceInfo().apply {
                                this.id = cursor.getInt(cursor.getColumnIndex("_id"))
                                this.type = cursor.getInt(cursor.getColumnIndex("type"))
                            })
                        } while (cursor.moveToNext())
                    }
                    // The cache is swapped under the lock so readers never see a half-filled list.
                    synchronized(this.supportedTypes) {
                        this.supportedTypes.clear()
                        this.supportedTypes.addAll(supportList)
                    }
                    Log.i(TAG, "caltavo list : $supportList")
                } else {
                    cursor?.close()
                    Log.i(TAG, "not find support caltavo device")
                }
            } catch (e: Exception) {
                Log.i(TAG, "query error msg : ${e.localizedMessage}")
            }

        }
    }

}
