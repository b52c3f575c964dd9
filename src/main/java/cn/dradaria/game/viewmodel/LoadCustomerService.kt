/*
 * Fetches customer-service details for the signed-in user and publishes them to the view model's
 * serviceInfo. A thrown request is logged and reported on the main thread. A non-zero response
 * code shows the server's message instead.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.MutableLiveData
import android.util.Log
import android.widget.Toast
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.my.account.AccountPreference
import json.ServerUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PCGameDetailsViewModel.loadCustomerService() {
    val rsp = try {
        fhApi.customerService(
            ServerUrls.exdeviceBaseUrl + "api/v1/head-play/orders/customer-service",
            AccountPreference.getUserInfo()?.openId ?: "",
            AccountPreference.getGoperToken()
        )
    } catch (e: Throwable) {
        NeoLog.info(
            tag,
            "getCustomerService ${Thread.currentThread().name} ${Log.getStackTraceString(e)}"
        )
        // The error toast is shown from the main thread.
        withContext(Dispatchers.Main) {
            showCustomerServiceError(e)
        }
        return
    }
    NeoLog.info(tag, "getCustomerService 返回数据${Thread.currentThread().name} $rsp")
    NeoLog.info(tag, "getCustomerService 返回数据${Thread.currentThread().name} data=$rsp")
    if (rsp.code == 0) {
        // serviceInfo is cast to MutableLiveData so the response data can be assigned directly.
        @Suppress("UNCHECKED_CAST")
        (serviceInfo as MutableLiveData<Any?>).value = rsp.data
    } else {
        showToast(rsp.message, Toast.LENGTH_SHORT)
    }
}
