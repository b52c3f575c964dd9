package cn.dradaria.nortarex.sdk

import android.os.Bundle

/**
 * Events that NortaRexSdk hands to the client on the main thread: the service binding, and the
 * device events and results the service broadcasts. Every member does nothing by default; clients
 * override what they use.
 */
interface NortaRexCallback {
    /** False when binding failed or the service refused it. */
    fun onServiceConnected(connected: Boolean) {}

    /** Follows onServiceConnected(true) once the SDK's callback is registered with the service. */
    fun onServiceReady() {}

    fun onServiceDisconnected() {}

    fun onDeviceConnected(deviceInfo: NortaRexInfo) {}

    fun onDeviceDisconnected(deviceInfo: NortaRexInfo, reason: Int) {}

    fun onDeviceStateChanged(state: Int) {}

    fun onDeviceCapabilitiesResult(macAddress: String, deviceType: String, capabilities: Bundle) {}

    fun onConnectedDevicesResult(deviceType: String, devices: List<NortaRexInfo>) {}

    fun onDevicePropertyChanged(macAddress: String, property: String, value: Bundle) {}

    fun onConnectionFailed(deviceInfo: NortaRexInfo, errorCode: Int) {}
}
