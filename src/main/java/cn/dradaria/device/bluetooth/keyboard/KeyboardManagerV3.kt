/*
 * Drives a keyboard's lighting over BLE by writing byte commands to characteristics 2011 to 2016
 * of one custom service, and by subscribing to or reading those same characteristics. Each send
 * method passes its bytes through BluetoothPresenter to one fixed characteristic. Each light query
 * hands its enable flag to subscribeIfNeeded for a characteristic that some send method also
 * writes; the exception is queryLightButton, which reads 2016 once. Version uses a separate
 * service. onConnectionReady switches on every subscription in one pass, and the companion gives
 * Java callers a static factory.
 */
package cn.dradaria.device.bluetooth.keyboard

import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.common.BluetoothPresenter
import cn.dradaria.device.bluetooth.common.HidDefaultManager
import device.light.LightController

/**
 * 蓝牙键盘管理器 V3
 */
class KeyboardManagerV3(address: String) : HidDefaultManager(Device.KEYBOARD, address), LightController {

    // ============ 发送命令方法 ============

    override fun sendStatusData(value: ByteArray) {
        // Writes to 2011, which is the characteristic queryLightOnOff subscribes to. The bytes are
        // passed on unchanged, with no length or content check here.
        BluetoothPresenter.writeCharacteristic(
            this,
            "252062ea-2354-4168-95f8-0a874ac0958e",
            "00002011-0000-1000-8000-00805f9b34fb",
            value
        )
    }

    /**
     * Targets 2013, the characteristic queryLightStrength subscribes to.
     */
    override fun sendConfigData(value: ByteArray) {
        BluetoothPresenter.writeCharacteristic(
            this,
            "252062ea-2354-4168-95f8-0a874ac0958e",
            "00002013-0000-1000-8000-00805f9b34fb",
            value
        )
    }

    /**
     * Targets 2012, which is shared with queryLightMode.
     */
    override fun sendUpdateData(value: ByteArray) {
        BluetoothPresenter.writeCharacteristic(
            this,
            "252062ea-2354-4168-95f8-0a874ac0958e",
            "00002012-0000-1000-8000-00805f9b34fb",
            value
        )
    }

    /**
     * Targets 2015, which is shared with queryLightColor.
     */
    override fun sendAckData(value: ByteArray) {
        BluetoothPresenter.writeCharacteristic(
            this,
            "252062ea-2354-4168-95f8-0a874ac0958e",
            "00002015-0000-1000-8000-00805f9b34fb",
            value
        )
    }

    /**
     * Targets 2014, which is shared with queryLightSpeed.
     */
    override fun sendRequestData(value: ByteArray) {
        BluetoothPresenter.writeCharacteristic(
            this,
            "252062ea-2354-4168-95f8-0a874ac0958e",
            "00002014-0000-1000-8000-00805f9b34fb",
            value
        )
    }

    /**
     * Targets 2016. It is the only characteristic here that is read once, through
     * queryLightButton, rather than subscribed to.
     */
    override fun sendLightData(value: ByteArray) {
        BluetoothPresenter.writeCharacteristic(
            this,
            "252062ea-2354-4168-95f8-0a874ac0958e",
            "00002016-0000-1000-8000-00805f9b34fb",
            value
        )
    }

    // ============ 灯光查询方法 ============

    override fun queryLightMode(enable: Boolean) {
        // The flag is not inspected here. It goes straight to subscribeIfNeeded together with the
        // service and 2012.
        subscribeIfNeeded(
            enable,
            "252062ea-2354-4168-95f8-0a874ac0958e",
            "00002012-0000-1000-8000-00805f9b34fb"
        )
    }

    /**
     * This query ignores enable and always reads 2016, the characteristic sendLightData writes to.
     */
    override fun queryLightButton(enable: Boolean) {
        readCharacteristic(
            "252062ea-2354-4168-95f8-0a874ac0958e",
            "00002016-0000-1000-8000-00805f9b34fb"
        )
    }

    override fun queryLightOnOff(enable: Boolean) {
        subscribeIfNeeded(
            enable,
            "252062ea-2354-4168-95f8-0a874ac0958e",
            "00002011-0000-1000-8000-00805f9b34fb"
        )
    }

    override fun queryLightStrength(enable: Boolean) {
        subscribeIfNeeded(
            enable,
            "252062ea-2354-4168-95f8-0a874ac0958e",
            "00002013-0000-1000-8000-00805f9b34fb"
        )
    }

    override fun queryLightSpeed(enable: Boolean) {
        subscribeIfNeeded(
            enable,
            "252062ea-2354-4168-95f8-0a874ac0958e",
            "00002014-0000-1000-8000-00805f9b34fb"
        )
    }

    override fun queryLightColor(enable: Boolean) {
        subscribeIfNeeded(
            enable,
            "252062ea-2354-4168-95f8-0a874ac0958e",
            "00002015-0000-1000-8000-00805f9b34fb"
        )
    }

    // ============ 版本查询方法 ============

    override fun querySoftVersion(enable: Boolean) {
        // This is the only query outside the light service. It is also switched on when the
        // connection is ready.
        subscribeIfNeeded(
            enable,
            "0000180a-0000-1000-8000-00805f9b34fb",
            "00002a26-0000-1000-8000-00805f9b34fb"
        )
    }

    // ============ 连接生命周期回调 ============

    override fun onConnectionReady() {
        // 设备连接就绪后，自动查询各类状态
        queryLightMode(true)
        // Every call passes true. queryLightButton is not part of this sequence, so 2016 is read
        // only when a caller asks for it.
        queryLightOnOff(true)
        queryLightSpeed(true)
        queryLightStrength(true)
        queryLightColor(true)
        querySoftVersion(true)
    }

    // ============ 工厂方法 ============

    companion object {
        /**
         * 创建键盘管理器实例（Java 兼容）
         */
        @JvmStatic
        fun create(address: String): KeyboardManagerV3 = KeyboardManagerV3(address)
    }
}
