/*
 * Fetches OTA version info for a device, downloads the firmware file with progress callbacks and
 * an MD5 check, and reports upgrade status to the server. Each request builds a DeviceParams with
 * a seconds timestamp and a sign, then reads each field back by key and passes it to deviceApi.
 * Downloads run in launchGlobalIO and post every listener callback on Dispatchers.Main. A verified
 * file is stored through OtaFileStore and reported as DOWN_SUCCESS, while a checksum mismatch is
 * reported as DOWN_FAILED. Version lookups return a cold Flow that caches the returned version
 * code, description and upgrade type in OtaFileStore as each response passes through.
 */
package cn.dradaria.device.apiservice

import android.util.Log
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.ota.OtaStatus
import cn.dradaria.device.entity.OtaVersion
import cn.dradaria.externdevice.util.CommonUtil
import cn.dradaria.device.utils.JacketAncUtil
import cn.dradaria.externdevice.util.launchGlobalIO
import cn.dradaria.neostore.controler.DeviceParams
import cn.dradaria.neostore.utils.CommonUtils3
import cn.dradaria.neostore.utils.Md5Util
import cn.dradaria.neostore.utils.ParamSigner
import app.codec.OtaFileStore
import json.ServerUrls
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

object OtaApi {
    private const val TAG = "OtaApi"
    /**
     * Built on first use, so DeviceApi.get() is not called until a request runs.
     */
    internal val deviceApi by lazy { DeviceApi.get() }

    /**
     * Passed as the tag to every RequestListener callback from getOtaVersion, so callers can tell
     * which request answered.
     */
    const val OTA_GET_VERSION = "request_ota_version"

    fun downOtaFile(
        url: String, versionCode: String, deviceCode: Device, checkSum: String, listener: FileDownloadListener?
    ) = downloadOtaFile(url, versionCode, deviceCode, checkSum, listener)

    fun downloadOtaFile(
        url: String, versionCode: String, deviceCode: Device, checkSum: String, listener: FileDownloadListener?
    ) {
        val extIndex = url.lastIndexOf(".")
        if (extIndex == -1) {
            listener?.onError(999, "url error, $url")
            Log.e(TAG, "url error, $url")
            return
        }
        val ext = url.substring(extIndex)
        // The local name joins the Device's string form, the version code and the extension, e.g.
        // versionCode "102" with ".bin" ends in "102.bin".
        val toMutableLiveData = File(OtaFileStore.otaDir, "${deviceCode}${versionCode}${ext}")
        val path = toMutableLiveData.absolutePath
        NeoLog.info(TAG, "start down ota file ,path[${path}]")

        launchGlobalIO {
            runCatching {
                JacketAncUtil.prepareFile(toMutableLiveData)
                val responseBody = deviceApi.download(url)
                val contentLength = responseBody.contentLength()
                var downloadLength = 0L
                // Reports 0 of contentLength before the first read, so the listener sees a
                // starting point even if the body is empty.
                withContext(Dispatchers.Main) {
                    listener?.onProgressChange(downloadLength, contentLength)
                }
                // Reads go into an 8 KB buffer, and only the len bytes actually read are written
                // each time.
                val data = ByteArray(8192)
                val inputStream = responseBody.byteStream().buffered()

                var len: Int
                inputStream.use { input ->
                    toMutableLiveData.outputStream().use { output ->
                        while (input.read(data).also { len = it } != -1) {
                            output.write(data, 0, len)
                            downloadLength += len
                            // Progress is posted after every chunk, so the listener runs on Main
                            // once per read.
                            withContext(Dispatchers.Main) {
                                listener?.onProgressChange(downloadLength, contentLength)
                            }
                        }
                        output.flush()
                    }
                }
                // The whole written file is hashed and compared to checkSum ignoring case, so
                // upper- and lower-case hex both match.
                val fileMd5 = Md5Util.fileMd5(path)
                if (fileMd5.equals(checkSum, true).not()) {
                    NeoLog.info(TAG, "file invalid , md5[${fileMd5}] checksum[${checkSum}]")
                    reportOtaUpgrade(versionCode, deviceCode, OtaStatus.DOWN_FAILED)
                    // Throwing sends control to onFailure, so the listener gets onError(999, "file
                    // invalid") after the failure report is launched.
                    throw Exception("file invalid")
                } else {
                    NeoLog.info(TAG, "check md5 pass")
                }
                // The file is handed to OtaFileStore only after the MD5 check passes.
                OtaFileStore.saveFile(deviceCode, toMutableLiveData)

                reportOtaUpgrade(versionCode, deviceCode, OtaStatus.DOWN_SUCCESS)
                toMutableLiveData
            }.onSuccess {
                withContext(Dispatchers.Main) {
                    listener?.onSuccess()
                }
            }.onFailure {
                withContext(Dispatchers.Main) {
                    listener?.onError(999, it.message)
                }
            }
        }
    }

