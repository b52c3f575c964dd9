/*
 * Reconciles the app's saved device list with the phone's bonded Bluetooth devices. The bonded
 * list is read on the calling thread, then an IO coroutine checks the connect permission and saves
 * each unsaved bonded device whose name matches a known type, after creating that type's manager
 * for its address. A second pass then removes saved entries of those same five types whose address
 * is no longer bonded.
 */
package cn.dradaria.device.service

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.manager3.BH4010Manager
import cn.dradaria.device.mannager.BluetoothDeviceUtils
import cn.dradaria.device.utils.isBh4001Name
import cn.dradaria.device.utils.isCyberBuds2Name
import cn.dradaria.device.utils.isDaoTwsName
import cn.dradaria.device.utils.isTwsEarbudsAutobotsName
import cn.dradaria.device.utils.isTwsEarbudsName
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object SyncDeviceService {
    const val TAG = "SyncDeviceService"
    fun syncDevice() {
        NeoLog.info(TAG, "syncDevice")
        val devices = BluetoothDeviceUtils.getBondedDevices()
        NeoLog.info(TAG, "syncDevice devices=$devices")
        // GlobalScope ties this work to no lifecycle, and each call starts its own coroutine, so
        // two calls close together can run both passes at once.
        GlobalScope.launch(Dispatchers.IO) {
            devices.forEach { device ->
                val context = ContextHolder.getContext()
                // The check sits inside the loop, so with zero bonded devices it never runs and
                // the pruning pass still goes ahead.
                if (!PermissionHelper.isBluetoothConnectGranted(context)) {
                    NeoLog.error(TAG, "syncDevice 没有权限")
                    // return@launch ends the whole coroutine, so a missing permission also skips
                    // the pruning pass below.
                    return@launch
                }
                val address = device.address
                val name = device.name
                // The name checks run in this order. The first match with an unsaved address is
                // saved, and return@forEach moves on to the next bonded device. If the address is
                // already saved, the later checks are still tried.
                if (isDaoTwsName(name)) {
                    if (!AllDeviceManager.isAddressSaved(address)) {
                        val device: Device = Device.BH4010
                        // Only this type gets an RFCOMM manager. The headset types use
                        // obtainHeadsetManager, and CyberBuds2 uses obtainBH4028Manager.
                        AllDeviceManager.obtainRFcommManager<BH4010Manager>(address)
                        NeoLog.info(TAG, "saveMatchedDevice $device $address")
                        AllDeviceManager.saveMatchedDevice(device, address)
                        return@forEach
                    }
                }
                if (isTwsEarbudsName(device.name)) {
                    if (!AllDeviceManager.isAddressSaved(address)) {
                        val device: Device = Device.TWS_HEADSET
                        AllDeviceManager.obtainHeadsetManager(device, address)
                        NeoLog.info(TAG, "saveMatchedDevice $device $address")
                        AllDeviceManager.saveMatchedDevice(device, address)
                        return@forEach
                    }
                }

                if (isBh4001Name(device.name)) {
                    if (!AllDeviceManager.isAddressSaved(address)) {
                        val device: Device = Device.HANG_HEADSET
                        AllDeviceManager.obtainHeadsetManager(device, address)
                        NeoLog.info(TAG, "saveMatchedDevice $device $address")
                        AllDeviceManager.saveMatchedDevice(device, address)
                        return@forEach
                    }
                }

                if (isCyberBuds2Name(device.name)) {
                    if (!AllDeviceManager.isAddressSaved(address)) {
                        val device: Device = Device.BH4028
                        AllDeviceManager.obtainBH4028Manager(device, address)
                        NeoLog.info(TAG, "saveMatchedDevice $device $address")
                        AllDeviceManager.saveMatchedDevice(device, address)
                        return@forEach
                    }
                }

                if (isTwsEarbudsAutobotsName(device.name)) {
                    if (!AllDeviceManager.isAddressSaved(address)) {
                        val device: Device = Device.AUTOBOTS_HEADSET
                        AllDeviceManager.obtainHeadsetManager(device, address)
                        NeoLog.info(TAG, "saveMatchedDevice $device $address")
                        // This is the last check, so no return@forEach is needed here.
                        AllDeviceManager.saveMatchedDevice(device, address)
                    }
                }
            }

            // Runs only after every bonded device has been handled. Entries saved just now are
            // bonded, so they survive this pass.
            val matchedDevices = AllDeviceManager.getMatchedDevices()
            for (matchedDevice in matchedDevices) {
                val deviceCode = matchedDevice.deviceCode
                // Only the five codes that the first loop can save are pruned. Saved entries of
                // other types stay even if they are unbonded.
                if(!listOf(Device.BH4010, Device.BH4028, Device.AUTOBOTS_HEADSET, Device.HANG_HEADSET, Device.TWS_HEADSET).contains(deviceCode)){
                    continue
                }
                if (!BluetoothDeviceUtils.hasBondedAddress(matchedDevice.address)) {
                    // Entries flagged as fake addresses are kept even though they are not bonded.
                    if (AllDeviceManager.isFakeAddress(matchedDevice.address)) continue
                    val deviceCode1 = matchedDevice.deviceCode
                    val address = matchedDevice.address
                    NeoLog.info(TAG, "syncDevice removeMatchedDevice $deviceCode1 $address")
                    AllDeviceManager.removeMatchedDevice(matchedDevice.address)
                }
            }
        }
    }

}
