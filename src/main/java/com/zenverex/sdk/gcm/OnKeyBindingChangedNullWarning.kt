/*
 * Lambda that logs a fixed GcmProtocol warning about a null changed keyBinding.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.utils.XjLogUtil

internal val OnKeyBindingChangedNullWarning: () -> Unit = { XjLogUtil.w("GcmProtocol", "onKeyBindingChangedNotify keyBinding: null") }
