/*
 * Manages the Bluetooth LE link to one earbud device. Scanning keeps only results whose name
 * passes isCyberBuds2Name and records a SpecificData for them, keyed by address. Device callbacks
 * such as frames, ranges, retries and timeouts are passed to the current client. Info payloads
 * (battery, device, firmware, TWS, custom command) are passed to every listener in getBleViewSet.
 * State changes to or from state 0 start either the connected notification or the disconnect
 * cleanup, and the connected notification then starts a delayed follow-up sequence on the client.
 */
package cn.dradaria.device.bluetooth.jieli

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BaseBLEManagerV2
import cn.dradaria.device.bluetooth.base.scan.BleScanHelper
import cn.dradaria.device.utils.isBH4028Async
import cn.dradaria.device.utils.isCyberBuds2Name
import cn.dradaria.device.utils.toHexString
import cn.dradaria.neostore.ContextHolder
import device.callback.DeviceCallback
import ble.BleCallback
import ble.BleListener
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class BH4028ManagerV2 : BaseBLEManagerV2<BleListener, JieliBluetoothClient>(), BleListener,
    DeviceCallback {
    companion object{

        @Volatile
        private var instance: BH4028ManagerV2?=null
        /**
         * Key into the scan record's manufacturer-specific data. Both filterScanResult and
         * SpecificData.parse look up the vendor bytes with it.
         */
        val vendorId = 0x958

        @JvmStatic
        fun create5(address: String):BH4028ManagerV2{
            return BH4028ManagerV2().apply {
                setCurrAddress(address)
            }
        }

        @JvmStatic
        fun getInstance(): BH4028ManagerV2 {
            // Double-checked locking: the unlocked check skips the lock once the instance exists.
            // Because the field is @Volatile, other threads see the assigned object, so the
            // non-null assertion below cannot fail.
            if (instance==null){
                synchronized(BH4028ManagerV2::class.java) {
                    if (instance==null){
                        instance=BH4028ManagerV2()
                    }
                }
            }
            return instance!!
        }
    }
    override fun getDeviceType(): Device {
        return Device.BH4028
    }

    /**
     * The safe call means that, with no client yet, this and the other forwarding methods do
     * nothing.
     */
    override fun onStatusAck(status: Int) {
        getBluetoothClient()?.onStatusAck(status)
    }

    override fun getScanner(): BleScanHelper? {
        return this.scanner
    }

    override fun onListUpdated(type: Int, arr: MutableList<Int>) {
       getBluetoothClient()?.onListUpdated(type, arr)

    }

    override fun createClient(address: String): JieliBluetoothClient? {
        // One processor object is passed twice, as both of the last two constructor arguments of
        // the client.
        val fileTransport = JieliProcessor(this)

        return JieliBluetoothClient(ContextHolder.getAppContext(), this, address, fileTransport, fileTransport)
    }

    override fun onFrame(frame: Int) {
       getBluetoothClient()?.onFrame(frame)
    }

    override fun onRetry() {
        getBluetoothClient()?.onRetry()
    }

    /**
     * With SupervisorJob, one failing launched child does not cancel the scope. No dispatcher is
     * given, so launches run on Dispatchers.Default.
     */
    private val scope = CoroutineScope(CoroutineName("BH4028ManagerV2") + SupervisorJob())
    /**
     * hashCode makes the tag unique per object, so log lines from the shared instance and from
     * create5 instances can be told apart.
     */
    private val tag = "BH4028ManagerV2 ${hashCode()}"
     /**
      * Filled only by filterScanResult, and only when parse returns non-null. A second result from
      * the same address replaces the earlier entry.
      */
     protected val scanResults: MutableMap<String, SpecificData> =
        mutableMapOf()

    override fun onConnected(address: String) {
        super<BaseBLEManagerV2>.onConnected(address)
    }

    override fun onDisconnected(address: String) {
        super<BaseBLEManagerV2>.onDisconnected(address)
    }

    override fun onServicesDiscoveredSuccess() {

    }

    /**
     * Here state 0 counts as connected. For example, 2→0 calls notifyConnected, 0→2 calls
     * onDisconnectCleanup, and 1→2 or 0→0 triggers neither.
     */
    override fun onStateChanged(address: String?, previousState: Int, newState: Int) {
        super.onStateChanged(address, previousState, newState)
        if (previousState != 0 && newState == 0) {
            notifyConnected()
        }
        if (previousState == 0 && newState != 0) {
            onDisconnectCleanup()
        }
    }

    override fun onDisconnectCleanup() {
        super.onDisconnectCleanup()
        NeoLog.info(getLogTag(), "onDisconnected")
        this.getBleViewSet().forEach {
            NeoLog.info(getLogTag(), "onDisconnected notify $it $currAddress")
            it.onDisconnected(currAddress)
        }
    }

    override fun onRangeChanged(first: Int, second: Int, third: Int) {
       getBluetoothClient()?.onRangeChanged(first, second, third)
    }

    override fun getLogTag(): String {
        return tag
    }

    override fun notifyConnected() {
        super.notifyConnected()
        NeoLog.info(getLogTag(), "onConnected")
        // Iterates a toList snapshot, so listeners may change the set while they are being
        // notified.
        this.getBleViewSet().toList().forEach {
            NeoLog.info(getLogTag(), "onConnected notify $it $currAddress")
            it.onConnected(currAddress)
        }
        // After 200 ms, calls onDisconnected5, onConnected5, onRetry and onTimeout in this fixed
        // order; each is passed on to the client if one exists. The 200 ms delay does not hold up
        // the callers of notifyConnected.
        scope.launch {
            delay(200L)
            onDisconnected5()
            onConnected5()
            onRetry()
            onTimeout()
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun isDeviceAccepted(device: BluetoothDevice): Boolean {
        return device.isBH4028Async()
    }
    override fun onTimeout() {
        getBluetoothClient()?.onTimeout()
    }

    override fun onConnected5() {
        getBluetoothClient()?.onConnected5()
    }

    @SuppressLint("MissingPermission")
    override fun filterScanResult(result: ScanResult): Boolean {
        val device = result.device
        val deviceAddress = device.address
        val deviceName = device.name
        NeoLog.info(getLogTag(), "log device [$deviceName , $deviceAddress] deviceuuid is [" + device.uuids + "]")
        val specificData = result.scanRecord?.manufacturerSpecificData
        NeoLog.info(getLogTag(), "log device [$deviceName , $deviceAddress] specificData is [" + specificData + "]")
        val vendorDataArray = specificData?.get(vendorId)
        NeoLog.info(getLogTag(), "log device [$deviceName , $deviceAddress]")
        NeoLog.info(getLogTag(), "log device specificData?.get(vendorId)=" + vendorDataArray?.toHexString())

        return if (deviceName != null && isCyberBuds2Name(deviceName)) {
            NeoLog.info(getLogTag(), "filterScanResultByUUid device [$deviceName , $deviceAddress] is ${getDeviceType()} ")
            val specific = SpecificData.parse(result)
            NeoLog.debug(getLogTag(), "filterScanResultByUUid data =${specific}")
            specific?.let {
                scanResults[deviceAddress] = specific
            }
            true
        } else {
            false
        }
    }


    override fun onDisconnected5() {
        getBluetoothClient()?.onDisconnected5()
    }


    /**
     * Unlike the other info callbacks below, this one does not call super before notifying
     * listeners.
     */
    override fun onBatteryInfo(value: ByteArray) {
        this.getBleViewSet().forEach {
            NeoLog.info(getLogTag(), "onBatteryInfo $it")
            it.onBatteryInfo(value)
        }
    }

    override fun onCustomCmdInfo(value: ByteArray) {
        super.onCustomCmdInfo(value)
        this.getBleViewSet().forEach {
            NeoLog.info(getLogTag(), "onCustomCmdInfo $it")
            it.onCustomCmdInfo(value)
        }
    }

    override fun onDeviceInfo(value: ByteArray) {
        super.onDeviceInfo(value)
        this.getBleViewSet().forEach {
            NeoLog.info(getLogTag(), "onDeviceInfo $it")
            it.onDeviceInfo(value)
        }
    }

    override fun onFirmwareInfo(value: ByteArray) {
        super.onFirmwareInfo(value)
        this.getBleViewSet().forEach {
            NeoLog.info(getLogTag(), "onFirmwareInfo $it")
            it.onFirmwareInfo(value)
        }
    }

    override fun onTWSInfo(value: ByteArray) {
        super.onTWSInfo(value)
        this.getBleViewSet().forEach {
            NeoLog.info(getLogTag(), "onTWSInfo $it")
            it.onTWSInfo(value)
        }
    }

    class SpecificData  {

        companion object Parser {
            private val tag = "BH4028SpecificData"




            /**
             * Returns null if the scan record is missing, has no entry under vendorId, or has an
             * empty one, because all three give an empty array. Otherwise it keeps only the device
             * address; the vendor bytes are not stored.
             */
            fun parse(scanResult: ScanResult): SpecificData? {
                val s = scanResult.scanRecord?.manufacturerSpecificData
                val data = s?.get(vendorId)?:byteArrayOf()
                NeoLog.info(tag,"vendorId : $vendorId data: ${data?.contentToString()}")
                //没有厂商数据时不创建设备
                if(data.isEmpty()){
                    return  null
                }
                return SpecificData().apply {
                    // A null address is stored as an empty string.
                    this.address = scanResult.device.address ?: ""
                }.also {
                    NeoLog.info(tag, "data : $it")
                }
            }
        }

        var address: String = ""
        /**
         * Fixed value; it is not read from the scan data.
         */
        val productId: Int = 0x5D6

    }

   /**
    * Starts as a JieliScanner. setScanner may replace it, even with null, and getScanner returns
    * whatever is currently set.
    */
   private var scanner: BleScanHelper?=JieliScanner()
    override fun setScanner(scanner: BleScanHelper?) {
        this.scanner=scanner
    }
}
