/*
 * Base for one setting section of the key customization screen, bound to an inflated view and to
 * the device config the factory picks for the connected device. Construction stores the inputs,
 * resolves the config and then calls the subclass initView, so initView runs before any subclass
 * constructor body or field initializer. Subclasses implement read, write, save, loadState and the
 * support check. saveConfig wraps write with a non-cancelable progress dialog, and the reset
 * dialog's confirm button leads to saveConfig. Input and SPP callbacks default to doing nothing,
 * so subclasses override only what they need.
 */
package com.zenverex.gtouch.sdk.keycustom.common.function;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.AxisEvent;
import com.zenverex.gtouch.device.bluetooth.model.DeviceConnectStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.bluetooth.util.SppDataHelper;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.keycustom.common.config.GcmConfig;
import com.zenverex.gtouch.sdk.keycustom.common.config.GcmConfigFactory;
import com.zenverex.gtouch.sdk.keycustom.common.parameter.ControlParameters;
import com.zenverex.gtouch.sdk.keycustom.gcm.GcmOperation;
import com.zenverex.gtouch.ui.view.ResetHintDialog;

public abstract class KeyFunctionBase implements KeyEvent.Callback, SppDataHelper.SppListener {

    protected View view;
    protected Context context;
    protected DeviceConnectStatusInfo connectStatusInfo;
    protected DeviceStatusInfo statusInfo;
    protected ProgressDialog progressDialog;

    /**
     * May be null when the factory does not recognize the device type. getParameter and
     * getGcmHandler dereference it without a check, so call them only after confirming support.
     */
    protected GcmConfig config;
    protected boolean saving;

    public KeyFunctionBase(@NonNull View view, @NonNull Context context, @NonNull DeviceConnectStatusInfo connectStatusInfo,
                           @NonNull DeviceStatusInfo statusInfo) {
        this.view = view;
        this.context = context;
        this.connectStatusInfo = connectStatusInfo;
        this.statusInfo = statusInfo;
        initConfig();
    }

    private void initConfig() {
        // The config must be assigned before initView, because subclass initView implementations
        // call isSupported, which reads it. Because this runs from the superclass constructor, a
        // subclass field given a declaration initializer would be overwritten after initView
        // assigns it.
        config = GcmConfigFactory.create(context, connectStatusInfo, statusInfo);
        initView();
    }

    protected GcmConfig getConfig() {
        return config;
    }

    protected ControlParameters getParameter() {
        return getConfig().getParameter();
    }

    protected GcmOperation getGcmHandler() {
        return getConfig().getGcmHandler();
    }

    public View getView() {
        return view;
    }

    @Override
    public void onMouseModeChange(int mode) {

    }

    public void onDetach() {

    }

    /**
     * Shows the progress dialog, then calls write. Both callback outcomes post back to the view's
     * thread to close the dialog, and failure also shows a short toast. The dialog is not
     * cancelable, so it stays up until write reports an outcome.
     */
    public void saveConfig() {
        showProgress(context.getString(R.string.save_config));
        write(new DEResponse<Boolean, Exception>() {
            @Override
            public void onFailed(Exception e) {
                view.post(() -> dismissOnFailed());
            }

            @Override
            public void onSuccessful(Boolean result) {
                view.post(() -> dismissOnSuccess());
            }

            private void dismissOnSuccess() {
                dismissProgress();
            }

            private void dismissOnFailed() {
                dismissProgress();
                Toast.makeText(context, R.string.Setup_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void showResetDialog() {
        ResetHintDialog resetHintDialog = new ResetHintDialog(context);
        resetHintDialog.setTitle(context.getString(R.string.gcm_reset_hint_title));
        resetHintDialog.setContent(getTitle());
        // Confirming dismisses the dialog and then runs saveConfig, so a reset sends the current
        // state through write.
        resetHintDialog.setConfirmButton(context.getString(R.string.gtouch_ok), clickedView -> onResetConfirmed(resetHintDialog, clickedView));
        resetHintDialog.show();
    }

    public void onPrepare() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    @Override
    public void onTouchPad(int isPress, int x, int y, int pressure) {

    }

    @Override
    public void onMouseData(int isLeft, int isRight, int x, int y) {

    }

    @Override
    public void onKeyDown2(int keycode, KeyEvent event) {

    }

    @Override
    public void onKeyUp2(int keycode, KeyEvent event) {

    }

    @Override
    public void onAxisEvent(int axisCode, AxisEvent axisEvent) {

    }

    @Override
    public void onGamesirMouseData(int dpi, int whell, int isLeft, int isRight, int isMiddle) {

    }

    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }

    protected <T extends View> T findView(@IdRes int viewId) {
        return view.findViewById(viewId);
    }

    private void onResetConfirmed(ResetHintDialog resetHintDialog, View clickedView) {
        resetHintDialog.dismiss();
        saveConfig();
    }

    /**
     * The dialog is created on first use and reused afterwards; only its message changes, and the
     * user cannot cancel it.
     */
    public final void showProgress(String hint) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(hint);
        progressDialog.show();
    }

    /**
     * Does nothing if showProgress has never created the dialog.
     */
    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public abstract String getTitle();

    public abstract void initView();

    public void onReset() {

    }

    public abstract void loadState();

    public abstract boolean isSupported();

    public abstract void read(DEResponse<Boolean, Exception> callback);

    public abstract void write(DEResponse<Boolean, Exception> callback);

    public abstract void save(DEResponse<Boolean, Exception> callback);

}
