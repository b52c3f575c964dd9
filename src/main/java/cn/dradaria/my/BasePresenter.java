/*
 * Abstract presenter that holds a nullable LoginView and exposes a banner list stream from MyApi,
 * requested with the argument "03". Subclasses define login and release, and may override getView
 * and setView.
 */
package cn.dradaria.my;

import cn.dradaria.baseres.entity.ImageBanner;
import cn.dradaria.device.apiservice.Rsp;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BasePresenter implements cn.dradaria.baseres.base.BasePresenter<LoginView> {
    @Nullable
    private LoginView view;

    public BasePresenter(@Nullable LoginView view) {
        this.view = view;
    }

    @NotNull
    public final Flow<Rsp<List<ImageBanner>>> loadBanners() {
        return MyApi.INSTANCE.getBannerList("03");
    }

    @Nullable
    @Override
    public LoginView getView() {
        return view;
    }

    /**
     * Passing null detaches the view, after which getView returns null.
     */
    @Override
    public void setView(@Nullable LoginView loginView) {
        view = loginView;
    }

    public abstract void login();

    public abstract void release();
}
