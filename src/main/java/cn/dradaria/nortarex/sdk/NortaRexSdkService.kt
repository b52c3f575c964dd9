/*
 * Android bound service that hands clients a binder forwarding device requests to a
 * NortaRexManager and relays the manager's results and events to every registered remote callback.
 * onCreate builds the manager and attaches its property and connection listeners before
 * initMockData runs, and onBind gives out the binder only once the CTA flag is cleared.
 * getConnectedDevices and queryDeviceCapabilities return nothing to the caller and broadcast their
 * results instead, while the property and status calls answer directly. Every notify method is
 * synchronized and wraps its callback walk in beginBroadcast/finishBroadcast, so two broadcasts
 * never overlap.
 */
package cn.dradaria.nortarex.sdk

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteCallbackList
import android.os.RemoteException
import android.util.Log
import cn.dradaria.cta.CtaPrefs
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.nortarex.sdk.NortaRexSdkService2.NortaRexSdkServiceStub

class NortaRexSdkService : Service() {
  private lateinit var deviceManager: NortaRexManager
  /**
   * Callbacks are keyed by their binder, and kill() in onDestroy empties the list, so later
   * broadcasts reach no client.
   */
  private val callbacks = RemoteCallbackList<NortaRexSdkCallback>()
  /**
   * Set only by notifyDeviceConnected; a disconnect leaves the last connected device here.
   */
  private var connectedDevice: NortaRexInfo? = null
  /**
   * Written by notifyDeviceConnected, which sets 3, and by notifyDeviceStateChanged; disconnects
   * do not reset it.
   */
  private var state = 0
  /**
   * Kept in step with connection events: added on connect, removed on disconnect; a repeated MAC
   * replaces the value but keeps its first insertion position.
   */
  private val devicesByMac = LinkedHashMap<String, NortaRexInfo>()
  private val binder: NortaRexSdkServiceStub =
      object : NortaRexSdkServiceStub() {
        override fun registerCallback(callback: NortaRexSdkCallback?) {
          Log.d(TAG, "registerCallback: ${callback != null}")
          // A null callback is logged and ignored rather than passed to the RemoteCallbackList.
          if (callback != null) {
            callbacks.register(callback)
          }
        }

        override fun unregisterCallback(callback: NortaRexSdkCallback?) {
          Log.d(TAG, "unregisterCallback: ${callback != null}")
          if (callback != null) {
            callbacks.unregister(callback)
          }
        }

        // The device list goes only to the callbacks, and every registered client receives it, not
        // just the caller.
        override fun getConnectedDevices(type: String?) {
          Log.d(TAG, "getConnectedDevices: type=$type")
          val result = deviceManager.getConnectedDevices(type)
          Log.d(TAG, "getConnectedDevices result: ${result.size} devices")
          result.forEachIndexed { index, device ->
            Log.d(TAG, "getConnectedDevices [$index]: mac=${device.macAddress}, name=${device.name}, type=${device.deviceType}")
          }
          // The manager sees the original type, possibly null, but callbacks get "" for null; the
          // list is copied into an ArrayList before sending.
          notifyConnectedDevicesResult(type ?: "", ArrayList(result))
        }

        override fun queryDeviceCapabilities(macAddress: String?, type: String?) {
          // A null or empty MAC returns silently with no broadcast, so a client waiting for
          // onDeviceCapabilitiesResult gets nothing.
          if (macAddress == null || macAddress.isEmpty()) {
            return
          } else {
            Log.d(TAG, "queryDeviceCapabilities: $macAddress, type=$type")
            val bundle = deviceManager.queryDeviceCapabilities(macAddress, type)
            logBundle(bundle, TAG, "queryDeviceCapabilities result:")
            notifyDeviceCapabilitiesResult(macAddress, type ?: "", bundle)
          }
        }

        override fun getDeviceProperty(macAddress: String?, property: String?): Bundle {
          if (macAddress == null || macAddress.isEmpty() ||
              property == null || property.isEmpty()) {
            // Missing MAC or property yields the shared empty Bundle instead of calling the
            // manager.
            return Bundle.EMPTY
          } else {
            val bundle = deviceManager.getDeviceProperty(macAddress, property)
            logBundle(bundle, TAG, "getDeviceProperty result:")
            return bundle
          }
        }

        override fun setDeviceProperty(macAddress: String?, property: String?, value: Bundle?): Boolean {
          if (macAddress == null ||
              macAddress.isEmpty() ||
              property == null ||
              property.isEmpty() ||
              value == null) {
            // Any missing argument, including a null value bundle, reports failure without
            // touching the manager.
            return false
          } else {
            Log.d(TAG, "setDeviceProperty: $macAddress, property=$property")
            logBundle(value, TAG, "setDeviceProperty value:")
            return deviceManager.setDeviceProperty(macAddress, property, value)
          }
        }

