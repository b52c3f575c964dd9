/*
 * Reads a typed Parcelable list extra, using the class-typed lookup on API 33 and later and the
 * deprecated untyped lookup before that.
 */
package cn.dradaria.device.bluetooth.headset.caltaVo

import android.content.Intent
import android.os.Build
import android.os.Parcelable

inline fun <reified T : Parcelable> Intent.getParcelableArrayListExtraCompat(key: String): ArrayList<T>? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableArrayListExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION") getParcelableArrayListExtra(key)
    }
