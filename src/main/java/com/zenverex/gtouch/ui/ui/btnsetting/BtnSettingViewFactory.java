/*
 * Builds the settings panel for a key, choosing the panel type by key code, then runs initViews
 * and setupPages in the order the panel needs; a null key yields null.
 */
package com.zenverex.gtouch.ui.ui.btnsetting;

import android.content.Context;

import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.ui.btnsetting.btn.BtnSettingDialogView;
import com.zenverex.gtouch.ui.ui.btnsetting.joystick.JoystickSettingView;
import com.zenverex.gtouch.ui.ui.btnsetting.ten.TenSettingView;
import com.zenverex.gtouch.ui.view.DragImageView;

public class BtnSettingViewFactory {
    public static BtnSettingView create(BtnKey btn, Context context, DragImageView btnView) {
        if(btn == null) {
            return null;
        }
        BtnSettingView view;
        // Key codes 16 (cross), 17 and 18 (sticks) get dedicated panels; every other key uses the generic button
        // panel.
        switch (btn.getKeyCode()) {
            case 16:
                view = new TenSettingView(context, btnView);
                break;
            case 17:
            case 18:
                view = new JoystickSettingView(context, btnView);
                break;
            default:
                view = new BtnSettingDialogView(context, btnView);
                break;
        }
        // The constructor has already run onInit. initViews must come before setupPages, because
        // the pages are placed into the views that initViews finds.
        view.initViews();
        view.setupPages();
        return view;
    }
}
