/*
 * Settings page for a button in multi-function mode. It supplies the title, layout and single mode
 * id, and its one button hides the settings panel and opens a dialog for the current button; the
 * dialog's callback shows the panel again. When isAvailable is called, the mode is applied first,
 * and the page passes only if the button's stored multi script starts with the "muti:" prefix;
 * otherwise a hint is shown.
 */
package com.zenverex.gtouch.ui.ui.btnsetting.btn.modeviewrap;

import android.content.Context;
import android.view.View;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.ui.btnsetting.BtnSettingView;
import com.zenverex.gtouch.ui.ui.btnsetting.ModeViewWrap;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.view.DialogBtnMuilt;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.HLToast;

/**
 * 多功能键模式 view层
 */

public class MultiModeView extends ModeViewWrap {

    private View multiSetButton;

    private DialogBtnMuilt multiDialog;
    private static final String TAG = "g";

    public MultiModeView(BtnSettingView parent, Context context) {
        super(parent, context);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Dismisses a dialog still open from an earlier attachment, so the page starts with only
        // the settings showing.
        closeDialog();
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.gtouch_dialog_item_muti_mode_txt);
    }

    @Override
    public int[] getModes() {
        return new int[]{11};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gtouch_modeview_btn_muti;
    }

    @Override
    protected void onBindViews() {
        multiSetButton = findView(R.id.btn_multi_set);

        // The handler reads multiDialog, which is created further down in this same method, so it
        // is already set before any click can arrive.
        multiSetButton.setOnClickListener(v -> {
            LogUtil.i(TAG,"onClick: btn_multi_set");
            hideSettings();

            // 多功能键
            multiDialog.setMbtn(getBtn());
            multiDialog.show();
        });

        // The dialog is created once and kept across rebinds; its callback restores the settings
        // panel when the dialog finishes.
        if (multiDialog == null) {
            // 多功能键
            multiDialog = new DialogBtnMuilt(context);
            multiDialog.setCallBack(() -> showSettings());
        }
    }

    /**
     * 隐藏其它设置view
     */
    private void hideSettings() {
        parent.setVisibility(View.INVISIBLE);
        parent.keyboardView.clear();
    }

    /**
     * 显示其它设置view
     */
    private void showSettings() {
        parent.setVisibility(View.VISIBLE);
        parent.findViewById(R.id.config_settings_view).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.config_settings_out).setBackgroundResource(R.color.gtouch_color_shade);

        parent.keyboardView.release();
    }

    private void closeDialog() {
        if (multiDialog != null)
            multiDialog.dismiss();
    }

    @Override
    public boolean isAvailable() {
        onRefresh();

        // The hint appears only on failure, and the same check decides the return value.
        if (!isMultiMode())
            HLToast.makeText(getView().getContext(), R.string.gtouch_script_btn_set_tip, 3000L).show();
        return isMultiMode();
    }

    @Override
    public void onRefresh() {
        applyMode(getBtn(), 11);
    }

    @Override
    protected void onBindListeners() {
        doNothing();
    }

    /**
     * This is true only when the stored multi script begins with "muti:"; an empty script fails
     * the check.
     */
    private boolean isMultiMode() {
        String script = ConfigUtil.getMutiScript(getBtn());
        return script.startsWith("muti:");
    }

    private void doNothing() {

    }
}
