/*
 * Keeps the connected controller's state and works out which stored configuration entry applies to
 * it. matchDevice records the connection and looks the name up first in the user match list (only
 * when the protocol supports UUID reads) and then in the whitelist. Both lists are read as JSON
 * from SPUtils, and the result is cached in currentDevice. loadDevice returns that cache, or when
 * it is empty it fetches data through HttpApi and re-runs the match on the last stored connection.
 * isX4aNeedUpdate and isOfficialDevice are separate checks, one on live firmware state and one on
 * the whitelist.
 */
package com.zenverex.gtouch.sdk.dev.comfig

import android.content.Context
import app.device2.DeviceNameUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.sdk.entity.DeviceItemEntity
import com.zenverex.gtouch.sdk.http.HttpApi
import com.zenverex.gwlibrary.log.LogUtil
import com.zenverex.sdk.gcm.GcmProtocol
import com.zenverex.gtouch.device.ConnectionStatus

class DeviceInfoHelper {
    private val tag = "DevInfoUtils"
    //当前连接设备信息
    var deviceInfo: ConnectionStatus? = null

    /**
     * Has no condition: it returns true for every device.
     */
    val isSupported: Boolean
        get() = true

    //是否是额外的官方配置
    val isOfficial: Boolean
        get() = currentDevice?.is_official == "1"
    //当前手柄信息
    var currentDevice: DeviceItemEntity? = null


    /**
     * Returns true only for an X4 device whose host, BLE or slave firmware version parses to a
     * value above 0 and below 46. For example, host "45" gives true, while "46" or an empty string
     * gives false. Empty versions become 0, so they are ignored, and any other device name returns
     * false.
     */
    fun isX4aNeedUpdate(): Boolean {
        // A version string that is not a number makes toFloat throw; the catch logs it and reports
        // that no update is needed.
        try {
            val deviceInfo = GcmSdk.getInstance().getDeviceState()

            if(DeviceNameUtils.isX4Device(deviceInfo.deviceName)){
                val deviceFmVersion = if (deviceInfo.firmwareVersion.isEmpty()) {
                    0f
                } else {
                    deviceInfo.firmwareVersion.toFloat()
                }

                val bleFmVersion = if (deviceInfo.bleVersion.isEmpty()) {
                    0f
                } else {
                    deviceInfo.bleVersion.toFloat()
                }

                val mirrorFmVersion = if (deviceInfo.slaveFirmwareVersion.isEmpty()) {
                    0f
                } else {
                    deviceInfo.slaveFirmwareVersion.toFloat()
                }

                LogUtil.d(tag, "isX4aNeedUpdate: ${deviceInfo.deviceName} $deviceFmVersion $bleFmVersion ${deviceInfo.bilateralDeviceState} $mirrorFmVersion")

                // The slave version only counts while bilateralDeviceState is true.
                if ((deviceFmVersion > 0f && deviceFmVersion < 46f) // 主机小于46 需要升级
                    || (bleFmVersion > 0f && bleFmVersion < 46f) // 蓝牙IC小于46 需要升级
                    || (deviceInfo.bilateralDeviceState && mirrorFmVersion > 0f && mirrorFmVersion < 46f)) { // 从蓝牙IC小于46 需要升级

                    return true
                }

                return false
            }
        } catch (e: Exception) {
            LogUtil.w(tag, "isX4aNeedUpdate: ", e)
            e.printStackTrace()
            return false
        }
        return false
    }

    /**
     * 设备白名单是否为空
     */
    fun isWhiteListEmpty(): Boolean {
        val listStr = SPUtils.getInstance().getString("device_white_list")
        // Only checks that the stored string exists and is non-empty, so a stored "[]" still
        // counts as non-empty.
        if (listStr.isNullOrEmpty()) {
            return true
        }
        return false
    }

    /**
     * Parses the whitelist again on each call and keeps the last entry whose normalized
     * device_fullname equals the normalized connected name, because the loop never breaks. If
     * nothing matches, the first entry with is_official "2" is filled in with the connected name.
     * Its device_type comes from getMode: 0 gives "1", 1 gives "3" and anything else gives an
     * empty string. The connection is then flagged as matched and that entry is returned. These
     * edits land on the freshly parsed object, not on the stored string.
     */
    private fun findInWhiteList(info: ConnectionStatus): DeviceItemEntity? {
        var foundItem: DeviceItemEntity? = null
        val listStr = SPUtils.getInstance().getString("device_white_list")
        if (listStr != null) {
            val gson = Gson()
            val listDevice: List<DeviceItemEntity>? = GsonUtils.fromJson(gson, listStr, object : TypeToken<List<DeviceItemEntity>>() {}.type)

            if (listDevice != null && listDevice.isNotEmpty()) {
                for (item in listDevice) {
                    if (item != null) {
                        if (info.getDeviceName()?.equals(item.device_fullname, ignoreCase = true) == true || !DeviceNameUtils.normalizeDeviceName(info.getDeviceName() ?: "").isEmpty()) {
                            if (DeviceNameUtils.normalizeDeviceName(info.getDeviceName()!!) == DeviceNameUtils.normalizeDeviceName(item.device_fullname)) {
                                foundItem = item
                            }
                        }
                    }
                }

                // 未匹配到时，使用第一个通用配置（is_official 为 "2"）
                if(foundItem == null){
                    for (item in listDevice) {
                        if (item != null) {
                            if (item.is_official == "2") {
                                item.new_device_name = info.getDeviceName() ?: ""
                                item.device_fullname = info.getDeviceName() ?: ""
                                item.device_type = if (info.getMode() == 0) "1" else if (info.getMode() == 1) "3" else ""
                                info.isMatched = true
                                return item
                            }
                        }
                    }
                }

            }
        }
        return foundItem
    }

