/*
 * Callbacks for OTA data packets received and sent, plus release.
 */
package com.jieli.jl_bt_ota.tool;

import torbezo.OtaDataInfo;

public interface DeviceEventListener {
    void onReceive(OtaDataInfo dataInfo);

    void onSend(OtaDataInfo dataInfo);

    void release();
}
