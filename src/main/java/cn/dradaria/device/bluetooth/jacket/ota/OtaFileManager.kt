/*
 * Stores three things per device in one private SharedPreferences file: the path of a downloaded
 * OTA file, its version string and an upgrade type. It also gives the directory that OTA files
 * belong in. Each key is the device's code followed by a fixed suffix. Setters write with apply().
 * When nothing is stored, getters return "" for the version, null for the file and 0 for the type.
 */
package cn.dradaria.device.bluetooth.jacket.ota

import android.content.Context
import android.content.SharedPreferences
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.neostore.AppContextHolder
import java.io.File

object OtaFileManager {

    private const val FILE_PATH_KEY = "ota_file_path"

    private const val VERSION_KEY = "ota_verson"

    private const val UPGRADE_TYPE_KEY = "ota_upgrade_type"

    private const val SP_NAME = "sp_ota_file"

    /**
     * The preferences are opened on first use, so AppContextHolder must already hold a context by
     * then.
     */
    private val sp: SharedPreferences by lazy {
        AppContextHolder.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    /**
     * For a device whose code is "J7" this yields "J7ota_file_path". The other two key builders
     * follow the same pattern.
     */
    private fun filePathKey(device: Device) = "${device.code}${FILE_PATH_KEY}"

    private fun upgradeTypeKey(device: Device) = "${device.code}${UPGRADE_TYPE_KEY}"

    private fun versionKey(device: Device) = "${device.code}${VERSION_KEY}"

    /**
     * Only the file on disk is deleted. The stored path, version and upgrade type remain, so
     * getFile still returns a File afterwards.
     */
    fun clearDeviceData(device: Device?) {
        device ?: let {
            NeoLog.info("BluetoothExt", "deleteFile , device is null ")
            return
        }
        NeoLog.info("BluetoothExt", "clear device[$device] ota data")
        getFile(device)?.let {
            try {
                if (it.exists()) {
                    it.delete()
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    fun getVersion(device: Device) : String? {
        return sp.getString(versionKey(device),"")
    }

    /**
     * A missing or blank path yields null. A non-blank path is wrapped without checking that the
     * file exists.
     */
    fun getFile(device: Device): File? {
        val filePath = sp.getString(filePathKey(device),"")
        if (filePath.isNullOrBlank()) return null
        return File(filePath)
    }

    fun getOtaDir(): File {
        return otaFileDir
    }

    fun getUpgradeType(device: Device): Int {
        return sp.getInt(upgradeTypeKey(device),0)
    }

    fun setVersion(device: Device,versionCode: String) {
        NeoLog.info("BluetoothExt", "put new version[${versionCode}] to device[${device}] sp")
        sp.edit().putString(versionKey(device),versionCode).apply()
    }

    fun setFile(device: Device,file: File) {
        sp.edit().putString(filePathKey(device),file.absolutePath).apply()
    }

    /**
     * A null upgrade type is stored as 0, the same value getUpgradeType returns when nothing was
     * stored.
     */
    fun setUpgradeType(device: Device,upgradeType: Int?) {
        NeoLog.info("BluetoothExt", "put upgradeType[$upgradeType] to device[${device}] sp")
        sp.edit().putInt(upgradeTypeKey(device), upgradeType?:0).apply()
    }

    /**
     * Resolved once to an "ota" subfolder. The parent is the external files directory, or the
     * cache directory when that is null. The folder itself is not created here.
     */
    private val otaFileDir : File by lazy {
        val context = AppContextHolder.getContext()
        var fileDir = context.getExternalFilesDir(null)
        if (fileDir == null) {
            fileDir = AppContextHolder.getContext().cacheDir
        }
        NeoLog.debug("BluetoothExt", "fileDir : ${fileDir?.absolutePath}")
        File(fileDir,"ota")
    }

}
