/*
 * Drives a phone-and-code login screen. It checks the phone number, asks the server for a
 * verification code and runs a 60-second resend countdown, then posts the phone and code to the
 * login endpoint. Screen state lives in MutableLiveData fields: codeStatus feeds codeText through
 * switchMap, and ResendTimer writes countdownMillis and codeStatus on each tick. A successful
 * login is published through fhLogin and saved to the database, and on creation the saved login
 * for the account's phone is loaded back.
 */
package cn.dradaria.game.viewmodel

import android.os.CountDownTimer
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.network.ServiceFactory
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.apiservice.FHApiService
import cn.dradaria.device.dao.AppDatabase
import cn.dradaria.device.entity.FHLogin
import cn.dradaria.device.entity.LoginInfo
import cn.dradaria.my.R
import cn.dradaria.my.account.AccountHelper
import cn.dradaria.my.account.AccountPreference
import cn.dradaria.my.stackTraceToString
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.network.NetworkUtils
import json.ServerUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class LoginFHLoginViewModel : ViewModel() {

    val tag = "LoginFHLoginViewModel"

    /**
     * Built on first use, so the service is only created once a code or login request is made.
     */
    private val apiService : FHApiService by lazy {
        createApiService()
    }

    val phone = MutableLiveData<String>()

    val fhLogin = MutableLiveData<FHLogin?>()

    val code = MutableLiveData<String>()

    /**
     * The database is opened when the view model is constructed, using the context from
     * ContextHolder.
     */
    val database  = AppDatabase.getDatabase(ContextHolder.getContext())

    private val countDownTimer : ResendTimer by lazy {
        createTimer()
    }

    /**
     * Milliseconds left in the resend countdown; it stays 0 until the first tick.
     */
    val countdownMillis = MutableLiveData<Long>(0)

    val codeStatus = MutableLiveData<CodeStatus>(CodeStatus.INIT)

    /**
     * A new text is built on every codeStatus emission, even a repeated value, so each tick
     * refreshes the shown seconds.
     */
    val codeText = codeStatus.switchMap {
        buildCodeText(it)
    }

    init {
        refreshLoginInfo()
    }

    private fun buildCodeText(status : CodeStatus) = liveData {
        val text = when(status){
                CodeStatus.INIT -> getStringValue(R.string.get_code)
                CodeStatus.GETTING -> getStringValue(R.string.getting_code)
                    CodeStatus.GET_SUCCESS->{
                        // Integer division truncates: 45,300 ms left gives 45, so the text ends in
                        // "(45)".
                        getStringValue(R.string.time_kicker)+"("+((countdownMillis.value ?: 0)/1000)+")"
                    }
                    CodeStatus.GET_SUCCESS_COUNTDOWN->{
                        getStringValue(R.string.time_kicker)+"("+((countdownMillis.value ?: 0)/1000)+")"
                    }
                else -> ""
            }

        emit(text)
    }

    private fun doSendCode() {
        val telephone = this.phone.value ?: ""
        val jsonObject = JSONObject().apply {
            put("telephone", telephone)
            put("type", 1)
        }
        // Set on the calling thread before the request starts, so codeText switches to the getting
        // text at once.
        codeStatus.value = CodeStatus.GETTING
        viewModelScope.launch {
            runCatching {
                apiService.verificationCode(
                    ServerUrls.exdeviceBaseUrl + "api/v1/head-play/users/login-mall/verification-code",
                    openId = AccountPreference.getUserInfo()?.openId ?: "",
                    tokenId = AccountPreference.getGoperToken(),
                    body = jsonObject.toString().toRequestBody("application/json".toMediaType())
                )
            }.onSuccess {
                NeoLog.info(tag, "doSendCode 返回数据" + Thread.currentThread().name + " " + it)
                NeoLog.info(tag, "doSendCode 返回数据" + Thread.currentThread().name + " data=" + it)
                // A non-zero server code counts as failure: the status goes back to INIT and the
                // server message is toasted.
                if (it.code != 0){
                    codeStatus.value = CodeStatus.INIT
                    it.message.showToast(0)
                    return@launch
                }
                codeStatus.value = CodeStatus.GET_SUCCESS
                // The countdown starts only after the server accepts the request.
                countDownTimer.start()

            }.onFailure {
                codeStatus.value = CodeStatus.INIT
                NeoLog.info(tag, "doSendCode " + Thread.currentThread().name + " " + it.stackTraceToString())
                // The toast is posted on the main dispatcher.
                withContext(Dispatchers.Main) {
                    it.message?.let { it1 -> it1.showToast(0) }
                }
            }
        }
    }

    private fun createApiService() : FHApiService{
        return ServiceFactory.createService(FHApiService::class.java)
    }

    private fun createTimer(): ResendTimer {
        // Runs for 60 seconds in total and ticks once per second.
        return ResendTimer(60_000, 1000)
    }

    /**
     * Does no input checks of its own; submitLogin validates the phone, code and network before
     * calling it.
     */
    fun doLogin(){
        val telephone = this.phone.value ?: ""
        val code = this.code.value ?: ""
        val jsonObject = JSONObject().apply {
            put("telephone", telephone)
            put("code", code)
            put("type", 1)
        }
        viewModelScope.launch {
            runCatching {
                apiService.loginMall(
                    ServerUrls.exdeviceBaseUrl + "api/v1/head-play/users/login-mall",
                    openId = AccountPreference.getUserInfo()?.openId ?: "",
                    tokenId = AccountPreference.getGoperToken(),
                    body = jsonObject.toString().toRequestBody("application/json".toMediaType())
                )
            }.onSuccess {
                NeoLog.info(tag, "doLogin 返回数据" + Thread.currentThread().name + " " + it)
                NeoLog.info(tag, "doLogin 返回数据" + Thread.currentThread().name + " data=" + it)
                if (it.code != 0){
                    it.message.showToast(0)
                    return@launch
                }
                val fhLoginInner = FHLogin()
                // The token is the returned tripartiteToken, or an empty string when data or that
                // field is null.
                fhLoginInner.token = (it.data as LoginInfo?)?.tripartiteToken ?: ""
                // The phone is stored as both tel and username, and tel is the key that
                // refreshLoginInfo later looks up.
                fhLoginInner.tel = telephone
                fhLoginInner.username = telephone
                // Observers get the new login before it is inserted into the database.
                fhLogin.value = fhLoginInner
                database.getFHLoginDao().insertLogin(fhLoginInner)
            }.onFailure {
                NeoLog.info(tag, "doLogin " + Thread.currentThread().name + " " + it.stackTraceToString())
                withContext(Dispatchers.Main) {
                    it.message?.let { it1 -> it1.showToast(0) }
                }
            }
        }
    }

    fun submitLogin(){
        val  telephone = phone.value ?: ""
        val code = code.value ?: ""
        // Checks run in this order and stop at the first failure, which is toasted: empty phone,
        // bad phone format, empty code, then no network.
        if (TextUtils.isEmpty(telephone)) {
            getStringValue(R.string.phone_empty).showToast()
        } else if (!AccountHelper.isPhoneNumber(telephone)) {
            getStringValue(R.string.section_register_by_mobile_number_error).showToast()
        } else if (code.isEmpty()) {
            getStringValue(R.string.code_empty).showToast()
        } else if (!NetworkUtils.isNetworkAvailable(ContextHolder.getContext())) {
            getStringValue(R.string.value_error_network).showToast()
        } else {
            doLogin()
        }
    }

    fun refreshLoginInfo(){
        val userInfo = AccountPreference.getUserInfo()
        // Prefills the phone from the stored account; it is null when no user info is stored.
        phone.value = userInfo?.phone
        viewModelScope.launch {
            userInfo?.phone?.let {
                // Loads the login saved by doLogin for this phone, so observers see an earlier
                // login without a new request.
                fhLogin.value = database.getFHLoginDao().getLoginByTel(it)
            }
        }
    }

    fun requestCode() {
        val telephone = phone.value ?: ""
        // Only the phone is checked here, because no code is needed yet.
        if(telephone.isEmpty()) {
            getStringValue(R.string.phone_empty).showToast()
        }else if(!AccountHelper.isPhoneNumber(telephone)) {
            getStringValue(R.string.section_register_by_mobile_number_error).showToast()
        }else{
            doSendCode()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the timer so no ticks write to this view model's LiveData after it is cleared.
        countDownTimer.cancel()
    }

    inner class ResendTimer(millisInFuture : Long, countDownInterval : Long)
        : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // countdownMillis is written before codeStatus, so the text built from the status
            // change reads the new remaining time.
            countdownMillis.value = millisUntilFinished
            codeStatus.value = CodeStatus.GET_SUCCESS_COUNTDOWN
        }

        override fun onFinish() {
            // Returning to INIT restores the get-code text and ends the countdown display.
            codeStatus.value = CodeStatus.INIT
        }
    }

    /**
     * Flow of the code button: INIT, then GETTING while the request runs, then GET_SUCCESS, then
     * GET_SUCCESS_COUNTDOWN on each tick, then INIT when the timer ends, the request throws or the
     * server answers with a non-zero code.
     */
    enum class CodeStatus{
        INIT,GETTING,GET_SUCCESS,GET_SUCCESS_COUNTDOWN
    }

}
