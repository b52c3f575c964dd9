/*
 * Base for a settings page that inflates a layout, fills functions in initFunctions and drives
 * those items as a group. Reading goes loadIfNeeded → startSearch → queryItem, which walks the
 * items in order and starts each read only in the previous read's success callback. Saving chains
 * each item's save the same way, through saveConfig → applyConfig → loadConfig → setupItem.
 * Lifecycle calls and device input are fanned out to the items in list order, and some key
 * callbacks stop at the first item that handles them. One ProgressDialog is reused for both
 * phases.
 */
package com.zenverex.gtouch.sdk.keycustom.common.view;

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
import com.zenverex.gtouch.sdk.keycustom.common.function.KeyFunctionBase;
import com.zenverex.gtouch.sdk.keycustom.gcm.GcmOperation;
import com.zenverex.gtouch.ui.view.ResetHintDialog;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.ArrayList;

public abstract class FunctionSettingView implements KeyEvent.Callback, SppDataHelper.SppListener {

    private static final String TAG = "FunctionSettingView";
    protected Context context;
    protected View rootView;

    /**
     * Order of insertion is the order of reading, saving and input dispatch.
     */
    protected final ArrayList<KeyFunctionBase> functions = new ArrayList<>();
    protected DeviceConnectStatusInfo connectInfo;
    protected DeviceStatusInfo statusInfo;

    /**
     * Set only once the last item has been read or skipped; it lets loadIfNeeded avoid querying
     * again.
     */
    protected boolean checked;
    protected ProgressDialog loadingDialog;
    /**
     * Set true in startSearch and applyConfig and not cleared in this class, so loadConfig skips
     * its work only if it is called before either of them.
     */
    protected boolean loading;

    public FunctionSettingView(Context context, @NonNull DeviceConnectStatusInfo connectInfo, @NonNull DeviceStatusInfo statusInfo) {
         this.context = context;
         this.connectInfo = connectInfo;
         this.statusInfo = statusInfo;
         // Runs from this constructor, so a subclass's getLayoutId and initFunctions execute
         // before the subclass's own constructor body and field initializers. They should rely
         // only on context, connectInfo, statusInfo and rootView.
         inflateView();
    }



    private void inflateView() {
        int layoutId = this.getLayoutId();
        // Inflated with no parent; rootView exists before initFunctions, so items can look up
        // their views in it.
        rootView = View.inflate(context, layoutId, null);
        initFunctions();
    }

    public abstract String getResetHint();
    public abstract int getLayoutId();
    public abstract void initFunctions();

    private void startSearch() {
        LogUtil.i(TAG, "searchData");
        loading = true;
        showLoading(context.getString(R.string.loading));
        queryItem(0);
    }

    protected GcmOperation getGcmConfig() {
        return getConfig().getGcmHandler();
    }

    public View getView() {
        return rootView;
    }

    /**
     * A failed read leaves checked false, so the next call queries again from item 0.
     */
    public void loadIfNeeded() {
        if (!checked) {
            startSearch();
        }
    }

    /**
     * Calls loadState on every item, including unsupported ones, before any save begins.
     */
    protected void notifyInit() {
        for (KeyFunctionBase function : functions) {
            function.loadState();
        }
    }

    /**
     * Selecting resumes the items just like dispatchResume. Unselecting calls onPause, while
     * dispatchPause calls onStop instead.
     */
    public void dispatchSelected() {
        LogUtil.i(TAG, "onSelected");
        for (KeyFunctionBase function : functions) {
            function.onResume();
        }
    }

    public void dispatchUnselected() {
        LogUtil.i(TAG, "onUnSelected");
        for (KeyFunctionBase function : functions) {
            function.onPause();
        }
    }

    public void dispatchResume() {
        LogUtil.i(TAG, "resume");
        for (KeyFunctionBase function : functions) {
            function.onResume();
        }
    }

    public void dispatchPause() {
        LogUtil.i(TAG, "pause");
        for (KeyFunctionBase function : functions) {
            function.onStop();
        }
    }

    public void applyConfig(DEResponse<Boolean,Exception> callback) {
        loading = true;
        notifyInit();
        loadConfig(callback);
    }

    /**
     * The save callbacks post dismissLoading to rootView, so the dialog is dismissed on the view's
     * thread whichever thread the callback runs on.
     */
    public void saveConfig() {
        showLoading(context.getString(R.string.save_config));
        applyConfig(new DEResponse<Boolean, Exception>() {
            @Override
            public void onFailed(Exception e) {
                rootView.post(FunctionSettingView.this::dismissLoading);
            }

            @Override
            public void onSuccessful(Boolean data) {
                rootView.post(FunctionSettingView.this::dismissLoading);
            }
        });
    }

    /**
     * Confirming the dialog runs saveConfig. No cancel action is set here.
     */
    public final void reset() {
        ResetHintDialog dialog = new ResetHintDialog(context);
        dialog.setTitle(context.getString(R.string.gcm_reset_hint_title));
        dialog.setContent(getResetHint());
        dialog.setConfirmButton(context.getString(R.string.gtouch_ok), view -> onResetConfirmed(dialog, view));
        dialog.show();
    }

    private void onResetConfirmed(ResetHintDialog dialog, View view) {
        dialog.dismiss();
        saveConfig();
    }

    public void loadConfig(DEResponse<Boolean, Exception> callback) {
        if (!loading) {
            if (callback != null) {
                callback.onSuccessful(true);
            }
            return;
        }
        setupItem(0, callback);
    }

