/*
 * Decides whether a device firmware update is available and keeps a verified update file ready,
 * reporting the outcome to a listener. checkOtaVersion is the entry point: it loads the stored
 * version and upgrade type, then asks the server, whose reply fills newVersion, forceUpgradeType
 * and updateContent. Depending on the checksum and the stored values, the stored file is reused or
 * a download starts, and the listener is told through runOnUiThread. The push reports send
 * newVersion, so they carry a real version only after a check has succeeded.
 */
package cn.dradaria.device.ui2.charge.upgrade

import android.util.Log
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.apiservice.FileDownloadListener
import cn.dradaria.device.apiservice.OtaApi
import cn.dradaria.device.apiservice.RequestListener
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.ota.OtaFileManager
import cn.dradaria.device.bluetooth.jacket.ota.OtaStatus
import cn.dradaria.device.entity.OtaVersion
import cn.dradaria.device.utils.FileUtil
import cn.dradaria.device.utils.bytesToHexString
import presenter.PresenterContract

class OtaManager(deviceCode: Device = Device.CHARGE, var listener: OtaListener?) : PresenterContract {
    var device = deviceCode


    /**
     * Holds the server's version once a check succeeds; stays empty before that, so a push report
     * then sends an empty version.
     */
    private var newVersion: String = ""
    /**
     * Holds the version and upgrade type of the stored file, read at each check and compared with
     * the server's values to decide whether a download can be skipped.
     */
    private var localVersion: String = ""
    private var forceUpgradeType = 0
    private var localForceUpgradeType = 0
    private var updateContent: String? = ""
    /**
     * Guards against overlapping downloads; while it is true, a new download request returns
     * without invoking either callback.
     */
    private var downloading = false

    companion object {
        private const val TAG = "ChargePresenterIml"
    }


    private fun checkNetOtaVersion(currVersion: String, deviceUuid: String) {
        OtaApi.getOtaVersion(currVersion, device, deviceUuid, object : RequestListener<OtaVersion> {
            override fun onSuccess(data: OtaVersion?, errorInfo: String?) {
                if (data != null) {
                    newVersion = data.version_code
                    forceUpgradeType = data.force_upgrade_type ?: 0
                    updateContent = data.update_content
                    val md5 = data.checksum ?: ""

                    var fileMd5 = ""
                    val file = OtaFileManager.getFile(device)
                    if (file != null && file.exists()) {
                        fileMd5 = bytesToHexString(FileUtil.getFileMD5(file.absolutePath))
                    }
                    Log.d(TAG, "checksum : $md5  fileMd5 $fileMd5")
                    // With no stored file, fileMd5 stays empty, so any non-empty server checksum
                    // counts as a mismatch; a mismatching file is deleted so it is not reused.
                    if (!md5.equals(fileMd5, true)) {
                        FileUtil.deleteFile(file)
                    }

                    // An empty server version is treated the same as "already up to date".
                    if (currVersion == newVersion || newVersion.isEmpty()) {
                        notifyNoNewVersion(currVersion)
                    } else {
                        // The local file already holds this version with a matching checksum, so no download is needed
                        if (newVersion == localVersion && forceUpgradeType == localForceUpgradeType && md5.equals(fileMd5, true)) {
                            Log.d(TAG, "already has $newVersion $file ")
                            notifyHasNewVersion(currVersion, newVersion, forceUpgradeType, updateContent)
                        } else {
                            val otaUrl = data.download_url
                            Log.d(TAG, "otaUrl : $otaUrl")
                            // A finished download reports the new version, and a failed download
                            // reports no update.
                            downloadOtaFile(otaUrl, md5, newVersion, device, { notifyHasNewVersion(currVersion, newVersion, forceUpgradeType, updateContent) }, { notifyNoNewVersion(currVersion) })
                        }
                    }
                } else {
                    notifyNoNewVersion(currVersion)
                }
            }

            override fun onError(error: Throwable?, errorInfo: String?) {
                notifyNoNewVersion(currVersion)
            }
        })
    }

    private fun downloadOtaFile(url: String, md5: String, version: String, deviceCode: Device, successCallback: () -> Unit, failureCallback: () -> Unit) {
        // A request that arrives mid-download is dropped, so that check produces no listener
        // callback on this path.
        if (downloading) {
            return
        }
        downloading = true
        OtaApi.downOtaFile(url, version, deviceCode, md5, object : FileDownloadListener {
            override fun onRedirectProgress(redirectUrl: String?) {

            }

            override fun onError(errorCode: Int?, errorInfo: String?) {
                downloading = false
                failureCallback.invoke()
            }

            override fun onProgressChange(current: Long, total: Long) {

            }

            override fun onSuccess() {
                downloading = false
                NeoLog.i(TAG, "down bluetooth device ota file  success ")
                successCallback.invoke()
            }

        })
    }

    private fun notifyHasNewVersion(currVersion: String, newVersion: String, forceUpgradeType: Int, updateContent: String?) {
        // Listener calls go through runOnUiThread; a null listener makes the notification a no-op.
        runOnUiThread {
            listener?.hasNewOta(true, currVersion, newVersion, forceUpgradeType, updateContent)
        }
    }

    private fun notifyNoNewVersion(currVersion: String) {
        runOnUiThread {
            listener?.hasNewOta(false, currVersion)
        }
    }

    private fun reportOtaUpgrade(version: String, state: OtaStatus) {
        OtaApi.reportOtaUpgrade(version, device, state)
    }


    override fun reportOtaPushFailed() {
        NeoLog.i(TAG, "report Ota Push Failed ")
        reportOtaUpgrade(newVersion, OtaStatus.PUSH_FAILED)
    }

    override fun checkOtaVersion(version: String, address: String) {
        localVersion = OtaFileManager.getVersion(device) ?: ""
        localForceUpgradeType = OtaFileManager.getUpgradeType(device)

        // This answer comes at once and the server check still runs, so the listener can receive
        // two hasNewOta callbacks for one check.
        if (version == localVersion) {
            listener?.hasNewOta(false, localVersion)
        }
        NeoLog.d(TAG, "last check version is $localVersion")

        checkNetOtaVersion(version, address)
    }

    override fun reportOtaPushSuccess(currVersion: String) {
        // For example, with newVersion "1.2", a device reporting "1.2" sends PUSH_SUCCESS, while
        // "1.1" sends PUSH_FAILED for version "1.2".
        if (currVersion == newVersion) {
            NeoLog.i(TAG, "reportOtaPushSuccess  currVersion[${currVersion}]")
            reportOtaUpgrade(newVersion, OtaStatus.PUSH_SUCCESS)
        } else {
            NeoLog.i(TAG, "reportOtaPushSuccess but currVersion[${currVersion}] != newVersion[${newVersion}]")
            reportOtaPushFailed()
        }
    }
}
