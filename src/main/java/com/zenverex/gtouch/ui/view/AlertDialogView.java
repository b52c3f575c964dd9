/*
 * Builds a confirm/cancel alert from an inflated layout and routes button presses and the back key
 * to an optional callback held in a field. Text setters fill the message and button labels. show
 * wraps the whole view, centered at wrap-content size, in a full-screen dialog.
 * checkPermissionAndShow asks FwPermissionManager first and passes its answer on as the show type.
 * The dialog field stays null until the first show, so dismiss does nothing and isShowing returns
 * false before then.
 */
package com.zenverex.gtouch.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gwlibrary.permission.FwPermissionManager;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

/**
 * Alert content view shown inside a FullScreenDialog. The dialog is created on the first show
 * call and reused after that. Setters return this for chaining.
 */
public class AlertDialogView extends RelativeLayout implements View.OnClickListener {

    /**
     * Inflating with attachToRoot true makes this layout the parent, so bindViews can find the
     * children right after.
     */
    public AlertDialogView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.gtouch_dialog_alert, this,true);
        bindViews();
    }

    TextView messageView;
    Button cancelButton;
    Button okButton;

    private void bindViews() {
        messageView = findViewById(R.id.tv_alert_dialog_text);
        cancelButton = findViewById(R.id.btn_alert_dialog_cancel);
        okButton = findViewById(R.id.btn_alert_dialog_ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    /**
     * A null label hides the cancel button, but unlike hideCancel it leaves the divider as it is.
     */
    public AlertDialogView setCancelText(String cancel) {
        cancelButton.setText(cancel);
        if (cancel == null) {
            cancelButton.setVisibility(GONE);
        }
        return this;
    }

    public AlertDialogView setCancelText(@StringRes int cancel) {
        cancelButton.setText(cancel);
        return this;
    }
    public AlertDialogView setOkText(String ok) {
        okButton.setText(ok);
        return this;
    }

    public AlertDialogView setOkText(@StringRes int ok) {
        okButton.setText(ok);
        return this;
    }

    public AlertDialogView setMessage(String message) {
        messageView.setText(message);
        return this;
    }
    public AlertDialogView setMessage(@StringRes int message) {
        messageView.setText(message);
        return this;
    }

    /**
     * The no-op callback matters because onClick returns before dismissing when no callback is
     * set, so without one the buttons would leave the dialog open.
     */
    public AlertDialogView setDefaultCallback() {
        callback = new AlertCallback() {
            @Override
            public void onOk() {

            }

            @Override
            public void cancel() {

            }
        };
        return this;
    }

    public AlertDialogView setCallback(AlertCallback callback) {
        this.callback = callback;
        return this;
    }

    public AlertDialogView hideCancel() {
        cancelButton.setVisibility(GONE);
        findViewById(R.id.btn_alert_divider).setVisibility(GONE);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }
        // Dismissing first means a callback that calls show again finds the dialog closed and can
        // reopen it.
        if (v.getId() == R.id.btn_alert_dialog_ok) {
            dismiss();
            callback.onOk();
        } else {
            dismiss();
            callback.cancel();
        }
    }


    AlertCallback callback;

    /**
     * Any exception from getting or checking the permission manager shows the permission toast
     * instead of the dialog.
     */
    public void checkPermissionAndShow() {
        try {
            FwPermissionManager app = FwPermissionManager.getInstance(getContext());
            boolean b = app.check();
            show(b);
        } catch (Exception e) {
            Toast.makeText(getContext(),R.string.gtouch_open_window_permission,Toast.LENGTH_SHORT).show();
        }
    }
    Dialog dialog = null;

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * When true, showType gives the window the permission manager's dialog type. Only the first
     * call's value counts, because later calls reuse the dialog built then.
     */
    public void show(boolean showType) {
        // Returning while the dialog is showing keeps a repeated call from showing it again.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER;
        if (dialog == null) {
            // Before this view is attached, getRootView returns this view itself, so the whole
            // alert becomes the dialog content.
            dialog = new FullScreenDialog(getContext(), getRootView(), lp2, showType);
            ZenveRexUtils.hideNavigationBar(dialog.getWindow().getDecorView());
            dialog.setOnKeyListener(this::onKey);
        }
        dialog.show();
    }

    /**
     * Unlike onClick, the back key runs cancel before dismissing. Returning false leaves the key
     * unconsumed, so the dialog's own key handling still runs.
     */
    private boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (callback != null) {
                callback.cancel();
            }
            dismiss();
        }
        return false;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static AlertDialogView create(Context context) {
        return new AlertDialogView(context);
    }

    public interface AlertCallback {
        void onOk();

        void cancel();
    }

}
