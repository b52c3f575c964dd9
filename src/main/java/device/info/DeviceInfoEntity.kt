/*
 * Holds a device's reported state in mutable fields whose -1 defaults mark type and mode as unset,
 * so isInvalid returns true until both are assigned. copyFrom overwrites an existing instance
 * field by field, sharing the array and radiator references rather than duplicating them and
 * leaving gcmVer unchanged. getExtraValue reads one key out of the JSON text kept in extras, and
 * isMatchingType compares type with the id returned by BLESerialManager.getTypeId().
 */
package device.info

import com.zenverex.gtouch.device.BLESerialManager
import org.json.JSONObject

data class DeviceInfoEntity(
    // 设备类型
    var type: Int = -1,
    // 设备名称
    var deviceName: String = "",
    // 主摇电量
    var battery: Int = 0,
    // 手柄电池[左右摇电量]
    var additionalBatteryLevelArray: IntArray? = null,
    // 副摇电量
    var slaveBattery: Int = 0,
    // 主摇版本
    var firmwareVersion: String = "",
    // 副摇版本
    var slaveFirmwareVersion: String = "",
    // 蓝牙版本
    var bleVersion: String = "",
    // MAC地址
    var mac: String = "",
    // 鼠标模式
    var mode: Int = -1,
    // 散热器状态
    var radiatorInfo: RadiatorInfo? = null,
    // 定制指令回复的内容
    var parameter: String = "",
    // 是否有双持苹果设备连接
    var bilateralDeviceState: Boolean = false,
    // 是否有双持苹果设备连接有断开和连接
    var bilateralDeviceStateChanged: Boolean = false,
    // 附加信息，保存json字符串
    var extras: String = "",
    var gcmVer: String = "0.0"
) {


    fun getExtraValue(name: String): String {
        // Empty extras yields an empty string; otherwise JSONObject throws if extras is not valid
        // JSON, and getString throws if name is absent.
        if (extras.isNotEmpty()) {
            val extrasObj = JSONObject(extras)
            return extrasObj.getString(name)
        }
        return ""
    }


    /***** 拷贝 start *****/

    // gcmVer 不拷贝
    fun copyFrom(info: DeviceInfoEntity) {
        this.type = info.type
        this.deviceName = info.deviceName
        this.battery = info.battery
        // The same array object ends up in both instances, so later element writes show through
        // either one.
        this.additionalBatteryLevelArray = info.additionalBatteryLevelArray
        this.slaveBattery = info.slaveBattery
        this.firmwareVersion = info.firmwareVersion
        this.slaveFirmwareVersion = info.slaveFirmwareVersion
        this.bleVersion = info.bleVersion
        this.mac = info.mac
        this.mode = info.mode
        this.radiatorInfo = info.radiatorInfo
        this.parameter = info.parameter
        this.bilateralDeviceState = info.bilateralDeviceState
        this.bilateralDeviceStateChanged = info.bilateralDeviceStateChanged
        this.extras = info.extras
    }

    /***** 拷贝 end *****/


    fun isInvalid(): Boolean {
        // Either field left at -1 makes the entity invalid; for example, type 3 with mode -1 still
        // returns true.
        return type == -1 || mode == -1
    }

    fun isModeNine(): Boolean {
        return mode == 9
    }

    fun isMatchingType(): Boolean {
        return this.type == BLESerialManager.getTypeId()
    }

}
