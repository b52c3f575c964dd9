/*
 * Keeps a floating icon in an overlay window; tapping the icon hides it and starts the settings
 * flow through TouchManager and UsbGTouchHandler. show first checks the overlay permission and, if
 * it is missing, opens the system permission screen for this package and returns. Otherwise it
 * creates a FullScreenDialog once, whose window parameters seed the icon's layout params, and
 * attaches a new icon, removing any previous one first. show and hide run under the instance lock,
 * and shown records whether an icon is attached.
 */
package com.zenverex.gtouch.ui.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.entity.GamePkgInfo;
import com.zenverex.gtouch.sdk.handler.gtouch.UsbGTouchHandler;
import com.zenverex.gtouch.ui.util.CommonUtils2;
import com.zenverex.gtouch.ui.view.FWMoveImageView;
import com.zenverex.gtouch.ui.view.FullScreenDialog;
import com.zenverex.gwlibrary.log.LogUtil;

import com.zenverex.gtouch.sdk.handler.device.DeviceConnectCallback;
import touch.utils.TouchManager;

public class FloatingIconWindow {
    private static final String logTag = "c";
    /**
     * Recreated on each show and set to null by hide.
     */
    protected FWMoveImageView iconView;
    private final Context context;
    private final WindowManager windowManager;
    private FullScreenDialog floatingView;
    private Boolean shown = Boolean.FALSE;
    /**
     * Built once from floatingView's window parameters and kept across hide, so every later icon
     * reuses the same object.
     */
    private WindowManager.LayoutParams layoutParams;

    public FloatingIconWindow(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * floatingView must already exist, since layoutParams are derived from it; show creates it
     * before calling this.
     */
    private void ensureIcon() {
        if (iconView == null) {
            iconView = new FWMoveImageView(context);
            iconView.setImageResource(R.drawable.gtouch_ic_fw_icon);
            iconView.setOnClickListener(this::onIconClicked);
            LogUtil.i(logTag, "new KeySettingEntryWindow");
        }
        if (layoutParams == null) {
            layoutParams = CommonUtils2.getDialogWindowParams(floatingView);
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            layoutParams.alpha = 0.6f;

        }
    }

    /**
     * Does nothing unless shown. Afterwards the next ensureIcon builds a new icon view with a
     * fresh click listener.
     */
    public void hide() {
        synchronized (this) {
            if (shown) {
                if (iconView != null) {
                    iconView.removeFromWindow();
                    iconView = null;
                }
                shown = Boolean.FALSE;
            }
        }
    }

    protected void runSettingsLogic() {
        LogUtil.i(logTag, "点击了悬浮球 to settingBtnLogic");
        // Switches touch handling before the two showUI calls. Their callbacks are empty, so
        // success, error and timeout are all ignored.
        TouchManager.getInstance(context).switchToKeyTest();
        UsbGTouchHandler.getInstance(context).showUI(new GamePkgInfo(), context, true, 2, new DeviceConnectCallback() {
            @Override
            public void onSuccess(int deviceType, Bundle data) {
            }

            @Override
            public void onError(int errorType, String msg) {
            }

            @Override
            public void onTimeout(int statusCode, String msg) {

            }
        });
        UsbGTouchHandler.getInstance(context).showUI(new GamePkgInfo(), context, false, 1, new DeviceConnectCallback() {
            @Override
            public void onSuccess(int deviceType, Bundle data) {
            }

            @Override
            public void onError(int errorType, String msg) {
            }

            @Override
            public void onTimeout(int statusCode, String msg) {

            }
        });
    }

    public void show() {
        synchronized (this) {
            // Without overlay permission no window can be added, so this only sends the user to
            // the system screen. The caller must call show again once permission is granted.
            if (!Settings.canDrawOverlays(context)) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e(logTag, "[showMobileDialog] canDrawOverlays, e = ", e);
                }
                return;
            }

            if (floatingView == null) {
                floatingView = new FullScreenDialog(context, new TextView(context));
            }
            if (!shown) {
                ensureIcon();
                iconView.attach(windowManager, layoutParams);
                iconView.addToWindow();
                LogUtil.d(logTag, "Show window");
                shown = Boolean.TRUE;
            } else {
                // Already shown: the old icon is removed and a new one is attached with the same
                // layoutParams.
                hide();
                ensureIcon();
                iconView.attach(windowManager, layoutParams);
                iconView.addToWindow();
                LogUtil.d(logTag, "Update window");
                shown = Boolean.TRUE;
            }
        }
    }

    private void onIconClicked(View v) {
        // The icon is only hidden, not removed, so shown stays true and a later show replaces it
        // with a new visible icon.
        iconView.setVisibility(View.GONE);
        runSettingsLogic();
    }
}
