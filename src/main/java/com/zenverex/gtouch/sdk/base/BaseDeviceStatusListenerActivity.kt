/*
 * Base activity that registers with the GcmSdk singleton as a connection listener from onCreate to
 * onDestroy, and closes itself when a status report shows the device link is lost.
 */
package com.zenverex.gtouch.sdk.base

import android.os.Bundle
import com.zenverex.gtouch.device.gcm.GcmSdk
import device.info.DeviceInfoEntity
import com.zenverex.gtouch.device.DeviceStateListener
import com.zenverex.gtouch.device.ConnectionStatus

abstract class BaseDeviceStatusListenerActivity : NewBaseActivity() , DeviceStateListener {

    override fun onDeviceInfoAttached(info: DeviceInfoEntity) {}

    override fun onDeviceInfoDetached(info: DeviceInfoEntity) {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GcmSdk.getInstance().addConnectionListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        GcmSdk.getInstance().removeConnectionListener(this)
    }

    override fun onConnectionStatusChanged(info: ConnectionStatus) {
        // The activity stays open only when the state is not the disconnected state and
        // isConnected is true; a connected flag paired with the disconnected state still finishes.
        if (info.state() != ConnectionStatus.disconnectedState() && info.isConnected()) {
            return
        }
        // 设备连接断开
        finish()
    }
}
