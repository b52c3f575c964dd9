/*
 * Lambda that logs a fixed GcmProtocol warning about a null inputType.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.utils.XjLogUtil

internal val OnGetInputTypeNullWarning: () -> Unit = { XjLogUtil.w("GcmProtocol", "onGetInputType inputType: null") }
