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
 * Clears loading on every outcome. A non-zero code shows only the server message, while success
 * shows the message and then refreshes.
 */
internal suspend fun PCGameOrderDetailsViewModel.collectCdkey(body: JSONObject) {
    runCatching {
        apiService.collectCdKey(
            ServerUrls.exdeviceBaseUrl + "api/v1/head-play/orders/collect-cdKey",
            AccountPreference.getUserInfo()?.openId ?: "", AccountPreference.getGoperToken(),
            body.toString().toRequestBody("application/json".toMediaType())
        )
    }.onSuccess { rsp ->
        loading.value = false
        NeoLog.info(TAG, "collectCdkey 返回数据" + Thread.currentThread().name + " $rsp")
        NeoLog.info(TAG, "collectCdkey 返回数据" + Thread.currentThread().name + " data=$rsp")
        if (rsp.code != 0) {
            rsp.message.showToast(0)
            return@onSuccess
        }
        // On success the server's message is toasted too, before refresh() reloads the details.
        rsp.message.showToast(0)
        refresh()
    }.onFailure { throwable ->
        NeoLog.info(TAG, "collectCdkey " + Thread.currentThread().name + " " + throwable.stackTraceToString())
        // The failure path clears loading through this helper on the Main dispatcher.
        withContext(Dispatchers.Main) { showCollectCdkeyFailure(throwable) }
    }
}
