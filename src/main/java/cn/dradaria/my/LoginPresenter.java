/*
 * Concrete presenter whose login asks AccountManager to fetch user info, passing false as the
 * first argument. It forwards success or an error code to whatever view is attached when the
 * callback runs. It keeps its own view field, and getView and setView read and write that field.
 */
package cn.dradaria.my;

import cn.dradaria.my.account.AccountManager;
import cn.dradaria.my.account.UserInfo2;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

public final class LoginPresenter extends BasePresenter {
    @Nullable
    private LoginView view;

    public LoginPresenter(@Nullable LoginView view) {
        super(view);
        this.view = view;
    }

    /**
     * Returns Unit because the method is passed as a Kotlin function callback.
     */
    private Unit notifyLoginSuccess(UserInfo2 userInfo2) {
        LoginView loginView = getView();
        if (loginView != null) {
            loginView.onLoginSuccess(userInfo2);
        }
        return Unit.INSTANCE;
    }

    private Unit notifyLoginError(int errorCode) {
        LoginView loginView = getView();
        // If the view was set to null before the result arrives, the error is dropped.
        if (loginView != null) {
            loginView.onLoginError(errorCode);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void login() {
        // Method references adapt both callbacks to the function parameters that fetchUserInfo
        // expects.
        AccountManager.INSTANCE.fetchUserInfo(false,
                this::notifyLoginSuccess,
                this::notifyLoginError);
    }

    @Override
    public void release() {
    }

    @Nullable
    @Override
    public LoginView getView() {
        return view;
    }

    @Override
    public void setView(@Nullable LoginView view) {
        this.view = view;
    }
}
