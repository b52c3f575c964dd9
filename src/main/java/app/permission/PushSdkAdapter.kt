/*
 * Turns permission callback events into NeoPushClient calls. onStart activates push with the
 * configured app id and key, granted topics are set, denied topics are unset, a shown rationale
 * registers its alias, and onFinish unregisters push. Only activation checks that this is the main
 * process.
 */
package app.permission

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.util.Log
import app.config3.AppConfig
import cn.dradaria.neopush.sdk.NeoPushClient

/**
 * 基于 NeoPush SDK 的推送实现，仅在主进程中激活推送
 */
object PushSdkAdapter : PermissionCallback {

    private fun getAppId(): String? = AppConfig.getAppId().also {
        Log.i(TAG, "appId :$it")
    }

    /**
     * Logs only whether the key is empty, never the key itself.
     */
    private fun getAppKey(): String? = AppConfig.getAppKey().also {
        Log.i(TAG, "appKey :${if (it.isNullOrEmpty()) "empty" else "***"}")
    }

    /**
     * Returns true only if a running app process has this pid and its name equals the package
     * name, which is the default name of the main process.
     */
    private fun isMainProcess(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = am.runningAppProcesses
        val mainProcessName = context.packageName
        val myPid = Process.myPid()
        for (info in processes) {
            if (info.pid == myPid && mainProcessName == info.processName) {
                return true
            }
        }
        return false
    }

    override fun onStart(context: Context) {
        if (isMainProcess(context)) {
            NeoPushClient.activePush(
                context,
                getAppId(),
                getAppKey(),
                null,
                null,
            )
        }
    }

    override fun onGranted(context: Context, topics: List<String>) {
        NeoPushClient.setTopics(context, topics)
    }

    override fun onDenied(context: Context, topics: List<String>) {
        NeoPushClient.unsetTopics(context, topics)
    }

    override fun onFinish(context: Context) {
        NeoPushClient.unregisterPush(context)
    }

    override fun onRationaleShown(context: Context, alias: String) {
        NeoPushClient.setAlias(context, alias)
    }

    private const val TAG = "PushManager"
}
