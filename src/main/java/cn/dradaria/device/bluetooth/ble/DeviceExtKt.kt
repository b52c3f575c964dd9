/*
 * Decides whether a BLE scan result belongs to a chosen Device kind, and maps each kind to its
 * dialog image, connect hint and description strings. matchesScanResult is the entry point. For
 * jacket kinds it reads two type bytes from the manufacturer data and defers to matchesJacketType,
 * then accepts an OTA name, a kind-specific name or an advertised service UUID. For headset kinds
 * it decodes the result with toBleDevice and defers to matchesHeadsetType, and every other kind
 * defers to matchesDeviceName. Most branches first ask AllDeviceManager whether the address is
 * already saved and reject it if so. The whens without an else list Device values directly, so
 * adding a Device value means adding a branch to each of them.
 */
package cn.dradaria.device.bluetooth.ble

import android.annotation.SuppressLint
import android.bluetooth.le.ScanResult
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.headset.utils.toBleDevice
import cn.dradaria.device.utils.isBh4001Name
import cn.dradaria.device.utils.isBladeGamepad3Name
import cn.dradaria.device.utils.isCyberBuds2Name
import cn.dradaria.device.utils.isCyberGamepadName
import cn.dradaria.device.utils.isDaoChargerName
import cn.dradaria.device.utils.isDaoTwsName
import cn.dradaria.device.utils.isDualShadowGamepadName
import cn.dradaria.device.utils.isGh1001Name
import cn.dradaria.device.utils.isGh1001OrShadowName
import cn.dradaria.device.utils.isGk001Name
import cn.dradaria.device.utils.isGm00Name
import cn.dradaria.device.utils.isGs001JName
import cn.dradaria.device.utils.isJacket2Name
import cn.dradaria.device.utils.isJacket3Name
import cn.dradaria.device.utils.isJacketName
import cn.dradaria.device.utils.isMagcooler4ProName
import cn.dradaria.device.utils.isMagcooler5Name
import cn.dradaria.device.utils.isMagcooler5ProName
import cn.dradaria.device.utils.isMagcooler6Name
import cn.dradaria.device.utils.isMagcooler6ProName
import cn.dradaria.device.utils.isMagcooler6ProPlusName
import cn.dradaria.device.utils.isMagcooler8ProName
import cn.dradaria.device.utils.isNubiaGamepadName
import cn.dradaria.device.utils.isShadowBlade2Name
import cn.dradaria.device.utils.isTwsEarbudsAutobotsName
import cn.dradaria.device.utils.isTwsEarbudsName
import cn.dradaria.externdevice.util.CommonUtil

/**
 * Log tag shared by every NeoLog call in this file.
 */
private const val TAG = "DeviceExt"

/**
 * Headset type codes compared against the deviceType that toBleDevice decodes from a scan result;
 * matchesHeadsetType is the only place in this file that reads them.
 */
const val TYPE_TWS = 0x0101
const val TYPE_HANG = 0x0102
const val TYPE_AUTOBOTS = 0x0104
const val TYPE_AUTOBOTS_ALT = 0x0105
const val TYPE_BH4010 = 0x0106

