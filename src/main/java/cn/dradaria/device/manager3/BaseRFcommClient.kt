/*
 * Drives a GAIA transport connection for one device address and tracks it as an integer state that
 * callers query and the listener receives as old/new pairs. connect() and disconnect() hand off to
 * a ConnectorBackPressure that is given connectReal and disconnectReal as its connect and
 * disconnect actions. connectReal subscribes connectionSubscriber to the GaiaClientService
 * publication manager before calling the transport manager. The subscriber then updates currState,
 * address and the scan helper as transport events arrive. clear() removes that subscription.
 */
package cn.dradaria.device.manager3

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.util.Log
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.ble.BaseBleClient
import cn.dradaria.device.bluetooth.ble.ConnectorBackPressure
import cn.dradaria.device.bluetooth.ble.ConnectorScanHelper
import cn.dradaria.device.ui3.bh4010.DongleReceiver
import cn.dradaria.device.utils.isBluetoothEnabled
import cn.dradaria.neostore.ContextHolder
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.b_2
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.c_2
import com.qualcomm.qti.gaiaclient.core.bluetooth.e_2
import gaia.service.GaiaClientService
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.ConnectionSubscriber

abstract class BaseRFcommClient : BaseBleClient() {
    private val bluetoothAdapter by lazy { BluetoothAdapter.getDefaultAdapter() }

    // States used here: 0 connected, 1 connecting, 3 disconnected, 5 disconnecting
    private var currState = 3

    /**
     * The private connectReal and disconnectReal are reached only through these two lambdas.
     */
    private val connectorBackPressure =
        ConnectorBackPressure(connect = { connectReal() }, disconnect = { disconnectReal() })
    private val connectorScanHelper = ConnectorScanHelper()

    private val connectionSubscriber =
        object : ConnectionSubscriber {
            override fun onConnectionStatus(
                info: b_2?,
                status: BluetoothStatus?
            ) {
            }

            override fun onConnectionStateChanged(
                info: b_2?,
                state: ConnectionState?
            ) {
                // Captured before the switch so the listener gets the state before and after this
                // event; states not handled below leave currState as it is but still notify, with
                // equal old and new values.
                val oldState = currState
                NeoLog.verbose(tag, "connectionSubscriber onConnectionStateChanged $oldState --> $state")
                when (state) {
                    ConnectionState.CONNECTING -> {
                        setCurrState(1)
                    }

                    ConnectionState.DISCONNECTING -> {
                        setCurrState(5)
                    }

                    ConnectionState.CONNECTED -> {
                        connectorScanHelper.onConnected()
                        // The event's reported address, when non-null, replaces the stored one, so
                        // the log line and listener call below use it.
                        val newAddress = info?.a()
                        if (newAddress != null) {
                            address = newAddress
                        }
                        setCurrState(0)
                    }

                    ConnectionState.DISCONNECTED -> {
                        setCurrState(3)
                        // Back-pressure is reset only after the state has become disconnected.
                        connectorBackPressure.reset()
                    }

                    else -> {}
                }
                NeoLog.debug(tag, "$address onConnectionStateChanged $oldState $currState")
                listener?.onStateChanged(
                    address,
                    oldState,
                    currState
                )
            }
        }

    abstract val connectionParams: c_2

    val transportManager: e_2
        get() = GaiaClientService.getTransportManager()

    /**
     * Undoes the subscription made in connectReal; until connectReal runs again, this class gets
     * no transport events.
     */
    public override fun clear() {
        GaiaClientService.getPublicationManager().unsubscribe(connectionSubscriber)
    }

    private fun setCurrState(state: Int) {
        currState = state
        NeoLog.verbose(tag, "set currState $state")
    }

    /**
     * Returns false only when Bluetooth is off; when DongleReceiver reports an attached dongle, it
     * skips connecting but still returns true.
     */
    @SuppressLint("MissingPermission")
    override fun connect(): Boolean {
        if (!isBluetoothEnabled) {
            return false
        }
        val connect = DongleReceiver.attachedState.value
        if (!connect) {
            connectorBackPressure.connect()
            connectorScanHelper.onStartConnect()
        } else {
            Log.w(tag, "Dongle connected , no need connected")
        }
        return true
    }

    private fun connectReal() {
        // Subscribing before the transport call lets state events published during or right after
        // it reach connectionSubscriber.
        GaiaClientService.getPublicationManager().subscribe(connectionSubscriber)
        NeoLog.info(tag,  "connect $address currState  $currState")
        val resultStatus = transportManager.a(
            ContextHolder.appContext,
            address,
            connectionParams
        )
        NeoLog.info(tag,  "connect resultStatus $resultStatus")
        val oldState = currState
        // ALREADY_CONNECTED sets connected (0) at once; IN_PROGRESS changes nothing and leaves
        // further updates to connectionSubscriber; any other status resets to disconnected (3) and
        // notifies.
        if (resultStatus == BluetoothStatus.ALREADY_CONNECTED) {
            setCurrState(0)
            listener?.onStateChanged(address, oldState, currState)
        } else if (resultStatus != BluetoothStatus.IN_PROGRESS) {
            NeoLog.error(tag, "connect err status $resultStatus")
            setCurrState(3)
            listener?.onStateChanged(address, oldState, currState)
        }
    }

    override fun disconnect() {
        connectorBackPressure.disconnect()
    }

    private fun disconnectReal() {
        // Reports disconnecting (5) to the listener before calling the transport manager; the move
        // to 3 comes later through connectionSubscriber.
        val oldState: Int = currState
        setCurrState(5)
        listener?.onStateChanged(
            address,
            oldState,
            currState
        )
        transportManager.c(true)
    }

    override fun isBonded(): Boolean {
        return true
    }

    /**
     * Only state 0 counts as connected; in states 1 and 5, both isConnected and isDisconnected
     * return false.
     */
    override fun isConnected(): Boolean {
        NeoLog.verbose(tag, "isConnected $currState")
        return currState == 0
    }

    override fun isConnecting(): Boolean {
        return false
    }

    override fun isDisconnected(): Boolean {
        return currState == 3
    }

    private val tag: String = "BaseRFcommClient"
}
