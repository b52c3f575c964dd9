/*
 * Classifies Bluetooth accessories by their advertised name, and for some jacket and headset kinds
 * falls back to a database lookup by address. Plain predicates take a String and test exact,
 * prefix or substring matches, some ignoring case and some trimming first. BluetoothDevice
 * extensions read the device name, turn a null name or a thrown exception into an empty name or
 * false, and pass the name to those predicates. The suspend Async wrappers run the checks on
 * Dispatchers.IO. Extensions on Device map a kind to a store helper call or to an integer type
 * code.
 */
package cn.dradaria.device.utils

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.apiservice.BLEDBHelper
import cn.dradaria.device.bluetooth.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Tag used by the log lines in isValidHeadset.
 */
private const val logTag = "DeviceHelper"

// tws耳机
fun isTwsEarbudsName(deviceName: String): Boolean {
    // Each comparison matches the whole name: the first and third are case-sensitive and only the
    // second ignores case, so a name with extra text after it returns false.
    return (deviceName == "BH4004"
            || deviceName.equals("PeldeTra TWS Gaming Earbuds", ignoreCase = true) ||
            deviceName.equals("红魔蓝牙游戏耳机"))
}

// tws耳机 博派款
fun isTwsEarbudsAutobotsName(deviceName: String): Boolean {
    // Whole-name matches; the first three ignore case and the last two do not.
    return (deviceName.equals("BH4004TF", ignoreCase = true)
            || deviceName.equals("PeldeTra TWS Gaming Earbuds Autobots Edition", ignoreCase = true)
            || deviceName.equals("PeldeTra Gaming Earbuds TF", ignoreCase = true) ||
            deviceName.equals("红魔蓝牙游戏耳机 博派版") ||
            deviceName.equals("红魔蓝牙游戏耳机 大黄蜂版"))
}

//悬挂耳机
fun isBh4001Name(deviceName: String): Boolean {
    // Unlike the earbud checks, the two Latin names match by prefix ignoring case and the two
    // Chinese names match anywhere in the string, so longer names with suffixes still qualify.
    return (deviceName.startsWith("BH4001", ignoreCase = true)
            || deviceName.startsWith("Dao Feng Wireless Gaming Headphones", ignoreCase = true)
            || deviceName.contains("氘锋蓝牙游戏耳机") || deviceName.contains("氘锋颈挂式耳机"))
}


/**
 * 设备名是否以 GH1001 开头
 */
fun isGh1001Name(deviceName: String): Boolean {
    // The length guard keeps substring(0, 6) from throwing on names shorter than six characters;
    // the comparison is case-sensitive, so a name starting "gh1001" returns false.
    return if (deviceName.length >= 6) {
        "GH1001" == deviceName.substring(0, 6)
    } else false
}

/**
 * Any exception thrown while reading the name is caught and reported as false instead of reaching
 * the caller.
 */
@SuppressLint("MissingPermission")
fun BluetoothDevice.isGh1001Device(): Boolean {
    return try {
        var deviceName = ""
        // A null name stays empty, fails the length check and gives false.
        this.name?.let {
            deviceName = it
        }
        isGh1001Name(deviceName)
    } catch (e: Exception) {
        false
    }
}


/**
 * 是否为 shadow blade gamepad 或以 GH1001 开头的设备名
 */
fun isGh1001OrShadowName(deviceName: String): Boolean {
    val shadowBladeGamepad = "shadow blade gamepad"
    // A case-insensitive whole-name match on this one name returns early, before the prefix test.
    if (shadowBladeGamepad.equals(deviceName, ignoreCase = true)) return true
    // Same case-sensitive six-character prefix test as isGh1001Name.
    return if (deviceName.length >= 6) {
        "GH1001" == deviceName.substring(0, 6)
    } else false
}

/*
* 游戏手柄
* */
fun isShadowBlade2Name(deviceName: String): Boolean =
    deviceName.startsWith("Peldetra Shadow Blade Gamepad 2", ignoreCase = true)


