/*
 * Lambda that logs a fixed GcmProtocol warning about a null reset result.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.utils.XjLogUtil

internal val OnResetKeyBindingResultNullWarning: () -> Unit = { XjLogUtil.w("GcmProtocol", "onResetKeyBinding result: null") }
