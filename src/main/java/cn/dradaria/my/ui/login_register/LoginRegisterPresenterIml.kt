/*
 * Drives phone login in two steps: request an SMS code, then submit phone and code to
 * AccountManager, which logs in or registers; each outcome is forwarded to the held view.
 */
package cn.dradaria.my.ui.login_register

import cn.dradaria.my.account.AccountManager

class LoginRegisterPresenterIml(private var view: LoginRegisterView?) : LoginRegisterBasePresenter(view){
    override fun fetchSmsCode(phone: String) {
        AccountManager.sendLoginSmsCode(phone, {
            view?.onFetchSmsCodeSuccess()
        }, {
            errorCode -> view?.onFetchSmsCodeFailed(errorCode)
        })
    }

    override fun getView(): LoginRegisterView? {
        return view
    }

    override fun loginOrRegister(phone: String, code: String) {
        // A failure arrives as an error code that is passed unchanged to onLoginFailed.
        AccountManager.loginOrRegister(phone, code, {
            view?.onLoginSuccess()
        }, {
            errorCode ->    view?.onLoginFailed(errorCode)
        })
    }

    override fun setView(view: LoginRegisterView?) {
        this.view = view
    }

}
