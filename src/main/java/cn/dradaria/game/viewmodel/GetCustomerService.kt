package cn.dradaria.game.viewmodel

import android.util.Log
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.my.account.AccountPreference
import androidx.lifecycle.MutableLiveData
import json.ServerUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PCGameOrderDetailsViewModel.getCustomerService(){
    runCatching {
        apiService.customerService(
            ServerUrls.exdeviceBaseUrl + "api/v1/head-play/orders/customer-service",
            AccountPreference.getUserInfo()?.openId?:"",AccountPreference.getGoperToken())
    }.onSuccess {rsp->
        NeoLog.info(TAG, "getCustomerService 返回数据" + Thread.currentThread().name + " $rsp")
        NeoLog.info(TAG, "getCustomerService 返回数据" + Thread.currentThread().name + " data=$rsp")
        // On a non-zero code the LiveData keeps its previous value.
        if (rsp.code!=0) {
            rsp.message.showToast(0)
            // Returns from getCustomerService, so customerServiceData is not updated.
            return
        }
        (customerServiceData as MutableLiveData).value = rsp.data
    }.onFailure {throwable ->
        NeoLog.info(TAG, "getCustomerService " + Thread.currentThread().name + " " + Log.getStackTraceString(throwable))
        // The toast is shown on Main. customerServiceData is left unchanged on failure.
        withContext(Dispatchers.Main){showCustomerServiceFailure(throwable)}
    }
}
