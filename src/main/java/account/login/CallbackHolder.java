package account.login;

import cn.dradaria.baseres.base.BasePresenter;

import org.jetbrains.annotations.Nullable;

/**
 * Holds an optional LoginCallback. Subclasses may override the accessors, so code here should read
 * the callback through getView.
 */
public abstract class CallbackHolder implements BasePresenter<LoginCallback> {

    @Nullable
    private LoginCallback callback;

    /**
     * The callback may be null.
     */
    public CallbackHolder(@Nullable LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public @Nullable LoginCallback getView() {
        return callback;
    }

    @Override
    public void setView(@Nullable LoginCallback callback) {
        this.callback = callback;
    }

    public abstract void onLogin();

    public abstract void onLogout();
}
