/*
 * Lambda that logs a fixed GcmProtocol warning about a null switched inputType.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.utils.XjLogUtil

internal val OnSwitchInputTypeNullWarning: () -> Unit = { XjLogUtil.w("GcmProtocol", "onSwitchInputType inputType: null") }
