/*
 * Logs the UUID with its type and color ids, then passes it to every callback in a copy of
 * mDevInfoCbList, catching each exception.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.device.config.base.GcmUuid
import com.zenverex.sdk.utils.XjLogUtil

internal val UuidDispatch = { uuid: GcmUuid ->
    XjLogUtil.d("GcmProtocol", "uuid: ${uuid.uuid}, mainType: ${uuid.deviceTypeId}, subType: ${uuid.colorId}")
    for (cb in GcmProtocol.mDevInfoCbList.toList()) {
        try {
            cb.onGetUUID(uuid)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
