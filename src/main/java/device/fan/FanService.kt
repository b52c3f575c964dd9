/*
 * Models one fan GATT service: the constructor receives the characteristics already discovered on
 * the device and wraps each in a nested handle class bound to the same BluetoothGatt. Public
 * methods on FanService delegate to those handles, which turn each request into a base-class
 * sendCommand (write) or readValue (read) call and return its Boolean. Notification and read
 * results do not come back through these methods; they arrive in handleCharacteristic and are
 * passed on to the shared dataHandler. Four characteristics are required and always wrapped, while
 * the rest are optional; calls on a missing optional one return a fixed fallback instead of
 * touching the device.
 */
package device.fan

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.base.BaseBluetoothHandler
import cn.dradaria.device.bluetooth.base.BaseGattTask
import cn.dradaria.device.bluetooth.base.BleCharacteristicHandle

/**
 * Hall, fan, light and status are non-null parameters and so always exist; every other
 * characteristic is nullable, and the matching wrapper stays null when null is passed.
 */
class FanService(
    dataHandler: BaseBluetoothHandler,
    gatt: BluetoothGatt,
    val service: BluetoothGattService,
    onOffCharacteristic: BluetoothGattCharacteristic?,
    hallCharacteristic: BluetoothGattCharacteristic,
    fanCharacteristic: BluetoothGattCharacteristic,
    lightCharacteristic: BluetoothGattCharacteristic,
    statusCharacteristic: BluetoothGattCharacteristic,
    temperatureCharacteristic: BluetoothGattCharacteristic? = null,
    modelCharacteristic: BluetoothGattCharacteristic? = null,
    controlCharacteristic: BluetoothGattCharacteristic? = null,
    sensorCharacteristic: BluetoothGattCharacteristic? = null,
    thermometerCharacteristic: BluetoothGattCharacteristic? = null,
    errorCharacteristic: BluetoothGattCharacteristic? = null,
    firmwareCharacteristic: BluetoothGattCharacteristic? = null,
) : BaseGattTask(SERVICE_UUID, gatt, dataHandler) {
    companion object {
        private const val TAG = "FanService"
        /**
         * Passed to BaseGattTask as the identifier of this service.
         */
        const val SERVICE_UUID = "d52082ad-e805-9f97-9d4e-1c682d9c9ce6"
    }

    /**
     * Stays null when no on/off characteristic was supplied, and then setOnOffOn, setOnOffOff and
     * isOnOffReady all return false without any GATT call.
     */
    private var onOff: OnOffCharacteristic? = null
    /**
     * These four have no initializer and are assigned exactly once in the init block below, so
     * they can be used without null checks.
     */
    private val hall: HallCharacteristic
    private val fan: FanCharacteristic
    private val light: LightCharacteristic
    private val status: StatusCharacteristic
    private var temperature: TemperatureCharacteristic? = null

    //档位选择后回调的值
    private var model: ModelCharacteristic? = null
    /**
     * Null control makes setControlOn, setControlOff, writeControl, isControlReady and
     * isControlStatusTwo all return false.
     */
    private var control: ControlCharacteristic? = null
    private var sensor: SensorCharacteristic? = null
    private var thermometer: ThermometerCharacteristic? = null

    //错误码
    private var error: ErrorCharacteristic? = null
    private var firmware: FirmwareCharacteristic? = null

    fun setControlOn(): Boolean {
        // Elvis return means a device without a control characteristic reports false and nothing
        // is written.
        val controlTV= control ?: return false
        return controlTV.setControlOn()
    }

    //风扇挡位写入
    fun writeFan(byteArray: ByteArray): Boolean {
        // The array goes to the fan characteristic unchanged; no length or range check is made
        // here, unlike the fixed single-byte mode writes below.
        return fan.writeValue(byteArray)
    }
    fun setFanModeTwo():Boolean{
        return fan.writeModeTwo()
    }

    fun setFanModeThree():Boolean{
        return fan.writeModeThree()
    }
    fun setFanModeOne():Boolean{
        return fan.writeModeOne()
    }

    //发送旋钮指令，档位一
    fun setHallModeOne():Boolean{
        return hall.writeModeOne()
    }
    //发送旋钮指令，档位三
    fun setHallModeThree():Boolean{
        return hall.writeModeThree()
    }
    //发送旋钮指令，档位二
    fun setHallModeTwo():Boolean{
        return hall.writeModeTwo()
    }
    //发送亮灯指令
    fun setLightOn():Boolean{
        return light.writeOn()
    }


    /**
     * Sends a caller-built payload, whereas setControlOn and setControlOff send fixed single bytes
     * to the same characteristic.
     */
    fun writeControl(byteArray: ByteArray):Boolean{
        val mControl= control ?: return false
        return mControl.writeControl(byteArray)
    }

    fun setOnOffOff():Boolean{
        val onOffTV= onOff ?: return false
        return onOffTV.writeOff()
    }
    fun setOnOffOn():Boolean{
        val onOffTV= onOff ?: return false
        return onOffTV.writeOn()
    }
    fun writeFirmware(data: ByteArray): Boolean {
        // When no firmware characteristic exists this returns true without writing, whereas the
        // other optional writes return false in that case.
        val mFirmware= firmware ?: return true
        return mFirmware.writeFirmware(data)

    }
    //初始化特征值状态
    init {
        // Each optional wrapper is created only when its characteristic was supplied; otherwise
        // the property keeps its null default.
        val onOffTV = onOffCharacteristic
        if (onOffTV != null) {
            onOff = OnOffCharacteristic(gatt, onOffTV)
        }
        // Required wrappers must be assigned here because their properties are vals without
        // initializers, which the compiler enforces.
        hall = HallCharacteristic(gatt, hallCharacteristic)
        fan = FanCharacteristic(gatt, fanCharacteristic)
        light = LightCharacteristic(gatt, lightCharacteristic)
        status = StatusCharacteristic(gatt, statusCharacteristic)
        val temperatureTV = temperatureCharacteristic
        if (temperatureTV != null) {
            temperature = TemperatureCharacteristic(gatt, temperatureTV)
        }
        //档位选择后回调的值
        val modelTV = modelCharacteristic
        if (modelTV != null) {
            model = ModelCharacteristic(gatt, modelTV)
        }
        val controlTV = controlCharacteristic
        if (controlTV != null) {
            control = ControlCharacteristic(gatt, controlTV)
        }
        val sensorTV = sensorCharacteristic
        if (sensorTV != null) {
            sensor = SensorCharacteristic(gatt, sensorTV)
        }
        val thermometerTV = thermometerCharacteristic
        if (thermometerTV != null) {
            thermometer = ThermometerCharacteristic(gatt, thermometerTV)
        }
        val errorTV = errorCharacteristic
        if (errorTV != null) {
            error = ErrorCharacteristic(gatt, errorTV)
        }
        val firmwareTv = firmwareCharacteristic
        if (firmwareTv != null) {
            firmware = FirmwareCharacteristic(gatt, firmwareTv)
        }
    }
    /**
     * Every characteristic callback for this service is forwarded unchanged, with the device
     * address, to dataHandler; no decoding happens in this class.
     */
    override fun handleCharacteristic(address: String, characteristic: BluetoothGattCharacteristic) {
        dataHandler.handleCharacteristic(address, characteristic)
    }
    //关闭特征值通知回调
    fun disconnectModel(){
        // Safe call makes this a no-op when the model characteristic is absent.
        model?.disableNotify()
    }
    fun disconnectStatus(){
        status.disableNotify()
    }
    //回调开启档位监听值
    fun isModelConnected():Boolean{
        // Each call asks the base class to enable notifications rather than just querying a state.
        // The result is false when the model characteristic is absent.
        return model?.enableNotify() ?: false
    }
    //监听state
    fun isStatusConnected():Boolean{
        // Status is required, so this always reaches enableNotify.
        return status.enableNotify()
    }
    fun isControlReady(): Boolean {
        // Issues a read through readValue; the Boolean is the call's result, and the read value
        // itself is delivered later through handleCharacteristic.
        return control?.isControlStatus() ?: false
    }
    fun isFanReady(): Boolean {
        return fan.isFanStatus()
    }
    fun isSensorReady(): Boolean {
        return sensor?.isSensorStatus() ?: false
    }
    fun isThermometerReady(): Boolean {
        // An absent thermometer characteristic yields true, the same fallback used by isErrorReady
        // and isFirmwareReady; the other optional reads fall back to false.
        return thermometer?.isThermometerStatus() ?: true
    }
    fun isHallReady(): Boolean {
        return hall.isHallStatus()
    }
    fun isLightReady(): Boolean {
        return light.isLightStatus()
    }
    fun isOnOffReady(): Boolean {
        return onOff?.isOnOffStatus() ?: false
    }
    fun isErrorReady(): Boolean {
        return error?.isErrorStatus() ?: true
    }
    fun queryTemperature(): Boolean {
        // Logs before the read request so each query can be traced even when no temperature
        // characteristic exists.
        NeoLog.info(TAG, "queryTemperature")
        return temperature?.isTemperatureStatus() ?: false
    }

    fun isFirmwareReady(): Boolean {
        return firmware?.isFirmwareStatus() ?: true
    }

    fun isControlStatusTwo(): Boolean {
        // Performs the same readValue call as isControlReady.
        return control?.isControlStatusTwo() ?: false
    }
    fun setControlOff(): Boolean {
        return control?.setControlOff() ?: false
    }

    /**
     * Adds only its UUID and state constants; reading and notification control come from
     * BleCharacteristicHandle.
     */
    class StatusCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) : BleCharacteristicHandle(UUID, gatt, characteristic) {

        companion object {
            const val UUID = "00001015-0000-1000-8000-00805f9b34fb"

            /**
             * Plain integer constants, with no conversion between them and bytes in this class.
             */
            const val STATE_ONE = 1
            const val STATE_TWO = 2
            const val STATE_THREE = 3
            const val STATE_FOUR = 4
            const val STATE_FIVE = 5
        }
    }
    class TemperatureCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) : BleCharacteristicHandle(UUID, gatt, characteristic) {

        companion object {
            const val UUID = "00001014-0000-1000-8000-00805f9b34fb"
        }

        /**
         * Returns whether the read was issued, not the temperature.
         */
        fun isTemperatureStatus(): Boolean {
            return readValue(characteristic)
        }
    }

    /**
     * Carries only its UUID and base-class behaviour; FanService builds no instance of it.
     */
    class ResetCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) : BleCharacteristicHandle(UUID, gatt, characteristic) {

        companion object {
            const val UUID = "0000101a-0000-1000-8000-00805f9b34fb"
        }
    }
    class ConfigCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) : BleCharacteristicHandle(UUID, gatt, characteristic) {

        companion object {
            const val UUID = "00001019-0000-1000-8000-00805f9b34fb"
        }
    }
    //风扇挡位
    class FanCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) : BleCharacteristicHandle(UUID, gatt, characteristic) {

        /**
         * Each mode is a single byte, so a mode write always sends a one-byte payload.
         */
        companion object {
            const val UUID = "00001012-0000-1000-8000-00805f9b34fb"
            //档位一,0x01
            private val MODE_ONE = byteArrayOf(0x01)
            //档位二,0x02
            private val MODE_TWO= byteArrayOf(0x02)
            //档位三,0x03
            private val MODE_THREE= byteArrayOf(0x03)

            /**
             * Return the shared companion arrays themselves rather than copies, so every caller
             * sees the same instances.
             */
            fun getModeOneValue(): ByteArray {
                return MODE_ONE
            }
            fun getModeThreeValue(): ByteArray {
                return MODE_THREE
            }
            fun getModeTwoValue(): ByteArray {
                return MODE_TWO
            }
        }


        fun isFanStatus(): Boolean {
            return readValue(characteristic)
        }
        //滑动风扇档位发送
        fun writeValue(byteArray: ByteArray): Boolean {
            return sendCommand(characteristic,byteArray)
        }

        fun writeModeTwo():Boolean{
            return sendCommand(characteristic, MODE_TWO)
        }
        fun writeModeThree():Boolean{
            return sendCommand(characteristic, MODE_THREE)
        }
        fun writeModeOne():Boolean{
            return sendCommand(characteristic, MODE_ONE)
        }
    }

    //风扇灯
    class LightCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) : BleCharacteristicHandle(UUID, gatt, characteristic) {
        companion object {
            const val UUID = "00001013-0000-1000-8000-00805f9b34fb"
            //点亮风扇灯
            private  val ON_VALUE = byteArrayOf(0x11)

            fun getOnValue(): ByteArray {
                return ON_VALUE
            }
        }

        fun isLightStatus(): Boolean {
            return readValue(characteristic)
        }
        //点亮风扇灯
        fun writeOn(): Boolean {
            return sendCommand(characteristic, ON_VALUE)
        }
    }

    //档位选择后回调的值
    class ModelCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) : BleCharacteristicHandle(UUID, gatt, characteristic) {

        companion object {
            /**
             * Declared private but still usable as the superclass constructor argument because
             * companion members are visible inside the class; other code reads it through getUuid.
             */
            private val UUID = "00001016-0000-1000-8000-00805f9b34fb"

            fun getUuid(): String {
                return UUID
            }
        }
    }
    //旋钮
    class HallCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) : BleCharacteristicHandle(UUID, gatt, characteristic) {

        companion object {
            /**
             * The mode bytes below match the fan's 0x01 to 0x03, but writes here go to the hall
             * characteristic, so the same byte reaches a different endpoint.
             */
            const val UUID = "00001011-0000-1000-8000-00805f9b34fb"
            //档位一,0x01
            private  val MODE_ONE = byteArrayOf(0x01)
            //档位二,0x02
            private val MODE_TWO= byteArrayOf(0x02)
            //档位三,0x03
            private val MODE_THREE= byteArrayOf(0x03)

            fun getModeOneValue(): ByteArray {
                return MODE_ONE
            }
            fun getModeThreeValue(): ByteArray {
                return MODE_THREE
            }
            fun getModeTwoValue(): ByteArray {
                return MODE_TWO
            }
        }
        //旋钮档位读值
        fun isHallStatus(): Boolean {
            return readValue(characteristic)
        }
        //发送旋钮指令
        fun writeModeOne():Boolean{
            return sendCommand(characteristic, MODE_ONE)
        }
        //发送旋钮指令
        fun writeModeThree():Boolean{
            return sendCommand(characteristic, MODE_THREE)
        }
        //发送旋钮指令
        fun writeModeTwo():Boolean{
            return sendCommand(characteristic, MODE_TWO)
        }
    }
    //风扇控制键
    class ControlCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) : BleCharacteristicHandle(UUID, gatt, characteristic) {

        companion object {
            const val UUID = "00001018-0000-1000-8000-00805f9b34fb"
        }
        /**
         * isControlStatus and isControlStatusTwo issue the same readValue on the same
         * characteristic.
         */
        fun isControlStatus(): Boolean {
            return readValue(characteristic)
        }
        fun isControlStatusTwo(): Boolean {
            return readValue(characteristic)
        }
        //关闭，写入0x00
        fun setControlOff(): Boolean {
            // Builds a new one-byte array on each call instead of using a companion constant like
            // the other characteristics.
            val byteArray = byteArrayOf(0x00)
            return sendCommand(characteristic, byteArray)
        }

        //打开，写入0x01
        fun setControlOn(): Boolean {
            val byteArray = byteArrayOf(0x01)
            return sendCommand(characteristic, byteArray)
        }

        /**
         * Sends the caller's bytes as given; setControlOn and setControlOff are fixed cases of
         * this same write.
         */
        fun writeControl(byteArray: ByteArray): Boolean {
            return sendCommand(characteristic, byteArray)
        }
    }
    //风扇传感器返回值
    class SensorCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) : BleCharacteristicHandle(UUID, gatt, characteristic) {

        companion object {
            const val UUID = "0000101b-0000-1000-8000-00805f9b34fb"
        }
        //读取风扇传感器返回值
        fun isSensorStatus(): Boolean {
            return readValue(characteristic)
        }
    }
    //风扇温度传感器返回值
    class ThermometerCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) : BleCharacteristicHandle(UUID, gatt, characteristic) {

        companion object {
            const val UUID = "0000101c-0000-1000-8000-00805f9b34fb"
        }

        fun isThermometerStatus(): Boolean {
            return readValue(characteristic)
        }
    }
    //风扇错误码
    class ErrorCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) : BleCharacteristicHandle(UUID, gatt, characteristic) {

        companion object {
            const val UUID = "0000101d-0000-1000-8000-00805f9b34fb"
        }

        /**
         * Reached only through isErrorReady, which returns true when this characteristic is
         * absent.
         */
        fun isErrorStatus(): Boolean {
            return readValue(characteristic)
        }
    }
    //开关
    class OnOffCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) : BleCharacteristicHandle(UUID, gatt, characteristic) {

        companion object {
            /**
             * Private like ModelCharacteristic's UUID and exposed through getUuid, while the
             * remaining wrappers use public constants.
             */
            private val UUID = "00001017-0000-1000-8000-00805f9b34fb"
            //打开
            private  val ON_VALUE = byteArrayOf(0x01)
            //断开
            private  val OFF_VALUE = byteArrayOf(0x00)

            fun getUuid(): String {
                return UUID
            }
            fun getOffValue(): ByteArray {
                return OFF_VALUE
            }
            fun getOnValue(): ByteArray {
                return ON_VALUE
            }
        }

        /**
         * Used by isOnOffReady once the on/off wrapper exists.
         */
        fun isOnOffStatus(): Boolean {
            return readValue(characteristic)
        }

        //断开
        fun writeOff(): Boolean {
            return sendCommand(characteristic, OFF_VALUE)
        }
        //打开
        fun writeOn(): Boolean {
            return sendCommand(characteristic, ON_VALUE)
        }
    }
    //更新
    class FirmwareCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) : BleCharacteristicHandle(UUID, gatt, characteristic) {

        companion object {
            const val UUID = "0000101f-0000-1000-8000-00805f9b34fb"
        }

        // 读取传输结果
        fun isFirmwareStatus(): Boolean {
            return readValue(characteristic)
        }

        // 写入固件
        fun writeFirmware(data: ByteArray): Boolean {
            return sendCommand(characteristic, data)
        }
    }

}