/*
* jacket 背夹
* */
@SuppressLint("MissingPermission")
private suspend fun isJacket(device: BluetoothDevice): Boolean {
    // Decides in two stages: first a name check, then a database lookup by address for the JACKET
    // code. A null or blank name, a GH1001 name, or an exception while reading the name returns
    // false before either stage, so such devices never reach the lookup.
    var deviceName = ""
    try {
        device.name?.let {
            deviceName = it
        }
        // 如果设备名为空，直接返回false
        if (deviceName.isBlank()) {
            return false
        }
        // GH1001 设备不是背夹
        if (device.isGh1001Device()) {
            return false
        }
    } catch (e: Exception) {
        return false
    }

    // 先按设备名匹配
    if ((deviceName.startsWith("PeldeTra Ice Dock", ignoreCase = true)
                || deviceName.startsWith("PeldeTra Dual-core Cooler", ignoreCase = true)
                || deviceName.startsWith("PeldeTra Cooler", ignoreCase = true)
                || deviceName.contains("红魔双核散热背夹"))
    ) {
        // Same four tests as isJacketName; a match returns without touching the database.
        return true
    }
    // 如果设备名不匹配，则去数据库查
    val device_code = Device.JACKET.code
    // The lookup key is the uppercased address, e.g. "aa:bb:cc:dd:ee:ff" becomes
    // "AA:BB:CC:DD:EE:FF"; any non-null record for it and the JACKET code counts as a jacket.
    val address = device.address.uppercase()
    val deviceInfo = BLEDBHelper.findBlueAddressBy(address, device_code)

    return deviceInfo != null
}

/**
 * Moves isJacket, which may do the database lookup, onto the IO dispatcher.
 */
suspend fun BluetoothDevice.isJacketAsync(): Boolean = withContext(Dispatchers.IO) {
    isJacket(this@isJacketAsync)
}

/**
 * Name-only form of isJacket's first stage, with no blank or GH1001 exclusion and no database
 * fallback.
 */
fun isJacketName(deviceName: String): Boolean {
    return (deviceName.startsWith("PeldeTra Ice Dock", ignoreCase = true)
            || deviceName.startsWith("PeldeTra Dual-core Cooler", ignoreCase = true)
            || deviceName.startsWith("PeldeTra Cooler", ignoreCase = true)
            || deviceName.contains("红魔双核散热背夹"))
}

/*
* 新手柄
* */
fun isNubiaGamepadName(deviceName: String): Boolean {
    // Either prefix, ignoring case.
    return deviceName.startsWith("Nubia Gamepad", ignoreCase = true)
            || deviceName.startsWith("Nubia USB DFU", ignoreCase = true)
}

/*
* 双影手柄二代
* */
fun isDualShadowGamepadName(deviceName: String): Boolean {
    // Either prefix, ignoring case.
    return deviceName.startsWith("Peldetra Dual-shadow Gamepad2", ignoreCase = true)
            || deviceName.startsWith("Peldetra-PA3132", ignoreCase = true)
}

/*
* 耀魔手柄
* */
fun isCyberGamepadName(deviceName: String): Boolean {
    // Either prefix, ignoring case.
    return deviceName.startsWith("PELDETRA Cyber Gamepad", ignoreCase = true)
            || deviceName.startsWith("RM Cyber Gamepad_G", ignoreCase = true)
}

/*
* 刃魔手柄3
* */
fun isBladeGamepad3Name(deviceName: String): Boolean {
    // Every test is a case-insensitive prefix match, so names with trailing suffix text still
    // match.
    return deviceName.startsWith("PELDETRA Blade Gamepad 3", ignoreCase = true)
            || deviceName.startsWith("PELDETRA Blade Gamepad 3_DFU", ignoreCase = true)
            || deviceName.startsWith("PELDETRA Blade Gamepad 3_BLE", ignoreCase = true)
            || deviceName.startsWith("PELDETRA Blade Gamepad 3_G", ignoreCase = true)
}

