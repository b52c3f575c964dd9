/*
 * Callbacks for the two login steps, fetching an SMS code and logging in. Each failure carries an
 * integer error code.
 */
package cn.dradaria.my.ui.login_register;

import cn.dradaria.baseres.base.BaseMarker;

/**
 * View contract for LoginRegisterPresenter.
 */
public interface LoginRegisterView extends BaseMarker {
    void onLoginFailed(int errorCode);
    void onFetchSmsCodeFailed(int errorCode);

    void onFetchSmsCodeSuccess();

    void onLoginSuccess();
}
