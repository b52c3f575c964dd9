/*
 * Lambda that logs a fixed GcmProtocol warning about a null set result.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.utils.XjLogUtil

internal val OnSetKeyBindingResultNullWarning: () -> Unit = { XjLogUtil.w("GcmProtocol", "onSetKeyBinding result: null") }
