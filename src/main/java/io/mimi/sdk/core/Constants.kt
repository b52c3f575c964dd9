/*
 * Platform name, OS release and a '#'-joined manufacturer, device, product and model string, all
 * read from Build properties.
 */
package io.mimi.sdk.core

import android.os.Build
import io.mimi.sdk.core.internal.MsdkInternalApi

@MsdkInternalApi const val ANDROID_OS = "Android"

@MsdkInternalApi
val DEVICE_MODEL_ID = listOf(Build.MANUFACTURER, Build.DEVICE, Build.PRODUCT, Build.MODEL).joinToString("#")

@MsdkInternalApi
val ANDROID_VERSION = Build.VERSION.RELEASE
