/*
 * A single-option variant of the key switcher: the dialog shows the edited button and one
 * alternative key to swap in. setmBtn picks that alternative from the edited key's code, stores it
 * as the tag on switchJok and draws its icon. A tap swaps the keys in ConfigUtil, saves, closes
 * the dialog and reports the alternative key. setmBtn must run before showDialog or a tap, since
 * both read btn and the tag.
 */
package com.zenverex.gtouch.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

public class DialogSwitchJok extends FrameLayout implements View.OnClickListener {
// ------------------------------------------------------------------------------------------
// object fields

    Context context;
    ImageView switchIcon;
    ImageView switchJok;
    Dialog dialog = null;

    public interface SwitchJokCallback {
        void onJokSelected(BtnKey key);
    }

// ------------------------------------------------------------------------------------------
// methods

    public DialogSwitchJok(@NonNull Context context) {
        super(context);
        initLayout(context);
    }

    public DialogSwitchJok(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public DialogSwitchJok(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.gtouch_dialog_btn_settings_switch_jok, this, true);
        bindViews();
    }

    /**
     * Uses DialogSwitchBtn's callback type, so one listener can serve both switch dialogs.
     */
    DialogSwitchBtn.SwitchBtnCallback callBack;

    public void setCallBack(DialogSwitchBtn.SwitchBtnCallback callBack) {
        this.callBack = callBack;
    }

    private void bindViews() {
        switchIcon = (ImageView) findViewById(R.id.iv_switch_icon);
        switchJok = (ImageView) findViewById(R.id.iv_switch_jok);
        switchJok.setOnClickListener(this);

        // Tapping outside the option closes the dialog without changing any configuration.
        findViewById(R.id.vg_out).setOnClickListener(view -> onOuterClick(view));
    }

    private void onOuterClick(View view) {
        dismissDialog();
    }

    public void setmBtn(BtnKey btn) {
        this.btn = btn;
        // The tag holds the key this option would swap in. updateIcon and onClick both read it
        // back by casting the tag, so it must be set before either runs.
        switchJok.setTag(btn.getKeyCode() == 17 ? BtnKey.JOK_ALTERNATE : BtnKey.JOK_DEFAULT);
        switchIcon.setImageDrawable(btn.getDrawable(context));
        updateIcon();
    }

    private void updateIcon() {
        switchJok.setImageDrawable(((BtnKey) switchJok.getTag()).getDrawable(context));
    }

    @Override
    public void onClick(View v) {
        // v is switchJok, the only view wired to this listener. If its key has no position (getX
        // is -1), the edited button's defaults are restored after the swap.
        if (!isValidBtn((BtnKey) v.getTag())) {
            ConfigUtil.swapBtns(btn, (BtnKey) v.getTag());
            ConfigUtil.resetBtnDefaults(btn);
        } else {
            ConfigUtil.swapBtns(btn, (BtnKey) v.getTag());
        }
        // Saving comes before dismissal and the callback, matching DialogSwitchBtn.
        ConfigUtil.saveBtnParams(getContext());
        ConfigUtil.useTouchPad = true;
        dismissDialog();
        if (callBack != null) {
            callBack.onBtnSelected((BtnKey) v.getTag());
        }
    }

    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false lets the dialog handle the back key too.
        if (keyCode == KeyEvent.KEYCODE_BACK) dismissDialog();
        return false;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showDialog() {
        // Repeat calls while showing return at once. The dialog is created on first use and reused
        // afterwards.
        if (dialog != null && dialog.isShowing()) return;
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        if (dialog == null) {
            dialog = new FullScreenDialog(context, getRootView());
            ZenveRexUtils
                    .hideNavigationBar(dialog.getWindow().getDecorView());
            dialog.setOnKeyListener((dialog, keyCode, event) -> onDialogKey(dialog, keyCode, event));
        }

        // Both model checks must pass for the option's visibility to be re-evaluated.
        boolean jokEnabled = false;
        if (HandleStateInfoUtil.isDefaultModel()) {
            if (HandleStateInfoUtil.isModel2()) {
                jokEnabled = true;
            }
        }
        updateVisibility(jokEnabled);
        dialog.show();
    }

    BtnKey btn;

    /**
     * When jokEnabled is false or the edited key's code isn't 17, the option keeps whatever
     * visibility it had before.
     */
    private void updateVisibility(boolean jokEnabled) {
        if (jokEnabled) {
            int mode = ConfigUtil.getG5Manager().getMode();
            if (btn.getKeyCode() == 17) {
                switchJok.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
            }
        }
    }

    private boolean isValidBtn(BtnKey key) {
        return -1 != ConfigUtil.getX(key);
    }
}
