/*
 * Lambda that logs a fixed GcmProtocol warning about a null switch result.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.utils.XjLogUtil

internal val OnSwitchInputTypeResultNullWarning: () -> Unit = { XjLogUtil.w("GcmProtocol", "onSwitchInputType result: null") }
