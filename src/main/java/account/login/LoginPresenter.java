/*
 * Runs login and logout through the AccountManager singleton and passes each outcome to the
 * LoginCallback that is current when the result arrives. onLogin fetches user info and routes
 * either the user info or an error code. onLogout signs out and reports completion. The callback
 * lives in this class's own field, which the overridden getView and setView read and write.
 */
package account.login;

import cn.dradaria.my.account.AccountManager;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

public final class LoginPresenter extends CallbackHolder{
    @Nullable
    private LoginCallback callback2;
    public LoginPresenter(@Nullable LoginCallback callback) {
        super(callback);
        // The constructor stores the callback here and in the superclass, but setView afterwards
        // updates only this field.
        this.callback2 = callback;
    }

    @Override
    public void onLogin() {
        // Each lambda reads getView again when it runs, so a callback replaced or cleared through
        // setView after this call is honoured, and a null view drops the result.
        AccountManager.INSTANCE.fetchUserInfo(false,
                (userInfo) -> {
                    LoginCallback loginCallback = this.getView();
                    if(loginCallback != null){
                        loginCallback.onLoginSuccess(userInfo);
                    }
                    // The lambdas implement Kotlin function types, so each must return
                    // Unit.INSTANCE.
                    return Unit.INSTANCE;
                },
                (errorCode) -> {
                    LoginCallback loginCallback = this.getView();
                    if(loginCallback != null){
                        loginCallback.onLoginError(errorCode);
                    }
                    return Unit.INSTANCE;
                });
    }

    @Override
    public void onLogout() {
        AccountManager.INSTANCE.signOut(()->{
            LoginCallback loginCallback = this.getView();
            if(loginCallback != null){
                loginCallback.onLogoutFinished();
            }
            return Unit.INSTANCE;
        });

    }

    @Override
    public @Nullable LoginCallback getView() {
        return callback2;
    }

    @Override
    public void setView(@Nullable LoginCallback loginCallback) {
        this.callback2 = loginCallback;
    }
}
