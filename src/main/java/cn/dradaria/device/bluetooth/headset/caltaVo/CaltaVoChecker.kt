/*
 * Caches the device types reported by a content provider at a fixed authority.
 * refreshSupportedTypes starts a background thread that queries the provider and reads each row's
 * id and type into a fresh list. The thread then swaps that list into the shared cache under a
 * lock, and hasDevices and hasHeadsetType read the cache under the same lock. Until a refresh
 * succeeds, both checks return false.
 */
package cn.dradaria.device.bluetooth.headset.caltaVo

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.Log
import kotlin.concurrent.thread

object CaltaVoChecker {
    private const val AUTHORITY: String = "cn.dradaria.caltavo"
    private val baseUri: Uri = Uri.parse("content://$AUTHORITY")
    private const val logTag = "CaltaVoChecker"
    private const val supportedTypePath = "supported_type"
    private val supportedTypeUri: Uri = Uri.withAppendedPath(baseUri, supportedTypePath)
    private val supportedDevices = mutableListOf<SupportedDeviceInfo>()

    private fun querySupportedTypes(context: Context) {
        try {
            val deviceTypes = mutableListOf<SupportedDeviceInfo>()
            val cursor = context.contentResolver.query(
                supportedTypeUri,
                null,
                null,
                null,
                null
            )
            // A null or empty result returns early and leaves the cache as it was, so earlier
            // results are not cleared.
            if (cursor == null || !cursor.moveToFirst()) {
                Log.i(logTag, "not find support caltavo device")
                cursor?.close()
                return
            }
            // use closes the cursor even if reading a row throws.
            cursor.use {
                do {
                    deviceTypes.add(
                        SupportedDeviceInfo().apply {
                            // If a column is absent, getColumnIndex returns -1 and getInt throws.
                            // The catch below logs this and leaves the cache unchanged.
                            this.id = cursor.getInt(cursor.getColumnIndex("_id"));
                            this.type = cursor.getInt(cursor.getColumnIndex("type"));
                        }
                    )
                } while (cursor.moveToNext())
            }
            // The list is built outside the lock and swapped in one step, so readers never see a
            // partly filled cache.
            synchronized(supportedDevices) {
                supportedDevices.clear()
                supportedDevices.addAll(deviceTypes)
            }
            Log.i(logTag, "caltavo list : $deviceTypes")
        } catch (e: Exception) {
            // Any failure is only logged, so callers cannot tell a failed query from an empty one.
            Log.i(logTag, "query error msg : ${e.localizedMessage}")
        }
    }

    fun hasDevices(): Boolean = synchronized(supportedDevices) { supportedDevices.isNotEmpty() }

    /**
     * True when any cached entry has type 260. It is false before the first successful refresh.
     */
    fun hasHeadsetType(): Boolean =
        synchronized(supportedDevices) { supportedDevices.any { device -> device.type == 260 } }

    @SuppressLint("Range")
    fun refreshSupportedTypes(context: Context) {
        Log.i(logTag, "caltavo query ")

        // Each call starts a new thread and returns at once, so a check made right after this may
        // still see the old cache.
        thread {
            querySupportedTypes(context = context)
        }
    }
}
