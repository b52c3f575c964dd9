/*
 * Holds one nullable ViewContract for the BasePresenter contract. The constructor argument is what
 * getView returns until setView replaces it, and both read and write that one field directly.
 * Subclasses that override the two accessors leave this field at its constructor value.
 */
package view.reference;

import cn.dradaria.baseres.base.BasePresenter;

import org.jetbrains.annotations.Nullable;

public class ViewReference implements BasePresenter<ViewContract> {

    @Nullable
    private ViewContract view;

    public ViewReference(@Nullable ViewContract viewContract) {
        view = viewContract;
    }

    /**
     * Attach, detach and isAttached all defer to BasePresenter's default methods.
     */
    @Override
    public void detach() {
        BasePresenter.super.detach();
    }

    @Override
    public void attach(@Nullable ViewContract viewContract) {
        BasePresenter.super.attach(viewContract);
    }

    @Override
    @Nullable
    public ViewContract getView() {
        return view;
    }

    @Override
    public void setView(@Nullable ViewContract viewContract) {
        view = viewContract;
    }

    @Override
    public boolean isAttached() {
        return BasePresenter.super.isAttached();
    }
}