// Jacket scan results carry main/sub type bytes under manufacturer id 0x08CA.
@SuppressLint("MissingPermission")
fun Device.matchesScanResult(result: ScanResult?): Boolean {
    // Returns false for a null result; otherwise the branch for this Device decides. A result
    // whose address AllDeviceManager already has saved yields false in every branch except HANDLE,
    // BOX_2 and BH4028. Reading device.name needs the Bluetooth connect permission on newer
    // Android, and the lint suppression means the caller must already hold it.
    result ?: return false
    // A missing address or name becomes an empty string, so the name checks and log lines below
    // never receive null.
    val address = result.device.address ?: ""
    val deviceName = result.device.name ?: ""

    // This when is an expression with no else, so it must cover every Device value; a new value
    // fails to compile until a branch is added here.
    return when (this) {
        // JACKET, JACKET2 and JACKET3 share one branch, and matchesJacketType is called with the
        // actual receiver, so each still needs its own sub type. Unlike the later jacket branches,
        // its early accept is only the exact name PPlusOTA, with no kind-specific name helper.
        Device.JACKET,Device.JACKET2,Device.JACKET3 -> {
            NeoLog.info(TAG, "log device [$deviceName , $address] deviceuuid is [${result.device.uuids}]")
            // Checked before the scan record is read, so a saved address returns false even when
            // its advertisement would otherwise match.
            if (AllDeviceManager.isAddressSaved(address)) {
                NeoLog.info(TAG, "already matched device $address ")
                return false
            }
            // A missing scan record gives an empty UUID list, and missing manufacturer data leaves
            // the type bytes below to fall back to zero.
            val serviceUuids = result.scanRecord?.serviceUuids ?: emptyList()
            val manufacturerSpecificData = result.scanRecord?.manufacturerSpecificData;
            val hasVendorId = manufacturerSpecificData?.get(0x08CA) != null

            // Byte 0 and byte 1 of the 0x08CA payload are the main and sub type. A missing entry
            // or a payload shorter than two bytes falls back to 0x00, which no jacket kind
            // accepts, so such results stop at the type check. Example: payload [0x05, 0x03] gives
            // mainType 5 and subType 3, which passes only when the receiver is JACKET3.
            val mainType = manufacturerSpecificData?.get(0x08CA)?.getOrNull(0)?: 0x00.toByte()
            val subType = manufacturerSpecificData?.get(0x08CA)?.getOrNull(1)?: 0x00.toByte()
            if ( !this.matchesJacketType(mainType, subType) ) {
                NeoLog.info(TAG, "jacket type invalid, mainType[$mainType] subType[$subType]")
                return false
            }
            // The OTA name is tested only after the type bytes pass, so a device advertising
            // PPlusOTA still needs main type 0x05 and this kind's sub type to be accepted.
            if (deviceName == "PPlusOTA") {
                NeoLog.info(TAG, "jacket type invalid, but is ota mode ]")
                return true
            }

           // Reaching this loop means the 0x08CA entry exists, so hasVendorId is true here and
           // acceptance rests on whether any advertised service UUID equals the literal below; an
           // empty UUID list falls through to false.
           for (uuid in serviceUuids) {
               NeoLog.verbose(TAG, "filterScanResultByUUid service uuid $uuid")
               val tmp = uuid.toString()
               // UUID.toString yields lowercase hex and the comparison is an exact string match,
               // so the literal must stay lowercase in this exact form.
               if (tmp == "00004a41-0000-1000-8000-00805f9b34fb"&& hasVendorId) {
                   NeoLog.info(TAG, "filterScanResultByUUid device [$deviceName , $address] is jacket ")
                   return true
               }
           }
            // Value of the when for this branch; the later jacket branches return false
            // explicitly, with the same effect.
            false
        }
        // Same steps as the branch above, except that a name accepted by isMagcooler4ProName also
        // returns true early, still only after the type bytes pass as 0x05 and 0x04; the log text
        // is the same for both early-accept cases.
        Device.JACKET4 -> {
            NeoLog.info(TAG, "log device [$deviceName , $address] deviceuuid is [${result.device.uuids}]")
            if (AllDeviceManager.isAddressSaved(address)) {
                NeoLog.info(TAG, "already matched device $address ")
                return false
            }
            val serviceUuids = result.scanRecord?.serviceUuids ?: emptyList()
            val manufacturerSpecificData = result.scanRecord?.manufacturerSpecificData;
            val hasVendorId = manufacturerSpecificData?.get(0x08CA) != null

            val mainType = manufacturerSpecificData?.get(0x08CA)?.getOrNull(0)?: 0x00.toByte()
            val subType = manufacturerSpecificData?.get(0x08CA)?.getOrNull(1)?: 0x00.toByte()
            if ( !this.matchesJacketType(mainType, subType) ) {
                NeoLog.info(TAG, "jacket type invalid, mainType[$mainType] subType[$subType]")
                return false
            }
            if (deviceName == "PPlusOTA" || isMagcooler4ProName(deviceName)) {
                NeoLog.info(TAG, "jacket type invalid, but is ota mode ]")
                return true
            }
            for (uuid in serviceUuids) {
                NeoLog.verbose(TAG, "filterScanResultByUUid service uuid $uuid")
                val tmp = uuid.toString()
                if (tmp == "00004a41-0000-1000-8000-00805f9b34fb"&& hasVendorId) {
                    NeoLog.info(TAG, "filterScanResultByUUid device [$deviceName , $address] is jacket ")
                    return true
                }
            }
            return false
        }
        // Same steps as JACKET4, with isMagcooler5ProName as the early-accept name check. JACKET5
        // and JACKET5_LITE both need sub type 0x05, so for a given payload the two branches differ
        // only in which name grants the early true.
        Device.JACKET5 -> {
            NeoLog.info(TAG, "log device [$deviceName , $address] deviceuuid is [${result.device.uuids}]")
            if (AllDeviceManager.isAddressSaved(address)) {
                NeoLog.info(TAG, "already matched device $address ")
                return false
            }
            val serviceUuids = result.scanRecord?.serviceUuids ?: emptyList()
            val manufacturerSpecificData = result.scanRecord?.manufacturerSpecificData;
            val hasVendorId = manufacturerSpecificData?.get(0x08CA) != null

            val mainType = manufacturerSpecificData?.get(0x08CA)?.getOrNull(0)?: 0x00.toByte()
            val subType = manufacturerSpecificData?.get(0x08CA)?.getOrNull(1)?: 0x00.toByte()
            if ( !this.matchesJacketType(mainType, subType) ) {
                NeoLog.info(TAG, "jacket type invalid, mainType[$mainType] subType[$subType]")
                return false
            }
            if (deviceName == "PPlusOTA" || isMagcooler5ProName(deviceName)) {
                NeoLog.info(TAG, "jacket type invalid, but is ota mode ]")
                return true
            }
            for (uuid in serviceUuids) {
                NeoLog.verbose(TAG, "filterScanResultByUUid service uuid $uuid")
                val tmp = uuid.toString()
                if (tmp == "00004a41-0000-1000-8000-00805f9b34fb"&& hasVendorId) {
                    NeoLog.info(TAG, "filterScanResultByUUid device [$deviceName , $address] is jacket ")
                    return true
                }
            }
            return false
        }
        // Uses isMagcooler5Name for the early true; a payload of [0x05, 0x05] with the listed
        // service UUID passes both this branch and JACKET5.
        Device.JACKET5_LITE -> {
            NeoLog.info(TAG, "log device [$deviceName , $address] deviceuuid is [${result.device.uuids}]")
            if (AllDeviceManager.isAddressSaved(address)) {
                NeoLog.info(TAG, "already matched device $address ")
                return false
            }
            val serviceUuids = result.scanRecord?.serviceUuids ?: emptyList()
            val manufacturerSpecificData = result.scanRecord?.manufacturerSpecificData;
            val hasVendorId = manufacturerSpecificData?.get(0x08CA) != null

            val mainType = manufacturerSpecificData?.get(0x08CA)?.getOrNull(0)?: 0x00.toByte()
            val subType = manufacturerSpecificData?.get(0x08CA)?.getOrNull(1)?: 0x00.toByte()
            if ( !this.matchesJacketType(mainType, subType) ) {
                NeoLog.info(TAG, "jacket type invalid, mainType[$mainType] subType[$subType]")
                return false
            }
            if (deviceName == "PPlusOTA" || isMagcooler5Name(deviceName)) {
                NeoLog.info(TAG, "jacket type invalid, but is ota mode ]")
                return true
            }
            for (uuid in serviceUuids) {
                NeoLog.verbose(TAG, "filterScanResultByUUid service uuid $uuid")
                val tmp = uuid.toString()
                if (tmp == "00004a41-0000-1000-8000-00805f9b34fb"&& hasVendorId) {
                    NeoLog.info(TAG, "filterScanResultByUUid device [$deviceName , $address] is jacket ")
                    return true
                }
            }
            return false
        }
        // JACKET6Pro, JACKET6ProPlus, JACKET6 and JACKET8Pro all accept sub type 0x06. So one scan
        // result with payload [0x05, 0x06] and the listed UUID returns true for each of these four
        // kinds, and only the early-accept name check differs among them.
        Device.JACKET6Pro -> {
            NeoLog.info(TAG, "log device [$deviceName , $address] deviceuuid is [${result.device.uuids}]")
            if (AllDeviceManager.isAddressSaved(address)) {
                NeoLog.info(TAG, "already matched device $address ")
                return false
            }
            val serviceUuids = result.scanRecord?.serviceUuids ?: emptyList()
            val manufacturerSpecificData = result.scanRecord?.manufacturerSpecificData;
            val hasVendorId = manufacturerSpecificData?.get(0x08CA) != null

            val mainType = manufacturerSpecificData?.get(0x08CA)?.getOrNull(0)?: 0x00.toByte()
            val subType = manufacturerSpecificData?.get(0x08CA)?.getOrNull(1)?: 0x00.toByte()
            if ( !this.matchesJacketType(mainType, subType) ) {
                NeoLog.info(TAG, "jacket type invalid, mainType[$mainType] subType[$subType]")
                return false
            }
            if (deviceName == "PPlusOTA" || isMagcooler6ProName(deviceName)) {
                NeoLog.info(TAG, "jacket type invalid, but is ota mode ]")
                return true
            }
            for (uuid in serviceUuids) {
                NeoLog.verbose(TAG, "filterScanResultByUUid service uuid $uuid")
                val tmp = uuid.toString()
                if (tmp == "00004a41-0000-1000-8000-00805f9b34fb"&& hasVendorId){
                    NeoLog.info(TAG, "filterScanResultByUUid device [$deviceName , $address] is jacket ")
                    return true
                }
                // Logged for each UUID that does not match, so a device advertising several
                // services writes this line several times.
                NeoLog.verbose(TAG, "filterScanResultByUUid hasVendorId $hasVendorId")
            }
            return false
        }
        // Identical to the JACKET6Pro branch except that isMagcooler6ProPlusName grants the early
        // true.
        Device.JACKET6ProPlus -> {
            NeoLog.info(TAG, "log device [$deviceName , $address] deviceuuid is [${result.device.uuids}]")
            if (AllDeviceManager.isAddressSaved(address)) {
                NeoLog.info(TAG, "already matched device $address ")
                return false
            }
            val serviceUuids = result.scanRecord?.serviceUuids ?: emptyList()
            val manufacturerSpecificData = result.scanRecord?.manufacturerSpecificData;
            val hasVendorId = manufacturerSpecificData?.get(0x08CA) != null

            val mainType = manufacturerSpecificData?.get(0x08CA)?.getOrNull(0)?: 0x00.toByte()
            val subType = manufacturerSpecificData?.get(0x08CA)?.getOrNull(1)?: 0x00.toByte()
            if ( !this.matchesJacketType(mainType, subType) ) {
                NeoLog.info(TAG, "jacket type invalid, mainType[$mainType] subType[$subType]")
                return false
            }
            if (deviceName == "PPlusOTA" || isMagcooler6ProPlusName(deviceName)) {
                NeoLog.info(TAG, "jacket type invalid, but is ota mode ]")
                return true
            }
            for (uuid in serviceUuids) {
                NeoLog.verbose(TAG, "filterScanResultByUUid service uuid $uuid")
                val tmp = uuid.toString()
                if (tmp == "00004a41-0000-1000-8000-00805f9b34fb"&& hasVendorId){
                    NeoLog.info(TAG, "filterScanResultByUUid device [$deviceName , $address] is jacket ")
                    return true
                }
                NeoLog.verbose(TAG, "filterScanResultByUUid hasVendorId $hasVendorId")
            }
            return false
        }
        // Same as JACKET6Pro, with isMagcooler6Name as the early-accept name check.
        Device.JACKET6 -> {
            NeoLog.info(TAG, "log device [$deviceName , $address] deviceuuid is [${result.device.uuids}]")
            if (AllDeviceManager.isAddressSaved(address)) {
                NeoLog.info(TAG, "already matched device $address ")
                return false
            }
            val serviceUuids = result.scanRecord?.serviceUuids ?: emptyList()
            val manufacturerSpecificData = result.scanRecord?.manufacturerSpecificData;
            val hasVendorId = manufacturerSpecificData?.get(0x08CA) != null

            val mainType = manufacturerSpecificData?.get(0x08CA)?.getOrNull(0)?: 0x00.toByte()
            val subType = manufacturerSpecificData?.get(0x08CA)?.getOrNull(1)?: 0x00.toByte()
            if ( !this.matchesJacketType(mainType, subType) ) {
                NeoLog.info(TAG, "jacket type invalid, mainType[$mainType] subType[$subType]")
                return false
            }
            if (deviceName == "PPlusOTA" || isMagcooler6Name(deviceName)) {
                NeoLog.info(TAG, "jacket type invalid, but is ota mode ]")
                return true
            }
            for (uuid in serviceUuids) {
                NeoLog.verbose(TAG, "filterScanResultByUUid service uuid $uuid")
                val tmp = uuid.toString()
                if (tmp == "00004a41-0000-1000-8000-00805f9b34fb" && hasVendorId) {
                    NeoLog.info(TAG, "filterScanResultByUUid device [$deviceName , $address] is jacket ")
                    return true
                }
            }
            return false
        }
        // matchesJacketType also lets JACKET8Pro accept sub type 0x07, so a [0x05, 0x07] payload
        // passes here but in no other jacket branch.
        Device.JACKET8Pro -> {
            NeoLog.info(TAG, "log device [$deviceName , $address] deviceuuid is [${result.device.uuids}]")
            if (AllDeviceManager.isAddressSaved(address)) {
                NeoLog.info(TAG, "already matched device $address ")
                return false
            }
            val serviceUuids = result.scanRecord?.serviceUuids ?: emptyList()
            val manufacturerSpecificData = result.scanRecord?.manufacturerSpecificData;
            val hasVendorId = manufacturerSpecificData?.get(0x08CA) != null

            val mainType = manufacturerSpecificData?.get(0x08CA)?.getOrNull(0)?: 0x00.toByte()
            val subType = manufacturerSpecificData?.get(0x08CA)?.getOrNull(1)?: 0x00.toByte()
            if ( !this.matchesJacketType(mainType, subType) ) {
                NeoLog.info(TAG, "jacket type invalid, mainType[$mainType] subType[$subType]")
                return false
            }
            if (deviceName == "PPlusOTA" || isMagcooler8ProName(deviceName) ) {
                NeoLog.info(TAG, "jacket type invalid, but is ota mode ]")
                return true
            }
            for (uuid in serviceUuids) {
                NeoLog.verbose(TAG, "filterScanResultByUUid service uuid $uuid")
                val tmp = uuid.toString()
                if (tmp == "00004a41-0000-1000-8000-00805f9b34fb"&& hasVendorId) {
                    NeoLog.info(TAG, "filterScanResultByUUid device [$deviceName , $address] is jacket ")
                    return true
                }
                NeoLog.verbose(TAG, "filterScanResultByUUid hasVendorId $hasVendorId")
            }
            return false
        }
        // Headset kinds ignore the name: the scan result is decoded by toBleDevice and its
        // deviceType is compared in matchesHeadsetType. If decoding yields null, the type falls
        // back to 0x00, which equals none of the TYPE_ constants, so the result is false.
        Device.TWS_HEADSET, Device.HANG_HEADSET, Device.AUTOBOTS_HEADSET,Device.BH4010 -> {
            if (!AllDeviceManager.isAddressSaved(address)) {
                val bleDevice = result.toBleDevice()
                this.matchesHeadsetType(bleDevice?.deviceType ?: 0x00)
            } else {
                false
            }
        }
        // Chargers are matched by name only, and only when the address is not already saved.
        Device.CHARGE -> {
           if (!AllDeviceManager.isAddressSaved(address)) {
               this.matchesDeviceName(deviceName)
           } else false
        }
        // HANDLE, BOX_2 and BH4028 skip the saved-address check, so these branches can return true
        // for an address AllDeviceManager already holds.
        Device.HANDLE -> {
            this.matchesDeviceName(deviceName)
        }
        // matchesDeviceName returns true for BOX_2 whatever the name, so this branch is true for
        // every non-null scan result.
        Device.BOX_2 -> {
            this.matchesDeviceName(deviceName)
        }
        Device.BH4028 -> {
            this.matchesDeviceName(deviceName)
        }
        // The remaining kinds, from SCREEN to MOUSE, follow one rule: reject a saved address,
        // otherwise match by name.
        Device.SCREEN -> {
            if (!AllDeviceManager.isAddressSaved(address))this.matchesDeviceName(deviceName) else false
        }
        Device.KEYBOARD -> {
            if (!AllDeviceManager.isAddressSaved(address))this.matchesDeviceName(deviceName) else false
        }
        Device.G_HANDLE -> {
            if (!AllDeviceManager.isAddressSaved(address))this.matchesDeviceName(deviceName) else false
        }
        Device.G8_HANDLE -> {
            if (!AllDeviceManager.isAddressSaved(address))this.matchesDeviceName(deviceName) else false
        }
        Device.PA3132_HANDLE -> {
            if (!AllDeviceManager.isAddressSaved(address))this.matchesDeviceName(deviceName) else false
        }
        Device.PA3138_HANDLE -> {
            if (!AllDeviceManager.isAddressSaved(address))this.matchesDeviceName(deviceName) else false
        }
        Device.PA3142_HANDLE -> {
            if (!AllDeviceManager.isAddressSaved(address))this.matchesDeviceName(deviceName) else false
        }
        Device.PA3251_HANDLE -> {
            if (!AllDeviceManager.isAddressSaved(address))this.matchesDeviceName(deviceName) else false
        }
        Device.MOUSE -> {
            if (!AllDeviceManager.isAddressSaved(address))this.matchesDeviceName(deviceName) else false
        }
    }

}

