/*
 * Checks whether a permission is granted, through ContextCompat.checkSelfPermission on Android 12
 * (S) and later, and through checkCallingOrSelfPermission on older versions.
 */
@file:JvmName("PermissionUtilsKt")

package io.mimi.sdk.testflow.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

internal fun Context.isPermissionGranted(permission: String): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    } else {
        checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }
