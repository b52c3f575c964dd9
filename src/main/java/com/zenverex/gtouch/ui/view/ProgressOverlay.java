/*
 * Shows a progress layout with a message line inside a full-screen dialog. The text view is bound
 * in the constructor, so the chained message setters work before or after showing.
 * showWithPermissionCheck asks the permission manager whether overlay drawing is allowed and
 * passes the answer to showDialog, which builds the dialog once and reuses it.
 */
package com.zenverex.gtouch.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gwlibrary.permission.FwPermissionManager;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

public class ProgressOverlay extends RelativeLayout {
    TextView tipsView;

    /**
     * Null until the first showDialog call creates it; kept for later shows.
     */
    Dialog dialog = null;

    public ProgressOverlay(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.gtouch_dialog_progress, this, true);
        bindViews();
    }

    public static ProgressOverlay create(Context context) {
        return new ProgressOverlay(context);
    }

    private void bindViews() {
        tipsView = findViewById(R.id.my_tips);

    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void showWithPermissionCheck() {
        try {
            FwPermissionManager fwPermissionManager = FwPermissionManager.getInstance(getContext());
            boolean canDraw = fwPermissionManager.check();
            showDialog(canDraw);
        }catch (Exception e){
            Toast.makeText(getContext(), R.string.gtouch_open_window_permission, Toast.LENGTH_SHORT).show();
        }
    }

    public ProgressOverlay setMessage(String message){
        tipsView.setText(message);
        return this;
    }

    public ProgressOverlay setMessageRes(@StringRes int resId){
        tipsView.setText(resId);
        return this;
    }

    public void showDialog(boolean canDraw) {
        if (dialog!=null&&dialog.isShowing())return;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // The dialog is built only once, so the canDraw value of the first call decides its setup;
        // later calls just show it again.
        if(dialog==null) {
            dialog = new FullScreenDialog(getContext(), getRootView(), layoutParams, canDraw);
            ZenveRexUtils.hideNavigationBar(dialog.getWindow().getDecorView());
        }
        dialog.show();
    }

    /**
     * Does nothing when no dialog exists yet or it is already hidden.
     */
    public void dismiss() {
        if (dialog!=null&&dialog.isShowing())
            dialog.dismiss();
    }
}
