package cn.dradaria.device.ui2.ghandle.model

import android.graphics.drawable.Drawable
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
open class AppInfo(
    var icon: Drawable? = null,
    var appName: String? = null,
    var packageName: String = "",
    var hasStart: Int = 0
) : Parcelable {

    /**
     * Identity is appName plus packageName; icon and hasStart are ignored. The exact class check
     * keeps a subclass from equalling a plain AppInfo.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val appInfo = other as AppInfo
        return appName == appInfo.appName && packageName == appInfo.packageName
    }

    /**
     * Uses the same fields as equals.
     */
    override fun hashCode(): Int {
        return 31 * (appName?.hashCode() ?: 0) + packageName.hashCode()
    }

    override fun toString(): String =
        "AppInfo{icon=$icon, appName='$appName', packageName='$packageName', hasStart=$hasStart}"
}
