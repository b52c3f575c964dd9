/*
 * Builds requests to PadServerUrls.api and hands each one to FileDownloader together with a
 * callback that parses the reply string with Gson. Every parameter map carries model, an action
 * name and clientparams from ClientInfo. Three request methods run on Dispatchers.IO in a new
 * MainScope through launchSafety, and send anything thrown there to a private log helper.
 * getInjectInfoFromApi launches its coroutine directly. DeviceListCallback saves a non-empty
 * device list under "device_white_list" in SPUtils before notifying its caller, while the menu
 * callbacks hand parsed data to the caller on Dispatchers.Main.
 */
package com.zenverex.gtouch.sdk.http

import android.content.Context
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.entity.DevSettingAllChildMenuEntity
import com.zenverex.gtouch.sdk.entity.DeviceInfoListResult
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity
import com.zenverex.gtouch.sdk.entity.InjectCloudCfgInfo
import com.zenverex.gtouch.sdk.util.ChannelUtil
import com.zenverex.gtouch.sdk.util.ClientInfo
import com.zenverex.gtouch.ui.util.launchSafety
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.zenverex.gtouch.sdk.http.FileDownloader

object HttpApi {
    private const val TAG = "HttpApi"

    const val FLAG_ONE = 1
    const val FLAG_TWO = 2

    /**
     * 获取设备列表
     */
    fun getDeviceListFromService(context: Context, callBack: (() -> Unit)? = ::noOp) {
        // callBack defaults to noOp, so DeviceListCallback normally holds a function; passing null
        // makes each of its ?.invoke calls do nothing. If building params or calling request
        // throws, the error is only logged and callBack is not called here.
        launchSafety(MainScope(), Dispatchers.IO, tryBlock = {
            //获取网络接口数据
            val params: MutableMap<String, String> = HashMap()
            params["model"] = "evvevel"
            params["action"] = "gamesir_devices_list_new"
            params["clientparams"] = ClientInfo.getClientParams(context)
            FileDownloader.request(PadServerUrls.api, params, DeviceListCallback(callBack))
        }).onError {
            logDeviceListInfo(it)
        }
    }

    /**
     * 获取子配置文件数据
     * @param context Context
     * @param deviceFullName String
     * @param menuId Int
     * @param inv Function1<[@kotlin.ParameterName] DeviceSettingChildMenuEntity.Data, Unit>
     */
    fun getDeviceMenuInfo(
        context: Context,
        deviceFullName: String,
        menuId: Int,
        inv: (childMenu: DeviceSettingChildMenuEntity.Data) -> Unit
    ) {
        // menuId is sent as its decimal string, e.g. 7 becomes "7". inv is only reached through
        // ChildMenuCallback, which calls it once the reply parses with a non-null data field.
        launchSafety(MainScope(), Dispatchers.IO, tryBlock = {
            val params: MutableMap<String, String> = HashMap()
            params["model"] = "evvevel"
            params["action"] = "get_device_menu_info"
            params["device_name"] = deviceFullName
            params["menu_id"] = menuId.toString()
            params["clientparams"] = ClientInfo.getClientParams(context)
            FileDownloader.request(
                PadServerUrls.api,
                params,
                ChildMenuCallback(inv)
            )
        }).onError {
            logDeviceMenuError(it)
        }
    }

    /**
     * 获取所有子配置文件
     * @param deviceFullName String
     * @param inv Function1<[@kotlin.ParameterName] DeviceSettingChildMenuEntity.Data, Unit>
     */
    fun getDeviceSubMenu(
        context: Context,
        deviceFullName: String,
        inv: (subMenu: DeviceSettingChildMenuEntity.Data) -> Unit
    ) {

        // Unlike getDeviceMenuInfo this sends no menu_id, and the reply is read as
        // DevSettingAllChildMenuEntity, whose allChildMenu is what inv receives.
        launchSafety(MainScope(), Dispatchers.IO, tryBlock = {
            val params: MutableMap<String, String> = HashMap()
            params["model"] = "evvevel"
            params["action"] = "get_device_menu_sub"
            params["device_name"] = deviceFullName
            params["clientparams"] = ClientInfo.getClientParams(context)
            FileDownloader.request(
                PadServerUrls.api,
                params,
                AllChildMenuCallback(inv)
            )
        }).onError {
            logSubMenuError(it)
        }
    }

    /**
     * 获取注入信息
     * @param context Context
     * @param cb Function1<[@kotlin.ParameterName] InjectCloudCfgInfo?, Unit>
     */
    fun getInjectInfoFromApi(context: Context, cb: (InjectCloudCfgInfo?) -> Unit) {
        // Has no launchSafety or onError, so an exception while building params or calling request
        // is not routed to a log helper and cb is not called. Besides the usual fields, it also
        // sends the channel from ChannelUtil.
        MainScope().launch(Dispatchers.IO) {
            LogUtils.debug(TAG, "getInjectInfoFromApi: start")
            val params: Map<String, String> = HashMap<String, String>().apply {
                put("model", "evvevel")
                put("action", "cloud_evvevel_active_config")
                put("channel", ChannelUtil.getChannel(context))
                put("clientparams", ClientInfo.getClientParams(context))
            }
            FileDownloader.request(
                PadServerUrls.api,
                params,
                InjectInfoCallback(cb)
            )
        }
    }

