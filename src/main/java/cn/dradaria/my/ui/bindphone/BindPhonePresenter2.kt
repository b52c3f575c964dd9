/*
 * Sends the bind SMS code through AccountManager.fetchBindSmsCode and routes its result to the
 * current view, converting the error code with toInt. If setView(null) has been called, both
 * callbacks are dropped.
 */
package cn.dradaria.my.ui.bindphone

import cn.dradaria.my.account.AccountManager

class BindPhonePresenter2(private var bindPhoneView: BindPhoneView?) :
    BindPhonePresenter(bindPhoneView) {

    override fun getView(): BindPhoneView? = bindPhoneView

    override fun setView(value: BindPhoneView?) {
        bindPhoneView = value
    }

    override fun bindPhone(phone: String, code: String) {

    }

    override fun sendVerifyCode(phone: String) {
        AccountManager.fetchBindSmsCode(
            phone,
            // 发送验证码成功回调
            { view?.onSendSmsCodeSuccess() },
            { errorCode -> view?.onSendSmsCodeFailed(errorCode.toInt()) }
        )
    }
}
