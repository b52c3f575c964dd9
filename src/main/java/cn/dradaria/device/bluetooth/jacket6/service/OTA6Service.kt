/*
 * Runs a firmware push to a connected device over Bluetooth LE and reports its progress and
 * outcome to an injected JacketDataListener. startPush checks for a firmware file, then setUp
 * builds a new AccelerationStateCallback connection and a b_2 controller wired to the two callback
 * objects. After that it either connects or calls L on the controller straight away. gattCallback
 * reacts to link state changes, and controllerCallback reacts to status codes. Both tear down the
 * connection and controller and clear the shared otaInProgress, connected and progress fields.
 * Progress reaches the listener through a main-looper Handler, and the listener overrides forward
 * every other event to dataHandler2.
 */
package cn.dradaria.device.bluetooth.jacket6.service

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.os.Handler
import android.os.Looper
import android.os.Message
import cn.dradaria.device.bluetooth.jacket.BleUuids
import app.codec.OtaFileStore
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BaseGattTask
import cn.dradaria.device.bluetooth.jacket.JacketDataListener
import cn.dradaria.neostore.ContextHolder
import com.telink.ota.ble.AccelerationStateCallback
import com.telink.ota.ble.b_2
import com.telink.ota.ble.b_2.e_2
import com.telink.ota.foundation.OtaSetting
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.telink.ota.foundation.OtaStatusCode

/**
 * Acts as a gatt task on the OTA service UUID and also as a JacketDataListener whose overrides
 * forward to the listener passed in as dataHandler.
 */
