/*
 * Shared base for key-customisation pages: the constructor inflates the subclass's layout and
 * calls its initViews, and loadData, restoreDefaults and applyToDevice then carry the page's work.
 * It keeps a single lazily built loading dialog, which resetConfig shows while defaults are
 * restored, and confirmReset asks the user before that reset runs. settle lets subclasses merge
 * several asynchronous results into a single report.
 */
package com.zenverex.gtouch.sdk.keycustom;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.zenverex.gtouch.device.bluetooth.model.AxisEvent;
import com.zenverex.gtouch.device.bluetooth.util.SppDataHelper;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.ui.view.ResetHintDialog;

/**
 * Base for one key-customisation page. Subclasses supply the layout, data loading, restoring the defaults and applying.
 * The SPP listener callbacks default to doing nothing.
 */
public abstract class BaseKeyCustomView implements KeyEvent.Callback, SppDataHelper.SppListener {
    /**
     * Set during construction; findView and the posted loading dismissals depend on it.
     */
    protected View rootView;
    /**
     * Built by the first showLoading call and reused afterwards; null until then.
     */
    protected ProgressDialog loadingDialog;
    protected boolean dirty;

    protected Context context;

    /**
     * getLayoutId and initViews run from here, before any subclass field initialisers or
     * constructor body, so they must not depend on subclass fields.
     */
    public BaseKeyCustomView(Context context) {
        this.context = context;

        inflateContent();
    }

    private void inflateContent() {
        int layoutResId = getLayoutId();
        rootView = View.inflate(context, layoutResId, null);

        initViews();
    }

    @Override
    public void onTouchPad(int gamepadIndex, int x, int y, int state) {

    }

    @Override
    public void onKeyDown2(int keyCode, KeyEvent event) {

    }

    @Override
    public void onKeyUp2(int keyCode, KeyEvent event) {

    }

    @Override
    public void onAxisEvent(int radiantSign, AxisEvent axisEvent) {

    }

    @Override
    public void onGamesirMouseData(int gamepadIndex, int x, int y, int touch, int btn) {

    }

    public abstract String getTitle();

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void loadData();

    public abstract void restoreDefaults(DEResponse<Boolean, Exception> callback);

    public abstract void applyToDevice(DEResponse<Boolean, Exception> callback);

    public void onAttached() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public boolean handleTouch(MotionEvent event) {
        return false;
    }

    public void onDestroy() {

    }

    public View getRootView() {
        return rootView;
    }

    protected View findView(@IdRes int id){
        return rootView.findViewById(id);
    }

    /**
     * Dismissal is posted to rootView because the restoreDefaults callback may arrive off the UI thread. The
     * loading dialog is shown before restoreDefaults starts, so a callback that fires synchronously still
     * finds it open.
     */
    public void resetConfig() {
        showLoading(context.getString(R.string.save_config));
        restoreDefaults(new DEResponse<Boolean, Exception>() {
            @Override
            public void onFailed(Exception e) {
                rootView.post(() -> dismissLoading());
            }

            @Override
            public void onSuccessful(Boolean aBoolean) {
                rootView.post(() -> dismissLoading());
            }
        });
    }

    /**
     * Key down and key up events are reported as handled for every key code; long-press and
     * multiple events are not.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    /**
     * Final, so every page resets through the same confirmation, with the page title shown as the
     * dialog content.
     */
    public final void confirmReset() {
        ResetHintDialog dialog = new ResetHintDialog(context);
        dialog.setTitle(context.getString(R.string.gcm_reset_hint_title));
        dialog.setContent(getTitle());
        dialog.setConfirmButton(context.getString(R.string.gtouch_ok), view -> onResetConfirmed(dialog, view));
        dialog.show();
    }

    /**
     * The hint is closed first, then resetConfig runs and shows its own loading dialog.
     */
    private void onResetConfirmed(ResetHintDialog dialog, View view) {
        dialog.dismiss();

        resetConfig();
    }

    public final void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context, R.style.gtouch_AppCompatAlertDialogStyle);
            // Not cancelable, so the back key cannot close it while a request runs; dismissLoading
            // is what closes it.
            loadingDialog.setCancelable(false);
            Window window = loadingDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setBackgroundResource(android.R.color.transparent);
        }

        // The message is set on every call, so a reused dialog shows the latest text.
        loadingDialog.setMessage(message);

        loadingDialog.show();
    }

    public final void dismissLoading() {
        // Does nothing if showLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * state[0] counts pending requests, state[1] marks an outcome already reported.
     * Returns 1 to report success, -1 to report failure, 0 to report nothing.
     */
    protected static int settle(int[] state, boolean failed) {
        // Locks the array itself, so callbacks on different threads that share one state array
        // update it in turn. Example: with state {2, 0}, the first success leaves 1 and returns 0,
        // and the second leaves 0 and returns 1. If the first had failed instead, it returns -1
        // and the second returns 0.
        synchronized (state) {
            state[0]--;
            if (state[1] != 0) {
                return 0;
            }
            if (failed) {
                state[1] = 1;
                return -1;
            }
            return state[0] == 0 ? 1 : 0;
        }
    }

}
