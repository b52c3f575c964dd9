/*
 * Fetches each device's list of Bluetooth address files from the server at most once a day, caches
 * it in shared preferences, and imports each listed CSV version into storage through
 * BlueFileHelper. getBluetoothFile picks either the cached list or a signed network request based
 * on a per-device timestamp, and both paths end in downloadBluetoothFileList. Preference keys are
 * the device code followed by "time", "json" or the version string. A separate signed banner
 * request is exposed as a Flow.
 */
package cn.dradaria.device.apiservice

import android.content.Context
import cn.dradaria.baseres.entity.ImageBanner
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.entity.BluetoothAddressFile
import cn.dradaria.externdevice.util.launchGlobalIO
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.controler.DeviceParams
import cn.dradaria.neostore.utils.CommonUtils3
import cn.dradaria.neostore.utils.ParamSigner
import cn.dradaria.neostore.utils.getParam
import java.io.BufferedReader
import java.io.InputStreamReader
import cn.dradaria.externdevice.util.JsonUtil
import json.ServerUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

object BluetoothApi {
    private const val TAG = "BluetoothApi"
    private val deviceApi by lazy { DeviceApi.get() }

    private val sp by lazy {
        ContextHolder.getAppContext().getSharedPreferences(FILE_BLUETOOTH_VERSION, Context.MODE_PRIVATE)
    }

    fun getBannerConfigListFlow(type: String): Flow<Rsp<List<ImageBanner>>> {
        val deviceParams = DeviceParams()
        // The sign argument is evaluated only after the timestamp and standType calls in this
        // chain have run, so the query string passed to the signer is built after both have been
        // added.
        deviceParams.with("timestamp", CommonUtils3.getCurrentTimeSeconds())
            .with("standType", type)
            .with("sign", ServerUrls.sign(ParamSigner.buildQueryString(deviceParams)))

        // The flow is cold, so the request runs only when a caller collects it, with the timestamp
        // fixed when this function was called.
        return flow {
            emit(
                deviceApi.getBannerConfigList(
                    deviceParams.getParam("timestamp"),
                    deviceParams.getParam("standType"),
                    deviceParams.getParam("sign")
                )
            )
        }
    }

    fun getBluetoothFile(device: Device) {
        // A device that was never checked reads a stored time of 0, so it always takes the network
        // path.
        if (!isNeedCheck(device)) {
            NeoLog.info("BluetoothApi", "${device.code} no need check in one day ")
            // Returns whatever the cached JSON holds, which may be null or contain null entries;
            // those are dropped before downloading.
            val bluetoothFileList = getBluetoothFileList(device)
            NeoLog.info("BluetoothApi", "get ${device.code} local bluetoothFileList ,data size is ${bluetoothFileList?.size} ")
            launchGlobalIO {
                downloadBluetoothFileList(
                    bluetoothFileList?.filterNotNull(),
                    device
                )
            }
        } else {
            val code = device.code
            val deviceParams = DeviceParams()
            deviceParams.with("timestamp", CommonUtils3.getCurrentTimeSeconds())
                .with("device_code", code)
                .with("sign", ServerUrls.sign(ParamSigner.buildQueryString(deviceParams)))
            launchGlobalIO {
                flow {
                    emit(
                        deviceApi.getBluetoothFile(
                            deviceParams.getParam("timestamp"),
                            deviceParams.getParam("device_code"),
                            deviceParams.getParam("sign")
                        )
                    )
                }.catch {
                    // Resetting the time to 0 makes the next call request again instead of waiting
                    // a day.
                    clearBluetoothTime(device)
                    it.printStackTrace()
                }.collect { rsp: Rsp<List<BluetoothAddressFile>> ->
                    val data = rsp.data
                    // The list and the time are stored only after a response arrives, so a failed
                    // request leaves the earlier cached list in place.
                    putBluetoothFileList(device, data)
                    putBluetoothTime(device)
                    NeoLog.debug("BluetoothApi", "data [$data]")
                    downloadBluetoothFileList(data, device)
                }
            }
        }
    }

    private suspend fun downloadBluetoothFileList(
        list: List<BluetoothAddressFile>?, device: Device
    ) {
        // Entries are imported one after another; a missing version or URL is passed on as an
        // empty string.
        list?.forEach { file ->
            downloadBluetoothCsv2DB(
                device, file.version_code ?: "", file.file_url ?: ""
            )
        }
    }

    private suspend fun downloadBluetoothCsv2DB(device: Device, version: String, url: String) {
        try {
            withContext(Dispatchers.IO) {
                // The flag key joins code and version, for example device "A1" with version "3"
                // gives "A13".
                if (isParseSuccess(device, version)) {
                    NeoLog.info(
                        "BluetoothApi", "no need download device[${device.code}] version[$version]"
                    )
                    return@withContext
                }
                // The body is streamed through an 8192-character buffered UTF-8 reader instead of
                // being loaded whole.
                val response = deviceApi.download(url).byteStream()
                val reader = BufferedReader(InputStreamReader(response, Charsets.UTF_8), 8192)
                BlueFileHelper.readBlueAddressAndInsert(reader, device.code, version)
                putBluetoothSuccess(device, version)
            }
        } catch (e: Exception) {
            // Any exception from the request, the reading or the insert ends up here, and the
            // version is still flagged.
            putBluetoothFail(device, version)
            e.printStackTrace()
        }
    }

    private fun clearBluetoothTime(device: Device) {
        sp.edit().putLong("${device.code}time", 0).apply()
    }

    private fun getBluetoothFileList(device: Device): List<BluetoothAddressFile?>? {
        val bluetoothFileListStr = sp.getString("${device.code}json", "")
        return JsonUtil.instance.fromJsonList(
            bluetoothFileListStr,
            BluetoothAddressFile::class.java
        )
    }

    private fun putBluetoothFileList(
        device: Device, list: List<BluetoothAddressFile?>?
    ) {
        val bluetoothFileListStr = JsonUtil.instance.toJson(list)
        sp.edit().putString("${device.code}json", bluetoothFileListStr)
            .apply()
    }

    private fun putBluetoothTime(device: Device) {
        val newTime = System.currentTimeMillis()
        sp.edit().putLong("${device.code}time", newTime).apply()
    }

    private fun isNeedCheck(device: Device): Boolean {
        val lastCheckTime = sp.getLong("${device.code}time", 0)
        NeoLog.info("BluetoothApi", "${device.code} lastCheckTime is $lastCheckTime")
        // For example, a last check at 1,000 ms and a current time of 86,401,001 ms differ by
        // 86,400,001, which exceeds ONE_DAY, so a check is needed.
        return System.currentTimeMillis() - lastCheckTime > ONE_DAY
    }

    private fun isParseSuccess(device: Device, version: String): Boolean {
        return sp.getBoolean("${device.code}${version}", false)
    }

    // A failed version is marked as handled as well, so it is not downloaded again
    private fun putBluetoothFail(device: Device, version: String) {
        sp.edit().putBoolean("${device.code}${version}", true).apply()
    }

    private fun putBluetoothSuccess(device: Device, version: String) {
        sp.edit().putBoolean("${device.code}${version}", true).apply()
    }

    /**
     * 86,400,000 milliseconds; it fits in an Int and is widened to Long in the comparison.
     */
    private const val ONE_DAY = 1000 * 60 * 60 * 24
    private const val FILE_BLUETOOTH_VERSION = "file_bluetooth_version"
}
