/*
 * Asks AccountManager for user info and hands the result or error code to whichever view is held
 * when the callback runs.
 */
package cn.dradaria.my

import cn.dradaria.my.account.AccountManager

class MyPresenterIml(private var view: MyView?) : BasePresenter(view) {
    override fun start() {

    }

    override fun getUserInfo() {
        AccountManager.fetchUserInfo(onSuccess = {
            userInfo ->  view?.showUserInfo(userInfo)
        }, onError = {
            errorCode -> view?.onGetUserInfoFailed(errorCode)
        })
    }

    override fun getView(): MyView? {
        return view
    }

    /**
     * Passing null detaches the view, so any callback that arrives afterwards is silently dropped.
     */
    override fun setView(view: MyView?) {
        this.view = view
    }

}
