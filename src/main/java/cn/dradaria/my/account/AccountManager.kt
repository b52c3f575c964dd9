/*
 * Holds the signed-in account session in memory, mirrors it into AccountPreference, and drives
 * every sign-in path through AccountFullClient and AccountApi. OAuth sign-in and social binding
 * each produce a unique code, and loginWithUniqueCode trades it for an access token, then a goper
 * token, then the user profile. The access token is persisted only once that profile arrives.
 * Every change of the current user goes through updateCurrentUser, which notifies the registered
 * listeners. init must run before any method that touches fullClient.
 */
package cn.dradaria.my.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import cn.dradaria.accountsdk.aidl.IGetAccountInfoListener
import cn.dradaria.accountsdk.aidl.SystemAccountInfo
import cn.dradaria.accountsdk.fullclient.AccountFullClient
import cn.dradaria.accountsdk.http.model.CommonResponse
import cn.dradaria.accountsdk.http.model.StringResponse
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getAppContext
import cn.dradaria.device.dao.AppDatabase
import cn.dradaria.my.account.AccountHelper.isResponseError
import cn.dradaria.my.account.AccountHelper.isSpecialError
import cn.dradaria.my.account.net.AccountApi
import cn.dradaria.device.apiservice.Rsp
import cn.dradaria.my.account.net.UniqueCode
import cn.dradaria.my.stackTraceToString
import cn.dradaria.neostore.ContextHolder
import app.config3.AppConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AccountManager {
    private const val tag = "AccountManager"

    /**
     * Cached profile of the signed-in user, where null means nobody is signed in. It is assigned
     * only inside updateCurrentUser, so listeners see every change.
     */
    private var currentUserInfo: UserInfo2? = null

    /**
     * Set only by init; any fullClient call made before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fullClient: AccountFullClient
    private var uniqueCode: String? = null

    /**
     * Listeners in registration order, which is also the order they are notified in;
     * registerListener keeps out duplicates.
     */
    private val listeners = ArrayList<AccountChangeListener>()

    /**
     * An empty string means signed out, and fetchUserInfo then reports no user without any network
     * call.
     */
    private var accessToken: String = ""

    private var goperToken: String = ""

    /**
     * A null value clears only the in-memory field; the stored preference keeps its old value.
     */
    private fun setUniqueCode(value: String?) {
        uniqueCode = value
        value?.also { AccountPreference.setUniqueCode(it) }
        NeoLog.debug(tag, "set uniqueCode")
    }

    /**
     * Listeners are called synchronously on the caller's thread, after the field has been updated.
     */
    private fun updateCurrentUser(value: UserInfo2?) {
        currentUserInfo = value
        listeners.forEach { it.onAccountChanged(value) }
    }

    fun init(context: Context, appId: String, appKey: String, isDebug: Boolean) {
        // The profile is restored only when a token was saved, so a stored profile without a token
        // is never published.
        accessToken = AccountPreference.getAccessToken()
        if (accessToken.isNotEmpty()) {
            updateCurrentUser(AccountPreference.getUserInfo())
        }
        // A debug build selects environment 1 and any other build selects 2; the value is passed
        // to AccountFullClient.get.
        val envType = if (isDebug) {
            1
        } else {
            2
        }
        NeoLog.info(
            tag,
            "appId:" + appId + " envType:" + envType + " isDebug:" + isDebug + " customType:nubia"
        )
        fullClient = AccountFullClient.get(
            context,
            appId,
            appKey,
            null,
            envType,
            true,
            "COMMON_DEVICE"
        )
    }

    fun isAccelerationActive(): Boolean {
        return false
    }


    /**
     * 使用授权码换取accessToken
     */
    fun loginWithUniqueCode(
        uniqueCode: String,
        success: (() -> Unit),
        failed: ((code: Int) -> Unit)
    ) {
        NeoLog.debug(tag, "login with uniqueCode")
        // An empty code returns without calling either success or failed.
        if (uniqueCode.isNotEmpty()) {
            AccountApi.login(uniqueCode, { response ->
                NeoLog.debug(tag, "login token received")
                // Set in memory before the profile fetch because fetchUserInfo reads this field;
                // with a blank token it would return a null user and skip the network.
                accessToken = response.access_token
                AccountApi.exchangeBizToken(response.open_id, response.access_token, { bizResponse ->
                    NeoLog.debug(tag, "exchangeBizToken success")
                    goperToken = bizResponse.goperToken
                    // The goper token is stored right away, so it stays saved even if the profile
                    // fetch that follows fails.
                    AccountPreference.setGoperToken(goperToken)
                    // forceLoad is true, so the profile of the account that just signed in is
                    // always requested from the network.
                    fetchUserInfo(true, success = {
                        NeoLog.debug(tag, "login info=" + it?.toJson())
                        accessToken = response.access_token
                        AccountPreference.setAccessToken(accessToken)
                        success.invoke()
                    }, failed = failed)
                }, {
                    NeoLog.error(tag, "exchangeBizToken error " + it.stackTraceToString())
                    // Every failure at this stage is reported as -1, whatever the cause.
                    failed.invoke(-1)
                    it.printStackTrace()
                })
            }, {
                failed.invoke(-1)
                it.printStackTrace()
            })
        }
    }

    /**
     * 获取授权码
     */
    fun fetchUniqueCode(
        accessToken: String,
        success: ((value: String) -> Unit),
        failed: ((code: Throwable) -> Unit)
    ) {
        NeoLog.debug(tag, "getUniqueCode")
        // An empty token returns without calling either callback.
        if (!TextUtils.isEmpty(accessToken)) {
            val appId = AppConfig.getAppId()
            AccountApi.uniqueCode(appId, accessToken, { value ->
                NeoLog.debug(tag, "getUniqueCode done")
                // An empty server value is turned into a failure; a non-empty value is cached and
                // persisted before success runs.
                if (TextUtils.isEmpty(value)) {
                    failed.invoke(Exception("unique_code is null"))
                } else {
                    setUniqueCode(value)
                    success.invoke(value)
                }
            }, { errCode ->
                failed.invoke(errCode)
            })
        }
    }

    /**
     * 获取授权码
     */
    suspend fun fetchUniqueCodeSuspend(accessToken: String): Rsp<String> {
        // Unlike fetchUniqueCode, this does not check for an empty token and does not store the
        // result.
        NeoLog.debug(tag, "getUniqueCode2")
        val appId = AppConfig.getAppId()
        return AccountApi.uniqueCodeSuspend(appId, accessToken)
    }

    interface UniqueCodeCallback {
        fun onUniqueCode(code: UniqueCode?)
    }

    interface AccountChangeListener {
        fun onAccountChanged(value: UserInfo2?)
    }

    @Throws(RemoteException::class)
    fun requestSystemAccountInfo(listener: IGetAccountInfoListener) {
        fullClient.getSystemAccountInfo(listener)
    }

    fun registerListener(listener: AccountChangeListener, notifyListener: Boolean) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
        // When notifyListener is true, the current user is delivered at once, even if the listener
        // was already registered.
        if (notifyListener) listener.onAccountChanged(currentUserInfo)
    }

    fun unregisterListener(listener: AccountChangeListener) {
        listeners.remove(listener)
    }

    fun hasAccountPermission():Boolean {
        // The permission is checked for this process's own pid and uid.
        return PackageManager.PERMISSION_GRANTED == getAppContext().checkPermission(
            "nubia.permission.nbaccountservice",
            Process.myPid(), Process.myUid()
        )
    }

    fun loginWithSystemAccount(activity: Activity) {
        fullClient.loginBySystemAccountOrOhterWays(activity)
    }

    fun signInWithOauth(
        account: String,
        code: String,
        success: (() -> Unit),
        failed: ((code: Int) -> Unit)
    ) {
        fullClient.oauthSignin(
            account, null, code, null
        ) { response ->
            if (isResponseError(response)) {
                // A null response is reported as -1.
                failed.invoke(response?.errorCode ?: -1)
            } else {
                val uniqueCode = response!!.response
                // The returned code is saved before it is exchanged, and loginWithUniqueCode then
                // finishes the sign-in.
                AccountPreference.setCode(uniqueCode)
                NeoLog.debug(tag, "loginOrRegister code received")
                loginWithUniqueCode(uniqueCode, success, failed)
            }
        }
    }

    fun setAccessToken(access_token: String) {
        accessToken = access_token
        AccountPreference.setAccessToken(accessToken)
    }

    fun loginOrRegisterByActivity(activity: Activity) {
        fullClient.loginOrRegister(activity)
    }

    fun bindSocialAccount(phone: String, code: String, token: String, openId: String, authSource: Int, success: (() -> Unit), failed: ((code: Int) -> Unit)) {
        fullClient.oauthSocialBind(token, openId, authSource, phone, null, code, null) { response ->
            clearSessionOnError(response)
            if (isResponseError(response)) {
                failed.invoke(response?.errorCode ?: -1)
            } else {
                val uniqueCode = response!!.response
                loginWithUniqueCode(uniqueCode, success, failed)
            }
        }
    }

    fun stopAcceleration() {
        NeoLog.debug(tag, "stopAcceleration")
        // Sends an explicit action intent to a service in this app's own package.
        val intent = Intent("try_close_vpn")
        intent.setPackage(ContextHolder.getContext().packageName)

        ContextHolder.getContext().startService(intent)
    }

    /**
     * Persists and publishes the profile without touching accessToken.
     */
    fun setSystemAccountInfo(info: SystemAccountInfo) {
        val userInfo2 = UserInfo2.fromSystemAccountInfo(info)
        AccountPreference.setUserInfo(userInfo2)
        updateCurrentUser(userInfo2)
    }

    /**
     * Listeners are told about the null user first, and only then is the stored state cleared.
     */
    fun signOut(success: () -> Unit) {
        updateCurrentUser(null)
        AccountPreference.clearUserInfo()
        accessToken = ""
        AccountPreference.clearAccessToken()
        AccountPreference.clearUniqueCode()
        AccountPreference.clearGoperToken()
        // The database deletion runs on GlobalScope, so success is invoked before it has finished.
        GlobalScope.launch {
            AppDatabase.getDatabase(ContextHolder.getContext()).getFHLoginDao().deleteAllLogins()
        }

        stopAcceleration()
        success.invoke()
    }

    fun fetchLoginOrRegisterSmsCode(phone: String, success: (() -> Unit), failed: ((code: Int) -> Unit)) {
        Log.i(tag, "fetchLoginOrRegisterSmsCode phone:$phone")
        // This differs from fetchBindSmsCode only in the numeric type passed to fetchSmsCode.
        fullClient.fetchSmsCode(phone, 18) { response->
            if (isResponseError(response)) {
                failed.invoke(response?.errorCode ?: -1)
            } else {
                success.invoke()
            }
        }
    }

    fun fetchBindSmsCode(phone: String, success: (() -> Unit), failed: ((code: Int) -> Unit)) {
        Log.i(tag, "fetchBindSmsCode phone:$phone")
        fullClient.fetchSmsCode(phone, 14) { response->
            if (isResponseError(response)) {
                failed.invoke(response?.errorCode ?: -1)
            } else {
                success.invoke()
            }
        }
    }

    /**
     * There are three outcomes: a blank token gives success(null); a cached user with forceLoad
     * false is returned without a network call; otherwise the profile is loaded using the access
     * token.
     */
    fun fetchUserInfo(forceLoad:Boolean = false, success: ((UserInfo2?) -> Unit), failed: ((code: Int) -> Unit)) {
        if (accessToken.isNullOrBlank()) {
            success.invoke(null)
        } else {
            if (!forceLoad && currentUserInfo != null) {
                success.invoke(currentUserInfo)
            } else {
                fullClient.getInfoByAccessToken(accessToken) { response ->
                    NeoLog.debug(tag, "getInfo rep=" + response)
                    // This runs before the error check, so a session-ending error wipes the
                    // session before failed is invoked.
                    clearLoginState(response)
                    if (isResponseError(response)) {
                        failed.invoke(response?.errorCode ?: -1)
                    } else {
                        val userInfo2 = UserInfo2.fromResponse(response!!)
                        AccountPreference.setUserInfo(userInfo2)
                        // success runs before updateCurrentUser, so inside the callback
                        // currentUserInfo still holds the previous user.
                        success.invoke(userInfo2)
                        updateCurrentUser(userInfo2)
                        NeoLog.debug(tag, "getInfo currUserInfo=" + currentUserInfo?.toJson())
                    }
                }
            }
        }
    }

    //account session掉线时的处理
    private fun clearLoginState(response: CommonResponse?) {
        // Unlike clearSessionOnError, this also clears the saved code. Neither method clears the
        // goper token or the unique code.
        if (isSpecialError(response)) {
            accessToken = ""
            AccountPreference.clearAccessToken()
            updateCurrentUser(null)
            AccountPreference.clearUserInfo()
            AccountPreference.clearCode()
        }
    }

    private fun clearSessionOnError(response: StringResponse?) {
        if (isSpecialError(response)) {
            accessToken = ""
            AccountPreference.clearAccessToken()
            updateCurrentUser(null)
            AccountPreference.clearUserInfo()
        }
    }

}