    // 依次写入各功能项的设置，跳过不支持的项
    private void setupItem(int index,  DEResponse<Boolean, Exception> callback) {
        if (index < functions.size()) {
            KeyFunctionBase function = functions.get(index);
            if (!function.isSupported()) {
                if (index != functions.size() - 1) {
                    setupItem(index + 1, callback);
                    return;
                }
                if (callback != null) {
                    callback.onSuccessful(true);
                }
                return;
            }
            // Each save must call back before the next item starts. Without that, the next write
            // would go out while the previous one is still pending.
            function.save(new DEResponse<Boolean, Exception>() {
                @Override
                public void onSuccessful(Boolean data) {
                    if (index == functions.size() - 1) {
                        if (callback != null) {
                            callback.onSuccessful(true);
                        }
                        return;
                    }
                    setupFrom(index + 1, callback);
                }

                @Override
                public void onFailed(Exception e) {
                    if (callback != null) {
                        callback.onFailed(e);
                    }
                    rootView.post(this::showFailure);
                }

                private void showFailure() {
                    Toast.makeText(context, R.string.Setup_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void setupFrom(int index,  DEResponse<Boolean, Exception> callback) {
        setupItem(index, callback);
    }

    // 依次查询各功能项的设置，跳过不支持的项
    private void queryItem(int index) {
        if (index < functions.size()) {
            KeyFunctionBase function = functions.get(index);
            if (!function.isSupported()) {
                if (index == functions.size() - 1) {
                    checked = true;
                    this.rootView.post(this::dismissLoading);
                    return;
                }
                queryItem(index + 1);
                return;
            }
            function.read(new DEResponse<Boolean, Exception>() {
                @Override
                public void onSuccessful(Boolean data) {
                    if (index == functions.size() - 1) {
                        checked = true;
                        rootView.post(this::dismissLoadingDialog);
                        return;
                    }
                    queryFrom(index + 1);
                }

                @Override
                public void onFailed(Exception e) {
                    rootView.post(this::showQueryFailed);
                }

                private void showQueryFailed() {
                    Toast.makeText(context, R.string.gcm_query_failed, Toast.LENGTH_SHORT).show();
                    dismissLoading();
                }

                private void dismissLoadingDialog() {
                    dismissLoading();
                }
            });
        }
    }

    final void queryFrom(int index) {
        queryItem(index);
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The dialog is created once and cannot be dismissed by the user. Later calls only change its
     * message and show it again.
     */
    public final void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void destroy() {
        LogUtil.i(TAG, "destroy");
        dismissLoading();
        // onReset is called on every item when the page is torn down.
        for (KeyFunctionBase function : functions) {
            function.onReset();
        }
    }

    protected GcmConfig getConfig() {
        // Asks the factory on every call; nothing is cached here, and getGcmConfig goes through
        // this each time.
        return GcmConfigFactory.create(context, connectInfo, statusInfo);
    }


    /**
     * Every item receives the event, and the call always reports it handled.
     */
    public boolean dispatchGenericMotion(MotionEvent event) {
        LogUtil.i(TAG, "onGenericMotionEvent");
        for (KeyFunctionBase function : functions) {
            function.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.i(TAG, "onKeyDown keyCode:" + keyCode);
        // Stops at the first item that returns true, but reports the key handled either way.
        // onKeyUp follows the same rule.
        for (KeyFunctionBase function : functions) {
            if (function.onKeyDown(keyCode, event)) {
                break;
            }
        }
        return true;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        LogUtil.i(TAG, "onKeyLongPress keyCode:" + keyCode);
        // Unlike onKeyDown, this returns whether any item handled the event. onKeyMultiple follows
        // the same rule.
        for (KeyFunctionBase function : functions) {
            if (function.onKeyLongPress(keyCode, event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {
        LogUtil.i(TAG, "onKeyMultiple keyCode:" + keyCode);
        for (KeyFunctionBase function : functions) {
            if (function.onKeyMultiple(keyCode, count, event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtil.i(TAG, "onKeyUp keyCode:" + keyCode);
        for (KeyFunctionBase function : functions) {
            if (function.onKeyUp(keyCode, event)) {
                break;
            }
        }
        return true;
    }

    @Override
    public void onMouseData(int button, int relX, int relY, int wheel) {
    }

    @Override
    public void onTouchPad(int button, int relX, int relY, int wheel) {
        // Touchpad, axis, mouse and the onKeyDown2 and onKeyUp2 events go to every item, and no
        // item can stop the loop.
        for (KeyFunctionBase function : functions) {
            function.onTouchPad(button, relX, relY, wheel);
        }
    }

    @Override
    public void onMouseModeChange(int mode) {
    }

    @Override
    public void onKeyDown2(int keyType, KeyEvent event) {
        for (KeyFunctionBase function : functions) {
            function.onKeyDown2(keyType, event);
        }
    }

    @Override
    public void onKeyUp2(int keyType, KeyEvent event) {
        for (KeyFunctionBase function : functions) {
            function.onKeyUp2(keyType, event);
        }
    }

    @Override
    public void onAxisEvent(int axisId, AxisEvent event) {
        LogUtil.i(TAG, "onGamesir3D event:" + event);
        for (KeyFunctionBase function : functions) {
            function.onAxisEvent(axisId, event);
        }
    }

    @Override
    public void onGamesirMouseData(int mouseEventType, int deviceId, int buttonStatus, int relx, int rely) {
        for (KeyFunctionBase function : functions) {
            function.onGamesirMouseData(mouseEventType, deviceId, buttonStatus, relx, rely);
        }
    }

    /**
     * The result is cast to whatever type the caller assigns it to, so a wrong type fails at the
     * call site with ClassCastException.
     */
    protected <T extends View> T findView(@IdRes int id) {
        return rootView.findViewById(id);
    }
}