/**
 * Name rule for each Device kind, used by the non-jacket, non-headset branches of
 * matchesScanResult. Those branches hand the name in as given, with null already turned into an
 * empty string. The jacket branches there call the same name helpers directly, and the headset
 * branches use the decoded type instead, so the entries for those kinds matter only to other
 * callers.
 */
fun Device.matchesDeviceName(deviceName: String): Boolean {
    return when(this){
        Device.JACKET -> isJacketName(deviceName)
        Device.JACKET2 -> isJacket2Name(deviceName)
        // From JACKET3 through JACKET6, the literal name PPlusOTA also matches, so a device using
        // that name matches several jacket kinds at once. JACKET, JACKET2 and JACKET8Pro rely on
        // their name helper alone.
        Device.JACKET3 -> isJacket3Name(deviceName) || deviceName == "PPlusOTA"
        Device.JACKET4 -> isMagcooler4ProName(deviceName) || deviceName == "PPlusOTA"
        Device.JACKET5 -> isMagcooler5ProName(deviceName) || deviceName == "PPlusOTA"
        Device.JACKET5_LITE -> isMagcooler5Name(deviceName) || deviceName == "PPlusOTA"
        Device.JACKET6Pro -> isMagcooler6ProName(deviceName) || deviceName == "PPlusOTA"
        Device.JACKET6ProPlus -> isMagcooler6ProPlusName(deviceName) || deviceName == "PPlusOTA"
        Device.JACKET6 -> isMagcooler6Name(deviceName) || deviceName == "PPlusOTA"
        Device.JACKET8Pro -> isMagcooler8ProName(deviceName)
        Device.TWS_HEADSET -> isTwsEarbudsName(deviceName)
        Device.HANG_HEADSET -> isBh4001Name(deviceName)
        Device.AUTOBOTS_HEADSET -> isTwsEarbudsAutobotsName(deviceName)
        Device.BH4010 -> isDaoTwsName(deviceName)
        Device.CHARGE -> isDaoChargerName(deviceName)
        Device.HANDLE -> isGh1001Name(deviceName)
        Device.BOX_2 -> true
        Device.BH4028 -> isCyberBuds2Name(deviceName)
        Device.SCREEN -> isGm00Name(deviceName)
        Device.KEYBOARD -> deviceName.isGk001Name()
        Device.G_HANDLE -> isGh1001OrShadowName(deviceName)
        Device.G8_HANDLE -> isShadowBlade2Name(deviceName)
        Device.PA3132_HANDLE -> isDualShadowGamepadName(deviceName)
        Device.PA3138_HANDLE -> isNubiaGamepadName(deviceName)
        Device.PA3142_HANDLE -> isCyberGamepadName(deviceName)
        Device.PA3251_HANDLE ->isBladeGamepad3Name(deviceName)
        Device.MOUSE -> deviceName.isGs001JName()
    }
}