class OTA6Service(
    dataHandler: JacketDataListener,
    gatt: BluetoothGatt,
    gattService: BluetoothGattService?
) : BaseGattTask(serviceUuid, gatt, dataHandler
), JacketDataListener
{
    // Receives every outward event: progress, failure, success and the forwarded characteristic
    // callbacks.
    private val dataHandler2: JacketDataListener = dataHandler
    private val gattService: BluetoothGattService? = gattService

    /**
     * OTA handle
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    // gattConnection and controller are replaced together in setUp. Both callbacks dereference
    // controller with !!, so setUp must run before any connection state event arrives.
    private var gattConnection: AccelerationStateCallback? = null
    private var controller: b_2? = null

    private val mTimeOut: Long = 10 * 1000
    // startPush resets this to -1; otherwise only setTimestamp and getTimestamp touch it.
    private var timestamp = -1L

    /**
     * Handler message dispatch start >>>
     *****/
    private var pendingStart: Boolean = false
    private val retryLimit = 3
    private var retryCount = 0
    // Written inside a GlobalScope coroutine in controllerCallback and read in gattCallback, so
    // volatile makes each write visible across threads.
    @Volatile
    private var otaInProgress = false

    // OTA Message
    private val progressMessageWhat = 11
    // These what codes pick the branch in handler. Progress and mtu carry an Int in obj, and state
    // carries the state in arg1 and the status code in arg2.
    private val infoMessageWhat = 12
    private val stateMessageWhat = 13
    private val mtuMessageWhat = 14

    // Mirrors the last state seen by gattCallback. startPush uses it to choose between connecting
    // first and calling L directly.
    private var connected = false

    private var otaSetting: OtaSetting? = null

    // OTA Progress
    private val defaultProgress = 0
    private val stepOne = 1
    private val stepTwo = 2
    private val stepThree = 3
    private val stepFour = 4

    private var progress = defaultProgress

    private var bluetoothDevice: BluetoothDevice? = null

    private var deviceAddress: String? = null
    private var deviceType: Device? = null

    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                progressMessageWhat -> {
                    dataHandler2.onPushOTAProgress(msg.obj as Int)
                }

                infoMessageWhat -> {
                    val code: Int = msg.arg1
                    val info = msg.obj as String
                    NeoLog.info(logTag, "code=$code, info=$info")
                }

                stateMessageWhat -> {
                    val state = msg.arg1
                    val statusCode = msg.arg2
                    NeoLog.info(logTag, "state=$state, statusCode=$statusCode")
                }

                mtuMessageWhat -> {
                    val mtu = msg.obj as Int
                    NeoLog.info(logTag, "mtu=$mtu")
                }
            }
        }
    }
    /**< Handler message dispatch end   <<<
     ******/

    /**
     * 连接状态回调。
     */
    private val gattCallback: AccelerationStateCallback.StateListener = object : AccelerationStateCallback.StateListener {
        override fun onStateChanged(status: Int, gatt: AccelerationStateCallback, statusCode: Int) {
            NeoLog.info(logTag, "onConnectionStateChange state=$status")

            val isConnected = status == BluetoothProfile.STATE_CONNECTED
            // Set before any branching, so every state that is not STATE_CONNECTED, including
            // intermediate ones, leaves connected false.
            setConnected(isConnected)

            val disconnected = status == BluetoothProfile.STATE_DISCONNECTED
            handler.obtainMessage(stateMessageWhat, status, statusCode).sendToTarget()

            if (isOtaInProgress()) {
                if (isConnected) {
                    NeoLog.info(logTag, "onConnectionStateChange connect success")

                    // When the link comes up during a push, L is called with otaSetting on the
                    // main dispatcher after a 200 ms delay rather than inside the callback.
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(200)
                        controller!!.L(otaSetting)
                    }
                } else if (disconnected) {
                    NeoLog.info(
                        logTag,
                        String.format("device disconnected when ota: 0x%02X", statusCode)
                    )
                    NeoLog.info(logTag, "device disconnected when ota $statusCode clearAll")
                    // A disconnect during a push releases the controller and connection, clears
                    // the flag and reports failure. The disconnect branch below does the same
                    // teardown without reporting anything.
                    controller!!.M(true)
                    gattConnection?.release(true)

                    otaInProgress = false
                    dataHandler2.onOtaFailed()
                }
            } else {
                if (disconnected) {
                    controller!!.M(true)
                    gattConnection?.release(true)

                    otaInProgress = false
                }
            }
        }

        override fun onNotify(value: ByteArray, service: UUID, characteristic: UUID, gatt: AccelerationStateCallback) {
            // Incoming notification bytes go to w only once a controller exists.
            if (controller != null) controller!!.w(value)
        }

        override fun onMtuChanged(mtu: Int, gatt: AccelerationStateCallback) {
            handler.obtainMessage(mtuMessageWhat, mtu).sendToTarget()
        }
    }

    /**
     * ota回调
     */
    private val controllerCallback: e_2 = object : e_2 {
        override fun a(progress: Int, connection: AccelerationStateCallback, controller: b_2) {
            NeoLog.info(logTag, "onOtaProgressUpdate progress=$progress")

            handler.obtainMessage(progressMessageWhat, progress).sendToTarget()
        }

        override fun b(code: Int, info: String, connection: AccelerationStateCallback, controller: b_2) {
            NeoLog.info(logTag, "onOtaStatusChanged code = $code info=$info")
            // No dispatcher is given, so this body runs on Dispatchers.Default. Failure and
            // success therefore reach dataHandler2 off the main thread, unlike progress.
            GlobalScope.launch {
                // These are independent ifs, not an else chain, so a code that matches several
                // conditions runs each matching block in turn.
                if (OtaStatusCode.isStopped(code)) {
                    otaInProgress = false

                    this@OTA6Service.controller?.M(true)
                    gattConnection?.release(true)
                }
                if (OtaStatusCode.isFailed(code)) {
                    progress = defaultProgress

                    connected = false
                    otaInProgress = false

                    this@OTA6Service.controller?.M(true)
                    gattConnection?.release(true)

                    dataHandler2.onOtaFailed()
                }

                if (code == 4) {
                    progress = defaultProgress

                    connected = false
                    otaInProgress = false

                    this@OTA6Service.controller?.M(true)
                    gattConnection?.release(true)

                    dataHandler2.onOtaFailed()
                }

                // Code 0 takes the success path. It clears the state and calls onOtaSucceeded but
                // does not call M or release here.
                if (code == 0) {
                    progress = defaultProgress

                    connected = false
                    otaInProgress = false

                    dataHandler2.onOtaSucceeded()
                }
            }
        }
    }

    // Loads the saved OTA settings and turns off sendOTAVersion. It then swaps in a new connection
    // and controller, with gattCallback and controllerCallback attached.
    private fun setUp() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        bluetoothDevice = blueGatt.device
        OtaSettingsManager.getInstance().loadSetting(ContextHolder.getAppContext())
        otaSetting = OtaSettingsManager.getInstance().setting
        otaSetting?.sendOTAVersion = false

        // Any previous connection and controller are released before the fields are overwritten by
        // a repeated setUp.
        gattConnection?.release(true)
        controller?.M(true)

        gattConnection = AccelerationStateCallback(ContextHolder.getAppContext()).apply {
            setListener(gattCallback)
        }
        controller = b_2(gattConnection).apply {
            J(controllerCallback)
        }
    }

    fun getGattService(): BluetoothGattService? {
        return gattService
    }

    companion object {
        val serviceUuid = BleUuids.OTA_SERVICE_UUID

        /**
         * Built from the companion object's hashCode, so every instance logs under the same tag.
         */
        private val logTag = "OTA6Service ${hashCode()}"
    }

    fun isOtaInProgress(): Boolean {
        return otaInProgress
    }

    fun isConnected(): Boolean {
        return connected
    }

    /**
     * Report Failure.
     * @param errorCode
     * @param isForce
     */
    fun reportOtaFailure(errorCode: Int, isForce: Boolean = false) {
        NeoLog.error(logTag, "ota failed , errorCode $errorCode $isForce")

        if (otaInProgress) {
            onOtaFailed()
        }

        otaInProgress = false
    }


    fun reportGenericFailure(isForce: Boolean = false) {
        // Always reports the fixed code 1006 through reportOtaFailure.
        reportOtaFailure(1006, isForce)
    }

    /**
     * push ota
     */
    fun startPush(deviceType: Device): Boolean {
        // The flag is raised before the file check, so the missing-file path below finds it set
        // when it reports.
        this.deviceType = deviceType
        otaInProgress = true
        timestamp = -1L

        val otaFile = OtaFileStore.getFile(deviceType)
        NeoLog.debug(logTag, "start push $deviceType ota file[${otaFile?.absolutePath}]")
        if (otaFile == null || !otaFile.exists()) {
            // reportOtaFailure clears otaInProgress, so a missing file is logged with code 1000
            // and onOtaFailed is called. The method returns false.
            reportOtaFailure(1000)
            NeoLog.error(logTag, "No OTA file! Check OTA file first!")
            return false
        }

        // setUp runs only after the file is known to exist.
        setUp()

        // The path is assigned after setUp because setUp reassigns otaSetting from the settings
        // manager.
        otaSetting?.firmwarePath = otaFile.absolutePath
        val totalSize = otaFile.length()
        NeoLog.debug(logTag, "start push ota file[${otaFile.absolutePath}] totalSize=$totalSize")

        // Without a link, connect is called and gattCallback later calls L once the state becomes
        // connected. With a link, L is called at once. Either way true means the push was started,
        // and the result arrives later through the callbacks.
        if (!connected) {
            NeoLog.error(logTag, "pushOTA connect${bluetoothDevice?.address}")
            gattConnection!!.connect(bluetoothDevice)
        } else {
            controller!!.L(otaSetting)
        }

        return true
    }

    // Also called from gattCallback on every state change, so an external value lasts only until
    // the next state event.
    fun setConnected(connected: Boolean) {
        this.connected = connected
    }

    fun setBluetoothDevice(bluetoothDevice: BluetoothDevice?) {
        this.bluetoothDevice = bluetoothDevice
    }

    fun setDeviceType(deviceType: Device?) {
        this.deviceType = deviceType
    }

    fun setTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }

    fun setOtaInProgress(otaInProgress: Boolean) {
        this.otaInProgress = otaInProgress
    }

    fun getOtaInProgress(): Boolean {
        return otaInProgress
    }

    // Called by reportOtaFailure and passed straight to dataHandler2.
    override fun onOtaFailed() {
        dataHandler2.onOtaFailed()
    }

    override fun onOtaSucceeded() {
        dataHandler2.onOtaSucceeded()
    }

    override fun handleNotification(address: String, ch: BluetoothGattCharacteristic) {
        dataHandler2.handleNotification(address, ch)
    }

    override fun handleCharacteristic(address: String, ch: BluetoothGattCharacteristic) {
        dataHandler2.handleCharacteristic(address, ch)
    }

    override fun onReceiveData(address: String, characteristic: BluetoothGattCharacteristic) {
        dataHandler2.onReceiveData(address, characteristic)
    }

    fun getGattCallback(): AccelerationStateCallback.StateListener {
        return gattCallback
    }

    fun getBluetoothDevice(): BluetoothDevice? {
        return bluetoothDevice
    }

    fun getDeviceType(): Device? {
        return deviceType
    }

    fun getTimestamp(): Long {
        return timestamp
    }

    fun getControllerCallback() : e_2{
        return controllerCallback
    }

    // OTA 接口回调
    override fun onPushOTAProgress(otaProgess: Int) {
        dataHandler2.onPushOTAProgress(otaProgess)
    }
}
