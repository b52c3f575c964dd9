/*
 * Fetches the gamepad's device entry and then its detailed menu info, and exposes each to the UI
 * through LiveData. loadDeviceItem asks DeviceInfoHelper for the device, posts it to
 * deviceItemResult, and then calls loadDeviceInfo with the device's full name. loadDeviceInfo
 * records deviceName and sends a form POST on the IO dispatcher. Its DeviceInfoCallback parses the
 * JSON reply and posts the data to deviceInfoResult. Both results are set with postValue, so they
 * can be delivered from background threads.
 */
package com.zenverex.gtouch.sdk.dev.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device2.DeviceNameUtils
import com.google.gson.Gson
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.dev.comfig.DeviceInfoHelper
import com.zenverex.gtouch.sdk.entity.DeviceInfoNewEntity
import com.zenverex.gtouch.sdk.entity.DeviceItemEntity
import cn.dradaria.neostore.ContextHolder
import com.zenverex.gtouch.sdk.util.ClientInfo
import com.zenverex.gtouch.ui.util.launchSafety
import com.zenverex.gtouch.sdk.http.FileDownloader
import com.zenverex.gtouch.sdk.http.PadServerUrls
import kotlinx.coroutines.Dispatchers

class GamePadMenuViewModel: ViewModel() {

    private val TAG = "GamePadMenuVM"

    private val _deviceInfoResult = UnPeekLiveData<DeviceInfoNewEntity.DataEntity>()
    val deviceInfoResult: LiveData<DeviceInfoNewEntity.DataEntity> = _deviceInfoResult

    private val _deviceItemResult = UnPeekLiveData<DeviceItemEntity>()
    val deviceItemResult: LiveData<DeviceItemEntity> = _deviceItemResult

    // 设备名称
    var deviceName = ""

    /**
     * A null device from the helper only logs an error, so neither LiveData is updated and no info
     * request is made.
     */
    fun loadDeviceItem(context: Context) {
        DeviceInfoHelper.getInstance().loadDevice(context) { devShowInfo ->
            if (devShowInfo != null) {
                _deviceItemResult.postValue(devShowInfo)
                loadDeviceInfo(context, devShowInfo.device_fullname)
            } else {
                LogUtils.error(TAG, "initData devShowInfo is null")
            }

        }
    }

    /**
     * deviceName is set before the request starts, so it holds the last requested name even if the
     * request fails or the reply is empty.
     */
    fun loadDeviceInfo(context: Context, devName: String) {
        // 更新设备名
        deviceName = devName
        // 获取设备详细信息
        viewModelScope.launchSafety (
            context = Dispatchers.IO
        ) {
            // The device name is normalized before it is sent. The other fields are fixed action
            // parameters plus the client parameters from ClientInfo.
            val params = HashMap<String, String>().apply {
                this["model"] = "evvevel"
                this["action"] = "get_device_info_new"
                this["device_name"] = DeviceNameUtils.normalizeDeviceName(devName)
                this["clientparams"] = ClientInfo.getClientParams(context)
            }
            // The reply is handled in DeviceInfoCallback, not in this coroutine.
            FileDownloader.post(PadServerUrls.client, params, DeviceInfoCallback())
        }.onError {
            LogUtils.error(TAG, it.message)
        }
    }

    // ---------------------------- 网络请求回调 -----------------------------------
    /**
     * 获取设备信息
     * */
    inner class DeviceInfoCallback : FileDownloader.Callback {
        override fun onSuccess(response: String?) {
            // A null or empty reply, or JSON without a data object, is only logged, and
            // deviceInfoResult keeps its previous value.
            if (response.isNullOrEmpty()) {
                LogUtils.error(TAG, "getDeviceInfoNew response is isNullOrEmpty")
                return
            }
            val deviceInfoNewEntity = Gson().fromJson(response, DeviceInfoNewEntity::class.java)
            val data = deviceInfoNewEntity?.data
            if (data == null) {
                LogUtils.error(TAG, "getDeviceInfoNew deviceInfoNewEntity is null")
                return
            }
            // In debug mode an extra entry with menu id 999 is inserted at index 0, so it shows
            // first in the menu list.
            if (ContextHolder.isDebugMode()) {
                data.subMenu.add(0, DeviceInfoNewEntity.DataEntity.ListEntity().apply {
                    this.menu_id = 999
                    this.name = "GCM调试"
                    this.is_click = 1
                })
            }
            _deviceInfoResult.postValue(data)
        }

        /**
         * A null exception is ignored and nothing is logged.
         */
        override fun onFailed(e: java.lang.Exception?) {
            if (e != null) {
                LogUtils.error(TAG, e.message)
            }
        }
    }
}
