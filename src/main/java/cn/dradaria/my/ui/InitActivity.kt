/*
 * Sends the user either through a system-account sign-in or to the app's login page. When
 * acceleration is active and account permission is granted, it asks AccountManager for the system
 * account info through a binder listener. The listener stores the info and posts one of three
 * message codes to a main-looper handler, which picks the next step. A returning activity result
 * either applies the user's choice or sets mEnterAccountLogin and requests the info again. In that
 * second round a result saves the account or finishes instead of launching another login flow.
 */
package cn.dradaria.my.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import cn.dradaria.accountsdk.aidl.IGetAccountInfoListener
import cn.dradaria.accountsdk.aidl.SystemAccountInfo
import cn.dradaria.baseres.base.BaseActivity
import cn.dradaria.my.R
import cn.dradaria.my.account.AccountManager
import cn.dradaria.my.openLoginRegister
import cn.dradaria.neostore.utils.NeoLog
import cn.dradaria.neostore.view.ToastUtil
import java.lang.ref.WeakReference

class InitActivity : BaseActivity() {

    var mSystemAccountInfo: SystemAccountInfo? = null
    /**
     * Set when request code 10000 returns, or 10001 returns without data; the handler then saves
     * or finishes instead of starting a login flow.
     */
    var mEnterAccountLogin = false;

    /**
     * Bound to the main looper, so listener results are handled on the UI thread whatever thread
     * delivers them.
     */
    val mHandler: Handler by lazy {
        ResultHandler(this, Looper.getMainLooper())
    }

    /**
     * Both conditions must hold to try the system account; otherwise the login page opens and this
     * activity closes at once.
     */
    private fun checkLoginState() {
        if (AccountManager.isAccelerationActive() && AccountManager.hasAccountPermission()) {
            requestSystemAccountInfo()
        } else {
            startLoginPage()
            finish()
        }
    }

    /**
     * Valid means non-null with both tokenKey and tokenId non-empty.
     */
    private fun isAccountInfoValid(accountInfo: SystemAccountInfo?): Boolean {
        return if (accountInfo == null) {
            false
        } else {
            !TextUtils.isEmpty(accountInfo.tokenKey) && !TextUtils.isEmpty(accountInfo.tokenId)
        }
    }

    private fun showMessage(notice: String) {
        ToastUtil.showToast(notice, 0)
    }

    private fun requestSystemAccountInfo() {
        try {
            NeoLog.infoWithTag(getLogTag(), "getSystemAccountInfo")
            AccountManager.requestSystemAccountInfo(AccountInfoListener(this))
        } catch (e: Exception) {
            NeoLog.debugWithTag(getLogTag(), "getSystemAccountInfo=" + e.message)
            mHandler.sendMessage(Message().apply {
                what = SDK_LOGIN_ERR
            })
        }
    }

    private fun handleUserChoice(result: Int) {
        NeoLog.debugWithTag(getLogTag(), "handleUserChoose=" + result)
        // The result extra maps 12 to using the system account if its tokens are valid and 11 to
        // the login page. Anything else, including the -1 default, just finishes.
        when (result) {
            12 -> {
                if (isAccountInfoValid(mSystemAccountInfo)) {
                    saveAccountAndFinish()
                } else {
                    showMessage(getString(R.string.system_account_login_invalid))
                    startLoginPage()
                    finish()
                }
            }

            11 -> {
                startLoginPage()
                finish()
            }

            10 -> {
                finish()

            }

            else -> finish()
        }
    }

    private fun saveAccountAndFinish() {
        NeoLog.debugWithTag("systemAccountInfo", mSystemAccountInfo?.toString())
        // If no info was stored nothing is saved, but the activity still finishes.
        mSystemAccountInfo?.run {
            AccountManager.setAccessToken(this.tokenKey)
            AccountManager.setSystemAccountInfo(this)
        }
        finish()
    }

