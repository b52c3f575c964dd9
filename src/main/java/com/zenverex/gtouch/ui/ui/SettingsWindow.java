/*
 * Shows the GTouchKeyboardView settings overlay and restores input handling when it closes. show
 * checks overlay permission, adds or updates the view, and then on each call sets up event
 * delegation through EventInjectUtil. hide removes and releases the view, calls the subclass's
 * onDismissed, optionally saves button parameters, device info and config, and re-enables touch.
 * The back button's listener is hide itself, so the view decides whether anything is saved.
 */
package com.zenverex.gtouch.ui.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenverex.gtouch.sdk.GTouchHandlerInstance;
import com.zenverex.gtouch.ui.util.CommonUtils2;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.util.EventInjectUtil;
import com.zenverex.gtouch.ui.view.FullScreenDialog;
import com.zenverex.gtouch.ui.view.GTouchKeyboardView;
import com.zenverex.gwlibrary.log.LogUtil;

import touch.utils.TouchManager;

public abstract class SettingsWindow {
    private static final String logTag = "SettingsWindow";
    private final Context context;
    private final WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private GTouchKeyboardView settingsView;
    private FullScreenDialog floatingView;
    private boolean shown = false;

    public SettingsWindow(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 隐藏设置界面
     *
     * @param canSaveParams 是否保存参数
     */
    public void hide(boolean canSaveParams) {
        synchronized (this) {
            if (shown) {
                if (this.settingsView != null) {
                    this.windowManager.removeView(this.settingsView);
                    // Removes the listener and releases the view after window removal, then nulls
                    // the field so the next show builds and configures a new view.
                    this.settingsView.removeSppListener();
                    this.settingsView.release();
                    this.settingsView = null;
                }
                // onDismissed runs before shown is cleared and before any config is saved.
                onDismissed(canSaveParams);
                shown = false;
                if (canSaveParams) {
                    // Saves in this order: button parameters, device info, then config.
                    ConfigUtil.saveBtnParams(context);
                    //保存配置文件内容
                    ConfigUtil.saveDeviceInfo(context);
                    ConfigUtil.saveConfig(context);
                }

                // Delegation is restarted after hiding only in EvveVel mode; in every mode touch is
                // re-enabled last.
                if (GTouchHandlerInstance.getInstance().isEvveVelMode()) {
                    EventInjectUtil.initDelegate(context);
                    EventInjectUtil.setDelegateFlagC(false);
                    EventInjectUtil.startDelegateO();
                }
                TouchManager.getInstance(context).enableTouch();
            }
        }
    }

    /**
     * 设置界面隐藏的回调
     */
    public abstract void onDismissed(boolean canSaveParams);

    /**
     * 设置界面显示入口
     */
    public void show() {
        synchronized (this) {
            if (!Settings.canDrawOverlays(this.context)) {
                try {
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                    intent.setData(Uri.parse("package:" + this.context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e(logTag, "[showMobileDialog] canDrawOverlays, e = ", e);
                }
                return;
            }

            LogUtil.d(logTag, "show ui");
            if (this.floatingView == null) {
                // Must exist before ensureView, because layoutParams are derived from its window
                // parameters.
                this.floatingView = new FullScreenDialog(this.context, new TextView(this.context));
            }
            if (!shown) {
                ensureView();
                //创建
                windowManager.addView(settingsView, layoutParams);
                shown = true;
            } else {
                //更新
                windowManager.updateViewLayout(settingsView, layoutParams);
            }
            // Runs on every show that passes the permission check, whether the view was just added
            // or only updated.
            EventInjectUtil.setDelegateFlagC(false);
            EventInjectUtil.startDelegateO();
            EventInjectUtil.begin();
        }
    }

    /**
     * 初始化界面
     */
    private void ensureView() {
        if (settingsView == null) {
            settingsView = new GTouchKeyboardView(context);
            settingsView.applyConfig();
            // The back button calls hide(boolean) directly, so the view supplies the save flag.
            settingsView.setOnBackBtnClickListener(this::hide);
        }

        if (layoutParams == null) {
            layoutParams = CommonUtils2.getDialogWindowParams(floatingView);
            // Not focusable and not touch-modal, so touches outside the view reach the windows
            // below; those outside touches are also reported to the view.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH;
        }
    }
}
