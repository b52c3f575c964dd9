/*
 * Wraps one GATT service as a BaseGattTask that holds one handle object per characteristic. The
 * hall, fan, light and status handles are always built, while temperature and extra handles are
 * built only when those characteristics are passed in. Callers go through FanService's methods,
 * and each one forwards to a single handle call: sendCommand, readValue, enableNotify or
 * disableNotify, on that handle's own characteristic. The Boolean a caller gets is that call's
 * result, or false when an optional handle is absent. Every command is a one-byte array holding
 * its own number. Received data goes the other way, from handleCharacteristic to the data handler.
 */
package cn.dradaria.device.bluetooth.jacket.service

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.base.BaseGattTask
import cn.dradaria.device.bluetooth.base.BleCharacteristicHandle
import cn.dradaria.device.bluetooth.jacket.JacketDataHandler

/**
 * Takes characteristic objects that were already found and never looks them up by UUID itself, so
 * the caller must pass each one in its matching slot. The CHARACTERISTIC_UUID constants in the
 * nested classes only go to the BleCharacteristicHandle constructor.
 */
class FanService(
    dataHandler: JacketDataHandler,
    gatt: BluetoothGatt,
    val service: BluetoothGattService,
    hallCharacteristic: BluetoothGattCharacteristic,
    fanCharacteristic: BluetoothGattCharacteristic,
    lightCharacteristic: BluetoothGattCharacteristic,
    statusCharacteristic: BluetoothGattCharacteristic,
    temperatureCharacteristic: BluetoothGattCharacteristic? = null,
    extraCharacteristic: BluetoothGattCharacteristic? = null
) : BaseGattTask(SERVICE_UUID, gatt, dataHandler) {

    companion object {
        private const val TAG = "FanService"
        /**
         * Given to the BaseGattTask constructor together with gatt and dataHandler.
         */
        const val SERVICE_UUID = "d52082ad-e805-9f97-9d4e-1c682d9c9ce6"
    }

    /**
     * All four required handles share the one gatt instance; each is built once during
     * construction and is never replaced.
     */
    private val hall: HallCharacteristic = HallCharacteristic(gatt, hallCharacteristic)
    private val fan: FanCharacteristic = FanCharacteristic(gatt, fanCharacteristic)
    private val light: LightCharacteristic = LightCharacteristic(gatt, lightCharacteristic)
    private val status: StatusCharacteristic = StatusCharacteristic(gatt, statusCharacteristic)
    /**
     * Stays null unless the matching constructor argument was non-null, and every use below goes
     * through ?. so an absent characteristic turns a call into a no-op or a false result.
     */
    private var temperature: TemperatureCharacteristic? = null
    private var extra: ExtraCharacteristic? = null
    /**
     * Passes every received characteristic, with its device address, to the dataHandler member
     * without filtering, so the handler has to tell hall, fan, light, status, temperature and
     * extra data apart by itself.
     */
    override fun handleCharacteristic(address: String, characteristic: BluetoothGattCharacteristic) {
        dataHandler.onReceiveData(address,characteristic)
    }
    /**
     * This block must stay below the declarations of temperature and extra, because initializers
     * run top to bottom; if it were placed above them, their `= null` initializers would wipe out
     * the handles created here.
     */
    init {
        // Optional characteristics are only wrapped when the device exposes them
        if (temperatureCharacteristic != null) {
            temperature = TemperatureCharacteristic(gatt,temperatureCharacteristic)
        }
        if (extraCharacteristic != null) {
            extra = ExtraCharacteristic(gatt,extraCharacteristic)
        }
    }

    /**
     * Each sendLightCmdN passes the one-byte array {N} to the light handle's sendCommand and
     * returns its Boolean. For example, sendLightCmd11 sends the single byte 11 (0x0B).
     * sendLightCmd1 and sendLightCmd10 are defined further down.
     */
    fun sendLightCmd11():Boolean{
        return light.sendCmd11()
    }

    fun sendLightCmd12():Boolean{
        return light.sendCmd12()
    }

    fun sendLightCmd13():Boolean{
        return light.sendCmd13()
    }

    fun sendLightCmd14():Boolean{
        return light.sendCmd14()
    }

    fun sendLightCmd15():Boolean{
        return light.sendCmd15()
    }

    fun sendLightCmd16():Boolean{
        return light.sendCmd16()
    }

    fun sendLightCmd18():Boolean{
        return light.sendCmd18()
    }

    fun sendLightCmd2():Boolean{
        return light.sendCmd2()
    }

    fun sendLightCmd3():Boolean{
        return light.sendCmd3()
    }

    fun sendLightCmd4():Boolean{
        return light.sendCmd4()
    }

    fun sendLightCmd5():Boolean{
        return light.sendCmd5()
    }

    fun sendLightCmd6():Boolean{
        return light.sendCmd6()
    }

    fun sendLightCmd7():Boolean{
        return light.sendCmd7()
    }

    fun sendLightCmd8():Boolean{
        return light.sendCmd8()
    }

    fun sendLightCmd9():Boolean{
        return light.sendCmd9()
    }

    fun sendLightCmd17():Boolean{
        return light.sendCmd17()
    }

    /**
     * Calls disableNotify on the extra handle; when no extra characteristic was supplied, nothing
     * runs and nothing signals that.
     */
    fun runExtraAction(){
        extra?.disableNotify()
    }

    /**
     * status is always built, so this call always reaches disableNotify.
     */
    fun runStatusAction(){
        status.disableNotify()
    }

    /**
     * Returns enableNotify's result from the extra handle, or false when there is no extra
     * characteristic, so a false result alone does not tell these two cases apart.
     */
    fun isExtraEnabled():Boolean{
        return extra?.enableNotify() ?: false
    }

    fun isStatusEnabled(): Boolean {
        return status.enableNotify()
    }

    /**
     * Both ready checks return only readValue's Boolean for their characteristic, not the
     * characteristic's value.
     */
    fun isFanReady(): Boolean {
        return fan.checkStatus()
    }

    fun isHallReady(): Boolean {
        return hall.checkStatus()
    }

    fun checkLightStatus():Boolean{
        return light.checkStatus()
    }

    /**
     * The log line is written before the null check, so it appears even when no temperature
     * characteristic exists and the method returns false.
     */
    fun queryTemperature():Boolean{
        NeoLog.info(TAG, "queryTemperature")
        return temperature?.readTemperature() ?: false
    }

    /**
     * Fan and hall commands work like the light ones, three of each: for example, sendFanCmd2
     * passes the byte 2 to the fan handle's sendCommand.
     */
    fun sendFanCmd2():Boolean{
        return fan.sendCmd2()
    }

    fun sendFanCmd3():Boolean{
        return fan.sendCmd3()
    }

    fun sendFanCmd1():Boolean{
        return fan.sendCmd1()
    }

    fun sendHallCmd1():Boolean{
        return hall.sendCmd1()
    }

    fun sendHallCmd3():Boolean{
        return hall.sendCmd3()
    }

    fun sendHallCmd2():Boolean{
        return hall.sendCmd2()
    }

    fun sendLightCmd1():Boolean{
        return light.sendCmd1()
    }

    fun sendLightCmd10():Boolean{
        return light.sendCmd10()
    }

    /**
     * Handle whose checkStatus is a readValue on its characteristic and whose commands are the
     * single bytes 1, 2 and 3.
     */
    class HallCharacteristic(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic):
        BleCharacteristicHandle(CHARACTERISTIC_UUID, gatt, characteristic){
        companion object {
            const val CHARACTERISTIC_UUID = "00001011-0000-1000-8000-00805f9b34fb"
            private val CMD_1 = byteArrayOf(1)
            private val CMD_2 = byteArrayOf(2)
            private val CMD_3 = byteArrayOf(3)

            /**
             * These getters return the same array objects the send methods use, so a caller that
             * writes into cmd1 changes what sendCmd1 passes from then on.
             */
            val cmd1: ByteArray
                get() = CMD_1
            val cmd2: ByteArray
                get() = CMD_2
            val cmd3: ByteArray
                get() = CMD_3
        }
        fun checkStatus(): Boolean{
            return readValue(characteristic)
        }

        fun sendCmd1():Boolean{
            return sendCommand(characteristic, CMD_1)
        }

        fun sendCmd2():Boolean{
            return sendCommand(characteristic, CMD_2)
        }

        fun sendCmd3():Boolean{
            return sendCommand(characteristic, CMD_3)
        }
    }

    /**
     * Declares no methods of its own, and FanService uses only its inherited enableNotify and
     * disableNotify. STATUS_1 to STATUS_5 are the plain Ints 1 to 5 and are not referenced
     * anywhere else in this file.
     */
    class StatusCharacteristic(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic):
        BleCharacteristicHandle(CHARACTERISTIC_UUID, gatt, characteristic){
        companion object {
            const val CHARACTERISTIC_UUID = "00001015-0000-1000-8000-00805f9b34fb"
            const val STATUS_1 = 1
            const val STATUS_2 = 2
            const val STATUS_3 = 3
            const val STATUS_4 = 4
            const val STATUS_5 = 5
        }
    }


    /**
     * Adds only a UUID; FanService reaches it only through enableNotify and disableNotify, and
     * only when an extra characteristic was supplied.
     */
    class ExtraCharacteristic(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic):
        BleCharacteristicHandle(CHARACTERISTIC_UUID, gatt, characteristic){

        companion object {
            val CHARACTERISTIC_UUID = "00001016-0000-1000-8000-00805f9b34fb"
        }
    }

    /**
     * Built only when a temperature characteristic is passed in; readTemperature makes the same
     * readValue call that the checkStatus methods make.
     */
    class TemperatureCharacteristic(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic):
        BleCharacteristicHandle(CHARACTERISTIC_UUID, gatt, characteristic){
        companion object {
            const val CHARACTERISTIC_UUID = "00001014-0000-1000-8000-00805f9b34fb"
        }
        fun readTemperature():Boolean{
            return readValue(characteristic)
        }
    }

    /**
     * Uses the same command bytes as HallCharacteristic (1, 2 and 3) but on a different
     * characteristic, so the byte alone does not identify which handle sent it.
     */
    class FanCharacteristic(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic):
        BleCharacteristicHandle(CHARACTERISTIC_UUID, gatt, characteristic){
        companion object {
            const val CHARACTERISTIC_UUID = "00001012-0000-1000-8000-00805f9b34fb"
            private val CMD_1 = byteArrayOf(1)
            private val CMD_2 = byteArrayOf(2)
            private val CMD_3 = byteArrayOf(3)

            val cmd1: ByteArray
                get() = CMD_1
            val cmd2: ByteArray
                get() = CMD_2
            val cmd3: ByteArray
                get() = CMD_3
        }
        fun checkStatus(): Boolean{
            return readValue(characteristic)
        }

        fun sendCmd1():Boolean{
            return sendCommand(characteristic, CMD_1)
        }

        fun sendCmd2():Boolean{
            return sendCommand(characteristic, CMD_2)
        }

        fun sendCmd3():Boolean{
            return sendCommand(characteristic, CMD_3)
        }
    }

    /**
     * Holds eighteen commands, each the single byte equal to its number, from 1 to 18; CMD_18 is
     * declared before CMD_17, which changes nothing because each is used by name.
     */
    class LightCharacteristic(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic):
        BleCharacteristicHandle(CHARACTERISTIC_UUID, gatt, characteristic){
        companion object {
            const val CHARACTERISTIC_UUID = "00001013-0000-1000-8000-00805f9b34fb"
            private val CMD_1 = byteArrayOf(1)
            private val CMD_2 = byteArrayOf(2)
            private val CMD_3 = byteArrayOf(3)
            private val CMD_4 = byteArrayOf(4)
            private val CMD_5 = byteArrayOf(5)
            private val CMD_6 = byteArrayOf(6)
            private val CMD_7 = byteArrayOf(7)
            private val CMD_8 = byteArrayOf(8)
            private val CMD_9 = byteArrayOf(9)
            private val CMD_10 = byteArrayOf(10)
            private val CMD_11 = byteArrayOf(11)
            private val CMD_12 = byteArrayOf(12)
            private val CMD_13 = byteArrayOf(13)
            private val CMD_14 = byteArrayOf(14)
            private val CMD_15 = byteArrayOf(15)
            private val CMD_16 = byteArrayOf(16)
            private val CMD_18 = byteArrayOf(18)
            private val CMD_17 = byteArrayOf(17)

            /**
             * As in the other handles, each getter hands out the shared array itself rather than a
             * copy.
             */
            val cmd1: ByteArray
                get() = CMD_1
            val cmd10: ByteArray
                get() = CMD_10
            val cmd11: ByteArray
                get() = CMD_11
            val cmd12: ByteArray
                get() = CMD_12
            val cmd13: ByteArray
                get() = CMD_13
            val cmd14: ByteArray
                get() = CMD_14
            val cmd15: ByteArray
                get() = CMD_15
            val cmd16: ByteArray
                get() = CMD_16
            val cmd18: ByteArray
                get() = CMD_18
            val cmd2: ByteArray
                get() = CMD_2
            val cmd3: ByteArray
                get() = CMD_3
            val cmd4: ByteArray
                get() = CMD_4
            val cmd5: ByteArray
                get() = CMD_5
            val cmd6: ByteArray
                get() = CMD_6
            val cmd7: ByteArray
                get() = CMD_7
            val cmd8: ByteArray
                get() = CMD_8
            val cmd9: ByteArray
                get() = CMD_9
            val cmd17: ByteArray
                get() = CMD_17
        }
        /**
         * Returns readValue's result for the light characteristic, just like the fan and hall
         * checks.
         */
        fun checkStatus(): Boolean{
            return readValue(characteristic)
        }

        fun sendCmd1():Boolean{
            return sendCommand(characteristic, CMD_1)
        }

        fun sendCmd10():Boolean{
            return sendCommand(characteristic, CMD_10)
        }

        fun sendCmd11():Boolean{
            return sendCommand(characteristic, CMD_11)
        }

        fun sendCmd12():Boolean{
            return sendCommand(characteristic, CMD_12)
        }

        fun sendCmd13():Boolean{
            return sendCommand(characteristic, CMD_13)
        }

        fun sendCmd14():Boolean{
            return sendCommand(characteristic, CMD_14)
        }

        fun sendCmd15():Boolean{
            return sendCommand(characteristic, CMD_15)
        }

        fun sendCmd16():Boolean{
            return sendCommand(characteristic, CMD_16)
        }

        fun sendCmd18():Boolean{
            return sendCommand(characteristic, CMD_18)
        }

        fun sendCmd2():Boolean{
            return sendCommand(characteristic, CMD_2)
        }

        fun sendCmd3():Boolean{
            return sendCommand(characteristic, CMD_3)
        }

        fun sendCmd4():Boolean{
            return sendCommand(characteristic, CMD_4)
        }

        fun sendCmd5():Boolean{
            return sendCommand(characteristic, CMD_5)
        }

        fun sendCmd6():Boolean{
            return sendCommand(characteristic, CMD_6)
        }

        fun sendCmd7():Boolean{
            return sendCommand(characteristic, CMD_7)
        }

        fun sendCmd8():Boolean{
            return sendCommand(characteristic, CMD_8)
        }

        fun sendCmd9():Boolean{
            return sendCommand(characteristic, CMD_9)
        }

        fun sendCmd17():Boolean{
            return sendCommand(characteristic, CMD_17)
        }
    }
}
