package cn.dradaria.game.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.entity.FormInfoDetail
import cn.dradaria.my.account.AccountPreference
import json.ServerUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** 加载订单详情，待支付订单则启动过期倒计时。 */
suspend fun PCGameOrderDetailsViewModel.loadOrderDetail(params: JSONObject) {
    // Any exception from building or sending the request is handled in onFailure instead of
    // propagating to the caller.
    runCatching {
        val service = getService()
        val baseUrl = ServerUrls.getBaseUrl() + "api/v1/head-play/orders/detail"
        // If there is no stored user info, the request still goes out with an empty openId.
        val openId = AccountPreference.getUserInfo()?.openId ?: ""
        service.orderDetail(
            baseUrl,
            openId,
            AccountPreference.getGoperToken(),
            params.toString().toRequestBody("application/json".toMediaType())
        )
    }.onSuccess { rsp ->
        NeoLog.info(tag, "getData 返回数据${Thread.currentThread().name} $rsp")
        NeoLog.info(tag, "getData 返回数据${Thread.currentThread().name} data=$rsp")
        // A non-zero code is a rejection: only its message is shown, and the stored order and
        // countdown stay unchanged.
        if (rsp.code != 0) {
            showToast(rsp.message, 0)
            return@onSuccess
        }
        (latestOrderData as MutableLiveData<FormInfoDetail?>).value = rsp.data
        // Only pending-payment orders (status 0) start the countdown; a missing expireTime is
        // passed as 0.
        if (rsp.data?.status == 0) {
            startExpireCountdown(rsp.data?.expireTime ?: 0L)
        }
    }.onFailure {
        NeoLog.info(tag, "getData ${Thread.currentThread().name} ${Log.getStackTraceString(it)}")
        // The failure toast is shown on the main thread.
        withContext(Dispatchers.Main) {
            it.message?.let { it1 -> showToast(it1, 0) }
        }
    }
}
