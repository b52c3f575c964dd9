/*
 * Drives one BLE GATT connection as an abstract BluetoothGattCallback. connect clears earlier
 * state and reports connecting. After a 600 ms BACK_TASK_DELAY it opens the gatt with this object
 * as its callback and arms a timeout on a main-looper handler. A successful link leads to delayed
 * service discovery, a ServiceTree built from the services, and the subclass's buildService
 * deciding whether notifyConnected reports the link ready. Failed state changes and failed builds
 * reconnect up to maxRetryCount times unless forceStop or isPushingOta is set, otherwise ending in
 * notifyDisconnect. The atomic flags isTryConnecting, optConnecting, forceStop, connected and
 * retryConnCount tie together the gatt callbacks, UI_TASK blocks, delayed background blocks and
 * both handlers.
 */
package cn.dradaria.device.bluetooth.base

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Build
import android.os.DeadObjectException
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process

import cn.dradaria.baseres.utils.BACK_TASK_DELAY
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.UI_TASK
import cn.dradaria.device.utils.BluetoothUtil
import cn.dradaria.device.utils.toHexStr
import cn.dradaria.externdevice.util.PermissionUtil

import gamekey.GameKeyEvent
import gattext.refreshCache
import gatttree.CharacteristicNode
import gatttree.ServiceNode
import gatttree.ServiceTree
import report.ConnectionReporter

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * Subclasses supply setup of their services through buildService, worker message handling through
 * createCallback, and their own cleanup through clearSubclassState, which clearResource calls.
 */
abstract class BLEProcessor222 : BluetoothGattCallback() {
  companion object {

    /**
     * Sent to mainHandler by connect with a delay of timeout, and removed by notifyConnected,
     * notifyDisconnect and clearResource.
     */
    const val MSG_CONNECT_TIMEOUT = 1011
  }

  /**
   * Holds the runtime class name and hashCode, so log lines from different processor instances
   * differ.
   */
  protected open var tag: String = "BLEProcessor ${this::class.java.simpleName} ${hashCode()}"

  /**
   * Set only by release and never reset. The delayed connect block, mainHandler and
   * onConnectionStateChange check it and stop.
   */
  private var released = false

  val isReleased get() = released

  /**
   * Holds the gatt returned by connectGatt. disconnect clears it with compareAndSet, so it nulls
   * only the object it closed, while closeGatt and notifyDisconnect set it to null
   * unconditionally.
   */
  protected var gattRef: AtomicReference<BluetoothGatt?> = AtomicReference(null)

  /**
   * Receives the state codes from notifyConnectState. It is set to null by release and when
   * notifyDisconnect closes the gatt, after which state updates go nowhere.
   */
  var client: BaseBluetoothClient? = null

  protected var device: BluetoothDevice? = null
    set(value) {
      NeoLog.info(tag, "currDevice [${field?.address}]] to ${value?.address}")
      field = value
    }

  protected var appContext: Context? = null

  /**
   * Reached through onServicesReady once buildService succeeds. It clears isTryConnecting,
   * forceStop and the retry count, so the next failure starts a fresh series of retries. It also
   * cancels the pending timeout, so mainHandler cannot report a disconnect for this attempt.
   */
  protected fun notifyConnected() {
    connected.set(true)
    notifyConnectState(0)
    NeoLog.info(tag, "${device?.address ?: ""} notifyConnected ")
    isTryConnecting.set(false)
    forceStop.set(false)
    retryConnCount.set(0)
    mainHandler.removeMessages(MSG_CONNECT_TIMEOUT)
    ConnectionReporter().reportConnected(device?.address ?: "")
  }

