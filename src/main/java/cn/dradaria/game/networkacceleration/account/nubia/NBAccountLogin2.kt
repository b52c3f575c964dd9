/*
 * Links the account store to the network-acceleration service. A user counts as logged in when
 * AccountPreference holds a non-empty unique code. startLogin either signs out and reopens the
 * init page, or registers accountListener straight away. When the account changes, the listener
 * fetches a unique code with the stored access token. It then broadcasts success or failure to
 * every AccelerationCallback held in a RemoteCallbackList. On success it also installs a
 * TokenProvider that fetches the code again, synchronously, whenever the SDK asks for it.
 */
package cn.dradaria.game.networkacceleration.account.nubia

import kotlinx.coroutines.Dispatchers
import account.login2.AccountLogin
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.RemoteCallbackList
import android.os.RemoteException
import android.text.TextUtils
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.game.networkacceleration.AccelerationStateListener
import cn.dradaria.game.networkacceleration.BaseGattClient
import cn.dradaria.game.networkacceleration.service.AccelerationCallback
import cn.dradaria.game.networkacceleration.xunyou.XunyouSdkHelper
import cn.dradaria.my.openInitPage
import cn.dradaria.my.account.AccountManager
import cn.dradaria.my.account.AccountPreference
import cn.dradaria.my.account.UserInfo2
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.nbaccount.SdkLogger
import com.dalvolin.common.intf.TokenProvider
import dalvik.system.ZipPathValidator
import cn.dradaria.game.networkacceleration.AccelerationSupport
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class NBAccountLogin2 : AccountLogin {
    /**
     * Holds the callbacks added through registerAccelerationCallback; both broadcast methods walk
     * this list.
     */
    private val callbacks: RemoteCallbackList<AccelerationCallback>? = RemoteCallbackList()
    override fun run() {
        // The SDK is initialised only when acceleration is supported. On API 34 and above, the
        // platform's zip path validation callback is cleared before initSdk runs.
        if (AccelerationSupport.isSupported(ContextHolder.getContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ZipPathValidator.clearCallback()
            }
            XunyouSdkHelper.getInstance().initSdk(ContextHolder.getContext())
        }
    }

    init {
        // Runs for every instance, so SDK logging is switched on as soon as this object is built.
        SdkLogger.setLogEnabled(true)
    }

    /**
     * The context argument is not used.
     */
    constructor(context: Context?) {}

    override fun getUserId(): String {
        return ""
    }

    override fun removeAccelListener(accountCallback: AccelerationStateListener) {

    }

    override fun addAccelListener(accountCallback: AccelerationStateListener) {
        // The listener is only told to refresh once and is not stored, so removeAccelListener has
        // nothing to remove.
        accountCallback.onStateRefreshed()
    }


    /**
     * Besides answering, a true result registers this instance with BaseGattClient on every call.
     */
    override fun isLoggedIn(context: Context): Boolean {
        NeoLog.info(
            TAG,
            "AccountPref.INSTANCE.getUniqueCode() set: " + !TextUtils.isEmpty(AccountPreference.getUniqueCode())
        );
        val result = !TextUtils.isEmpty(AccountPreference.getUniqueCode())
        if (result) {
            BaseGattClient.setAccountLogin(this)
        }
        if (DEBUG) NeoLog.info(TAG, "isAccountLogin: " + result)
        return result
    }

    override fun startLogin(context: Activity) {
        NeoLog.info(TAG, "loginNubiaAccount")
        // The cast selects the private Context overload below, so this call does not recurse into
        // itself.
        startLogin(context as Context)
    }

    private fun startLogin(context: Context) {
        // Sign-out only happens when both the unique code and the access token are empty; any
        // other state registers the listener directly.
        if (!isLoggedIn(context) && TextUtils.isEmpty(AccountPreference.getAccessToken())) {
            val manager = AccountManager
            // Drops the current registration first; reloadAccount registers the listener again
            // once signOut has completed.
            manager.unregisterListener(accountListener)
            manager.signOut { reloadAccount() }
        } else {
            AccountManager.registerListener(accountListener, true)
        }
    }

    override fun logout(context: Context) {
        NeoLog.info(TAG, "loginNubiaAccount")

        startLogin(context)

    }

    override fun registerAccelerationCallback(iNetworkAccelerationCallback: AccelerationCallback) {
        NeoLog.debug(TAG, "registerNetworkAccelerationCallback:=$iNetworkAccelerationCallback")

        // callbacks is created non-null at construction, so the !! here never throws.
        callbacks!!.register(iNetworkAccelerationCallback)

    }

    override fun unregisterAccelerationCallback(iNetworkAccelerationCallback: AccelerationCallback) {
        NeoLog.debug(TAG, "unregisterCallback:=$iNetworkAccelerationCallback")

        callbacks!!.unregister(iNetworkAccelerationCallback)
        // Removing any single callback also detaches accountListener, so no callback still in the
        // list gets login results until startLogin runs again.
        AccountManager.unregisterListener(accountListener)
    }

    private fun broadcastLoginError(message: String?) {
        callbacks?.let { broadcastItem ->
            var i = broadcastItem.beginBroadcast() - 1
            while (true) {
                if (i < 0) {
                    break
                }
                try {
                    broadcastItem.getBroadcastItem(i).onNBAccountLoginError(message)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
                i--
            }
            // Must follow every beginBroadcast, or the list will refuse the next broadcast.
            broadcastItem.finishBroadcast()
        }
    }

    private fun broadcastLoginSuccess(uniqueCode: String, openId: String, userName: String) {
            // Records this login with BaseGattClient before any callback hears of the success.
            BaseGattClient.setAccountLogin(this)
            callbacks?.let { broadcastItem ->
                var i = broadcastItem.beginBroadcast() - 1
                while (true) {
                    if (i < 0) {
                        break
                    }
                    try {
                        broadcastItem.getBroadcastItem(i)
                            .onNBAccountLoginSuccess(uniqueCode, openId, userName)
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }
                    i--
                }
                broadcastItem.finishBroadcast()
            }
    }

    override fun getUserName(): String {
            return "Nubia"
    }

    override fun getToken(): String {
        // Returns the same stored value that isLoggedIn tests, so it is empty whenever isLoggedIn
        // is false.
        return AccountPreference.getUniqueCode()
    }

    private val accountListener: AccountManager.AccountChangeListener =
        object : AccountManager.AccountChangeListener {
            override fun onAccountChanged(userInfo: UserInfo2?) {
                NeoLog.info(TAG, "onUserInfoChange: userInfo set=" + (userInfo != null))
                // A null userInfo is reported to all callbacks as an error, using a fixed message.
                if (userInfo == null) {
                    notifyLoginError("用户未登录")
                    return
                }
                if (DEBUG) {
                    NeoLog.info(TAG, "userInfo received")

                }
                AccountManager.fetchUniqueCode(AccountPreference.getAccessToken(), { uniqueCode ->
                    if (DEBUG) NeoLog.info(TAG, "getUniqueCode uniqueCode set=" + uniqueCode.isNotEmpty())
                    // The token provider is installed before success is broadcast, so the SDK can
                    // request a code as soon as callbacks react. openId is always passed as empty.
                    XunyouSdkHelper.getInstance().setThirdPartAuthTokenGetter(uniqueCodeGetter)
                    notifyLoginSuccess(uniqueCode, "", "Nubia")
                }, {
                    if (DEBUG) NeoLog.info(
                        TAG,
                        "onUserInfoChange getUniqueCode fail: " + it.message
                    )
                    // The failure's message, which may be null, is passed on unchanged to
                    // onNBAccountLoginError.
                    notifyLoginError(it.message);
                })

            }
        }

    private fun notifyLoginSuccess(uniqueCode: String, openId: String, userName: String) {
        broadcastLoginSuccess(uniqueCode, openId, userName)
    }

    private fun notifyLoginError(message: String?) {
        broadcastLoginError(message)
    }

    private fun reloadAccount() {
        AccountManager.registerListener(accountListener, true)
        val context = ContextHolder.getContext()
        context.openInitPage()

    }

    /**
     * Each request from the SDK runs a new blocking fetch; nothing is cached between calls.
     */
    private val uniqueCodeGetter = TokenProvider() {
        fetchThirdPartAuthToken()
    }

    // Blocks the calling thread until the unique code has been fetched from the account service.
    private fun fetchThirdPartAuthToken(): String {
        var result: String? = ""
        if (DEBUG) NeoLog.debug(TAG, "thirdPartAuthTokenGetter 1 " + Thread.currentThread().name)
        // runBlocking holds the calling thread while the network call runs on Dispatchers.IO.
        runBlocking {
            if (DEBUG) NeoLog.debug(TAG, "thirdPartAuthTokenGetter 2 " + Thread.currentThread().name)
            withContext(Dispatchers.IO) {
                if (DEBUG) NeoLog.debug(TAG, "thirdPartAuthTokenGetter 3 " + Thread.currentThread().name)
                val rsp =
                    AccountManager.fetchUniqueCodeSuspend(AccountPreference.getAccessToken())
                result = rsp.data
                if (DEBUG) NeoLog.debug(
                    TAG,
                    "thirdPartAuthTokenGetter 4 " + Thread.currentThread().name + " uniqueCode set=" + !result.isNullOrEmpty()
                )
            }
        }
        if (DEBUG) NeoLog.debug(
            TAG,
            "thirdPartAuthTokenGetter end " + Thread.currentThread().name + " uniqueCode set=" + !result.isNullOrEmpty()
        )
        // A null rsp.data becomes an empty string, so the provider never returns null.
        return result ?: ""
    }

    companion object {
        private const val TAG: String = "NBAccountLogin2"
        /**
         * With DEBUG set to true, every guarded log line in this class is always written.
         */
        private const val DEBUG: Boolean = true

        private const val HTTP_PREFIX = "http://"
    }

}