/**
 * Drawable shown in the dialog for each kind. It is exhaustive like matchesDeviceName, so each new
 * Device value needs an image here. BH4028 and PA3251_HANDLE map to dv_detail_ drawables rather
 * than dv_dialog_ ones.
 */
fun Device.getDialogImageRes() = when(this){
    Device.JACKET -> R.drawable.dv_dialog_jacket
    Device.JACKET2 -> R.drawable.dv_dialog_jacket2
    Device.JACKET3 -> R.drawable.dv_dialog_jacket3
    Device.JACKET4 -> R.drawable.dv_dialog_jacket4
    Device.JACKET5 -> R.drawable.dv_dialog_jacket5
    Device.JACKET5_LITE -> R.drawable.dv_dialog_jacket5_lite
    Device.JACKET6Pro -> R.drawable.dv_dialog_jacket6pro
    Device.JACKET6ProPlus -> R.drawable.dv_dialog_jacket6pro_plus
    Device.JACKET6 -> R.drawable.dv_dialog_jacket6
    Device.JACKET8Pro -> R.drawable.dv_dialog_jacket8pro
    Device.TWS_HEADSET -> R.drawable.dv_dialog_tws
    Device.HANG_HEADSET -> R.drawable.dv_dialog_hang
    Device.AUTOBOTS_HEADSET -> R.drawable.dv_dialog_bots
    Device.BH4010 -> R.drawable.dv_dialog_4010
    Device.CHARGE -> R.drawable.dv_dialog_charge
    Device.HANDLE -> R.drawable.dv_dialog_handle
    Device.BOX_2 -> R.drawable.dv_dialog_box
    Device.BH4028 -> R.drawable.dv_detail_bh4028
    Device.SCREEN -> R.drawable.dv_dialog_screen
    Device.KEYBOARD -> R.drawable.dv_dialog_keyboard
    Device.G_HANDLE -> R.drawable.dv_dialog_g_handle
    Device.G8_HANDLE -> R.drawable.dv_dialog_g8_handle
    Device.PA3132_HANDLE -> R.drawable.dv_dialog_pa3132_handle
    Device.PA3138_HANDLE -> R.drawable.dv_dialog_pa3138_handle
    Device.PA3142_HANDLE -> R.drawable.dv_dialog_pa3142_handle
    Device.PA3251_HANDLE -> R.drawable.dv_detail_pa3251handle
    Device.MOUSE -> R.drawable.dv_dialog_g_mouse
}


