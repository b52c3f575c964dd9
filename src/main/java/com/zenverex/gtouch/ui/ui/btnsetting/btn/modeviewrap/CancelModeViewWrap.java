/*
 * Defines a page with no controls. Refreshing it or confirming it applies mode 6 to the current
 * key.
 */
package com.zenverex.gtouch.ui.ui.btnsetting.btn.modeviewrap;

import android.content.Context;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.ui.btnsetting.BtnSettingView;
import com.zenverex.gtouch.ui.ui.btnsetting.ModeViewWrap;

public class CancelModeViewWrap extends ModeViewWrap {


    public CancelModeViewWrap(BtnSettingView parent, Context context) {
        super(parent, context);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.gtouch_dialog_item_cancle_mode_txt);
    }

    @Override
    public int[] getModes() {
        return new int[] { 6 };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gtouch_modeview_btn_cancle;
    }

    @Override
    protected void onBindViews() {

    }

    @Override
    protected void onBindListeners() {

    }

    @Override
    public boolean isAvailable() {
        // Mode 6 is applied first, and the method always returns true, so Ok always closes the
        // dialog on this page.
        onRefresh();
        return true;
    }

    @Override
    public void onRefresh() {
        BtnKey btnKey = getBtn();
        applyMode(btnKey, 6);
    }
}