  // Codes 1 and 4 only reset the state, 2 forces a disconnect,
  // any other code closes the gatt when a stop or a connect was pending.
  @SuppressLint("MissingPermission")
  open fun notifyDisconnect(code: Int) {
    NeoLog.info(tag, "notifyDisconnect code=$code")
    when (code) {
      1 -> {
        notifyConnectState(3)
        mainHandler.removeMessages(MSG_CONNECT_TIMEOUT)
        isTryConnecting.set(false)
      }
      2 -> {
        // disconnect sets forceStop to true, but the following lines reset it to false, so the
        // flag only lasts through disconnect's own synchronous checks.
        disconnect(forceStop = true)
        notifyConnectState(3)
        isTryConnecting.set(false)
        forceStop.set(false)
        optConnecting.set(false)
        mainHandler.removeMessages(MSG_CONNECT_TIMEOUT)
      }
      4 -> {
        notifyConnectState(3)
        mainHandler.removeMessages(MSG_CONNECT_TIMEOUT)
        isTryConnecting.set(false)
      }
      else -> {
        NeoLog.info(tag, "opt disconnect success ")
        notifyConnectState(3)
        isTryConnecting.set(false)
        NeoLog.info(tag, "close gatt[$gatt]")
        // getAndSet clears the flag it reads. Because of short-circuiting, optConnecting is left
        // untouched when forceStop was set. The timeout path reaches here with code 3 and
        // optConnecting true, so an attempt that never finished has its gatt closed and its client
        // dropped.
        if (forceStop.getAndSet(false) || optConnecting.getAndSet(false)) {
          isTryConnecting.set(false)
          mainHandler.removeMessages(MSG_CONNECT_TIMEOUT)
          NeoLog.info(tag, "close gatt[$gatt]")
          gatt?.close()
          gattRef.set(null)
          client = null
        }
      }
    }
  }

  /**
   * Drops only the ServiceTree reference. releaseServiceQuietly delegates here unless a subclass
   * overrides it.
   */
  open fun releaseService() {
    NeoLog.info(tag, "release service")
    serviceTree = null
  }

  open fun releaseServiceQuietly() {
    releaseService()
  }

  // Client state codes: 0 connected, 1 connecting, 3 disconnected, 5 disconnecting
  fun notifyConnectState(stateConnected: Int) {
    NeoLog.debug(tag, "setConnectState stateConnected:$stateConnected ")
    client?.setConnState(stateConnected)
  }

  /**
   * Marks the processor released first, so delayed blocks and callbacks running later return
   * early. It then clears resources and quits the worker looper. A later connect does nothing past
   * its 600 ms delay, because released is never reset.
   */
  fun release() {
    NeoLog.info(tag, "release ${device?.address} $this ")
    released = true
    device = null
    client = null
    clearResource()
    quitWorkerThread()
  }

  private fun quitWorkerThread() {
    // Quitting the looper ends the worker HandlerThread. workHandler is lazy, so if it was never
    // used, clearResource in release creates it just before this quits it.
    workHandler.looper.quit()
  }

  /**
   * Mirrors gatt.services into a tree keyed by UUID string: one ServiceNode per service under the
   * root, and one CharacteristicNode per characteristic under its service; descriptors are not
   * added. For example, two services with three characteristics each give two service children and
   * six characteristic leaves.
   */
  protected fun buildServiceTree(deviceAddr: String, gatt: BluetoothGatt): ServiceTree {
    val result = ServiceTree(deviceAddr, gatt)
    gatt.services.forEach { service ->
      val nodeService = ServiceNode(result, service.uuid.toString(), service)
      result.addChild(nodeService)
      service.characteristics.forEach { characteristic ->
        val nodeCharacteristic = CharacteristicNode(
          nodeService, characteristic.uuid.toString(), characteristic
        )
        nodeService.addChild(nodeCharacteristic)
      }
    }
    return result
  }

  /**
   * Turns a connection state into its constant name for logs, falling back to the plain number for
   * unknown values.
   */
  fun describeState(i: Int) = when (i) {
    BluetoothProfile.STATE_DISCONNECTED -> "BluetoothProfile.STATE_DISCONNECTED"
    BluetoothProfile.STATE_CONNECTING -> "BluetoothProfile.STATE_CONNECTING"
    BluetoothProfile.STATE_CONNECTED -> "BluetoothProfile.STATE_CONNECTED"
    BluetoothProfile.STATE_DISCONNECTING -> "BluetoothProfile.STATE_DISCONNECTING"
    else -> i.toString()
  }

  /**
   * Names GATT status codes for logs; any status not listed prints as its decimal value.
   */
  fun describeGattStatus(i: Int) = when (i) {
    BluetoothGatt.GATT_SUCCESS -> "GATT_SUCCESS"
    BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION -> "GATT_INSUFFICIENT_AUTHENTICATION"
    8 -> "GATT_INSUFFICIENT_AUTHORIZATION"
    BluetoothGatt.GATT_CONNECTION_CONGESTED -> "GATT_CONNECTION_CONGESTED"
    BluetoothGatt.GATT_FAILURE -> "GATT_FAILURE"
    else -> i.toString()
  }

