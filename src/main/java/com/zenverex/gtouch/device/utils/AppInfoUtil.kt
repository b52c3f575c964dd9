package com.zenverex.gtouch.device.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/**
 * Version of an installed package, as the GTouch config and the official-config requests record it.
 * An unknown package gives "" and 0.
 */
object AppInfoUtil {

    private fun packageInfo(context: Context, packageName: String): PackageInfo? = try {
        context.packageManager.getPackageInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    @JvmStatic
    fun getVersionName(context: Context, packageName: String): String =
        packageInfo(context, packageName)?.versionName ?: ""

    @JvmStatic
    fun getVersionCode(context: Context, packageName: String): Long =
        packageInfo(context, packageName)?.longVersionCode ?: 0L

    /** The version name, as the config server is told the app's version. */
    @JvmStatic
    fun getAppVersion(context: Context, packageName: String): String = getVersionName(context, packageName)
}
