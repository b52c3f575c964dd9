/*
 * One mode page inside a BtnSettingView: loadView inflates the page layout, then binds its views
 * and its listeners, and getModes lists the mode values that select this page. The current mode is
 * read and written through ConfigUtil for the parent's key. A null key reads as 0, and a write for
 * it is ignored.
 */
package com.zenverex.gtouch.ui.ui.btnsetting;

import android.content.Context;
import android.view.View;

import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.util.ConfigUtil;

public abstract class ModeViewWrap {
    private static final String TAG = "d";
    public Context context;
    protected View view;
    protected final BtnSettingView parent;

    public ModeViewWrap(BtnSettingView parent, Context context) {
        this.context = context;
        this.parent= parent;
    }

    /**
     * Unchecked cast to the caller's type; valid only after inflateView has set view.
     */
    public <T extends View> T findView(int resId) {
        return (T) view.findViewById(resId);
    }

    protected abstract int getLayoutId();
    protected abstract void onBindViews();
    public void onAttach() {
    }
    public void onResume() {

    }
    public abstract boolean isAvailable();
    public abstract void onRefresh();
    protected abstract void onBindListeners();
    public abstract String getTitle();
    public abstract int[] getModes();
    public BtnKey getBtn() {
        return parent.getBtn();
    }

    public View getView() {
        return view;
    }

    public void inflateView() {
        // Inflated with no parent, so the page view can later be added to the pager.
        view = View.inflate(context, getLayoutId(), null);
    }

    public void loadView() {
        // inflate container, initialize its children
        // and post-initialize the whole container
        inflateView();
        onBindViews();
        onBindListeners();
    }

    protected void applyMode(BtnKey btn, int mode) {
        if(btn == null) {
            return;
        }

        ConfigUtil.setM(btn, mode);
    }

    protected int getMode(BtnKey btn) {
        if (btn == null) {
            return 0;
        }
        return ConfigUtil.getM(btn);
    }
}