  /**
   * Holds the last status seen in onConnectionStateChange, starting at -1 before any callback.
   * Each change is logged both raw and named.
   */
  var connStatus = -1
    set(value) {
      NeoLog.info(tag, "${client?.clientTag()} set status $field=>$value")
      NeoLog.info(tag, "${client?.clientTag()} set status ${describeGattStatus(field)}=>${describeGattStatus(value)}")
      field = value
    }

  /**
   * When true, onConnectStateFailed does not retry and ends with notifyDisconnect(2).
   */
  var isPushingOta = AtomicBoolean(false)

  /**
   * Set to true right after connectGatt is issued and cleared by connection or disconnect
   * handling. mainHandler reads it together with connected to pick the disconnect code a timeout
   * produces.
   */
  var isTryConnecting = AtomicBoolean(false)

  /**
   * Counts automatic reconnects. It is reset only by a connect with callByRetry false and by
   * notifyConnected.
   */
  var retryConnCount = AtomicInteger(0)
  /**
   * onConnectStateFailed stops once the count reaches this value. onServicesDiscovered compares
   * the value before incrementing, so a count of 9 still retries and leaves 10.
   */
  val maxRetryCount = 10
  var connected = AtomicBoolean(false)
  /**
   * Set when connectGatt is about to be issued and cleared by discoverServicesDelayed once
   * connected. notifyDisconnect's default branch closes the gatt only when this flag or forceStop
   * was set.
   */
  protected var optConnecting = AtomicBoolean(false)
  var forceStop = AtomicBoolean(false)
  var serviceTree: ServiceTree? = null

  var currState = BluetoothGatt.STATE_DISCONNECTED
    set(value) {
      NeoLog.info(tag, "${client?.clientTag()} set currState $field=>$value")
      NeoLog.info(tag, "${client?.clientTag()} set currState ${describeState(field)}=>${describeState(value)}")
      field = value
    }

  /**
   * Runs at the start of every permitted connect and in release. Emptying both handler queues also
   * cancels a pending MSG_CONNECT_TIMEOUT and any queued worker messages.
   */
  protected open fun clearResource() {
    NeoLog.error(tag, "clear resource")
    releaseService()
    closeGatt()
    clearSubclassState()
    workHandler.removeCallbacksAndMessages(null)
    mainHandler.removeCallbacksAndMessages(null)
    forceStop.set(false)
    isTryConnecting.set(false)
  }

  abstract fun clearSubclassState()

  /**
   * Called from onServicesDiscovered after serviceTree is built. Returning true reports the
   * connection ready; returning false leads to a reconnect or a forced disconnect.
   */
  abstract fun buildService(gatt: BluetoothGatt, status: Int): Boolean

  abstract fun isServiceReady(): Boolean

  /**
   * Invoked once, when workHandler is first accessed.
   */
  abstract fun createCallback(): Handler.Callback

  /**
   * Milliseconds after connectGatt before MSG_CONNECT_TIMEOUT fires; subclasses can override it.
   */
  open val timeout = 10000L

  protected var autoConnect: Boolean = false

  /**
   * Built lazily on a HandlerThread at urgent-audio priority. disconnect(true) and clearResource
   * empty its queue, and release quits its looper.
   */
  val workHandler: Handler by lazy {
    val mHandlerThread = HandlerThread("ble processor thread", Process.THREAD_PRIORITY_URGENT_AUDIO)
    mHandlerThread.start()
    Handler(mHandlerThread.looper, createCallback())
  }

  val gatt get() = gattRef.get()

  /**
   * Disconnects and closes only when BluetoothUtil.isAvailable() returns true, but clears gattRef
   * either way. A DeadObjectException from the gatt calls is printed and skips that reset.
   */
  @SuppressLint("MissingPermission")
  private fun closeGatt() {
    try {
      if (BluetoothUtil.isAvailable()) {
        gatt?.disconnect()
        gatt?.close()
      }
      gattRef.set(null)
    } catch (e: DeadObjectException) {
      e.printStackTrace()
    }
  }