    /**
     * Uses the same last-match-wins name comparison as findInWhiteList, but over
     * user_match_device_list and with no generic fallback, so it returns null when nothing
     * matches.
     */
    private fun findInMatchList(info: ConnectionStatus): DeviceItemEntity? {
        var foundItem: DeviceItemEntity? = null
        val listStr = SPUtils.getInstance().getString("user_match_device_list")
        if (listStr != null) {
            val gson = Gson()
            val listDevice: List<DeviceItemEntity>? = GsonUtils.fromJson(gson, listStr, object : TypeToken<List<DeviceItemEntity>>() {}.type)
            if (listDevice != null && listDevice.isNotEmpty()) {
                for (item in listDevice) {
                    if (item != null) {

                        if (info.getDeviceName()?.equals(item.device_fullname, ignoreCase = true) == true || !DeviceNameUtils.normalizeDeviceName(info.getDeviceName() ?: "").isEmpty()) {
                            if (DeviceNameUtils.normalizeDeviceName(info.getDeviceName()!!) == DeviceNameUtils.normalizeDeviceName(item.device_fullname)) {
                                foundItem = item
                            }
                        }
                    }
                }
            }
        }
        return foundItem

    }

    /**
     * 加载当前设备信息
     * 如果当前设备信息不为空则直接返回，否则请求接口后通过匹配规则获取
     */
    fun loadDevice(context: Context, inv: (DeviceItemEntity?) -> Unit) {
        // A cached match skips the request, so the callback runs synchronously here; otherwise it
        // runs from the HttpApi callback.
        if (currentDevice != null) {
            inv.invoke(currentDevice)
            return
        } else {
            HttpApi.getInjectInfoFromApi(context) {
                // Re-matches only if matchDevice stored a connection earlier; otherwise
                // currentDevice is passed on as it is.
                if (deviceInfo != null) {
                    matchDevice(deviceInfo!!)
                }
                inv.invoke(currentDevice)
            }
        }
    }

    //获取当前对应设备信息
    fun matchDevice(info: ConnectionStatus): DeviceItemEntity? {
        // Stored before the name check so that loadDevice can later re-match this same connection.
        this.deviceInfo = info
        // A null or empty name leaves the previous match in place and returns it.
        if (info.getDeviceName() == null|| info.getDeviceName()?.isEmpty() == true) {
            return currentDevice
        }

        // Cleared so that a failed lookup leaves null instead of the previous device's entry.
        currentDevice = null

        //支持获取UUID时先查用户匹配列表
        if (GcmProtocol.isSupportGetUUID) {
            currentDevice = findInMatchList(info)
        }

        //判断是否在白名单列表里
        if (currentDevice == null) {
            // Reached when the match list was skipped or found nothing; the whitelist can still
            // return its generic is_official "2" entry.
            currentDevice = findInWhiteList(info)
        }

        return currentDevice
    }

    /**
     * 白名单中是否为官方设备，存在多个匹配时以最后一个为准
     */
    fun isOfficialDevice(curDevName: String): Boolean {
        // Returns false when the list is missing or empty or no name matches; unlike
        // findInWhiteList, there is no generic fallback.
        var isOfficial = false
        val listStr = SPUtils.getInstance().getString("device_white_list")
        if (listStr != null) {
            val gson = Gson()

            val listDevice: List<DeviceItemEntity>? = GsonUtils.fromJson(gson, listStr, object : TypeToken<List<DeviceItemEntity>>() {}.type)
            if (listDevice != null && !listDevice.isEmpty()) {

                for (item in listDevice) {
                    if (item != null) {
                        //遍历
                        if (curDevName.equals(item.device_fullname, ignoreCase = true) || !DeviceNameUtils.normalizeDeviceName(curDevName ?: "").isEmpty()) {
                            if (DeviceNameUtils.normalizeDeviceName(curDevName) == DeviceNameUtils.normalizeDeviceName(item.device_fullname)) {
                                isOfficial = item.isOfficial()
                            }
                        }
                    }
                }
            }
        }

        return isOfficial
    }

    companion object {
        //单例
        private var instance: DeviceInfoHelper? = null;

        /**
         * Creates one shared instance on first use, so currentDevice and deviceInfo carry over
         * between callers.
         */
        fun getInstance(): DeviceInfoHelper {
            if (instance == null) {
                instance = DeviceInfoHelper()
            }
            return instance!!
        }

    }

}
