/*
 * Keeps per-device OTA upgrade package details (the package file's path, version, description and
 * upgrade type) in a private SharedPreferences file. Each key is the device code followed by a
 * fixed suffix, so several devices share one prefs file without clashing. The prefs and the ota
 * directory are both built lazily from the app context held by ContextHolder on first use. Each
 * save method writes a single value with apply; the getters fall back to defaults when nothing is
 * stored, and clearDevice drops all four keys and deletes the recorded file.
 */
package app.codec

import android.content.Context
import android.content.SharedPreferences
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.neostore.ContextHolder
import java.io.File

/**
 * 存储ota下载升级包的信息，文件位置，版本等
 */
object OtaFileStore {
    private const val TAG = "BluetoothExt"

    private val prefs by lazy {
        openPrefs()
    }
    private const val PREFS_NAME = "sp_ota_file"

    private const val FILE_PATH_KEY = "ota_file_path"

    private const val VERSION_KEY = "ota_verson"

    private const val DESC_KEY = "ota_desc"

    private const val UPGRADE_TYPE_KEY = "ota_upgrade_type"

    /**
     * For a device whose code is A1, this yields A1ota_file_path; the other three key builders
     * follow the same pattern.
     */
    private fun filePathKey(device: Device) = "${device.code}$FILE_PATH_KEY"

    private fun upgradeTypeKey(device: Device) = "${device.code}$UPGRADE_TYPE_KEY"

    private fun descKey(device: Device) = "${device.code}$DESC_KEY"

    private fun versionKey(device: Device) = "${device.code}$VERSION_KEY"

    val otaDir by lazy {
        createOtaDir()
    }

    private fun createOtaDir(): File {
        var fileDir = ContextHolder.getAppContext().getExternalFilesDir(null) //sdcard/Android/data/包名/files目录
        // getExternalFilesDir can return null when external storage is unavailable, so the
        // internal cache directory is used instead.
        if (null == fileDir) {
            fileDir = ContextHolder.getAppContext().cacheDir //获取应用程序的储存空间 只能自己访问 当程序卸载时同时也被删除
        }
        NeoLog.info(TAG, "fileDir : ${fileDir?.absolutePath}")
        // Only builds the File object; nothing here creates the directory on disk.
        return File(fileDir, "ota")
    }

    private fun openPrefs(): SharedPreferences {
        return ContextHolder.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }


    fun clearDevice(device: Device?) {
        if (null == device) {
            NeoLog.debug(TAG, "deleteFile , device is null ")
            return
        }
        NeoLog.debug(TAG, "clear device[${device}] ota data")
        // The OTA file is deleted and its saved path, version, description and upgrade type are
        // removed from prefs.
        val otaFile = getFile(device)
        // The path is read through getFile before this edit because, once the key is removed,
        // getFile would return null and the file could no longer be found.
        prefs.edit()
            .remove(filePathKey(device))
            .remove(versionKey(device))
            .remove(descKey(device))
            .remove(upgradeTypeKey(device))
            .apply()
        // With no stored path there is nothing to delete; any exception from deleting is caught
        // and printed, and the prefs keys stay removed.
        otaFile?.let {
            try {
                if (it.exists()) {
                    it.delete()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }


    fun getVersion(device: Device): String? {
        return prefs.getString(versionKey(device), "")
    }

    fun getDesc(device: Device): String? {
        return prefs.getString(descKey(device), "")
    }

    fun getFile(device: Device): File? {
        val path = prefs.getString(filePathKey(device), "")
        // A missing or blank path returns null rather than a File built from an empty path.
        return if (!path.isNullOrBlank()) {
            File(path)
        } else {
            null
        }
    }

    fun getUpgradeType(device: Device): Int {
        return prefs.getInt(upgradeTypeKey(device), 0)
    }

    fun saveVersion(device: Device, versionCode: String) {
        NeoLog.debug(TAG, "put new version[${versionCode}] to device[$device] sp")
        prefs.edit().putString(versionKey(device), versionCode).apply()
    }


    fun saveDesc(device: Device, desc: String?) {
        NeoLog.debug(TAG, "put new version desc[${desc}] to device[$device] sp")
        // Android treats putString with a null value like remove, so a null desc clears the stored
        // description.
        prefs.edit().putString(descKey(device), desc).apply()
    }

    fun saveFile(device: Device, file: File) {
        prefs.edit().putString(filePathKey(device), file.absolutePath).apply()
    }

    fun saveUpgradeType(device: Device, upgradeType: Int?) {
        NeoLog.debug(TAG, "put upgradeType[${upgradeType}] to device[$device] sp")
        // A null type is stored as 0, which getUpgradeType also returns when nothing is stored, so
        // the two cases read the same.
        prefs.edit().putInt(upgradeTypeKey(device), upgradeType ?: 0).apply()
    }
}
