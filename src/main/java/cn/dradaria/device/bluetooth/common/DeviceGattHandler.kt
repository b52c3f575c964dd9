/*
 * A task processor whose GATT events reach the given callback through a DefaultDataHandler.
 */
package cn.dradaria.device.bluetooth.common

import cn.dradaria.device.bluetooth.base.BleTaskProcessor
import cn.dradaria.device.bluetooth.base.ConnectCallback

class DeviceGattHandler(val callback: ConnectCallback) : BleTaskProcessor(DefaultDataHandler(callback))
