/*
 * Logs the DFU main firmware version and, if it is non-null, passes it to every callback in a copy
 * of mDevInfoCbList, catching each callback's exceptions.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.utils.XjLogUtil

internal val DfuMainFirmwareVerDispatch: (String?) -> Unit = { dfuMainFirmwareVer: String? ->
    XjLogUtil.d("GcmProtocol", "DFUMainFirmwareVer: $dfuMainFirmwareVer")
    dfuMainFirmwareVer?.let {
        for (cb in GcmProtocol.mDevInfoCbList.toList()) {
            try {
                cb.onGetDFUMainFirmwareVer(it)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
