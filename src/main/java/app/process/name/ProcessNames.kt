/*
 * Returns the current process name, using Application.getProcessName on API 28 and later.
 */
package app.process.name

import android.app.Application
import android.os.Build

fun Application.processNameCompat(): String =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Application.getProcessName()
    } else {
        // Any failure in the reflective ActivityThread lookup, including a null result failing the
        // String cast, falls back to packageName.
        runCatching {
            Class.forName("android.app.ActivityThread")
                .getDeclaredMethod("currentProcessName")
                .invoke(null) as String
        }.getOrDefault(packageName)
    }
