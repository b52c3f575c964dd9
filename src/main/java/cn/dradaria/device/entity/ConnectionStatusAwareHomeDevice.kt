/*
 * Wraps a HomeDevice with its own DeviceConnectStatusManager and forwards connection changes to
 * one listener. The init block registers the object with that manager and with ConnectObservable,
 * so notify can start a connect when autoConnect is set. onConnected and onDisconnected clear the
 * connecting flag. They forward only when the cached connected flag needs updating from the
 * manager's state. release must be called to detach from both sources and drop the listener, after
 * which deviceConnected reads false and later calls do nothing.
 */
package cn.dradaria.device.entity

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.ConnectObservable
import cn.dradaria.device.ui3.devicelist.DeviceConnectStatusManager
import cn.dradaria.device.ui3.devicelist.DeviceConnectStatusManager.ConnectionListener

open class ConnectionStatusAwareHomeDevice(
    var device: HomeDevice,
    connectStateListener: ConnectionListener
) : ConnectionListener, ConnectObservable.ConnectListener {

    /**
     * Last state passed to the listener, compared with deviceConnected to drop repeated callbacks.
     */
    var connected = false

    private var listener: ConnectionListener? = connectStateListener


    var deviceConnectStatusManager: DeviceConnectStatusManager? = null

    /**
     * Stops notify from starting a second connect while one is pending; either callback clears it.
     */
    var connecting: Boolean = false

    var editMode: Boolean = false

    /**
     * Reads false when the manager is null, as it is after release.
     */
    val deviceConnected
        get() = (deviceConnectStatusManager?.isConnected()) ?: false

    /**
     * The hashCode tells apart log lines from several wrappers of the same device.
     */
    val TAG: String
        get() = "ConnectionStatusAwareHomeDevice ${device.deviceCode} ${device.address} ${hashCode()}"

    init {
        deviceConnectStatusManager = DeviceConnectStatusManager(device)
        deviceConnectStatusManager?.setConnectionListener(this, true)
        ConnectObservable.addListener(this)
    }

    override fun notify(autoConnect: Boolean) {
        NeoLog.info(TAG, "notify autoConnect=$autoConnect connecting=$connecting" +
                " deviceConnectStatusManager?.isConnected()=${deviceConnectStatusManager?.isConnected()} device=${device.deviceCode.code} address=${device.address}" +
                " deviceConnectStatusManager=$deviceConnectStatusManager")
        // Connects only if autoConnect is true, the manager exists and reports disconnected, and
        // no attempt is pending; with a null manager the comparison is null == false, so nothing
        // happens.
        if (autoConnect && deviceConnectStatusManager?.isConnected() == false && !connecting) {
            NeoLog.info(
                TAG, "do connect notify autoConnect=$autoConnect connecting=$connecting " +
                        " deviceConnectStatusManager?.isConnected()=${deviceConnectStatusManager?.isConnected()}" +
                        " device=${device.deviceCode.code} address=${device.address} deviceConnectStatusManager=$deviceConnectStatusManager"
            )

            // Set before connectDevice so a notify that arrives during the attempt is ignored.
            connecting = true
            deviceConnectStatusManager?.connectDevice(device.address)
        } else {
            NeoLog.info(
                TAG, "ignore notify autoConnect=$autoConnect connecting=$connecting " +
                        " deviceConnectStatusManager?.isConnected()=${deviceConnectStatusManager?.isConnected()} device=${device.deviceCode.code} address=${device.address} deviceConnectStatusManager=$deviceConnectStatusManager"
            )
        }
    }

    override fun onConnected() {
        connecting = false
        // Forwards when not yet connected or when the cache disagrees with the manager; e.g.
        // connected=false forwards and stores the manager's state, while a second call with both
        // true is ignored.
        if (!connected || connected != deviceConnected) {
            NeoLog.info(TAG, "onConnected")
            connected = deviceConnected
            listener?.onConnected()
        } else {
            NeoLog.debug(TAG, "ignore onConnected")
        }
    }

    override fun onDisconnected() {
        connecting = false
        // Mirror of onConnected: forwards when the cache says connected or disagrees with the
        // manager, then copies the manager's state.
        if (connected || connected != deviceConnected) {
            NeoLog.info(TAG, "onDisconnected")
            connected = deviceConnected
            listener?.onDisconnected()
        } else {
            NeoLog.debug(TAG, "ignore onDisconnected")
        }
    }


    /**
     * Registers this object with the manager again; does nothing once release has nulled the
     * manager.
     */
    open fun refresh() {
        NeoLog.info(TAG, "refresh")
        deviceConnectStatusManager?.setConnectionListener(this, true)
    }

    open fun release() {
        NeoLog.info(
            TAG,
            "release device=${device.deviceCode.code} address=${device.address} deviceConnectStatusManager=$deviceConnectStatusManager"
        )
        deviceConnectStatusManager?.clearConnectionListener()
        deviceConnectStatusManager?.release()
        // Nulling the manager turns later notify, refresh and release calls into no-ops.
        deviceConnectStatusManager = null
        listener = null
        ConnectObservable.removeListener(this)
    }

}
