/*
 * Submits an order form as JSON for the signed-in user, then opens the order page with the
 * returned payment link. The buying flag is cleared on both failure paths, a thrown request and a
 * non-zero code. On success it is not cleared here.
 */
package cn.dradaria.game.viewmodel

import android.util.Log
import android.widget.Toast
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.game.launchOrderPage
import cn.dradaria.my.account.AccountPreference
import cn.dradaria.neostore.ContextHolder
import json.ServerUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

suspend fun PCGameDetailsViewModel.submitCreateForm(body: JSONObject) {
    val rsp = try {
        fhApi.submit(
            ServerUrls.exdeviceBaseUrl + "api/v1/head-play/orders/submit",
            AccountPreference.getUserInfo()?.openId ?: "",
            AccountPreference.getGoperToken(),
            body.toString().toRequestBody("application/json".toMediaType())
        )
    } catch (e: Throwable) {
        NeoLog.info(
            tag,
            "createForm ${Thread.currentThread().name} ${Log.getStackTraceString(e)}"
        )
        buying.value = false
        withContext(Dispatchers.Main) {
            createFormFailure(e)
        }
        return
    }
    NeoLog.info(tag, "createForm 返回数据${Thread.currentThread().name} $rsp")
    NeoLog.info(tag, "createForm 返回数据${Thread.currentThread().name} data=$rsp")
    if (rsp.code != 0) {
        buying.value = false
        showToast(rsp.message, Toast.LENGTH_SHORT)
        return
    }
    // createFormSuccess finishes on the main thread before the order page is launched.
    withContext(Dispatchers.Main) {
        createFormSuccess(rsp)
    }
    val context = ContextHolder.getContext()
    // A missing payment URL or order number falls back to an empty string, and the first argument
    // is always empty.
    context.launchOrderPage("", rsp.data?.payUrl ?: "", rsp.data?.orderSn ?: "")
}