  /**
   * Without connect permission it only reports state 3 and leaves existing resources in place.
   * callByRetry keeps retryConnCount, so retries from onConnectStateFailed and
   * onServicesDiscovered add up toward maxRetryCount, while a call with callByRetry false restarts
   * the count at 0.
   */
  @SuppressLint("MissingPermission")
  open fun connect(
    context: Context,
    autoConnect: Boolean,
    device: BluetoothDevice,
    callByRetry: Boolean = false
  ) {
    this.appContext = context.applicationContext
    this.autoConnect = autoConnect
    NeoLog.info(tag, "reset connect ${device.address}")
    if (!PermissionUtil.hasConnectPermission(context)) {
      NeoLog.info(tag, "connectGatt , not has connect permission")
      UI_TASK {
        notifyConnectState(3)
      }
      return
    }
    // Closes the previous gatt and empties both handler queues, so a timeout from an earlier
    // attempt cannot fire against this one.
    clearResource()
    UI_TASK {
      notifyConnectState(1)
    }
    NeoLog.info(tag, "close gatt[$gatt]")
    BACK_TASK_DELAY(600) {
      // release may run during the 600 ms delay; this check keeps a released processor from
      // opening a gatt.
      if (isReleased) {
        return@BACK_TASK_DELAY
      }
      NeoLog.info(tag, "delay try connectGatt ")
      isTryConnecting.set(false)
      optConnecting.set(true)
      this.device = device
      if (!callByRetry) {
        retryConnCount.set(0)
        NeoLog.info(tag, "手动连接 重置 retryConnCount为${retryConnCount}")
      }
      // On API 26 and up the LE transport and 1M PHY are requested explicitly; older versions use
      // the three-argument overload.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        gattRef.set(device.connectGatt(context, autoConnect, this, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK))
      } else {
        gattRef.set(device.connectGatt(context, autoConnect, this))
      }
      // The timeout is armed only after the gatt exists. With the default 10000 ms, a link that
      // has not reached notifyConnected by then is handled by mainHandler.
      isTryConnecting.set(true)
      mainHandler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, timeout)
      NeoLog.info(tag, "connect [$gatt]")
      NeoLog.info(tag, "delay try connectGatt finish")
    }
  }

  /**
   * forceStop true also drops queued worker messages and makes later failures skip retries. With
   * no gatt, the try flags and the timeout are reset at once. Otherwise the gatt is closed in a
   * UI_TASK, and the reference is cleared only if it still points to that same gatt. State 3 is
   * reported only when a gatt was closed.
   */
  @SuppressLint("MissingPermission")
  open fun disconnect(forceStop: Boolean) {
    this.forceStop.set(forceStop)
    if (forceStop) {
      workHandler.removeCallbacksAndMessages(null)
    }
    NeoLog.info(
      tag,
      "[BLEProcessor] disconnect gatt[$gatt] currStatus[$currState]"
    )
    if (this.gatt == null) {
      this.forceStop.set(false)
      this.isTryConnecting.set(false)
      mainHandler.removeMessages(MSG_CONNECT_TIMEOUT)
    }
    UI_TASK {
      val current = gatt
      current?.disconnect()
      current?.close()
      if (current != null) {
        gattRef.compareAndSet(current, null)
        connected.set(false)
        notifyConnectState(3)
      }
    }
  }

  /**
   * If an attempt is still pending and not connected, a timeout uses code 3 while optConnecting is
   * set, which closes the gatt in notifyDisconnect's default branch, and code 1 otherwise. With no
   * pending attempt, it reports code 1 only when not connected.
   */
  private val mainHandler = object : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
      super.handleMessage(msg)
      if (isReleased) {
        return
      }
      when (msg.what) {
        MSG_CONNECT_TIMEOUT -> {
          NeoLog.info(tag, "receive msg, isTry[${isTryConnecting.get()}]")
          if (isTryConnecting.get() && !connected.get()) {
            NeoLog.info(tag, "waiting to long ,disconnect forceConn[$optConnecting] ")
            if (optConnecting.get()) {
              notifyDisconnect(3)
            } else {
              notifyDisconnect(1)
            }
          } else {
            if (!connected.get()) {
              notifyDisconnect(1)
            }
          }
        }
      }
    }
  }

  override fun onReadRemoteRssi(
    gatt: BluetoothGatt, rssi: Int, status: Int
  ) {
    NeoLog.debug(tag, "onReadRemoteRssi rssi $rssi status $status")
    super.onReadRemoteRssi(gatt, rssi, status)
  }

  override fun onPhyUpdate(
    gatt: BluetoothGatt?, txPhy: Int, rxPhy: Int, status: Int
  ) {
    NeoLog.debug(tag, "onPhyUpdate txPhy $txPhy rxPhy $rxPhy status $status")
    super.onPhyUpdate(gatt, txPhy, rxPhy, status)
  }

  override fun onPhyRead(
    gatt: BluetoothGatt?, txPhy: Int, rxPhy: Int, status: Int
  ) {
    NeoLog.debug(tag, "onPhyRead txPhy $txPhy rxPhy $rxPhy status $status")
    super.onPhyRead(gatt, txPhy, rxPhy, status)
  }

  override fun onCharacteristicRead(
    gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int
  ) {
    super.onCharacteristicRead(gatt, characteristic, status)
    // Status 0 is GATT_SUCCESS, so only successful reads are logged.
    if (status == 0) {
      NeoLog.debug(
        tag,
        "onCharacteristicRead 读取成功 ${characteristic.value.toHexStr()} cuuid: ${characteristic.uuid}"
      )
    }
  }

  override fun onMtuChanged(
    gatt: BluetoothGatt, mtu: Int, status: Int
  ) {
    NeoLog.debug(tag, "onMtuChanged mtu $mtu status $status")
    super.onMtuChanged(gatt, mtu, status)
  }

  override fun onCharacteristicWrite(
    gatt: BluetoothGatt,
    characteristic: BluetoothGattCharacteristic,
    status: Int
  ) {
    super.onCharacteristicWrite(gatt, characteristic, status)
    NeoLog.debug(
      tag,
      "写入数据status: $status data: ${characteristic.value.toHexStr()} cuuid: ${characteristic.uuid}"
    )
  }

  override fun onCharacteristicChanged( //服务器端通知客户端
    gatt: BluetoothGatt,
    characteristic: BluetoothGattCharacteristic
  ) {
    super.onCharacteristicChanged(gatt, characteristic)
    val data = characteristic.value
    NeoLog.debug(tag, "收到数据 ${data.toHexStr()} cuuid: ${characteristic.uuid}")
  }

  override fun onDescriptorRead(
    gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int
  ) {
    super.onDescriptorRead(gatt, descriptor, status)
    NeoLog.debug(tag, "onDescriptorRead ${descriptor.value.toHexStr()}")
  }

  override fun onDescriptorWrite(
    gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int
  ) {
    super.onDescriptorWrite(gatt, descriptor, status)
    NeoLog.debug(tag, "onDescriptorWrite ${descriptor.value.toHexStr()}")
  }

  /**
   * Records status and state through the logging setters, then branches. Success with
   * STATE_CONNECTED starts delayed discovery, and success with STATE_DISCONNECTED ends through
   * disconnectOpt. Any non-success status goes to onConnectStateFailed, which may retry. Callbacks
   * after release are logged as errors and ignored.
   */
  @SuppressLint("MissingPermission")
  override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
    super.onConnectionStateChange(gatt, status, newState)
    if (released) {
      NeoLog.error(
        tag,
        "$this onConnectionStateChange ${device?.address} $released $gatt equals ${gattRef.get()} ${gatt == gattRef.get()} status $status newState:$newState"
      )
    } else {
      NeoLog.info(
        tag,
        "onConnectionStateChange ${device?.address} $gatt equals ${gattRef.get()} ${gatt == gattRef.get()} status $status newState:$newState"
      )
    }
    if (released) {
      return
    }
    connStatus = status
    currState = newState
    if (status == BluetoothGatt.GATT_SUCCESS) {
      when (newState) {
        BluetoothGatt.STATE_CONNECTED -> {
          discoverServicesDelayed()
        }
        BluetoothGatt.STATE_DISCONNECTED -> {
          connected.set(false)
          // refreshCache is called while building this log text, as it is in the failure branch
          // below, so removing the log line also removes the call.
          NeoLog.info(
                tag,
                "onConnectionStateChange STATE_DISCONNECTED  refresh_[${this.gatt?.refreshCache()}]"
            )
          disconnectOpt()
          ConnectionReporter().reportDisconnected(device?.address ?: "")
        }
        BluetoothGatt.STATE_DISCONNECTING -> {
          connected.set(false)
          notifyConnectState(5)
        }
        BluetoothProfile.STATE_CONNECTING -> {
          connected.set(false)
          notifyConnectState(1)
        }
      }
    } else {
      NeoLog.info(tag, "onConnectionStateChange status[$status]  refresh_[${this.gatt?.refreshCache()}]")
      connected.set(false)
      onConnectStateFailed()
    }
  }

  /**
   * Handles a clean disconnect; code 0 falls into notifyDisconnect's default branch.
   */
  open fun disconnectOpt() {
    notifyDisconnect(0)
  }

  /**
   * Gives up with code 2 once retries reach maxRetryCount or forceStop or isPushingOta is set.
   * Otherwise it releases services, waits 300 ms, closes the gatt and reports code 4. It then
   * rechecks released, forceStop, appContext and device, since they can change during the wait,
   * and reconnects with callByRetry true. For example, a count of 3 becomes 4 before that retry's
   * connect.
   */
  @SuppressLint("MissingPermission")
  open fun onConnectStateFailed() {
    NeoLog.info(tag, "onConnectStateFailed isTryConning[$isTryConnecting] gatt[$gatt] forceStop[$forceStop] isPushOta[${isPushingOta}]")
    if (retryConnCount.get() >= maxRetryCount || forceStop.get() || isPushingOta.get()) {
      // notifyDisconnect(2) resets this flag to false before returning.
      this.isTryConnecting.set(true)
      notifyDisconnect(2)
      return
    }
    NeoLog.info(tag, "onConnectStateFailed auto conn gatt[$gatt] forceStop[$forceStop] ")
    UI_TASK {
      releaseServiceQuietly()
      BACK_TASK_DELAY(300) {
        closeGatt()
        notifyDisconnect(4)
        if (isReleased || forceStop.get() || appContext == null || device == null) {
          NeoLog.info(tag, "connect cmd failed[$gatt]")
          notifyDisconnect(2)
          return@BACK_TASK_DELAY
        }
        retryConnCount.getAndIncrement()
        NeoLog.info(tag, "第${retryConnCount}次尝试重连 ${device?.name} ${device?.address} ")
        connect(appContext!!, autoConnect, device!!, true)
      }
    }
  }

  /**
   * Clears optConnecting because the link is up, so a later default-branch disconnect no longer
   * closes the gatt on its account. discoverServices then runs 200 ms later on whatever gatt is
   * current, and its result arrives in onServicesDiscovered.
   */
  @SuppressLint("MissingPermission")
  open fun discoverServicesDelayed() {
    optConnecting.set(false)
    NeoLog.info(tag, "opt connect success")
    BACK_TASK_DELAY(200) {
      val b = gatt?.discoverServices()
      NeoLog.info(tag, "discover services $b")
    }
  }

  open fun onConnectionUpdated(
    gatt: BluetoothGatt?, interval: Int, latency: Int, timeout: Int, status: Int
  ) {
    NeoLog.debug(
      tag, "onConnectionUpdated interval $interval latency $latency timeout $timeout"
    )
  }

  override fun onReliableWriteCompleted(gatt: BluetoothGatt, status: Int) {
    NeoLog.debug(tag, "onReliableWriteCompleted status $status")
    super.onReliableWriteCompleted(gatt, status)
  }

  open fun onGameKeyChange(gameKeyEvent: GameKeyEvent) {
    NeoLog.info(tag, "onGameKeyChange")
  }

  /**
   * Called when buildService returns true. An override that skips super will neither report the
   * connection nor cancel the timeout.
   */
  open fun onServicesReady() {
    notifyConnected()
  }

  /**
   * A failed discovery is treated as a failed connection. After a successful one, the tree is
   * rebuilt and buildService decides the outcome: true reports ready. False without forceStop
   * reconnects or ends with code 2. False with forceStop set calls disconnect(true).
   */
  @SuppressLint("MissingPermission")
  override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
    super.onServicesDiscovered(gatt, status)
    NeoLog.debug(
      tag, "${device?.address ?: ""} onServicesDiscovered status[$status]"
    )
    if (status != BluetoothGatt.GATT_SUCCESS) {
      NeoLog.info(tag, "onServicesDiscovered status[$status] err")
      onConnectStateFailed()
      return
    }
    serviceTree = buildServiceTree(
        device?.address ?: "", gatt
    )
    val serviceReadyFlag = buildService(gatt, status)
    NeoLog.debug(
        tag, "${device?.address ?: ""} onServicesDiscovered buildService [$serviceReadyFlag]"
    )
    if (serviceReadyFlag) {
      onServicesReady()
      return
    }
    if (!forceStop.get()) {
      NeoLog.debug(
          tag,
          "${device?.address ?: ""} onServicesDiscovered buildService [$serviceReadyFlag] 重新connectGatt"
      )
      // The increment happens only when appContext and device are set, and it happens even when
      // the comparison fails, so a count of 10 becomes 11 before notifyDisconnect(2).
      if (appContext != null && device != null && retryConnCount.getAndIncrement() < maxRetryCount) {
        connect(appContext!!, autoConnect, device!!, true)
      } else {
        notifyDisconnect(2)
      }
      return
    }
    disconnect(true)
    NeoLog.info(
        tag,
        "${device?.address ?: ""} onServicesDiscovered buildService failed"
    )
  }


}
