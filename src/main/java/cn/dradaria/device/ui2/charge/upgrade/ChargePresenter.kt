/*
 * Checks whether the charge device has newer firmware, makes sure the matching image is on disk,
 * and reports push results. onPropertyChanged is the entry point: it reloads the version and
 * upgrade type recorded in OtaFileStore. It then calls requestOtaVersion, which asks OtaApi for
 * the server's version, checks the local file by MD5 or deletes it, and either notifies at once or
 * downloads first. onDisconnected and onError2 report against the server version kept in
 * newVersion, which only a successful check sets. Results go to the callback through
 * runOnUiThread, except the early one in onPropertyChanged.
 */
package cn.dradaria.device.ui2.charge.upgrade

import android.util.Log
import app.codec.OtaFileStore
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.apiservice.FileDownloadListener
import cn.dradaria.device.apiservice.OtaApi
import cn.dradaria.device.apiservice.RequestListener
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.ota.OtaStatus
import cn.dradaria.device.entity.OtaVersion
import cn.dradaria.device.utils.JacketAncUtil
import cn.dradaria.device.utils.toHexString
import device.control.DeviceCallback

/**
 * callback is nullable and mutable, so it can be detached later; every notification is skipped
 * while it is null.
 */
class ChargePresenter(
    deviceCode: Device = Device.CHARGE,
    var callback: OtaCallback?
) : DeviceCallback {
    companion object {
        private const val TAG = "ChargePresenterIml"
    }

    var device: Device = deviceCode
    /**
     * Server version from the last successful check; onError2 compares the device's reported
     * version with it, and each push report sends it.
     */
    private var newVersion: String = ""
    /**
     * Upgrade type from the server, 0 when the response leaves it null; it is compared with
     * lastCheckCode to decide whether the stored file can be reused.
     */
    private var forceUpgradeType = 0
    /**
     * Version and upgrade type recorded in OtaFileStore, reloaded on every onPropertyChanged; a
     * stored file is reused only if both match the new server answer.
     */
    private var lastCheckVersion: String = ""
    private var lastCheckCode = 0
    private var updateContent: String? = ""
    /**
     * Lets only one download run at a time; both listener outcomes clear it.
     */
    private var isDownloading = false

    override fun onPropertyChanged(version: String, address: String) {
        // The stored values are refreshed before the request, because requestOtaVersion compares
        // the server answer against them.
        this.lastCheckVersion = OtaFileStore.getVersion(device).orEmpty()
        this.lastCheckCode = OtaFileStore.getUpgradeType(device)
        // When the device already runs the version recorded for the stored file, no-update is
        // reported right away on the calling thread; the server is still queried below, which can
        // produce a second notification.
        if (version == lastCheckVersion) {
            callback?.hasNewOta(false, lastCheckVersion)
        }
        NeoLog.debug(TAG, "last check version is $lastCheckVersion")
        requestOtaVersion(version, address)
    }


    /**
     * 通知无新版本
     * @param version 当前版本
     */
    private fun notifyNoNewOta(version: String) {
        runOnUiThread {
            callback?.hasNewOta(false, version)
        }
    }

    /**
     * 通知有新版本（异步操作）
     * @param oldVersion 旧版本号
     * @param newVersion 新版本号
     * @param forceUpgradeType 强制更新类型
     * @param updateContent 更新内容描述
     */
    private fun notifyHasNewOtaAsync(
        oldVersion: String,
        newVersion: String,
        forceUpgradeType: Int,
        updateContent: String?
    ) {
        runOnUiThread {
            callback?.hasNewOta(
                true,
                oldVersion,
                newVersion,
                forceUpgradeType,
                updateContent
            )
        }
    }

    /**
     * 下载文件
     * @param url 下载地址
     * @param checksum 校验码
     * @param version 目标版本号
     * @param device 设备信息
     * @param onSuccessCallback 下载成功回调
     * @param onErrorCallback 下载失败回调
     */
    private fun downloadFile(
        url: String,
        checksum: String,
        version: String,
        device: Device,
        onSuccessCallback: () -> Unit,
        onErrorCallback: () -> Unit,
    ) {
        // A call made while a download is running returns without invoking either callback, so
        // that request gets no result.
        if (isDownloading) return
        isDownloading = true
        OtaApi.downOtaFile(
            url, version, device, checksum, object : FileDownloadListener {
                override fun onSuccess() {
                    isDownloading = false
                    NeoLog.info(
                        TAG, "down bluetooth device ota file  success ",
                    )
                    onSuccessCallback.invoke()
                }


                override fun onProgressChange(progress: Long, total: Long) {
                }

                // Any download failure ends as a no-update notification through onErrorCallback.
                override fun onError(errorCode: Int?, message: String?) {
                    isDownloading = false
                    onErrorCallback.invoke()
                }

                override fun onRedirectProgress(redirectUrl: String?) {
                }

            })
    }

    /**
     * 请求OTA版本信息
     * @param newVersion 当前版本号
     * @param address 地址
     */
    private fun requestOtaVersion(newVersion: String, address: String) {
        OtaApi.getOtaVersion(newVersion, device, address, object :
            RequestListener<OtaVersion> {
            override fun onSuccess(data: OtaVersion?, msg: String?) {
                if (data != null) {
                    this@ChargePresenter.newVersion = data.version_code
                    this@ChargePresenter.forceUpgradeType = data.force_upgrade_type ?: 0
                    this@ChargePresenter.updateContent = data.update_content
                    // The server checksum is compared case-insensitively with the hex MD5 of the
                    // stored file; a missing file gives an empty hash, and on a mismatch the
                    // stored file is deleted so it is never reused.
                    val checksum = data.checksum ?: ""
                    val otaFile = OtaFileStore.getFile(device)
                    val fileMdt = otaFile?.takeIf { it.exists() }?.let {
                        val cmmMD5 = JacketAncUtil.getFileMD5(it.absolutePath)
                        cmmMD5.toHexString()
                    }.orEmpty()
                    Log.d(TAG, "checksum : $checksum  fileMd5 $fileMdt")
                    val checkSuccess = checksum.equals(fileMdt, true)
                    if (!checkSuccess) {
                        JacketAncUtil.deleteFile(otaFile)
                    }
                    // No update when the server version equals the device's version or is empty;
                    // this runs after the file check, so a mismatched file is already gone.
                    if (this@ChargePresenter.newVersion == newVersion || this@ChargePresenter.newVersion.isEmpty()) {
                        notifyNoNewOta(newVersion)
                        return
                    }
                    // Example: stored file recorded as 1.2 with type 1, device on 1.1, server says
                    // 1.2 with type 1 and the MD5 matches, so the file is reused and the caller is
                    // told at once. If the server says 1.3, the type changed or the hash differs,
                    // the file is downloaded again.
                    val needDownOnly =
                        this@ChargePresenter.newVersion == this@ChargePresenter.lastCheckVersion && forceUpgradeType == lastCheckCode && checkSuccess
                    if (needDownOnly) {
                        Log.d(TAG, "already has ${this@ChargePresenter.newVersion} $otaFile ")
                        notifyHasNewOtaAsync(
                            newVersion,
                            this@ChargePresenter.newVersion,
                            forceUpgradeType,
                            updateContent
                        )
                        return
                    }
                    val otaUrl = data.download_url
                    Log.d(TAG, "otaUrl : $otaUrl")

                    // The caller is notified only when the download ends: with old version, new
                    // version, type and content on success, or with no update on failure.
                    downloadFile(
                        otaUrl, checksum, this@ChargePresenter.newVersion, device, onSuccessCallback = {
                            notifyHasNewOtaAsync(
                                newVersion,
                                this@ChargePresenter.newVersion,
                                forceUpgradeType,
                                updateContent
                            )
                        }, onErrorCallback = {
                            notifyNoNewOta(newVersion)
                        })
                } else {
                    notifyNoNewOta(newVersion)
                }

            }

            // A failed request is reported as no new version for the device's current version.
            override fun onError(error: Throwable?, msg: String?) {
                notifyNoNewOta(newVersion)
            }

        })
    }

    /**
     * 报告OTA升级
     * @param deviceVer 版本号
     * @param status OTA升级状态
     */
    private fun reportUpgrade(deviceVer: String, status: OtaStatus) {
        OtaApi.reportOtaUpgrade(deviceVer, device, status)
    }

    /**
     * Treated as a failed push of the server version from the last check.
     */
    override fun onDisconnected() {
        NeoLog.info(
            TAG, "report Ota Push Failed ",
        )

        reportUpgrade(newVersion, OtaStatus.PUSH_FAILED)
    }

    /**
     * After a push the device reports its version; only a match with the checked server version
     * counts as success, and anything else is reported the same way as a disconnect.
     */
    override fun onError2(currVersion: String) {
        if (currVersion == newVersion) {
            NeoLog.info(
                TAG, "reportOtaPushSuccess  currVersion[${currVersion}]",
            )
            reportUpgrade(newVersion, OtaStatus.PUSH_SUCCESS)
        } else {
            NeoLog.info(
                TAG, "reportOtaPushSuccess but currVersion[${currVersion}] != newVersion[${newVersion}]",
            )
            onDisconnected()
        }
    }

}
