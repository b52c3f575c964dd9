/*
 * Constructors for a dialog in the gtouch_dialog_full style, taking the content as a layout id, a
 * view, or a view with layout params. The three without showType always set the window type from
 * FwPermissionManager.getDialogType and center the window. The three with showType set that type
 * only when it is true, and of these only the layout-params form centers the window.
 */
package com.zenverex.gtouch.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gwlibrary.permission.FwPermissionManager;

public class FullScreenDialog extends BaseDialog {
    public FullScreenDialog(Context context, int layoutResID) {
        super(context, R.style.gtouch_dialog_full);
        setContentView(layoutResID);
        getWindow().setType(FwPermissionManager.getDialogType());
        getWindow().setGravity(Gravity.CENTER);
    }

    public FullScreenDialog(Context context, View focusView) {
        super(context,R.style.gtouch_dialog_full);
        setContentView(focusView);
        getWindow().setType(FwPermissionManager.getDialogType());
        getWindow().setGravity(Gravity.CENTER);
    }

    public FullScreenDialog(Context context, View focusView, ViewGroup.LayoutParams lp) {
        super(context,R.style.gtouch_dialog_full);
        setContentView(focusView,lp);
        getWindow().setType(FwPermissionManager.getDialogType());
        getWindow().setGravity(Gravity.CENTER);
    }


    /**
     * When showType is false the window keeps whatever type the style and BaseDialog give it.
     */
    public FullScreenDialog(Context context, int layoutResID, boolean showType) {
        super(context, R.style.gtouch_dialog_full);
        setContentView(layoutResID);
        if (showType) {
            getWindow().setType(FwPermissionManager.getDialogType());
        }
    }

    public FullScreenDialog(Context context, View focusView, boolean showType) {
        super(context,R.style.gtouch_dialog_full);
        setContentView(focusView);
        if (showType) {
            getWindow().setType(FwPermissionManager.getDialogType());
        }
    }

    public FullScreenDialog(Context context, View focusView, ViewGroup.LayoutParams lp, boolean showType) {
        super(context,R.style.gtouch_dialog_full);
        setContentView(focusView,lp);
        if (showType) {
            getWindow().setType(FwPermissionManager.getDialogType());
        }
        getWindow().setGravity(Gravity.CENTER);
    }
}