/*
* 充电器
* */
fun isDaoChargerName(deviceName: String): Boolean {
    // Either prefix, ignoring case.
    return deviceName.startsWith("Dao Charger 150W", ignoreCase = true)
            || deviceName.startsWith("Nubia Charge150", ignoreCase = true)
}

/*
* dao耳机
* */
fun isDaoTwsName(deviceName: String): Boolean {
    // Case-sensitive prefix, unlike most of the checks here.
    return deviceName.startsWith("DAO TWS")
}

/*
* 红魔耳机 GM00
* */
fun isGm00Name(deviceName: String): Boolean {
    // The prefix "PELDETRA GM00" also matches GM001 and GM003 names. Test the more specific checks
    // first when telling them apart.
    return deviceName.startsWith("PELDETRA GM00")
}
/*
* 红魔耳机 GM001
* */
fun String.isGm001Name(): Boolean {
    // Case-sensitive prefix test on the receiver string.
    return startsWith("PELDETRA GM001")
}

/*
* 红魔耳机 GM003
* */
fun String.isGm003Name(): Boolean {
    return startsWith("PELDETRA GM003")
}

/*
* 红魔耳机 GK001
* */
fun String.isGk001Name(): Boolean {
    return startsWith("PELDETRA GK001")
}

/**
 * A null name becomes empty and fails the prefix test; any exception while reading the name also
 * returns false.
 */
fun BluetoothDevice.isGk001Device(): Boolean = try {
    var deviceName = ""
    this.name?.let {
        deviceName = it
    }
    deviceName.isGk001Name()
} catch (e: Exception) {
    false
}

/*
* 红魔耳机 GS001J
* */
fun String.isGs001JName(): Boolean {
    return startsWith("PELDETRA GS001J")
}

/**
 * Same null-name and exception handling as isGk001Device, with the GS001J prefix.
 */
fun BluetoothDevice.isGs001JDevice(): Boolean = try {
    var deviceName = ""
    this.name?.let {
        deviceName = it
    }
    deviceName.isGs001JName()
} catch (e: Exception) {
    false
}

/*
* PELDETRA Cooler 6 pro+
* */
fun isMagcooler6ProPlusName(deviceName: String): Boolean {
    // Trims surrounding whitespace, then compares the whole name ignoring case, so trailing spaces
    // still match but extra text does not.
    return deviceName.trim().equals("PELDETRA Cooler 6 pro+", ignoreCase = true)
}

@SuppressLint("MissingPermission")
private fun isMagcooler6ProPlusDevice(device: BluetoothDevice): Boolean {
    var deviceName = ""
    try {
        device.name?.run {
            deviceName = this
        }
    } catch (e: Exception) {
        // The exception is printed and swallowed, leaving the empty name, which then fails the
        // exact match.
        e.printStackTrace()
    }
    return isMagcooler6ProPlusName(deviceName)
}

/**
 * Name-only check on the IO dispatcher; unlike isJacketAsync it does no address lookup.
 */
suspend fun BluetoothDevice.isJacket6ProPlusAsync(): Boolean = withContext(Dispatchers.IO) {
    isMagcooler6ProPlusDevice(this@isJacket6ProPlusAsync)
}

/*
* 磁吸背夹4pro
* */
fun isMagcooler4ProName(deviceName: String): Boolean {
    // Trimmed whole-name match, ignoring case.
    return deviceName.trim().equals("RM Magcooler 4pro", ignoreCase = true)
}

