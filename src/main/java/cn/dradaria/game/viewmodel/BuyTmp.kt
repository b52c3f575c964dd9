/*
 * Requests the order confirmation page with the signed-in user's id and token, then publishes the
 * result. A nonzero code shows a toast with the message, clears buying and resets buyInfo to an
 * empty BuyInfo. Code 0 stores the returned data, then either goes on to createForm or clears
 * buying. A failed request is logged, clears buying and shows a toast with its message.
 */
package cn.dradaria.game.viewmodel

import android.util.Log
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.entity.BuyInfo
import cn.dradaria.my.account.AccountPreference
import json.ServerUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal suspend fun PCGameDetailsViewModel.buyTmp(body: JSONObject, createOrder: Boolean) {
    // Only the request is wrapped, so an exception thrown later inside onSuccess, including one
    // from createForm, is not passed to onFailure.
    runCatching {
        fhApi.confirmPage(
            ServerUrls.exdeviceBaseUrl + "api/v1/head-play/orders/confirm-page",
            AccountPreference.getUserInfo()?.openId ?: "",
            AccountPreference.getGoperToken(),
            body.toString().toRequestBody("application/json".toMediaType())
        )
    }.onSuccess { rsp ->
        NeoLog.info(
            tag,
            "buyTmp 返回数据" + Thread.currentThread().name + " " + rsp
        )
        NeoLog.info(
            tag,
            "buyTmp 返回数据" + Thread.currentThread().name + " data=" + rsp
        )
        // Any code other than 0 counts as a rejection.
        if (rsp.code != 0) {
            showToast(rsp.message)
            buying.postValue(false)
            // buyInfo is assigned through setValue, which needs the main thread; buying uses
            // postValue, so it can stay on the current thread.
            withContext(Dispatchers.Main) {
                buyInfo.value = BuyInfo()
            }
            return
        }
        withContext(Dispatchers.Main) {
            buyInfo.value = rsp.data
        }
        // When an order follows, buying is left true on this path.
        if (createOrder) {
            createForm()
        } else {
            buying.postValue(false)
        }
    }.onFailure { e ->
        NeoLog.info(tag, "buyTmp " + Thread.currentThread().name + " " + Log.getStackTraceString(e))
        buying.postValue(false)
        withContext(Dispatchers.Main) {
            e.message?.let { showToast(it) }
        }
    }
}
