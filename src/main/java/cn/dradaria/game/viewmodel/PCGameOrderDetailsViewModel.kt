/*
 * Drives a game-order detail screen by loading the order through an API, using a login token found
 * from the user's phone in a local database, and publishing the result in formDetailData. Title,
 * subtitle, icon, pay flag and cancel flag are derived from that detail through switchMap. For
 * orders with status 0 it runs a countdown toward expireTime, whose text feeds orderDetailLiveData
 * and combinedFlags; the order is reloaded when the countdown ends. Each action (pay, cancel,
 * collect keys, customer service, payment check) reads the login first and then calls a private
 * block. That block posts the request, shows the server message on a non-zero code and usually
 * reloads the details.
 */
package cn.dradaria.game.viewmodel

import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.network.ServiceFactory
import android.util.Log
import android.widget.Toast
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.apiservice.Rsp
import cn.dradaria.device.apiservice.FHApiService
import cn.dradaria.device.dao.AppDatabase
import cn.dradaria.device.entity.FHLogin
import cn.dradaria.device.entity.FormInfoDetail
import cn.dradaria.device.entity.ServiceInfo
import cn.dradaria.game.launchOrderPage
import cn.dradaria.my.account.AccountPreference
import cn.dradaria.my.stackTraceToString
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.controler.DeviceParams
import cn.dradaria.neostore.utils.ParamSigner
import json.ServerUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.Date

/**
 * getData, cancelOrder, collectCdkey and payEventListener all send orderSnData.value as the order
 * number, so it should be set before any of them is called.
 */
class PCGameOrderDetailsViewModel : ViewModel() {
    val tag = "PCGameOrderDetailsViewModel"

    /**
     * Built on first use, so no service is created until the first request is made.
     */
    private val apiService: FHApiService by lazy {
        ServiceFactory.createService(FHApiService::class.java)
    }

    val loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    /**
     * Stays true while cdkeyPending is above zero, so one flag covers several parallel key
     * requests.
     */
    val cdkeyLoading: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    /**
     * Counts key requests that have started but not finished, and is changed only on the main
     * thread. For example, three order items raise it to 3, and it returns to 0 only after the
     * third reply, which clears cdkeyLoading.
     */
    private var cdkeyPending = 0

    /**
     * Used only to look up the stored login by phone number before each action.
     */
    val database: AppDatabase = AppDatabase.getDatabase(ContextHolder.getContext())

    /**
     * Refreshed from the database at the start of getData, cancelOrder, collectCdkey and
     * getCustomerService. If the user has no phone, the earlier value is kept.
     */
    val loginData: MutableLiveData<FHLogin> = MutableLiveData<FHLogin>()

    val serviceInfoData: MutableLiveData<ServiceInfo> = MutableLiveData<ServiceInfo>()
    val formDetailData: MutableLiveData<FormInfoDetail> = MutableLiveData<FormInfoDetail>()
    val orderSnData: MutableLiveData<String> = MutableLiveData()

    // 是否需要支付
    val payEnabledLiveData = formDetailData.switchMap {
        // Each new detail value swaps in a fresh liveData block, and the helper emits nothing for
        // a null detail.
        it.payEnabled()
    }

    // 状态的图标
    val statusIconLiveData = formDetailData.switchMap {
        it.statusIcon()
    }

    // 标题
    val titleLiveData = formDetailData.switchMap {
        it.title()
    }
    // 标题下面的文字
    val subtitleLiveData = formDetailData.switchMap {
        it.subtitle()
    }

    // 是否可以取消订单
    val cancelVisibleLiveData = formDetailData.switchMap {
        it.cancelVisible()
    }

    // 倒计时
    internal val countdown: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * Read-only view of countdown for observers; only this class and OrderCountdown can write the
     * mutable one.
     */
    val countdownLiveData: LiveData<String> = countdown

    /**
     * Each new countdown text builds a new block, and a null text is passed on as an empty string.
     */
    val orderDetailLiveData: LiveData<String> = countdownLiveData.switchMap {
        it.orderDetail()
    }

    /**
     * combine emits only after both sources have produced a value, so this stays empty until the
     * details are loaded and the countdown text has been set at least once. After that it is
     * recomputed on every change to either source.
     */
    val combinedFlags = combine(
        formDetailData.asFlow(),
        countdownLiveData.asFlow(),
        ::combineFlags
    ).asLiveData()

