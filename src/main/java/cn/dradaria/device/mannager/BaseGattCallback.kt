/*
 * Abstract BluetoothGattCallback base that carries mutable per-connection data for subclasses: an
 * address list, an integer state starting at 1, an active flag starting true, and a map from
 * service to characteristic identifiers to read.
 */
package cn.dradaria.device.mannager

import android.bluetooth.BluetoothGattCallback

abstract class BaseGattCallback : BluetoothGattCallback() {
    /**
     * device address列表
     */
    var addresses = ArrayList<String>()

    /**
     * 当前Gatt的状态
     */
    var state = 1

    /**
     * 当前gatt是否可用
     */
    var active = true

    /**
     * 需读取的服务和特征值
     */
    var characters: Map<String, List<String>> = mutableMapOf()
}
