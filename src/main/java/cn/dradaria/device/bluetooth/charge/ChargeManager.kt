/*
 * Drives the charger over Bluetooth by writing and subscribing to the characteristics named in
 * ChargeCommands. On connect, and again on each scenario change, it looks up the scenario's
 * charger config and writes the matching light-mode frame. Once the connection is ready it writes
 * the enable flags, then subscribes to light and port updates. An MTU change writes the vibration
 * and auto-connect flags again.
 */
package cn.dradaria.device.bluetooth.charge

import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.common.BluetoothPresenter
import cn.dradaria.device.bluetooth.common.DefaultManager
import cn.dradaria.device.entity.ChargerConfig
import cn.dradaria.device.scenario.ScenarioManager
import cn.dradaria.device.scenario.getDeviceConfig
import device.control.DeviceControl
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 充电仓设备管理类
 * 继承DefaultManager，实现特定的设备控制方法
 */
class ChargeManager(address: String, ) : DefaultManager(Device.CHARGE,address), DeviceControl {
    companion object {
        private const val TAG = "ChargeManager"
    }

    override fun onConnected(address: String) {
        super.onConnected(address)
        // Sends the light mode of whichever scenario is current at connect time, so the charger
        // matches the app without waiting for a scenario change.
        sendScenarioCmd(ScenarioManager.getCurrentScenarioId())
    }
    override fun onDisconnected(address: String) {
        super.onDisconnected(address)
    }

    override fun onScenarioChange(id: Long) {
        super.onScenarioChange(id)
        // Re-sends on every scenario change, using the new id rather than the current one.
        sendScenarioCmd(id)
    }

    /**
     * The three flag writes go out first, then the two scan/reset steps, then light mode, light
     * switch and all four ports are handed to subscribeIfNeeded.
     */
    override fun onConnectionReady() {
        setVibration(true)
        setAutoConnect(true)
        setEnabled(true)
        startScan2()
        reset()
        queryLightMode(true)
        queryLightOnOff(true)
        queryPort1(true)
        queryPort2(true)
        queryPort3(true)
        queryPort4(true)
    }

    override fun onMtuChanged(mtu: Int) {
        super.onMtuChanged(mtu)
        // Only vibration and auto-connect are written again here; the switch flag and the
        // subscriptions are left to onConnectionReady.
        setVibration(true)
        setAutoConnect(true)
    }

    override fun setEnabled(enabled: Boolean) {
        // true writes switchOn (the single byte 1) and false writes switchOff (0); vibration and
        // auto-connect below use the same mapping.
        BluetoothPresenter.writeCharacteristic(this, ChargeCommands.UUID_SERVICE, ChargeCommands.UUID_SWITCH, if (enabled) ChargeCommands.switchOn else ChargeCommands.switchOff)
    }


    override fun setVibration(enabled: Boolean) {
        BluetoothPresenter.writeCharacteristic(this, ChargeCommands.UUID_SERVICE, ChargeCommands.UUID_VIBRATION, if (enabled) ChargeCommands.switchOn else ChargeCommands.switchOff)
    }

    override fun setAutoConnect(enabled: Boolean) {
        BluetoothPresenter.writeCharacteristic(this, ChargeCommands.UUID_SERVICE, ChargeCommands.UUID_AUTO_CONNECT, if (enabled) ChargeCommands.switchOn else ChargeCommands.switchOff)
    }

    /**
     * Each port query passes its own characteristic under the charger service, with the enabled
     * flag forwarded unchanged.
     */
    override fun queryPort1(enabled: Boolean) {
        subscribeIfNeeded(enabled, ChargeCommands.UUID_SERVICE, ChargeCommands.UUID_PORT_1)
    }

    override fun queryPort2(enabled: Boolean) {
        subscribeIfNeeded(enabled, ChargeCommands.UUID_SERVICE, ChargeCommands.UUID_PORT_2)
    }

    override fun queryPort3(enabled: Boolean) {
        subscribeIfNeeded(enabled, ChargeCommands.UUID_SERVICE, ChargeCommands.UUID_PORT_3)
    }

    override fun queryPort4(enabled: Boolean) {
        subscribeIfNeeded(enabled, ChargeCommands.UUID_SERVICE, ChargeCommands.UUID_PORT_4)
    }

    override fun queryLightOnOff(enabled: Boolean) {
        subscribeIfNeeded(enabled, ChargeCommands.UUID_SERVICE, ChargeCommands.UUID_LIGHT_SWITCH)
    }


    override fun queryLightMode(enabled: Boolean) {
        subscribeIfNeeded(enabled, ChargeCommands.UUID_SERVICE, ChargeCommands.UUID_LIGHT_MODE)
    }


    override fun requestVersion() {
        writeCharacteristic("", "", byteArrayOf(), 1)
    }


    override fun reset() {
        readCharacteristic("", "")
    }

    override fun startScan2() {
        readCharacteristic("", "")
    }

    override fun stopScan2() {
        writeCharacteristic("", "", byteArrayOf(), 1)
    }

    override fun sendCommand(value: ByteArray) {
        BluetoothPresenter.writeCharacteristic(this, "", "", value)
    }

    override fun sendData(value: ByteArray) {
        BluetoothPresenter.writeCharacteristic(this, "", "", value)
    }

    private fun sendScenarioCmd(id: Long) {
        // Runs in GlobalScope and keeps collecting the scenario flow, so each later emission for
        // this id writes its light frame again.
        GlobalScope.launch {
            ScenarioManager.getScenarioById(id).collect {
                // A null scenario or a missing config sends nothing, and the config is looked up
                // by this manager's device type code.
                val command = it?.getDeviceConfig(deviceType.code) as ChargerConfig?
                command?.let {
                    // Light values 1 to 7 pick the matching frame, so light 4 writes
                    // lightMode4Command (6, -1, 0, 0); any other value sends nothing.
                    when (command.light) {
                        1 -> sendLightCommand(ChargeCommands.lightMode1Command)
                        2 -> sendLightCommand(ChargeCommands.lightMode2Command)
                        3 -> sendLightCommand(ChargeCommands.lightMode3Command)
                        4 -> sendLightCommand(ChargeCommands.lightMode4Command)
                        5 -> sendLightCommand(ChargeCommands.lightMode5Command)
                        6 -> sendLightCommand(ChargeCommands.lightMode6Command)
                        7 -> sendLightCommand(ChargeCommands.lightMode7Command)
                    }
                }
            }
        }
    }

    fun sendLightCommand(value: ByteArray) {
        BluetoothPresenter.writeCharacteristic(this, ChargeCommands.UUID_SERVICE, ChargeCommands.UUID_LIGHT_MODE, value)
    }

    override fun sendPacket(md5: ByteArray){
        // Frame is 0x05, a length byte, then the digest bytes; a 16-byte MD5 gives 18 bytes
        // starting 05 10, and a size above 127 wraps to a negative byte.
        val value = byteArrayOf(0x05, md5.size.toByte(), *md5)
        writeCharacteristic(ChargeCommands.UUID_FIRMWARE_SERVICE, ChargeCommands.UUID_FIRMWARE_CHARACTERISTIC, value, 1)
    }


}
