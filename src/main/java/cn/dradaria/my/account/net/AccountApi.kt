package cn.dradaria.my.account.net

import app.network.ServiceFactory
import cn.dradaria.device.apiservice.Rsp
import cn.dradaria.my.entity.GetUniqueCodeRequest
import json.ServerUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Calls of AccountService for AccountManager: each request is signed over its sorted parameters
 * ("a=1b=2") with the timestamp, and answers on the main thread.
 */
object AccountApi {
    private val service by lazy { ServiceFactory.createService(AccountService::class.java) }

    private fun timestamp() = System.currentTimeMillis().toString()

    private fun sign(vararg pairs: Pair<String, String>): String =
        ServerUrls.sign(pairs.sortedBy { it.first }.joinToString("") { it.first + "=" + it.second })

    private fun <T> call(
        block: suspend () -> Rsp<T>,
        success: (T) -> Unit,
        failed: (Throwable) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = runCatching { withContext(Dispatchers.IO) { block() } }
            result.onSuccess { rsp ->
                val data = rsp.data
                if (rsp.code != 0 || data == null) {
                    failed(Exception("code=" + rsp.code + " " + rsp.message))
                } else {
                    success(data)
                }
            }.onFailure { failed(it) }
        }
    }

    fun login(code: String, success: (Token) -> Unit, failed: (Throwable) -> Unit) {
        val ts = timestamp()
        call({ service.login(ts, code, sign("code" to code, "timestamp" to ts)) }, success, failed)
    }

    fun exchangeBizToken(
        openId: String,
        accessToken: String,
        success: (ExchangeResponse) -> Unit,
        failed: (Throwable) -> Unit
    ) {
        val appId = app.config3.AppConfig.getAppId()
        val ts = timestamp()
        val body = JSONObject().apply {
            put("openId", openId)
            put("accessToken", accessToken)
        }.toString().toRequestBody("application/json".toMediaType())
        call({ service.exchangeBizToken(appId, ts, sign("appId" to appId, "timestamp" to ts), body) }, success, failed)
    }

    fun uniqueCode(
        appId: String,
        accessToken: String,
        success: (String) -> Unit,
        failed: (Throwable) -> Unit
    ) {
        call({ uniqueCodeSuspend(appId, accessToken) }, success, failed)
    }

    suspend fun uniqueCodeSuspend(appId: String, accessToken: String): Rsp<String> {
        val ts = timestamp()
        return service.getUniqueCodeByToken(
            appId, ts, sign("appId" to appId, "timestamp" to ts),
            GetUniqueCodeRequest(appId, accessToken)
        )
    }
}