/**
 * JACKET alone uses jacket_choose_connect and every later jacket kind shares
 * jacket2_choose_connect. The headset kinds and BH4028 share headset_choose_connect, the HANDLE
 * kinds and MOUSE share handle_choose_connect, and CHARGE, BOX_2, SCREEN and KEYBOARD use
 * device_choose_connect.
 */
fun Device.getConnectHintRes(): Int{
    return when(this){
        Device.JACKET -> R.string.jacket_choose_connect
        Device.JACKET2 -> R.string.jacket2_choose_connect
        Device.JACKET3 -> R.string.jacket2_choose_connect
        Device.JACKET4 -> R.string.jacket2_choose_connect
        Device.JACKET5 -> R.string.jacket2_choose_connect
        Device.JACKET5_LITE -> R.string.jacket2_choose_connect
        Device.JACKET6Pro -> R.string.jacket2_choose_connect
        Device.JACKET6ProPlus -> R.string.jacket2_choose_connect
        Device.JACKET6 -> R.string.jacket2_choose_connect
        Device.JACKET8Pro -> R.string.jacket2_choose_connect
        Device.TWS_HEADSET -> R.string.headset_choose_connect
        Device.HANG_HEADSET -> R.string.headset_choose_connect
        Device.AUTOBOTS_HEADSET -> R.string.headset_choose_connect
        Device.BH4010 -> R.string.headset_choose_connect
        Device.CHARGE -> R.string.device_choose_connect
        Device.HANDLE -> R.string.handle_choose_connect
        Device.BOX_2 -> R.string.device_choose_connect
        Device.BH4028 -> R.string.headset_choose_connect
        Device.SCREEN -> R.string.device_choose_connect
        Device.KEYBOARD -> R.string.device_choose_connect
        Device.G_HANDLE -> R.string.handle_choose_connect
        Device.G8_HANDLE -> R.string.handle_choose_connect
        Device.PA3132_HANDLE -> R.string.handle_choose_connect
        Device.PA3138_HANDLE -> R.string.handle_choose_connect
        Device.PA3142_HANDLE -> R.string.handle_choose_connect
        Device.PA3251_HANDLE -> R.string.handle_choose_connect
        Device.MOUSE -> R.string.handle_choose_connect
    }
}

