package com.zenverex.gtouch.device.gcm

import android.os.ConditionVariable
import connection.ConnectionStatus
import device.info.DeviceInfoEntity
import devicestate.DeviceStateListener

// Opens the condition as soon as the reported status is ready.
internal class ReadyListener(
    private val condition: ConditionVariable
) : DeviceStateListener {

    override fun onDeviceDisconnected(info: DeviceInfoEntity) {
    }

    /**
     * Once opened, the condition stays open; later non-ready statuses and disconnects never close
     * it here.
     */
    override fun onConnectionStatusChanged(info: ConnectionStatus) {
        if (info.isReady()) {
            condition.open()
        }
    }

    override fun onDeviceConnected(info: DeviceInfoEntity) {
    }
}
