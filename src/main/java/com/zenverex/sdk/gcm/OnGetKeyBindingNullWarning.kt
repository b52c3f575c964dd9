/*
 * Lambda that logs a fixed GcmProtocol warning about a null keyBinding.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.utils.XjLogUtil

internal val OnGetKeyBindingNullWarning: () -> Unit = { XjLogUtil.w("GcmProtocol", "onGetKeyBinding keyBinding: null") }
