/*
 * Loads user info for display and performs logout through AccountManager, relaying each result to
 * the held view.
 */
package cn.dradaria.my.ui.logout

import cn.dradaria.my.account.AccountManager

class LogoutPresenterIml(private var view: LogoutView?) : LogoutBasePresenter(view) {
    override fun getUserInfo() {
        AccountManager.fetchUserInfo(onSuccess = {
            userInfo -> view?.showUserInfo(userInfo)
        }, onError = { errorCode ->
            view?.onGetUserInfoFailed(errorCode)
        })
    }

    override fun getView(): LogoutView? {
        return view
    }

    override fun logout() {
        // Only a success callback is passed, so no failure is reported to the view from this call.
        AccountManager.logout({
            view?.onLogoutSuccess()
        })
    }

    override fun setView(view: LogoutView?) {
        this.view = view
    }

}