        override fun hasDeviceConnected(type: String?): Boolean {
          Log.d(TAG, "hasDeviceConnected: type=$type")
          val result = deviceManager.hasDeviceConnected(type)
          Log.d(TAG, "hasDeviceConnected result: $result")
          return result
        }

        override fun getSdkVersion(): String {
          Log.d(TAG, "getSdkVersion: 1.0.0")
          return "1.0.0"
        }
      }

  override fun onBind(intent: Intent): IBinder? {
    Log.d(TAG, "onBind: ${intent.action}")
    // The flag defaults to true, so binding is refused until the preference is explicitly stored
    // as false; returning null gives the client no binder.
    if (CtaPrefs.getNotificationFlag(ContextHolder.getContext(), "isShowDialogCTA", true)) {
      Log.e(TAG, "onBind rejected: CTA not agreed")
      return null
    } else {
      // Only callbacks registered before this bind hear this, since new clients register through
      // the binder returned next.
      notifyServiceConnected(true)
      return binder
    }
  }

  override fun onCreate() {
    super.onCreate()
    Log.d(TAG, "onCreate")
    // Must happen before any binder call, because every query method reads this lateinit field.
    deviceManager = NortaRexManager(this)
    // Both listeners are set before initMockData() so that no early event is missed.
    deviceManager?.propertyCallback = { macAddress, property, data ->
      log("onDevicePropertyChanged from manager: $macAddress, property=$property")
      logBundle(data, TAG, "onDevicePropertyChanged bundle:")
      notifyDevicePropertyChanged(macAddress, property, data)
    }
    // Connection events keep devicesByMac current before broadcasting, so the map already reflects
    // the change when callbacks run.
    deviceManager?.connectionCallback = { device, connected ->
      log("onConnectionStateChanged from manager: ${device?.macAddress}, connected=$connected")
      if (device != null) {
        if (connected) {
          devicesByMac.put(device.macAddress, device)
          notifyDeviceConnected(device)
        } else {
          devicesByMac.remove(device.macAddress)
          // Disconnects from the manager always report reason 0.
          notifyDeviceDisconnected(device, 0)
        }
      } else {
        // A null device is only logged; no map change or broadcast follows.
        Log.w(TAG, "onConnectionStateChanged: device is null, connected=$connected")
      }
    }
    // Runs last so both listeners above already receive the events it produces.
    deviceManager?.initMockData()
  }

  override fun onUnbind(intent: Intent?): Boolean {
    log("onUnbind")
    // Tells still-registered callbacks the service is going away before the default unbind
    // handling.
    notifyServiceConnected(false)
    // Service.onUnbind returns false by default, so onRebind is not requested.
    return super.onUnbind(intent)
  }

  override fun onDestroy() {
    super.onDestroy()
    log("onDestroy")
    callbacks.kill()
  }

  /**
   * Synchronization matters because RemoteCallbackList throws if beginBroadcast is called while
   * another broadcast is still open, and these methods run from binder threads and manager
   * listeners.
   */
  @Synchronized
  private fun notifyConnectedDevicesResult(type: String, devices: List<NortaRexInfo>) {
    log("notifyConnectedDevicesResult: type=$type, count=${devices.size}")
    // beginBroadcast snapshots the current callbacks; count is the number of items valid for
    // getBroadcastItem until finishBroadcast.
    val count = callbacks.beginBroadcast()
    log("notifyConnectedDevicesResult: broadcasting to $count clients")
    try {
      notifyCallbacks@ for (i in 0 until count) {
        // A null item is skipped rather than aborting the loop.
        val callback = callbacks.getBroadcastItem(i) ?: continue
        try {
          callback.onConnectedDevicesResult(type, devices)
        } catch (e: RemoteException) {
          Log.e(TAG, "notifyConnectedDevicesResult error", e)
        }
      }
    } finally {
      // In finally so the broadcast is always closed; otherwise the next beginBroadcast would
      // throw.
      callbacks.finishBroadcast()
    }
  }

