/*
 * An abstract install button whose InstallPresenter is bound while the view is attached and
 * released when the view detaches or the presenter is replaced. Binding registers the presenter,
 * makes this view its install view and asks it to update the button. Subclasses set up their
 * content by overriding init.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.presenter.InstallPresenter;

public abstract class BaseInstallButton extends FrameLayout implements HookTarget {

    protected Context context;
    protected InstallPresenter installPresenter;
    protected Hook hook;

    public BaseInstallButton(Context context) {
        super(context);
        this.context = context;
        init(null);

    }

    /**
     * Runs on every attach and on every setInstallPresenter call, and does nothing while no
     * presenter is set.
     */
    private void bindPresenter() {
        if (installPresenter != null) {
            installPresenter.register();
            installPresenter.setInstallView(this);
            installPresenter.updateButton(false);
        }
    }

    /**
     * An empty hook for subclasses; attrs is null when the view is built from code with the
     * one-argument constructor.
     */
    protected void init(AttributeSet attrs) {

    }

    public BaseInstallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public BaseInstallButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    @Override
    public Hook getHook() {
        return hook;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindPresenter();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the presenter only while it still points at this view, so a presenter that has
        // since been handed to another button is left alone.
        if (installPresenter != null && this == installPresenter.getInstallView()) {
            installPresenter.clear();
        }
    }

    @Override
    public void setHook(Hook hook) {
        this.hook = hook;
    }

    public void setInstallPresenter(InstallPresenter installPresenter) {
        if (this.installPresenter != null && this == this.installPresenter.getInstallView()) {
            this.installPresenter.clear();
        }

        this.installPresenter = installPresenter;
        bindPresenter();
    }
}