@SuppressLint("MissingPermission")
private fun isMagcooler4ProDevice(device: BluetoothDevice): Boolean {
    var deviceName = ""
    try {
        device.name?.run {
            deviceName = this
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return isMagcooler4ProName(deviceName)
}

suspend fun BluetoothDevice.isJacket4Async(): Boolean = withContext(Dispatchers.IO) {

    isMagcooler4ProDevice(this@isJacket4Async)

}

/*
* 磁吸背夹6pro
* */
fun isMagcooler6ProName(deviceName: String): Boolean {
    // Any of three whole names after trimming, ignoring case.
    return deviceName.trim().equals("PA1246", ignoreCase = true)
            || deviceName.trim().equals("红魔散热器6pro", ignoreCase = true)
            || deviceName.trim().equals("RM Magcooler 6pro", ignoreCase = true)
}

@SuppressLint("MissingPermission")
private fun isMagcooler6ProDevice(device: BluetoothDevice): Boolean {
    var deviceName = ""
    try {
        device.name?.run {
            deviceName = this
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return isMagcooler6ProName(deviceName)
}

suspend fun BluetoothDevice.isJacket6ProAsync(): Boolean = withContext(Dispatchers.IO) {
    isMagcooler6ProDevice(this@isJacket6ProAsync)
}

/*
* 磁吸背夹6
* */
fun isMagcooler6Name(deviceName: String): Boolean {
    // The first name here is also the one name isMagcooler4ProName accepts, so such a device
    // passes both checks and the order in which callers test them decides its kind.
    return deviceName.trim().equals("RM Magcooler 4pro", ignoreCase = true)
            || deviceName.trim().equals("RM Magcooler 6", ignoreCase = true)
            || deviceName.trim().equals("红魔散热器6", ignoreCase = true)
}

@SuppressLint("MissingPermission")
private fun isMagcooler6Device(device: BluetoothDevice): Boolean {
    var deviceName = ""
    try {
        device.name?.run {
            deviceName = this
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return isMagcooler6Name(deviceName)
}

suspend fun BluetoothDevice.isJacket6Async(): Boolean = withContext(Dispatchers.IO) {
    isMagcooler6Device(this@isJacket6Async)
}

/*
* 磁吸背夹5
* */
fun isMagcooler5Name(deviceName: String): Boolean {
    return deviceName.trim().equals("红魔散热器5", ignoreCase = true)
}

@SuppressLint("MissingPermission")
private fun isMagcooler5Device(device: BluetoothDevice): Boolean {
    var deviceName = ""
    try {
        device.name?.run {
            deviceName = this
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return isMagcooler5Name(deviceName)
}

/**
 * Delegates to the plain 5 check; isJacket5Async below uses the 5pro check instead.
 */
suspend fun BluetoothDevice.isJacket5LiteAsync(): Boolean = withContext(Dispatchers.IO) {
    isMagcooler5Device(this@isJacket5LiteAsync)
}

/*
* 磁吸背夹5pro
* */
fun isMagcooler5ProName(deviceName: String): Boolean {
    return deviceName.trim().equals("RM Magcooler 5pro", ignoreCase = true)
}

@SuppressLint("MissingPermission")
private fun isMagcooler5ProDevice(device: BluetoothDevice): Boolean {
    var deviceName = ""
    try {
        device.name?.run {
            deviceName = this
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return isMagcooler5ProName(deviceName)
}

/**
 * Delegates to the 5pro name check.
 */
suspend fun BluetoothDevice.isJacket5Async(): Boolean = withContext(Dispatchers.IO) {
    isMagcooler5ProDevice(this@isJacket5Async)
}

/*
* 磁吸背夹8pro
* */
fun isMagcooler8ProName(deviceName: String): Boolean {
    return deviceName.trim().equals("RM Magcooler 8pro", ignoreCase = true)
}

@SuppressLint("MissingPermission")
private fun isMagcooler8ProDevice(device: BluetoothDevice): Boolean {
    var deviceName = ""
    try {
        device.name?.run {
            deviceName = this
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return isMagcooler8ProName(deviceName)
}

suspend fun BluetoothDevice.isJacket8ProAsync(): Boolean = withContext(Dispatchers.IO) {
    isMagcooler8ProDevice(this@isJacket8ProAsync)
}


/**
 * Formatting comes entirely from HexUtils.
 */
fun ByteArray.toHexString(): String {
    return HexUtils.toHexString(this)
}

/*
 * jacket2 背夹
 * */

@SuppressLint("MissingPermission")
private suspend fun isJacket2(device: BluetoothDevice): Boolean {
    // Same two-stage check as isJacket, using isJacket2Name for the name stage and the JACKET2
    // code for the lookup.
    var deviceName = ""
    try {
        device.name?.let {
            deviceName = it
        }
        // 如果设备名为空，直接返回false
        if (deviceName.isBlank()) {
            return false
        }
        // GH1001 设备不是背夹
        if (device.isGh1001Device()) {
            return false
        }
    } catch (e: Exception) {
        return false
    }

    // 先按设备名匹配
    if (isJacket2Name(deviceName)) {
        return true
    }
    // 如果设备名不匹配，则去数据库查
    val device_code = Device.JACKET2.code
    // Same uppercased-address lookup as isJacket; any non-null record counts as a match.
    val address = device.address.uppercase()
    val deviceInfo = BLEDBHelper.findBlueAddressBy(address, device_code)

    return deviceInfo != null
}

suspend fun BluetoothDevice.isJacket2Async(): Boolean = withContext(Dispatchers.IO) {
    isJacket2(this@isJacket2Async)
}

fun isJacket2Name(deviceName: String): Boolean {
    return (deviceName.startsWith("PeldeTra Turbo Cooler", ignoreCase = true)
            || deviceName.contains("红魔涡扇背夹"))
}

/*
 * jacket3 背夹
 * */
@SuppressLint("MissingPermission")
private suspend fun isJacket3(device: BluetoothDevice): Boolean {
    // Same two-stage check as isJacket, with its own name test and the JACKET3 code.
    var deviceName = ""
    try {
        device.name?.let {
            deviceName = it
        }
        // 如果设备名为空，直接返回false
        if (deviceName.isBlank()) {
            return false
        }
        // GH1001 设备不是背夹
        if (device.isGh1001Device()) {
            return false
        }
    } catch (e: Exception) {
        return false
    }

    // 先按设备名匹配
    if (deviceName.startsWith("Peldetra Magcooler", ignoreCase = true)
        || deviceName.contains("红魔磁吸背夹")
    ) {
        // This prefix and substring test is looser than isJacket3Name, which needs the trimmed
        // name to equal the Latin name or the whole name to equal the Chinese one; a name with a
        // suffix passes here but fails there.
        return true
    }
    // 如果设备名不匹配，则去数据库查
    val device_code = Device.JACKET3.code
    val address = device.address.uppercase()
    val deviceInfo = BLEDBHelper.findBlueAddressBy(address, device_code)

    return deviceInfo != null
}

suspend fun BluetoothDevice.isJacket3Async(): Boolean = withContext(Dispatchers.IO) {
    isJacket3(this@isJacket3Async)
}

fun isJacket3Name(deviceName: String): Boolean {
    // Exact matches only: trimmed and case-insensitive for the first, untrimmed and case-sensitive
    // for the second.
    return (deviceName.trim().equals("Peldetra Magcooler", ignoreCase = true)
            || deviceName == ("红魔磁吸背夹"))
}

//cyberbuds 2
fun isCyberBuds2Name(deviceName: String): Boolean {
    // Case-sensitive substring match anywhere in the name.
    return deviceName.contains("PELDETRA CyberBuds 2")
}

@SuppressLint("MissingPermission")
private fun isCyberBuds2Device(device: BluetoothDevice): Boolean {
    var deviceName = ""
    try {
        device.name?.run {
            deviceName = this
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return isCyberBuds2Name(deviceName)
}

/**
 * Runs the name-only isCyberBuds2Device check on the IO dispatcher.
 */
suspend fun BluetoothDevice.isBH4028Async(): Boolean = withContext(Dispatchers.IO) {
    isCyberBuds2Device(this@isBH4028Async)
}

fun Device.openDeviceSettings(context: Context) {
    // Maps each kind to a store helper call; TWS_HEADSET and AUTOBOTS_HEADSET share one call, as
    // do JACKET4 and CHARGE, and any other kind does nothing.
    when (this) {
        Device.HANG_HEADSET -> {
            NeoStoreHelper.buyBluetoothHeadset(context)
        }
        Device.TWS_HEADSET -> {
            NeoStoreHelper.buyLowHeadset(context)
        }
        Device.AUTOBOTS_HEADSET -> {
            NeoStoreHelper.buyLowHeadset(context)
        }
        Device.JACKET -> {
            NeoStoreHelper.buyJacket(context)
        }
        Device.JACKET2 -> {
            NeoStoreHelper.buyJacket2(context)
        }
        Device.JACKET3 -> {
            NeoStoreHelper.buyJacketProduct2386(context)
        }
        Device.JACKET4, Device.CHARGE -> {
            NeoStoreHelper.buyJacketProduct2392(context)
        }
        else -> {}
    }
}

fun Device.getDeviceTypeCode(): Int {
    // Only four kinds have a code; any other kind returns -1.
    return when (this) {
        Device.TWS_HEADSET -> 0x0101
        Device.HANG_HEADSET -> 0x0102
        Device.AUTOBOTS_HEADSET -> 0x0104
        Device.BH4010 -> 0x0106
        else -> -1
    }
}


/**
 * A null receiver is passed through and yields false inside isValidHeadset without any lookup.
 */
suspend fun BluetoothDevice?.isValidHeadsetAsync(
    deviceCode: String,
): Boolean = withContext(Dispatchers.IO) { isValidHeadset(this@isValidHeadsetAsync, deviceCode) }

// 先按设备名匹配，否则按地址查数据库，且数据库中的设备码须一致
@SuppressLint("MissingPermission")
private suspend fun isValidHeadset(
    device: BluetoothDevice?,
    deviceCode: String,
): Boolean {
    // Exceptions while reading the name are swallowed silently, so the name stage sees an empty
    // string and the database lookup still runs.
    if (device == null) return false
    var deviceName = ""
    try {
        device.name?.run {
            deviceName = this
        }
    } catch (e: Exception) {
    }
    // Only the name predicate for the given deviceCode is tried; an unknown code or a failed name
    // match falls through to the database. For example, HANG_HEADSET.code with a name accepted by
    // isBh4001Name returns true with no lookup.
    when (deviceCode) {
        Device.HANG_HEADSET.code -> {
            if (isBh4001Name(deviceName)) {
                return true
            }
        }
        Device.AUTOBOTS_HEADSET.code -> {
            if (isTwsEarbudsAutobotsName(deviceName)) {
                return true
            }
        }
        Device.TWS_HEADSET.code -> {
            if (isTwsEarbudsName(deviceName)) {
                return true
            }
        }
        Device.BH4010.code -> {
            if (isDaoTwsName(deviceName)) {
                return true
            }
        }
    }
    // Logs the address as reported, before it is uppercased for the lookup.
    NeoLog.info(logTag, "find db address[${device.address}] deviceCode[${deviceCode}]")
    val address = device.address.uppercase()

    val deviceInfo = BLEDBHelper.findBlueAddressBy(address, deviceCode)
    // The record must carry the same code that was queried; a record with a different code returns
    // false, and a missing record also returns false.
    if (deviceInfo != null && deviceInfo.device_code != deviceCode) {
        NeoLog.info(
            logTag,
            "address[${device.address}] device_code[${deviceCode}] != deviceInfo[${deviceInfo.device_code}]"
        )
        return false
    }
    return deviceInfo != null
}
