/*
 * Holds one app entry (icon, name, package and a hasStart value) and lets it pass through a
 * Parcel. writeToParcel and CREATOR must agree on the order appName, packageName, hasStart.
 * Equality and hashing use only appName and packageName.
 */
package cn.dradaria.device.ui2.ghandle.model

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable

open class AppInfo(
    var icon: Drawable? = null,
    var appName: String? = null,
    var packageName: String = "",
    var hasStart: Int = 0
) : Parcelable {

    /**
     * The icon is a Drawable, which a Parcel cannot hold, so it is not written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appName)
        dest.writeString(packageName)
        dest.writeInt(hasStart)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppInfo> {
        /**
         * A null package string is read back as "", and the icon is always null after
         * unparcelling.
         */
        override fun createFromParcel(source: Parcel): AppInfo =
            AppInfo(null, source.readString(), source.readString() ?: "", source.readInt())

        override fun newArray(size: Int): Array<AppInfo?> = arrayOfNulls(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The javaClass check means an AppInfo never equals a subclass instance, even with the
        // same name and package.
        if (other == null || javaClass != other.javaClass) return false
        val appInfo = other as AppInfo
        return appName == appInfo.appName && packageName == appInfo.packageName
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal entries hash alike.
        return 31 * (appName?.hashCode() ?: 0) + packageName.hashCode()
    }

    override fun toString(): String =
        "AppInfo{icon=$icon, appName='$appName', packageName='$packageName', hasStart=$hasStart}"
}