    /**
     * At most one timer is kept: startCountdown cancels the old one before starting another, and
     * onCleared cancels the last.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * 是否需要支付
     */
    private fun FormInfoDetail?.payEnabled(): LiveData<Boolean> = liveData {
        // A null detail completes the block without emitting, so observers get no new value.
        this@payEnabled?.let { emitStatusIsZero(it) }
    }

    /**
     * 状态图标
     */
    private fun FormInfoDetail?.statusIcon(): LiveData<Drawable?> = liveData {
        this@statusIcon?.let { emitStatusIcon(it) }
    }

    private fun String?.orderDetail(): LiveData<String> = liveData {
        emitTimeLeft(this@orderDetail.orEmpty())
    }

    /**
     * 是否可以取消订单
     */
    private fun FormInfoDetail?.cancelVisible(): LiveData<Boolean> = liveData {
        this@cancelVisible?.let { emitNoCdKeys(it) }
    }

    /**
     * 标题下文字
     */
    private fun FormInfoDetail?.subtitle(): LiveData<String> = liveData {
        this@subtitle?.let { emitOrderNumber(it) }
    }

    private fun FormInfoDetail?.title(): LiveData<String?> = liveData {
        this@title?.let { emitStatusText(it) }
    }

    private fun startCountdown(endTime: Long) {
        val endDateTime = Date(endTime)
        val currentTime = Date()
        // Worked example: an endTime 90,000 ms after now gives a duration of 90,000 and a
        // 90-second timer. An endTime already passed, or the 0 used when expireTime is missing,
        // gives a negative duration.
        val duration = endDateTime.time - currentTime.time

        // An expired order shows "00:00" at once and starts no timer, so no reload is triggered
        // from here and combinedFlags turns false.
        if (duration <= 0) {
            countdown.value = "00:00"
            return
        }

        // Cancelling first stops an earlier timer from writing countdown after a reload starts a
        // new one.
        countDownTimer?.cancel()
        countDownTimer = OrderCountdown(duration, this).start()
    }

    fun pay() {
        viewModelScope.launch {
            // Does nothing until details are loaded; a missing paymentUrl or orderSn is sent as an
            // empty string.
            formDetailData.value?.let {
                ContextHolder.getContext().launchOrderPage(
                    pageTitle = "",
                    orderUrl = it.paymentUrl.orEmpty(),
                    orderId = it.orderSn.orEmpty()
                )
            }
        }
    }


    fun payEventListener() {
        NeoLog.info(tag, "payEventListener")

        // The sign is computed last, over params that already hold timestamp and appId, so moving
        // it earlier would sign an incomplete set.
        val params = DeviceParams().apply {
            with("timestamp", System.currentTimeMillis().toString())
                .with(
                    "appId",
                    "APP_ID_PLACEHOLDER"
                )
                .with(
                    "sign",
                    ServerUrls.sign(ParamSigner.buildSignString(this))
                )

        }

        // GlobalScope runs on a background dispatcher and is not cancelled with the ViewModel,
        // which is why toasts below switch to Main.
        GlobalScope.launch {
            // Without a loaded login no request is sent; unlike the other actions, this one does
            // not refresh loginData from the database first.
            val loginBean: FHLogin = loginData.value ?: return@launch
            val token: String = loginBean.token
            val partyOpenid: String = AccountPreference.getUserInfo()?.openId ?: ""
            val res = runCatching {
                apiService.payEventListener(
                    params.get("appId") as String,
                    params.get("timestamp") as String,
                    params.get("sign") as String,
                    AccountPreference.getGoperToken(),
                    partyOpenid,
                    token,
                    orderSnData.value.orEmpty()
                )
            }.onFailure {
                NeoLog.info(
                    tag,
                    "getData ${Thread.currentThread().name} ${it.stackTraceToString()}"
                )
                withContext(Dispatchers.Main) {
                    payErrorBlock(it)
                }
            }.onSuccess {
                NeoLog.info(tag, "payEventListener 返回数据${Thread.currentThread().name} $it")
                NeoLog.info(tag, "payEventListener 返回数据${Thread.currentThread().name} data=$it")
                // onSuccess is inline, so return@launch ends the coroutine and skips the reload.
                // Code 0 calls getData, which starts its own viewModelScope coroutine.
                if (it.code != 0) {
                    withContext(Dispatchers.Main) {
                        payFailureBlock(it)
                    }
                    return@launch
                }
                getData()
            }
        }
    }

