/*
 * Abstract base for the phone-binding presenter. It keeps the current BindPhoneView in a nullable
 * field that getView and setView read and write. attach, detach and isAttached only defer to the
 * BasePresenter interface defaults. Subclasses supply the two actions: sending a verification code
 * and binding the phone with it.
 */
package cn.dradaria.my.ui.bindphone;

import cn.dradaria.baseres.base.BasePresenter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BindPhonePresenter implements BasePresenter<BindPhoneView> {

    @Nullable
    private BindPhoneView view;

    /**
     * The view may be null at construction and supplied later through setView.
     */
    public BindPhonePresenter(@Nullable BindPhoneView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        BasePresenter.super.detach();
    }

    @Override
    public void attach(@Nullable BindPhoneView view) {
        BasePresenter.super.attach(view);
    }

    @Override
    @Nullable
    public BindPhoneView getView() {
        return view;
    }

    @Override
    public void setView(@Nullable BindPhoneView view) {
        this.view = view;
    }

    @Override
    public boolean isAttached() {
        return BasePresenter.super.isAttached();
    }

    public abstract void sendVerifyCode(@NotNull String phone);

    public abstract void bindPhone(@NotNull String phone, @NotNull String verifyCode);
}
