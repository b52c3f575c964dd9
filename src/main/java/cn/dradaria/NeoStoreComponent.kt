/*
 * Wires the download library into the store's lifecycle. build() fills a DownloadSettings whose
 * callback routes library events to several places: the progress notification, the Wi-Fi limit
 * screen, server URL refresh, download reporting and APK installation. It then registers a
 * package-change receiver, initializes DownloadFacade, and schedules a delayed one-shot task that
 * reloads stored tasks and registers the download network receiver. destroy() undoes this by
 * dropping the pending task, unregistering the package receiver and unregistering the network
 * receiver. The startUpExecutor and packageReceiver fields carry state from build() to destroy(),
 * so destroy() acts only on what build() created.
 */
package cn.dradaria

import android.app.Notification
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import cn.dradaria.downloadlib.utils.DownloadSettings.Callback
import cn.dradaria.baseres.utils.startActivitySafely
import cn.dradaria.downloadlib.model.DownloadFacade
import cn.dradaria.downloadlib.model.InstallationPackage
import cn.dradaria.downloadlib.utils.CommonUtils2
import cn.dradaria.downloadlib.utils.DownloadSettings
import cn.dradaria.neogamecenter.activity.WifiLimitActivity
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.receiver.PackageReceiver
import cn.dradaria.neostore.utils.NeoLog
import app.core.ComponentLifecycle
import java.util.HashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class NeoStoreComponent : ComponentLifecycle {
    val TAG = "NeoStoreComponent"

    /**
     * This is returned by getNotificationId, so the download library posts its notification under
     * this id.
     */
    val DOWNLOADING_NOTIFICATION_ID = 0x10

    /**
     * This is the delay, in seconds, before startDownloadWhenStartUp runs. Because it is a var, a
     * new value takes effect only if set before build().
     */
    var DELAY_START_DOWNLOAD_TASKS: Long = 15

    /**
     * It stays null until build(). It is kept so destroy() can cancel the startup task if that
     * task is still pending.
     */
    private var startUpExecutor: ScheduledExecutorService? = null

    /**
     * This holds the exact instance registered in build(), because unregisterReceiver needs the
     * same object.
     */
    private var packageReceiver: PackageReceiver? = null

    override fun build() {
        val settings = DownloadSettings()
        settings.isEnabled = false
        settings.name = "neoStore"
        settings.logger = LogcatLogger()
        settings.level = 3
        settings.retryCount = 4
        settings.callback = object : Callback {
            override fun notifyMobileNetwork() {
                showWifiLimitActivity()
            }

            override fun getNotification(): Notification {
                return DownloadNotificationManager.getInstance().getNotification()
            }

            override fun getNotificationId(): Int {
                return DOWNLOADING_NOTIFICATION_ID
            }

            override fun onPackageReady(installationPackage: InstallationPackage) {

            }

            // The progress notification is cancelled before installation starts.
            override fun onDownloadSuccess(installationPackage: InstallationPackage) {
                DownloadNotificationManager.getInstance().cancelNotification()
                installApkProcess(installationPackage)
            }

            override fun onDownloadFailed(installationPackage: InstallationPackage) {
            }

            // Every path below ends in exactly one call to onRefreshReady or onRefreshFailed. This
            // includes the network failure path.
            override fun refreshDownloadUrl(
                installationPackage: InstallationPackage,
                onUrlRefreshedListener: InstallationPackage.UrlRefreshListener
            ) {
                Log.i(
                    TAG,
                    "[refreshUrl] refreshDownloadUrlAndStart,package=${ContextHolder.getAppContext().packageName}"
                )
                RedirectUrlRefresher().requestRefresh(
                    installationPackage,
                    object : RedirectUrlRefresher.RefreshCallback {

                        override fun onSuccess(responseData: RefreshResponse) {
                            val data = responseData.data
                            val changeType = data.changeType
                            val downloadUrl = data.downloadUrl
                            Log.i(
                                TAG,
                                "[refreshUrl] changeType=$changeType,url=${downloadUrl.fileUrl},md5=${downloadUrl.fileMd5},size=${downloadUrl.fileSize}"
                            )
                            // Example: changeType 2 with a new URL and nothing downloaded calls
                            // onUrlChanged and then onRefreshReady. Type 4 calls
                            // onRefreshFailed(4). Any other value, such as 0, only calls
                            // onRefreshReady.
                            if (changeType == 1 || changeType == 2 || changeType == 3) {
                                val url = downloadUrl.fileUrl
                                var md5 = downloadUrl.fileMd5
                                // If the server sends an empty md5, the package's stored md5 is
                                // used instead, so the checksum is never blanked.
                                if (TextUtils.isEmpty(md5)) {
                                    md5 = installationPackage.md5
                                }
                                val size = downloadUrl.fileSize
                                if (url.isEmpty()) {
                                    Log.i(
                                        TAG,
                                        "[refreshUrl] get null or empty url from server"
                                    )
                                } else {
                                    // The URL is replaced only when it differs and
                                    // hasCurrentSize() is false. Otherwise the old URL is kept and
                                    // only onRefreshReady follows.
                                    if (url != installationPackage.fileUrl //url has changed
                                        && !installationPackage.hasCurrentSize()
                                    ) {
                                        Log.i(
                                            TAG,
                                            "[refreshUrl] url refreshed:$url,$md5,$size"
                                        )
                                        onUrlRefreshedListener.onUrlChanged(url, md5, size)
                                    }
                                }
                                // This is reached even when the server URL was empty or unchanged,
                                // so the download carries on with its current URL.
                                onUrlRefreshedListener.onRefreshReady()
                            } else if (changeType == 4) {
                                onUrlRefreshedListener.onRefreshFailed(changeType)
                            } else {
                                onUrlRefreshedListener.onRefreshReady()
                            }
                        }

                        // A failed refresh request is treated like "no change": the download is
                        // told to proceed, not to fail.
                        override fun onFailure(msg: String) {
                            onUrlRefreshedListener.onRefreshReady()
                        }
                    })
            }

            // Progress changes and state changes both rebuild the same notification.
            override fun onProgressChanged() {
                DownloadNotificationManager.getInstance().refreshNotification()
            }

            override fun onStateChanged() {
                DownloadNotificationManager.getInstance().refreshNotification()
            }

            override fun notifyEvent(
                state: Int,
                installationPackage: InstallationPackage,
                errorType: String,
                message: String
            ) {
                Log.i(
                    TAG,
                    "[reportEvent] type:" + state + ",installationPackage.appName:" + installationPackage.appName +
                            ",installationPackage.packageName:" + installationPackage.packageName +
                            ",installationPackage.updateFlag:" + installationPackage.updateFlag +
                            ",installationPackage=" + installationPackage
                )

                // States 1 to 4 map to start, finish, error event and pause reports. Any other
                // state is only logged.
                when (state) {
                    1 -> {
                        DownloadReporter.reportStart(installationPackage)
                    }
                    2 -> {
                        DownloadReporter.reportFinish(installationPackage)
                    }
                    3 -> {
                        DownloadReporter.reportEvent(installationPackage, errorType, message)
                    }
                    4 -> {
                        // The pause report sends the task id inside a separate params map, not as
                        // a direct argument.
                        val params: MutableMap<String, Any> = HashMap()
                        params["downloadTaskId"] = installationPackage.downloadTaskId
                        BigDataEvents.reportDownloadPause(
                            installationPackage.extraPayload,
                            installationPackage.updateFlag,
                            true,
                            params
                        )
                    }
                }
            }
        }

        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        // Package broadcasts carry a "package:" URI, so without this data scheme the filter would
        // match none of the three actions.
        filter.addDataScheme("package")
        val receiver = PackageReceiver()
        // The receiver is stored before registration so destroy() can unregister this same
        // instance.
        packageReceiver = receiver
        ContextHolder.getAppContext().registerReceiver(receiver, filter)

        // The facade is initialized only after settings are complete. Changes to settings after
        // this call are not part of init.
        DownloadFacade.getInstance().init(ContextHolder.getAppContext(), settings)

        // Calling shutdown() right after schedule() still lets the delayed task run, because the
        // executor's default policy keeps delayed tasks. After that task the thread ends; the
        // executor is kept so that destroy() can drop a task that has not run yet.
        startUpExecutor = Executors.newSingleThreadScheduledExecutor().apply {
            // With the default delay, the stored tasks are reloaded 15 seconds after build().
            schedule({
                startDownloadWhenStartUp()
            }, DELAY_START_DOWNLOAD_TASKS, TimeUnit.SECONDS)
        }.apply {
            shutdown()
        }

    }

    /**
     * shutdownNow() drops the startup task if it is still waiting, so an early destroy() also
     * skips refreshAll and the network receiver registration.
     */
    override fun destroy() {
        super.destroy()
        startUpExecutor?.shutdownNow()
        packageReceiver?.let { ContextHolder.getAppContext().unregisterReceiver(it) }
        // Clearing the field makes a second destroy() skip the unregister call.
        packageReceiver = null
        // The network receiver is registered only in startDownloadWhenStartUp.
        DownloadScheduler.getInstance().unregisterNetReceiver(ContextHolder.getAppContext())
    }

    private fun startDownloadWhenStartUp() {
        NeoLog.infoWithTag(TAG, "startDownloadWhenStartUp")
        // The stored tasks are loaded (active ones resume on Wi-Fi) before the network receiver is
        // registered; running downloads are left as they are.
        DownloadFacade.getInstance().refreshAll()
        DownloadScheduler.getInstance().registerNetReceiver(ContextHolder.getAppContext())
    }

    /**
     * The sum counts bytes still to download across all packages. Example: a 100 MB task with 40
     * MB done plus a 50 MB task fully done gives 60 MB. An empty list shows nothing.
     */
    private fun showWifiLimitActivity() {
        val list = DownloadFacade.getInstance().allPackages
        if (list.isEmpty())
            return
        var totalSize: Long = 0
        for (task in list) {
            totalSize += task.totalSize - task.currentSize
        }
        val intent = Intent(ContextHolder.getAppContext(), WifiLimitActivity::class.java)
        intent.putExtra("size", CommonUtils2.formatSize(totalSize))
        ContextHolder.getAppContext().startActivitySafely(intent)
    }

    /**
     * On Android O and later, without install-unknown-apps permission, this opens the settings
     * screen and returns without installing. Nothing here retries afterward. Below O it installs
     * directly.
     */
    fun installApkProcess(installationPackage: InstallationPackage) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //判断是否具有权限
            if (!ContextHolder.getAppContext().packageManager.canRequestPackageInstalls()) {
                openUnknownSourcesSettings()
                return
            }
        }
        ApkInstaller.installDownloadedAsync(installationPackage)
    }

    private fun openUnknownSourcesSettings() {
        // The "package:" URI opens this app's own entry in the unknown-sources settings.
        val packageURI = Uri.parse("package:" + ContextHolder.getAppContext().packageName)
        val intent = Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
        // The current activity starts the intent, not the application context. When there is no
        // current activity, nothing is opened.
        val currentActivity = ContextHolder.getCurrentActivity()
        if (currentActivity != null) {
            currentActivity.startActivity(intent)
        }
    }
}
