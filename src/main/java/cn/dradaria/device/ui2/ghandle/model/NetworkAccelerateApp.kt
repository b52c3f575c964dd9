/*
 * Extends AppInfo with network-acceleration fields and appends them after the base fields when
 * parcelled. It also maps localAppType, appType and gameMode to add/remove visibility and a mode
 * label. Equality is inherited, so these extra fields do not affect it.
 */
package cn.dradaria.device.ui2.ghandle.model

import android.os.Parcel
import android.os.Parcelable
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R

class NetworkAccelerateApp(
    var isAccelerating: Boolean = false,

    /**
     * 本地应用类型
     */
    var localAppType: Int = 0,

    /**
     * 游戏模式
     */
    var gameMode: Int = 1,

    var isXunYouSupported: Boolean = false,

    /**
     * 应用类型
     */
    var appType: Int = 1
) : AppInfo() {

    /**
     * Base fields come first, then five ints, with the booleans written as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(if (isAccelerating) 1 else 0)
        dest.writeInt(localAppType)
        dest.writeInt(gameMode)
        dest.writeInt(if (isXunYouSupported) 1 else 0)
        dest.writeInt(appType)
    }

    companion object CREATOR : Parcelable.Creator<NetworkAccelerateApp> {
        /**
         * The base fields are read first. The constructor arguments are evaluated left to right,
         * so the five ints are read in write order.
         */
        override fun createFromParcel(source: Parcel): NetworkAccelerateApp {
            val appName = source.readString()
            val packageName = source.readString() ?: ""
            val hasStart = source.readInt()
            return NetworkAccelerateApp(
                source.readInt() != 0, source.readInt(), source.readInt(), source.readInt() != 0, source.readInt()
            ).also {
                it.appName = appName
                it.packageName = packageName
                it.hasStart = hasStart
            }
        }

        override fun newArray(size: Int): Array<NetworkAccelerateApp?> = arrayOfNulls(size)
    }

    /**
     * Example: localAppType 1 gives true and 2 gives false. With 0, appType 1 gives true and
     * appType 2 gives false.
     */
    fun showAdd(): Boolean = when (localAppType) {
        1 -> true
        2 -> false
        else -> appType == 1
    }

    /**
     * Always the opposite of showAdd.
     */
    fun showRemove(): Boolean = !showAdd()

    /**
     * gameMode 0, 1 and 2 pick their mode titles; any other value falls back to my_game_setting.
     * The default gameMode is 1.
     */
    fun showSettingText(): String = when (gameMode) {
        0 -> getStringValue(R.string.current_game_mode_hid_title)
        1 -> getStringValue(R.string.current_game_mode_evvevel_title)
        2 -> getStringValue(R.string.current_game_mode_gtouch_title)
        else -> getStringValue(R.string.my_game_setting)
    }

}
