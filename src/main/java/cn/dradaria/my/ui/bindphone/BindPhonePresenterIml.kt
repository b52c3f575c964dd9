/*
 * Sends an SMS code for phone binding through AccountManager and reports success, or the error
 * code on failure, back to the current view.
 */
package cn.dradaria.my.ui.bindphone

import cn.dradaria.my.account.AccountManager

class BindPhonePresenterIml(private var view: BindPhoneView?) : BindPhoneBasePresenter(view) {

    override fun verifyPhone(phone: String,code: String) {

    }

    override fun getView(): BindPhoneView? {
        return view
    }

    override fun sendSmsCode(phone: String) {
        // The view field is read when a callback fires, not when the request starts, so a view
        // swapped in meanwhile gets the result.
        AccountManager.sendBindPhoneSmsCode(phone, {
            view?.onSendSmsCodeSuccess()
        }, {
            errorCode -> view?.onSendSmsCodeFailed(errorCode)
        })
    }

    override fun setView(view: BindPhoneView?) {
        this.view = view
    }

}
