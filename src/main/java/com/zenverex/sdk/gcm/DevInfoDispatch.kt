/*
 * Delivers parsed basic device info and host battery info to each registered device-info callback.
 * The loop runs over a copy of GcmProtocol.mDevInfoCbList, and each callback call has its own
 * try/catch, so one throwing listener does not stop the rest. Battery info is passed only when
 * mDevDefConfig is non-null, hasBattery() is true and the battery argument is non-null.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.device.config.base.DevBasicInfo
import com.zenverex.sdk.device.config.base.DevHostBatteryInfo
import com.zenverex.sdk.utils.XjLogUtil

internal val DevInfoDispatch = { devBasicInfo: DevBasicInfo?, devHostBatteryInfo: DevHostBatteryInfo? ->
    for (cb in GcmProtocol.mDevInfoCbList.toList()) {
        devBasicInfo?.run {
            XjLogUtil.d("GcmProtocol", "parseDevData: callback》onBasicInfoChanged(info), callback.hashCode=${cb.hashCode()}")
            try { cb.onBasicInfoChanged(this) } catch (ex: Exception) { ex.printStackTrace() }
        }
        // The log line is guarded too, so an exception while reading the config cannot end the
        // loop.
        try {
            XjLogUtil.d("GcmProtocol", "parseDevData: defCfg.notNull=${GcmProtocol.mDevDefConfig != null}, hasBatteryCount=${GcmProtocol.mDevDefConfig?.hasBatteryCount}, hasBattery=${GcmProtocol.mDevDefConfig?.hasBattery()}")
        } catch (ex: Exception) { ex.printStackTrace() }
        GcmProtocol.mDevDefConfig?.run {
            if (hasBattery()) {
                XjLogUtil.d("GcmProtocol", "parseDevData: hostBatteryInfo.notNull=${null != devHostBatteryInfo}")
                devHostBatteryInfo?.let {
                    XjLogUtil.d("GcmProtocol", "parseDevData: callback》onHostBatteryChanged(info), callback.hashCode=${cb.hashCode()}")
                    try { cb.onHostBatteryChanged(it) } catch (ex: Exception) { ex.printStackTrace() }
                }
            }
        }
    }
}
