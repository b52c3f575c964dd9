/*
 * Reads an installed package's version code as a Long on every API level, picking the newer or
 * deprecated field by the running SDK.
 */
package app.compat

import android.content.pm.PackageInfo
import android.os.Build

val PackageInfo.longVersionCodeCompat: Long
    get() {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            this.versionCode.toLong()
        }
    }

fun logPackageInfo(info: PackageInfo) {
}