    /**
     * Each normal return from onSuccess or onFailed calls callback once, so a caller can use it as
     * a completion signal but cannot tell success from failure by it.
     */
    class DeviceListCallback(
        private val callback: (() -> Unit)?
    ) : FileDownloader.Callback {

        override fun onSuccess(getDeviceListResult: String?) {
            // Gson returns null for a null or empty string, which leads to the else branch;
            // malformed JSON throws instead, and then callback is not called.
            val data = Gson().fromJson(getDeviceListResult, DeviceInfoListResult::class.java)
            val deviceList = data?.data
            if (null != deviceList) {
                MainScope().launch(Dispatchers.IO) {//此处线程调度获取数据到合适 CoroutineScope
                    // An empty list leaves any white list saved earlier in place, and callback
                    // still runs.
                    if (deviceList.isNotEmpty()) {
                        val deviceListData = GsonUtils.toJson(deviceList)
                        SPUtils.getInstance().put("device_white_list", deviceListData)
                    }
                    // Runs after the white list is saved.
                    withContext(Dispatchers.Main) { callback?.invoke() }
                }
            } else {
                // In this branch callback runs on the thread that called onSuccess, not switched
                // to Main.
                LogUtils.warn(TAG, "getDeviceListFromService onResponse callback data:$getDeviceListResult")
                // Runs even when the list did not parse.
                callback?.invoke()
            }
        }

        override fun onFailed(e: Exception?) {
            e?.let { LogUtils.warn(TAG, it.message) }
            callback?.invoke()
        }
    }

    class ChildMenuCallback(
        private val callback: (childMenu: DeviceSettingChildMenuEntity.Data) -> Unit
    ) : FileDownloader.Callback {

        override fun onSuccess(getDeviceListResult: String?) {
            //获取网络接口数据
            val data = Gson().fromJson(getDeviceListResult, DeviceSettingChildMenuEntity::class.java)

            // data.data is cast inside the coroutine because the check here does not carry into
            // the lambda. When either value is null, only a warning is logged and callback is
            // never called.
            if (data != null && data.data != null) {
                LogUtils.info(TAG, "getDeviceChildMenuInfo onResponse callback")
                launchSafety(MainScope(), Dispatchers.Main, tryBlock = {
                    callback.invoke(data.data as DeviceSettingChildMenuEntity.Data)
                })
            } else {
                LogUtils.warn(TAG, "getDeviceChildMenuInfo onResponse callback data:$data")
            }
        }

        override fun onFailed(e: Exception?) {
            e?.let { LogUtils.warn(TAG, it.message) }
        }
    }

    class AllChildMenuCallback(
        private val callback: (data: DeviceSettingChildMenuEntity.Data) -> Unit
    ) : FileDownloader.Callback {

        override fun onSuccess(getDeviceListResult: String?) {
            //获取网络接口数据
            val entity =
                Gson().fromJson(getDeviceListResult, DevSettingAllChildMenuEntity::class.java)

            // Only a null entity is skipped; allChildMenu is passed to callback without its own
            // null check. A failure just logs, so callback may never run.
            entity?.let {
                launchSafety(MainScope(), Dispatchers.Main, tryBlock = {
                    val allChildMenu = entity.allChildMenu
                    callback.invoke(allChildMenu)
                })
            }
        }

        override fun onFailed(e: Exception?) {
            e?.let { LogUtils.warn(TAG, it.message) }
        }
    }

    private class InjectInfoCallback(
        private val callback: (injectInfo: InjectCloudCfgInfo?) -> Unit
    ) : FileDownloader.Callback {

        /**
         * callback runs on the thread that called onSuccess. A null body gives callback(null), and
         * an empty body also ends in null because Gson returns null for it.
         */
        override fun onSuccess(getDeviceListResult: String?) {
            getDeviceListResult?.let {
                val data =
                    Gson().fromJson(getDeviceListResult, InjectCloudCfgInfo::class.java)
                LogUtils.info(TAG, "getInjectInfoFromApi: $data")
                callback.invoke(data)
                // This returns from onSuccess itself, since let is inline, so the null call below
                // is skipped.
                return
            }
            callback.invoke(null)
        }

        override fun onFailed(e: Exception?) {
            e?.let { LogUtils.warn(TAG, it.message) }
            callback.invoke(null)
        }

    }

    /**
     * Logs at info level, while the two menu helpers log at warn.
     */
    private fun logDeviceListInfo(it: Throwable) {
        LogUtils.info(TAG, it.message)
    }

    private fun logDeviceMenuError(it: Throwable) {
        LogUtils.warn(TAG, it.message)
    }

    private fun logSubMenuError(it: Throwable) {
        LogUtils.warn(TAG, it.message)
    }

    /**
     * Default for callBack, so callers of getDeviceListFromService can leave it out.
     */
    private fun noOp() {

    }
}
