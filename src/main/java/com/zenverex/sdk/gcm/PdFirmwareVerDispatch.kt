/*
 * Logs the PD firmware version and, if it is non-null, hands it to every callback in a copy of
 * mDevInfoCbList, catching each exception.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.utils.XjLogUtil

internal val PdFirmwareVerDispatch: (String?) -> Unit = { pdFirmwareVer: String? ->
    XjLogUtil.d("GcmProtocol", "PdFirmwareVer: $pdFirmwareVer")
    pdFirmwareVer?.let {
        for (cb in GcmProtocol.mDevInfoCbList.toList()) {
            try {
                cb.onGetPdFirmwareVer(it)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
