/*
 * Abstract base for centered full-screen dialogs built from a subclass layout. The one-argument
 * constructor inflates getLayoutID and then calls initViews. show creates a FullScreenDialog once,
 * reuses it, and calls refreshContent after each show that actually displays it. dismiss closes it
 * and notifies the optional DismissCallback. While it is showing, generic motion events are
 * swallowed and pre-IME key events are handed to the KeyEventDispatcher singleton.
 */
package com.zenverex.gtouch.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenverex.gtouch.ui.util.KeyEventDispatcher;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

/**
 * 如果自行添加自定义的Dialog，可以直接继承这个类，从而简化开发工作量<br/>
 */
public abstract  class DialogBaseImp extends RelativeLayout {

    Dialog dialog = null;
    private DismissCallback callBack;

    public DialogBaseImp(Context context) {
        super(context);
        // Because init runs inside this constructor, a subclass's getLayoutID and initViews
        // execute before that subclass's own field initializers and constructor body.
        init();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The callback runs on every dismiss call, including when the dialog was not showing.
        if (callBack != null) callBack.dismiss();
    }

    protected abstract int getLayoutID();

    public void init() {
        LayoutInflater.from(getContext()).inflate(getLayoutID(),this, true);
        initViews();
    }

    /**
     * 用于子类初始化布局文件内声明的View对象，进行进一步的操作
     *
     */
    protected abstract void initViews();


    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Assumes show has already created the dialog.
        if (!dialog.isShowing()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Like the motion override, this needs show to have created the dialog; while it is
        // showing, every key is passed to the dispatcher and consumed before the IME sees it.
        if (!dialog.isShowing()){
            return false;
        }
        LogUtil.i("DialogBaseImp","dispatchKeyEventPreIme event:"+event);
        KeyEventDispatcher.getInstance().dispatchKeyEvent(event);
        return true;
    }

    public void show() {
        // A repeated show while visible does nothing, so refreshContent is not called again.
        if (dialog != null && dialog.isShowing()) return;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        if (dialog == null) {
            dialog = new FullScreenDialog(getContext(), getRootView(), params);
            // Touching outside the content closes the dialog.
            dialog.setCanceledOnTouchOutside(true);
            ZenveRexUtils.hideNavigationBar(dialog.getWindow().getDecorView());
            dialog.setOnKeyListener((dialoginterface, i, keyEvent) -> {
                if (i == KeyEvent.KEYCODE_BACK){
                    dismiss();
                }
                // Returning false keeps the dialog's own back handling after dismiss.
                return false;
            });
        }
        dialog.show();
        // refreshContent runs after dialog.show, so subclasses update views that are already
        // attached.
        refreshContent();
    }

    /**
     * 每次显示时调用，用于刷新内容<br/>
     *
     */
    public abstract void refreshContent();

    public void setCallBack(DismissCallback callBack) {
        this.callBack = callBack;
    }

    public interface DismissCallback{
        void dismiss();
    }

    public DialogBaseImp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogBaseImp(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
