/*
 * Process-wide broadcast receiver for Bluetooth adapter, ACL, bond and profile connection-state
 * changes, which passes each event to every registered BluetoothReceiverListener. The registered
 * flag keeps the receiver from being registered twice or unregistered when it is not registered.
 * Adding a listener registers the receiver using ContextHolder's context, and removing the last
 * listener or clearing them all unregisters it. unregisterReceiverIfUnused refuses while any
 * listener remains, so the receiver stays up as long as someone is listening.
 */
package cn.dradaria.device.mannager

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import cn.dradaria.neostore.ContextHolder
import java.util.concurrent.CopyOnWriteArraySet

object BluetoothReceiverManager {
    private const val TAG = "BluetoothReceiverManager"
    const val HEADSET_STATE_ACTION =
        "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED"
    const val INPUT_PROFILE_STATE_ACTION =
        "android.bluetooth.input.profile.action.CONNECTION_STATE_CHANGED"
    const val HEARING_AID_STATE_ACTION =
        "android.bluetooth.hearingaid.profile.action.CONNECTION_STATE_CHANGED"
    const val A2DP_STATE_ACTION =
        "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED"
    /**
     * Guards registerReceiver and unregisterReceiver, because Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private var registered = false
    val profileActions = arrayListOf(
        A2DP_STATE_ACTION, HEADSET_STATE_ACTION
    )
    /**
     * Being a set means a duplicate listener is ignored, and copy-on-write lets a listener remove
     * itself during a forEach dispatch.
     */
    private val listeners = CopyOnWriteArraySet<BluetoothReceiverListener>()
    fun addListener(listener: BluetoothReceiverListener?) {
        // A null listener is not stored, but the receiver is still registered.
        listener?.let { listeners.add(it) }
        val context = ContextHolder.getContext()
        registerReceiver(context)
    }

    fun clearListeners() {
        listeners.clear()
        unregisterReceiver()
    }

    private fun unregisterReceiver() {
        val context = ContextHolder.getContext()
        unregisterReceiverIfUnused(context)
    }


    fun registerReceiver(context: Context) {
        if (registered) {
            return
        }
        // The flag is set before registration, so a second call returns early.
        registered = true

        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        filter.addAction(INPUT_PROFILE_STATE_ACTION)
        filter.addAction(A2DP_STATE_ACTION)
        filter.addAction(HEADSET_STATE_ACTION)
        filter.addAction(HEARING_AID_STATE_ACTION)
        // The LE Audio action is matched by its literal string, both here and in onReceive.
        filter.addAction("android.bluetooth.action.LE_AUDIO_CONNECTION_STATE_CHANGED")
        // The three-argument registerReceiver overload exists from API 26, and RECEIVER_EXPORTED
        // lets broadcasts sent from outside the app, such as these system Bluetooth ones, reach
        // the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    fun removeListener(listener: BluetoothReceiverListener?) {
        listeners.remove(listener)
        // The receiver is unregistered whenever the set ends up empty, even if the listener was
        // not in it.
        if (listeners.isEmpty()) {
            unregisterReceiver()
        }
    }

    fun unregisterReceiverIfUnused(context: Context) {
        // The call only logs and returns while listeners remain; the registered flag stays as it
        // is.
        if (listeners.isNotEmpty()) {
            Log.i(TAG, "listener not empty ,unregister fail")
            return
        }
        if (registered) {
            context.unregisterReceiver(receiver)
        }
        // Reset even when nothing was registered, so the next registerReceiver call registers
        // again.
        registered = false
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Log.d(TAG, "onReceive action:$action")
            // The adapter on/off broadcast carries no EXTRA_DEVICE, so it is handled before the
            // device check; a missing state extra arrives as -1.
            if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                val state = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    -1
                )
                listeners.forEach {
                    it.onAdapterStateChanged(state)
                }
            }
            val bluetoothDevice = intent.getParcelableExtra<BluetoothDevice>(
                BluetoothDevice.EXTRA_DEVICE
            )
            // Every other event is passed on only when the intent carries a BluetoothDevice;
            // intents without one are only logged.
            if (null != bluetoothDevice) {
                Log.d(TAG, "onReceive action:" + action + " " + bluetoothDevice.address)
                when (action) {

                    "android.bluetooth.action.LE_AUDIO_CONNECTION_STATE_CHANGED", HEADSET_STATE_ACTION, HEARING_AID_STATE_ACTION, A2DP_STATE_ACTION, INPUT_PROFILE_STATE_ACTION -> {
                        // Missing previous or current states default to STATE_DISCONNECTED, and
                        // the action string is passed on so listeners can tell which profile
                        // changed.
                        val previousState = intent.getIntExtra(
                            BluetoothProfile.EXTRA_PREVIOUS_STATE,
                            BluetoothProfile.STATE_DISCONNECTED
                        )
                        val state = intent.getIntExtra(
                            BluetoothProfile.EXTRA_STATE,
                            BluetoothProfile.STATE_DISCONNECTED
                        )
                        listeners.forEach {
                            it.onProfileStateChanged(action, bluetoothDevice, previousState, state)
                        }
                    }

                    BluetoothDevice.ACTION_ACL_CONNECTED -> {
                        listeners.forEach {
                            it.onAclConnected(bluetoothDevice)
                        }
                    }

                    BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                        listeners.forEach {
                            it.onAclDisconnected(bluetoothDevice)
                        }
                    }

                    BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED -> {
                        // This is the adapter-level connection state for the device, and it is -1
                        // when the extra is missing.
                        val state = intent.getIntExtra(
                            BluetoothAdapter.EXTRA_CONNECTION_STATE,
                            -1
                        )
                        listeners.forEach {
                            it.onConnectionStateChanged(bluetoothDevice, state)
                        }
                    }

                    BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                        // A missing bond state is reported as BOND_NONE.
                        val state = intent.getIntExtra(
                            BluetoothDevice.EXTRA_BOND_STATE,
                            BluetoothDevice.BOND_NONE
                        )
                        listeners.forEach {
                            it.onBondStateChanged(bluetoothDevice, state)
                        }
                    }
                }
            }
        }
    }
}