    fun cancelOrder() {
        viewModelScope.launch {
            AccountPreference.getUserInfo()?.phone?.let {
                loginData.value = database.getFHLoginDao().getLoginByTel(it)
            }
            // 取消订单的接口
            loginData.value?.run {
                val phoenixToken: String = token
                val orderSn: String? = orderSnData.value
                val params = JSONObject().apply {
                    put("phoenixToken", phoenixToken)
                    put("orderSn", orderSn)
                }
                // The request runs in a child coroutine, so cancelOrder returns before the server
                // answers.
                viewModelScope.launch {
                    this@PCGameOrderDetailsViewModel.cancelOrderBlock(params)
                }
            }
        }
    }
    // 领取密钥
    fun collectCdkey() {
        viewModelScope.launch {
            AccountPreference.getUserInfo()?.phone?.let {
                loginData.value = database.getFHLoginDao().getLoginByTel(it)
            }
            // 取码密钥的接口
            loginData.value?.run {
                // Sends one request per order item; all share orderSn and thirdOrderSn but each
                // carries its own commodityId. A null or empty item list sends nothing and leaves
                // cdkeyLoading as it was. Each successful reply reloads the details, so n items
                // can trigger up to n reloads.
                formDetailData.value?.orderItems?.forEach { item ->
                    cdkeyPending++
                    cdkeyLoading.value = true
                    val phoenixToken: String = token
                    val orderSn: String? = orderSnData.value
                    val thirdOrderSn: String? = formDetailData.value?.thirdOrderSn
                    val commodityId = item.commodityId
                    val params = JSONObject().apply {
                        put("phoenixToken", phoenixToken)
                        put("orderSn", orderSn)
                        put("thirdOrderSn", thirdOrderSn)
                        put("commodityId", commodityId)
                    }
                    viewModelScope.launch {
                        this@PCGameOrderDetailsViewModel.collectCdkeyBlock(params)
                    }
                }
            }
        }
    }

    /**
     * The request carries only the openId and goper token from AccountPreference, and its result
     * lands in serviceInfoData.
     */
    fun getCustomerService() {
        viewModelScope.launch {
            AccountPreference.getUserInfo()?.phone?.let {
                loginData.value = database.getFHLoginDao().getLoginByTel(it)
            }
            loginData.value?.run {
                val phoenixToken: String = token
                val orderSn: String? = orderSnData.value
                viewModelScope.launch {
                    this@PCGameOrderDetailsViewModel.getCustomerServiceBlock()
                }
            }
        }
    }

    /**
     * Called after successful actions and when the countdown ends. Each call starts its own lookup
     * and request, so overlapping calls may finish in any order, and the last reply to arrive sets
     * formDetailData.
     */
    fun getData() {
        viewModelScope.launch {
            AccountPreference.getUserInfo()?.phone?.let {
                loginData.value = database.getFHLoginDao().getLoginByTel(it)
            }
            loginData.value?.run {
                val orderSn: String? = orderSnData.value
                val phoenixToken: String = token
                val params = JSONObject().apply {
                    put("orderSn", orderSn)
                    put("phoenixToken", phoenixToken)
                }
                viewModelScope.launch {
                    this@PCGameOrderDetailsViewModel.getDataBlock(params)
                }
            }
        }
    }

    /**
     * "00:00" is the value OrderCountdown sets when it finishes, so an expired countdown gives false.
     */
    private fun combineFlags(detail: FormInfoDetail, time: String): Boolean =
        detail.status == 0 && time != "00:00"

    /**
     * The last tick may land above zero, so OrderCountdown sets "00:00" first; the order is then
     * loaded again to show its new state.
     */
    internal fun onCountdownFinished() {
        getData()
    }

    /**
     * A throwable without a message produces no toast.
     */
    private fun payErrorBlock(throwable: Throwable) {
        throwable.message?.let { message ->
            showToast(message, Toast.LENGTH_SHORT)
        }
    }

    private fun payFailureBlock(rsp: Rsp<*>) {
        showToast(rsp.message, Toast.LENGTH_SHORT)
    }

    /**
     * Posts the cancel request and reloads the order details only when the server returns code 0.
     * On a non-zero code or an exception, the user gets a toast and nothing is reloaded.
     */
    private suspend fun cancelOrderBlock(body: JSONObject) {
        runCatching {
            apiService.cancelOrder(
                ServerUrls.exdeviceBaseUrl + "api/v1/head-play/orders/cancel",
                AccountPreference.getUserInfo()?.openId ?: "", AccountPreference.getGoperToken(),
                body.toString().toRequestBody("application/json".toMediaType())
            )
        }.onSuccess { rsp ->
            NeoLog.info(tag, "cancelOrder 返回数据" + Thread.currentThread().name + " $rsp")
            if (rsp.code != 0) {
                rsp.message.showToast(0)
                // onSuccess is inline, so this return exits cancelOrderBlock and skips getData().
                return
            }
            getData()
        }.onFailure { throwable ->
            NeoLog.info(tag, "cancelOrder " + Thread.currentThread().name + " " + throwable.stackTraceToString())
            // The success branch already runs on viewModelScope's main dispatcher; only the
            // failure path switches explicitly.
            withContext(Dispatchers.Main) { throwable.message?.showToast(0) }
        }
    }

