/*
 * Reports whether device location is switched on. On Android 9 (API 28) and later it asks
 * LocationManager, and on older versions it reads the secure LOCATION_MODE setting.
 */
package app.location

import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.provider.Settings

object LocationUtils {

    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        var locationMode = 0

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val locationManager = context.getSystemService(LocationManager::class.java)
            // A null LocationManager counts as disabled.
            return locationManager?.isLocationEnabled ?: false
        } else {
            // If the setting is absent, the read falls back to LOCATION_MODE_OFF, so the result is
            // false.
            locationMode = Settings.Secure.getInt(
                context.contentResolver,
                Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF
            )
            return locationMode != Settings.Secure.LOCATION_MODE_OFF
        }
    }

}
