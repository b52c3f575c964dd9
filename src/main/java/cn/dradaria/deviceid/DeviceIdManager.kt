package cn.dradaria.deviceid

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.Log

@SuppressLint("StaticFieldLeak")
object DeviceIdManager {
    private lateinit var mContext: Context

    private var TAG = "DeviceIdManager"

    fun init(context: Context) {
        // Keeps the application context so the singleton never holds an activity; init must run
        // before any getter, because mContext is lateinit.
        mContext = context.applicationContext

        DeviceIdManagerNubia.init(context)
    }

    /**
     * get the nubia id; on ZTE devices the ZTE OAID is queried first, its result is not used
     */
    fun getOaid(): String {
        if (Build.MANUFACTURER == "ZTE") {
            DeviceIdManagerZte.getZteOaid(mContext)
        }

        return DeviceIdManagerNubia.getNubiaId()
    }

    fun getRandomId(): String {
        return DeviceIdManagerNubia.getOrCreateRandomId()
    }

    /**
     * get VAID, falls back to the random id if it is empty.
     */
    fun getDeviceId(): String {
        Log.d(TAG, "getVaid start")

        var vaid = DeviceIdManagerNubia.getNubiaOaid()
        Log.d(TAG, "getVaid from DeviceIdManagerNubia.getVaid(): $vaid")

        // Empty means the provider has no id yet; the random id is stored, so later calls return
        // the same fallback.
        if (vaid.isEmpty()) {
            vaid = DeviceIdManagerNubia.getOrCreateRandomId()
            Log.d(TAG, "getVaid fallback to RandomId: $vaid")
        }

        Log.d(TAG, "getVaid return: $vaid")
        return vaid
    }
}