/**
 * Returns msg_need_external_power whatever the receiver is.
 */
fun Device.getExternalPowerMsgRes(): Int {
    return R.string.msg_need_external_power
}

/**
 * Only HANDLE gets its own description; every other kind, including the other handle kinds such as
 * G_HANDLE, falls to only_des_device.
 */
fun Device.getOnlyDescRes(): Int{
    return when(this){
        Device.HANDLE -> R.string.only_des_handle
        else -> R.string.only_des_device
    }
}

/**
 * True only for BH4010 and CHARGE, and only while CommonUtil.isInternalOrFeatureEnabled() returns
 * false; when it returns true, every kind reports false.
 */
fun Device.isExternalPowerRequired(): Boolean{
    if (CommonUtil.isInternalOrFeatureEnabled()){
        return false
    }
    return when(this) {
        Device.BH4010 -> true
        Device.CHARGE -> true
        else -> false
    }
}

/**
 * Compares the two bytes from the 0x08CA manufacturer payload with the main and sub type for this
 * jacket kind; main type must be 0x05 for all of them. Non-jacket kinds fall to else and get false
 * whatever the bytes. Sub types are shared (0x05 for JACKET5 and JACKET5_LITE, 0x06 for the
 * JACKET6 kinds and JACKET8Pro), so a match identifies a group of kinds rather than a single one.
 */
