/*
 * Implements the sign-in presenter by forwarding code requests and sign-ins to AccountManager and
 * passing each success or failure on to the view. The view is held in a mutable field, so after
 * setView(null) results are dropped.
 */
package cn.dradaria.my.ui.login_register

import cn.dradaria.my.account.AccountManager

class LoginRegisterPresenter2(view: LoginRegisterView?) : LoginRegisterPresenter(view) {

    private var loginRegisterView : LoginRegisterView? = view

    override fun getView(): LoginRegisterView? {
        return loginRegisterView
    }

    override fun setView(view: LoginRegisterView?) {
        loginRegisterView = view
    }

    override fun sendVerifyCode(phone: String) {
        // The first lambda runs on success. The second receives an integer error code, which the
        // view turns into a message.
        AccountManager.fetchLoginOrRegisterSmsCode(phone,
                { notifyCodeSent() },
                { msg -> notifyCodeFailed(msg) },
        )
    }

    override fun login(phone: String, code: String) {
        AccountManager.signInWithOauth(phone, code,
                { notifyLoginSuccess() },
                { msg -> notifyLoginFailed(msg) },
        )
    }

    private fun notifyCodeSent() {
        getView()?.onFetchSmsCodeSuccess()
    }

    private fun notifyCodeFailed(msg: Int) {
        getView()?.onFetchSmsCodeFailed(msg)
    }

    private fun notifyLoginSuccess() {
        getView()?.onLoginSuccess()
    }

    private fun notifyLoginFailed(msg: Int) {
        getView()?.onLoginFailed(msg)
    }
}