    fun getOtaVersion(
        versionCode: String,
        device: Device,
        address: String,
        listener: RequestListener<OtaVersion>
    ) {
        val deviceCode = device.code
        NeoLog.debug(TAG, "start get ota version device[${device}] deviceCode[${deviceCode}] versionCode ${versionCode}")
        launchGlobalIO {
            // The catch operator only handles errors from upstream of it, so an exception thrown
            // inside listener.onSuccess is not routed to onError.
            getOtaVersion(versionCode, device, address)
                .catch { listener.onError(it, OTA_GET_VERSION) }
                .collect { listener.onSuccess(it.data, OTA_GET_VERSION) }
        }
    }


    suspend fun getOtaVersionFlow(
        versionCode: String,
        device: Device,
        address: String,
        listener: RequestListener<OtaVersion>
    ): Flow<Rsp<OtaVersion>> {
        val deviceCode = device.code
        NeoLog.debug(TAG, "start get ota version device[${device}] deviceCode[${deviceCode}]")
        val params = DeviceParams()
        params.with("timestamp", CommonUtils3.getCurrentTimeSeconds())
            .with("device_code", device.code)
            .with("version_code", versionCode)
            .with("sign", ServerUrls.sign(ParamSigner.buildSignString(params)))
        // Delegates to getOtaVersion and returns its flow, so no request is sent until a caller
        // collects it.
        return getOtaVersion(versionCode, device, address)
    }

    /**
     * Fire-and-forget: the call returns before the request runs, and the result is only logged.
     */
    fun reportOtaUpgrade(
        versionCode: String,
        deviceCode: Device = Device.JACKET,
        upgradeStatus: OtaStatus,
    ) {
        val params = DeviceParams()
        params.with("timestamp", CommonUtils3.getCurrentTimeSeconds())
            .with("device_code", deviceCode.code)
            .with("version_code", versionCode)
            .with("upgrade_status", upgradeStatus.code)
            .with("sign", ServerUrls.sign(ParamSigner.buildSignString(params)))
        launchGlobalIO {
            runCatching {
                // Each value is read back from params by key and cast. upgrade_status is read as
                // an Int and the other fields as Strings.
                deviceApi.reportOtaUpgrade(
                    params["timestamp"] as String,
                    params["device_code"] as String,
                    params["version_code"] as String,
                    params["upgrade_status"] as Int,
                    params["sign"] as String,
                )
            }.onSuccess {
                NeoLog.debug(TAG, "report[ota upgrade] success")
            }.onFailure {
                NeoLog.debug(TAG, "report[ota upgrade] failed")
            }
        }
    }

    suspend fun getOtaVersion(
        versionCode: String,
        device: Device,
        address: String
    ): Flow<Rsp<OtaVersion>> {
        val params = DeviceParams()
        // When CommonUtil.isInternalOrFeatureEnabled() is true, the real address is withheld and
        // an empty string is sent instead.
        val mac = if (CommonUtil.isInternalOrFeatureEnabled()) "" else address
        params.with("timestamp", CommonUtils3.getCurrentTimeSeconds())
            .with("device_code", device.code)
            .with("version_code", versionCode)
            .with("bluetoothAddress", mac)
            .with("sign", ServerUrls.sign(ParamSigner.buildSignString(params)))

        // The request runs on every collection, not when this function is called.
        return flow {
            emit(
                deviceApi.getOtaVersion(
                    params["timestamp"] as String,
                    params["device_code"] as String,
                    params["version_code"] as String,
                    params["bluetoothAddress"] as String,
                    params["sign"] as String,
                )
            )
        }.onEach { version ->
            version.data?.let { OtaFileStore.saveVersion(device, it.version_code) }
            // When data is non-null, its version code, update content and upgrade type are saved
            // for the device before the response reaches the collector. A null data skips all
            // three saves.
            version.data?.let { OtaFileStore.saveDesc(device, it.update_content) }
            version.data?.let { OtaFileStore.saveUpgradeType(device, it.force_upgrade_type) }
        }
    }


}
