/*
 * Logs the slave firmware version and, if it is non-null, hands it to every callback in a copy of
 * mDevInfoCbList, catching each exception.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.utils.XjLogUtil

internal val SlaveFirmwareVerDispatch: (String?) -> Unit = { slaveFirmwareVer: String? ->
    XjLogUtil.d("GcmProtocol", "SlaveFirmwareVer: $slaveFirmwareVer")
    slaveFirmwareVer?.let {
        for (cb in GcmProtocol.mDevInfoCbList.toList()) {
            try {
                cb.onGetSlaveFirmwareVer(it)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
