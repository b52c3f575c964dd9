/*
 * Abstract presenter for phone login with an SMS code. It stores a nullable LoginRegisterView and
 * exposes it through getView and setView. The lifecycle methods attach, detach and isAttached
 * simply call the BasePresenter interface defaults. Subclasses implement sending the verification
 * code and logging in with the phone and that code.
 */
package cn.dradaria.my.ui.login_register;

import cn.dradaria.baseres.base.BasePresenter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LoginRegisterPresenter implements BasePresenter<LoginRegisterView> {

    @Nullable
    private LoginRegisterView view;

    /**
     * Passing null is allowed, and the view can be assigned afterwards with setView.
     */
    public LoginRegisterPresenter(@Nullable LoginRegisterView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        BasePresenter.super.detach();
    }

    @Override
    public void attach(@Nullable LoginRegisterView view) {
        BasePresenter.super.attach(view);
    }

    @Override
    @Nullable
    public LoginRegisterView getView() {
        return view;
    }

    @Override
    public void setView(@Nullable LoginRegisterView view) {
        this.view = view;
    }

    @Override
    public boolean isAttached() {
        return BasePresenter.super.isAttached();
    }

    public abstract void sendVerifyCode(@NotNull String phone);

    public abstract void login(@NotNull String phone, @NotNull String verifyCode);

}
