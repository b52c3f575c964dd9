package cn.dradaria.game.viewmodel

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.my.account.AccountPreference
import cn.dradaria.my.stackTraceToString
import json.ServerUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Posts the cancel request and refreshes the order details only when the server returns code 0. On
 * a non-zero code or an exception, the user gets a toast and nothing is refreshed.
 */
internal suspend fun PCGameOrderDetailsViewModel.cancelOrder(body: JSONObject){
    runCatching {
        // With no signed-in user info, openId is sent as an empty string, so the request still
        // goes out.
        apiService.cancelOrder(
            ServerUrls.exdeviceBaseUrl + "api/v1/head-play/orders/cancel",
            AccountPreference.getUserInfo()?.openId?:"",AccountPreference.getGoperToken(),
            body.toString().toRequestBody("application/json".toMediaType()))
    }.onSuccess {rsp->
        NeoLog.info(TAG, "cancelOrder 返回数据" + Thread.currentThread().name + " $rsp")
        NeoLog.info(TAG, "cancelOrder 返回数据" + Thread.currentThread().name + " data=$rsp")
        if (rsp.code!=0) {
            rsp.message.showToast(0)
            // onSuccess is inline, so this return exits cancelOrder itself and skips refresh().
            return
        }
        refresh()
    }.onFailure {throwable ->
        NeoLog.info(TAG, "cancelOrder " + Thread.currentThread().name + " " + throwable.stackTraceToString())
        withContext(Dispatchers.Main){throwable.message?.showToast(0)}
    }
}