    /**
     * Clears cdkeyLoading once the last pending request ends, on every outcome. A non-zero code
     * shows only the server message, while success shows the message and then reloads the details.
     */
    private suspend fun collectCdkeyBlock(body: JSONObject) {
        runCatching {
            apiService.collectCdKey(
                ServerUrls.exdeviceBaseUrl + "api/v1/head-play/orders/collect-cdKey",
                AccountPreference.getUserInfo()?.openId ?: "", AccountPreference.getGoperToken(),
                body.toString().toRequestBody("application/json".toMediaType())
            )
        }.onSuccess { rsp ->
            cdkeyLoading.value = --cdkeyPending > 0
            NeoLog.info(tag, "collectCdkey 返回数据" + Thread.currentThread().name + " $rsp")
            if (rsp.code != 0) {
                rsp.message.showToast(0)
                // Only leaves the lambda, which has the same effect here because nothing follows
                // the runCatching chain.
                return@onSuccess
            }
            rsp.message.showToast(0)
            getData()
        }.onFailure { throwable ->
            NeoLog.info(tag, "collectCdkey " + Thread.currentThread().name + " " + throwable.stackTraceToString())
            // This decrement runs on Main, like the one in onSuccess and the increments in
            // collectCdkey, so the counter is only touched on the main thread.
            withContext(Dispatchers.Main) {
                throwable.message?.showToast(0)
                cdkeyLoading.value = --cdkeyPending > 0
            }
        }
    }

    private suspend fun getCustomerServiceBlock() {
        runCatching {
            apiService.customerService(
                ServerUrls.exdeviceBaseUrl + "api/v1/head-play/orders/customer-service",
                AccountPreference.getUserInfo()?.openId ?: "", AccountPreference.getGoperToken()
            )
        }.onSuccess { rsp ->
            NeoLog.info(tag, "getCustomerService 返回数据" + Thread.currentThread().name + " $rsp")
            if (rsp.code != 0) {
                rsp.message.showToast(0)
                // onSuccess is inline, so this return leaves getCustomerServiceBlock and
                // serviceInfoData keeps its old value.
                return
            }
            serviceInfoData.value = rsp.data
        }.onFailure { throwable ->
            NeoLog.info(tag, "getCustomerService " + Thread.currentThread().name + " " + Log.getStackTraceString(throwable))
            // The toast is shown on Main. serviceInfoData is left unchanged on failure.
            withContext(Dispatchers.Main) { throwable.message?.showToast(0) }
        }
    }

    /** 加载订单详情，待支付订单则启动过期倒计时。 */
    private suspend fun getDataBlock(params: JSONObject) {
        runCatching {
            apiService.orderDetail(
                ServerUrls.getBaseUrl() + "api/v1/head-play/orders/detail",
                AccountPreference.getUserInfo()?.openId ?: "",
                AccountPreference.getGoperToken(),
                params.toString().toRequestBody("application/json".toMediaType())
            )
        }.onSuccess { rsp ->
            NeoLog.info(tag, "getData 返回数据${Thread.currentThread().name} $rsp")
            if (rsp.code != 0) {
                showToast(rsp.message, 0)
                return@onSuccess
            }
            // The detail is published before the timer starts, so derived flags update first. Only
            // status 0 starts or restarts the countdown; other statuses leave countdown and any
            // running timer as they are.
            formDetailData.value = rsp.data
            if (rsp.data?.status == 0) {
                // A missing expireTime becomes 0, which startCountdown treats as already expired
                // and answers with "00:00".
                startCountdown(rsp.data?.expireTime ?: 0L)
            }
        }.onFailure {
            NeoLog.info(tag, "getData ${Thread.currentThread().name} ${Log.getStackTraceString(it)}")
            withContext(Dispatchers.Main) {
                it.message?.let { it1 -> showToast(it1, 0) }
            }
        }
    }

    override fun onCleared() {
        // Stops the timer so it does not keep ticking and calling back into a cleared ViewModel.
        countDownTimer?.cancel()
        super.onCleared()
    }
}
