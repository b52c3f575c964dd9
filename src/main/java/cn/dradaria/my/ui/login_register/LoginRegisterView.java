package cn.dradaria.my.ui.login_register;

import cn.dradaria.baseres.base.BaseMarker;

/**
 * View contract for LoginRegisterPresenter. The countdown is passed in seconds.
 */
public interface LoginRegisterView extends BaseMarker {
    void showCountdown(int countdownSeconds);
    void showError(int msgRes);

    void hideLoading();

    void onLoginSuccess();
}
