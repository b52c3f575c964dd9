/*
 * Sends mouse lighting commands and subscribes to lighting and version characteristics over BLE.
 * Four send methods write the caller's bytes through BluetoothPresenter to characteristics 2012 to
 * 2015 of one custom service. Each of those characteristics is also the target of one light query
 * that passes enable to subscribeIfNeeded: 2012 for mode, 2013 for strength, 2014 for speed and
 * 2015 for color. The version query uses a separate service. onConnectionReady turns on all five
 * subscriptions, and create gives Java callers a static factory.
 */
package cn.dradaria.device.bluetooth.mouse

import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.ConnectCallback
import cn.dradaria.device.bluetooth.ble.conn.ConnectionCallback
import cn.dradaria.device.bluetooth.common.BluetoothPresenter
import cn.dradaria.device.bluetooth.common.HidDefaultManager
import cn.dradaria.device.mannager.BluetoothReceiverListener
import device.light2.LightSettings

/**
 * 蓝牙鼠标管理器 V3
 *
 * 通过 BluetoothPresenter 写入特征值下发命令，并订阅灯效与版本特征。
 *
 * @property address 设备地址
 */
class MouseManagerV3(address: String) : HidDefaultManager(Device.MOUSE, address), ConnectCallback, ConnectionCallback, BluetoothReceiverListener, LightSettings {

    /**
     * 查询光效级别
     *
     * @param enable true 为订阅，false 为取消订阅。
     * @see subscribeIfNeeded
     */
    override fun queryLightStrength(enable: Boolean) {
        // Uses the same characteristic, 2013, that sendAcknowledgement writes.
        subscribeIfNeeded(
            enable,
            "ab95af4f-9286-ae37-f91e-c0c7d486e779",
            "00002013-0000-1000-8000-00805f9b34fb"
        )
    }

    /**
     * 查询灯效速度信息
     *
     * @param enable true 为订阅，false 为取消订阅。
     * @see subscribeIfNeeded
     */
    override fun queryLightSpeed(enable: Boolean) {
        // 2014 is also the write target of sendRequest.
        subscribeIfNeeded(
            enable,
            "ab95af4f-9286-ae37-f91e-c0c7d486e779",
            "00002014-0000-1000-8000-00805f9b34fb"
        )
    }

    /**
     * 连接就绪回调
     *
     * 依次订阅灯效模式、速度、强度、颜色与软件版本。
     */
    override fun onConnectionReady() {
        // All five calls pass true. Unlike the keyboard manager, this sequence has no on/off
        // query.
        queryLightMode(true)
        queryLightSpeed(true)
        queryLightStrength(true)
        queryLightColor(true)
        querySoftVersion(true)
    }

    /**
     * 发送请求命令
     */
    override fun sendRequest(value: ByteArray) {
        // The bytes go out unchanged; no framing or length check is done here.
        BluetoothPresenter.writeCharacteristic(
            this,
            "ab95af4f-9286-ae37-f91e-c0c7d486e779",
            "00002014-0000-1000-8000-00805f9b34fb",
            value
        )
    }

    /**
     * 发送响应命令
     */
    override fun sendResponse(value: ByteArray) {
        // Shares 2012 with queryLightMode.
        BluetoothPresenter.writeCharacteristic(
            this,
            "ab95af4f-9286-ae37-f91e-c0c7d486e779",
            "00002012-0000-1000-8000-00805f9b34fb",
            value
        )
    }

    /**
     * 查询灯效模式
     */
    override fun queryLightMode(enable: Boolean) {
        subscribeIfNeeded(
            enable,
            "ab95af4f-9286-ae37-f91e-c0c7d486e779",
            "00002012-0000-1000-8000-00805f9b34fb"
        )
    }

    /**
     * 发送通知命令
     */
    override fun sendNotification(value: ByteArray) {
        // Shares 2015 with queryLightColor.
        BluetoothPresenter.writeCharacteristic(
            this,
            "ab95af4f-9286-ae37-f91e-c0c7d486e779",
            "00002015-0000-1000-8000-00805f9b34fb",
            value
        )
    }

    /**
     * 发送确认命令
     */
    override fun sendAcknowledgement(value: ByteArray) {
        // Writes 2013. The mouse assigns names to characteristics differently from the keyboard,
        // where 2013 is written by sendConfigData.
        BluetoothPresenter.writeCharacteristic(
            this,
            "ab95af4f-9286-ae37-f91e-c0c7d486e779",
            "00002013-0000-1000-8000-00805f9b34fb",
            value
        )
    }

    /**
     * 查询软件版本
     */
    override fun querySoftVersion(enable: Boolean) {
        // This is the only subscription outside the custom service.
        subscribeIfNeeded(
            enable,
            "0000180a-0000-1000-8000-00805f9b34fb",
            "00002a26-0000-1000-8000-00805f9b34fb"
        )
    }

    /**
     * 查询灯光颜色
     */
    override fun queryLightColor(enable: Boolean) {
        subscribeIfNeeded(
            enable,
            "ab95af4f-9286-ae37-f91e-c0c7d486e779",
            "00002015-0000-1000-8000-00805f9b34fb"
        )
    }

    companion object {
        /**
         * 创建 MouseManagerV3 实例的工厂方法，供 Java 调用。
         * @param address 设备地址
         * @return MouseManagerV3 实例
         */
        @JvmStatic
        fun create(address: String): MouseManagerV3 = MouseManagerV3(address)
    }
}