    private fun startLoginPage() {
        this.openLoginRegister()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_account_init
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        NeoLog.debugWithTag(
            logTag,
            "onActivityResult requestCode=${requestCode};resultCode=${resultCode};data=$data"
        )
        // Only request codes 10001 and 10000 are handled; any other result closes the activity
        // after the superclass sees it.
        var handled = true
        when (requestCode) {
            10001 -> {
                // Without result data the choice is unknown, so the info is fetched again in
                // second-round mode.
                if (data != null) {
                    handleUserChoice(data.getIntExtra("result", -1))
                } else {
                    mEnterAccountLogin = true
                    requestSystemAccountInfo()
                }
            }

            10000 -> {
                mEnterAccountLogin = true
                requestSystemAccountInfo()
            }

            else -> {
                handled = false
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
        if (!handled) {
            finish()
        }
    }

    override fun onCreated() {
        logTag = "InitActivity"
        checkLoginState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops queued results so none run after destroy.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Holds the activity weakly so a late binder callback does nothing once the activity is gone.
     */
    private class AccountInfoListener(initActivity: InitActivity) :
        IGetAccountInfoListener.Stub() {
        private val activityRef = WeakReference(initActivity)

        override fun onComplete(systemAccountInfo: SystemAccountInfo?) {
            val activity = activityRef.get()
            val handler = activity?.mHandler
            if (activity != null && handler != null) {
                NeoLog.debugWithTag(
                    activity.getLogTag(),
                    "getSystemAccountInfo onComplete${systemAccountInfo}"
                )
                // The info is stored before posting, so the handler and saveAccountAndFinish read
                // the same value.
                activity.mSystemAccountInfo = systemAccountInfo
                if (activity.isAccountInfoValid(activity.mSystemAccountInfo)) {
                    handler.sendEmptyMessage(SYSTEM_ALREADY_LOGIN)
                } else {
                    handler.sendEmptyMessage(SYSTEM_NOT_LOGIN)
                }
            }
        }

        override fun onException(errCode: Int, errMsg: String?) {
            val activity = activityRef.get()
            val handler = activity?.mHandler
            if (activity != null && handler != null) {
                NeoLog.debugWithTag(
                    activity.getLogTag(),
                    "getSystemAccountInfo onException errorCode = $errCode;errorMsg=$errMsg"
                )
                handler.sendMessage(Message().apply {
                    what = SDK_LOGIN_ERR
                    arg1 = errCode
                })
            }
        }
    }

    private class ResultHandler(
        private val activity: InitActivity,
        looper: Looper
    ) : Handler(looper) {
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            // Messages arriving after finish or destroy are ignored so no further login flow
            // starts.
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            NeoLog.infoWithTag(activity.getLogTag(), "what : ${msg.what}")
            when (msg.what) {
                SYSTEM_ALREADY_LOGIN -> {
                    // First round starts the system-account login; second round just saves the
                    // account and finishes.
                    if (activity.mEnterAccountLogin) {
                        activity.saveAccountAndFinish()
                    } else {
                        AccountManager.loginWithSystemAccount(activity)
                    }
                }

                SYSTEM_NOT_LOGIN -> {
                    if (activity.mEnterAccountLogin) {
                        activity.finish()
                    } else {
                        NeoLog.debugWithTag(activity.getLogTag(), "start system loginOrRegister")
                        AccountManager.loginOrRegisterByActivity(activity)
                    }
                }

                // Errors always finish: the first round opens the login page first, the second
                // shows the invalid-login toast.
                SDK_LOGIN_ERR -> {
                    if (activity.mEnterAccountLogin) {
                        activity.showMessage(activity.getString(R.string.system_account_login_invalid))
                    } else {
                        activity.startLoginPage()
                    }
                    activity.finish()
                }

                else -> {
                    activity.finish()
                }
            }
        }
    }

    /**
     * Message codes that the listener and the request error path post to ResultHandler.
     */
    companion object {
        const val SYSTEM_ALREADY_LOGIN = 1
        const val SYSTEM_NOT_LOGIN = 2
        const val SDK_LOGIN_ERR = 3
    }
}
