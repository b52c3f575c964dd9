package cn.dradaria.device.bluetooth.jieli

import android.content.Context
import cn.dradaria.device.bluetooth.base.BLEProcessor
import cn.dradaria.device.bluetooth.base.BaseBluetoothClient
import cn.dradaria.device.bluetooth.base.ConnectStateCallback
import device.callback.DeviceCallback

/**
 * The BH4028 client: connects through the processor and passes the manager's commands to it by
 * delegation.
 */
class JieliBluetoothClient(
    context: Context,
    listener: ConnectStateCallback,
    address: String,
    processor: BLEProcessor,
    commands: DeviceCallback
) : BaseBluetoothClient(context, listener, address, processor), DeviceCallback by commands
