/*
 * Activity base that holds one optional presenter of type T, set from outside through
 * setPresenter; onDestroy destroys that presenter, clears the field, then runs the parent
 * teardown.
 */
package cn.dradaria.baseres.base;

import org.jetbrains.annotations.Nullable;

/**
 * MVP 模式下的 Activity 基类
 */
public abstract class BaseMVPActivity<T extends BasePresenter<?>> extends BaseActivity {

    @Nullable
    private T presenter;

    @Nullable
    public T getPresenter() {
        return presenter;
    }

    @Override
    protected void onDestroy() {
        T presenter = getPresenter();
        if (presenter != null) {
            presenter.destroy();
        }
        setPresenter(null);
        super.onDestroy();
    }

    public void setPresenter(@Nullable T presenter) {
        this.presenter = presenter;
    }
}