fun Device.matchesJacketType(mainType: Byte,subType: Byte): Boolean {
    NeoLog.debug(TAG, "$this $mainType $subType")
    return when(this){
        Device.JACKET -> mainType == 0x05.toByte() && subType == 0x01.toByte()
        Device.JACKET2 -> mainType == 0x05.toByte() && subType == 0x02.toByte()
        Device.JACKET3 -> mainType == 0x05.toByte() && subType == 0x03.toByte()
        Device.JACKET4 -> mainType == 0x05.toByte() && subType == 0x04.toByte()
        Device.JACKET5 -> mainType == 0x05.toByte() && subType == 0x05.toByte()
        Device.JACKET5_LITE -> mainType == 0x05.toByte() && subType == 0x05.toByte()
        Device.JACKET6Pro -> mainType == 0x05.toByte() && subType == 0x06.toByte()
        Device.JACKET6ProPlus -> mainType == 0x05.toByte() && subType == 0x06.toByte()
        Device.JACKET6 -> mainType == 0x05.toByte() && subType == 0x06.toByte()
        // subType is widened with toInt, which keeps the sign, so bytes 6 and 7 become 6 and 7,
        // while a byte such as 0xF6 becomes -10 and matches nothing.
        Device.JACKET8Pro -> mainType == 0x05.toByte() && listOf(6,7).contains(subType.toInt())
        else -> false
    }
}


/**
 * Maps the deviceType decoded by toBleDevice to a kind. Each headset kind has one code except
 * AUTOBOTS_HEADSET, which takes two: deviceType 0x0105 returns true only for AUTOBOTS_HEADSET.
 * BH4028 and every non-headset kind fall to else and return false.
 */
fun Device.matchesHeadsetType(type: Int): Boolean {
    return when (this) {
        Device.TWS_HEADSET -> type == TYPE_TWS
        Device.HANG_HEADSET -> type == TYPE_HANG
        Device.AUTOBOTS_HEADSET -> type == TYPE_AUTOBOTS || type == TYPE_AUTOBOTS_ALT
        Device.BH4010 -> type == TYPE_BH4010
        else ->  false
    }
}