  @Synchronized
  private fun notifyDeviceCapabilitiesResult(macAddress: String, type: String, capabilities: Bundle) {
    log("notifyDeviceCapabilitiesResult: $macAddress, type=$type")
    logBundle(capabilities, TAG, "notifyDeviceCapabilitiesResult capabilities:")
    val count = callbacks.beginBroadcast()
    log("notifyDeviceCapabilitiesResult: broadcasting to $count clients")
    try {
      notifyCallbacks@ for (i in 0 until count) {
        val callback = callbacks.getBroadcastItem(i) ?: continue
        try {
          callback.onDeviceCapabilitiesResult(macAddress, type, capabilities)
        } catch (e: RemoteException) {
          Log.e(TAG, "notifyDeviceCapabilitiesResult error", e)
        }
      }
    } finally {
      callbacks.finishBroadcast()
    }
  }

  @Synchronized
  private fun notifyDeviceConnected(device: NortaRexInfo) {
    log("notifyDeviceConnected: ${device.macAddress}, name=${device.name}, type=${device.deviceType}")
    // Records the device and state before broadcasting, so callbacks and later reads see the new
    // connection.
    this.connectedDevice = device
    this.state = 3
    val count = callbacks.beginBroadcast()
    log("notifyDeviceConnected: broadcasting to $count clients")
    try {
      notifyCallbacks@ for (i in 0 until count) {
        val callback = callbacks.getBroadcastItem(i) ?: continue
        try {
          callback.onDeviceConnected(device)
        } catch (e: RemoteException) {
          Log.e(TAG, "notifyDeviceConnected error", e)
        }
      }
    } finally {
      callbacks.finishBroadcast()
    }
  }

  @Synchronized
  private fun notifyDeviceDisconnected(device: NortaRexInfo, reason: Int) {
    log("notifyDeviceDisconnected: ${device.macAddress}, reason=$reason")
    val count = callbacks.beginBroadcast()
    log("notifyDeviceDisconnected: broadcasting to $count clients")
    try {
      notifyCallbacks@ for (i in 0 until count) {
        val callback = callbacks.getBroadcastItem(i) ?: continue
        try {
          callback.onDeviceDisconnected(device, reason)
        } catch (e: RemoteException) {
          Log.e(TAG, "notifyDeviceDisconnected error", e)
        }
      }
    } finally {
      callbacks.finishBroadcast()
    }
  }

  @Synchronized
  private fun notifyConnectionFailed(device: NortaRexInfo, error: Int) {
    // Same broadcast pattern as the others, without the log lines.
    val count = callbacks.beginBroadcast()
    try {
      notifyCallbacks@ for (i in 0 until count) {
        val callback = callbacks.getBroadcastItem(i) ?: continue
        try {
          callback.onConnectionFailed(device, error)
        } catch (e: RemoteException) {
          Log.e(TAG, "notifyConnectionFailed error", e)
        }
      }
    } finally {
      callbacks.finishBroadcast()
    }
  }

  @Synchronized
  private fun notifyDevicePropertyChanged(macAddress: String, property: String, data: Bundle) {
    log("notifyDevicePropertyChanged: $macAddress, property=$property")
    logBundle(data, TAG, "notifyDevicePropertyChanged data:")
    val count = callbacks.beginBroadcast()
    log("notifyDevicePropertyChanged: broadcasting to $count clients")
    try {
      notifyCallbacks@ for (i in 0 until count) {
        val callback = callbacks.getBroadcastItem(i) ?: continue
        try {
          callback.onDevicePropertyChanged(macAddress, property, data)
        } catch (e: RemoteException) {
          Log.e(TAG, "notifyDevicePropertyChanged error", e)
        }
      }
    } finally {
      callbacks.finishBroadcast()
    }
  }

  @Synchronized
  private fun notifyServiceConnected(connected: Boolean) {
    val count = callbacks.beginBroadcast()
    try {
      notifyCallbacks@ for (i in 0 until count) {
        val callback = callbacks.getBroadcastItem(i) ?: continue
        try {
          callback.onServiceConnected(connected)
        } catch (e: RemoteException) {
          Log.e(TAG, "notifyServiceConnected error", e)
        }
      }
    } finally {
      callbacks.finishBroadcast()
    }
  }

  @Synchronized
  private fun notifyDeviceStateChanged(state: Int) {
    // Stored before broadcasting, so state already matches what callbacks receive.
    this.state = state
    val count = callbacks.beginBroadcast()

    try {
      notifyCallbacks@ for (i in 0 until count) {
        val callback = callbacks.getBroadcastItem(i) ?: continue
        try {
          callback.onDeviceStateChanged(state)
        } catch (e: RemoteException) {
          Log.e(TAG, "notifyStateChanged error", e)
        }
      }
    } finally {
      callbacks.finishBroadcast()
    }
  }

  companion object {
    private const val TAG = "NortaRexSdkService"
    /**
     * Shared debug logger using the service's TAG.
     */
    private fun log(msg: String) {
      Log.d(TAG, msg)
    }
  }
}
