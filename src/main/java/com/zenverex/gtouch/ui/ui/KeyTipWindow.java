/*
 * Manages the lifetime of a FloatingKeyboardView behind an overlay-permission check. show creates
 * and initialises a new view, tearing down the previous one first if it is already shown. hide
 * resets the view's layout, unregisters its listener and drops it. Both run under the instance
 * lock, and shown records whether a view currently exists.
 */
package com.zenverex.gtouch.ui.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.zenverex.gtouch.ui.view.FloatingKeyboardView;
import com.zenverex.gwlibrary.log.LogUtil;

public class KeyTipWindow {

    private static final String logTag = "KeyTipWindow";
    private Context context;
    private FloatingKeyboardView keyboardView;
    private Boolean shown = Boolean.FALSE;

    public KeyTipWindow(Context context) {
        this.context = context;
    }

    @SuppressLint("ObsoleteSdkInt")
    private boolean checkOverlayPermission() {
        if (!Settings.canDrawOverlays(context)) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                LogUtil.e(logTag, "[showMobileDialog] canDrawOverlays, e = ", e);
            }
            return false;
        }
        return true;
    }

    private void ensureView() {
        if (keyboardView == null) {
            keyboardView = new FloatingKeyboardView(context);
            keyboardView.initView();
            LogUtil.i(logTag, "new KeyboardTagView");
        }
    }

    public void hide() {
        synchronized (this) {
            if (shown) {
                if (keyboardView != null) {
                    // Resets the layout before unregistering, then drops the reference so
                    // ensureView builds a new view.
                    keyboardView.initLayout();
                    keyboardView.unregisterListener();
                    keyboardView = null;
                }
                shown = Boolean.FALSE;
            }
        }
    }

    public void show() {
        synchronized (this) {
            if (checkOverlayPermission()) {
                if (shown) {
                    hide();
                    LogUtil.d(logTag, "Update window");
                } else {
                    LogUtil.d(logTag, "Show window");
                }
                ensureView();
                shown = Boolean.TRUE;
            }
        }
    }
}
