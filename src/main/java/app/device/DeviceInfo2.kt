/*
 * Holds app and device identity values in one singleton. The keys, check time, channel and region
 * are plain fields that callers assign, and SdkEntry sets the two keys. Brand, locale and the app,
 * phone and ROM details are read again from Build, the default Locale or AppInfoProvider on every
 * access.
 */
package app.device

import android.os.Build
import java.util.Locale
import cn.dradaria.upgrade.util.AppInfoProvider

object DeviceInfo2 {
    // === Manual mutable fields ===
    var appKey: String = ""
    var secretKey: String = ""
    /**
     * Starts at -1 until a caller assigns a time.
     */
    var lastCheckTime: Long = -1
    var channel: String? = null

    /**
     * Stays null until the regionCode setter runs.
     */
    private var regionCodeValue : String?= null

    // Reading before a value has been set throws
    var regionCode : String
        get() = regionCodeValue!!
        set(value){
            regionCodeValue = value
        }

    // === Computed on each access ===
    val brand: String
        get() = Build.BRAND

    val country3: String
        get() = Locale.getDefault().country

    val language5: String
        get() = Locale.getDefault().language

    /**
     * Joins language and country with an underscore: "en" and "US" give "en_US", and an empty
     * country gives "en_". Any exception during the read gives "".
     */
    val locale: String
        get() = try {
            "${language5}_$country3"
        } catch (e: Exception) {
            ""
        }

    val appId: String
        get() = AppInfoProvider.getInstance().getAppId()

    val phoneModel: String
        get() = AppInfoProvider.getInstance().getPhoneModel()

    val modelRom: String
        get() = AppInfoProvider.getInstance().getModelRom()

    val phoneRom: String
        get() = AppInfoProvider.getInstance().getPhoneRom()

    val versionCode: Int
        get() = AppInfoProvider.getInstance().getVersionCode().toInt()
}
