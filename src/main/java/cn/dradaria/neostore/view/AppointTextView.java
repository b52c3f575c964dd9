/*
 * A TextView that a presenter fills with styled appointment text through setTextView. The
 * presenter registers this view as its text target and starts when it is set and each time the
 * view is attached to a window. It is cleared when the view is detached.
 */
package cn.dradaria.neostore.view;

import contract.AppointTextTarget;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.dradaria.neostore.presenter.AppointContract;

public class AppointTextView extends TextView implements AppointTextTarget {

    public AppointTextView(Context context) {
        super(context);
    }

    public AppointTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppointTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected View rootView;
    protected TextView label;
    private AppointContract presenter;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachPresenter();
    }

    private void attachPresenter() {
        if(presenter != null) {
            presenter.attachTextView(this);
            presenter.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(presenter != null) {
            presenter.clear();
        }
    }

    /**
     * Registers and starts at once, and onAttachedToWindow does the same again when the view joins
     * a window.
     */
    public void setPresenter(AppointContract presenter) {
        this.presenter = presenter;
        attachPresenter();
    }

    @Override
    public void setTextView(Spanned text) {
        setText(text);
    }
}
