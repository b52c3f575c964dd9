/*
 * Builds the settings panel for hit mode (4): a seek bar sets the button's combo speed from 1 to
 * 10, saved on every change. On handles that match HandleStateInfoUtil's two GP2031 checks, key
 * codes 8 and 12 get an extra row. That row's on/off text is fetched from GTouchController
 * asynchronously and posted back to the view. On those handles only one of the two keys may hold
 * mode 4. isAvailable then shows a confirmation dialog that resets the other key to mode 0 before
 * switching, and returns false meanwhile.
 */
package com.zenverex.gtouch.ui.ui.btnsetting.btn.modeviewrap;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;
import com.zenverex.gtouch.device.touch.gtouch.GTouchController;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.ui.btnsetting.BtnSettingView;
import com.zenverex.gtouch.ui.ui.btnsetting.ModeViewWrap;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.view.AlertDialogView;
import com.zenverex.gtouch.ui.view.SeekBarRelativeLayout;
import com.zenverex.gwlibrary.log.LogUtil;

/**
 * 连击模式 ModeViewWrap 包装类
 */
public class HitModeViewWrap extends ModeViewWrap implements View.OnClickListener {

    private static final String TAG = "f";

    private SeekBarRelativeLayout seekBarLayout;//seekbar布局
    private TextView comboStateText;//连招状态显示
    private View comboLayout;

    public HitModeViewWrap(BtnSettingView parent, Context context) {
        super(parent, context);
    }

    @Override
    public int[] getModes() {
        return new int[]{4};
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.gtouch_dialog_item_hitclick_mode_txt);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gtouch_modeview_btn_hit;
    }

    @Override
    protected void onBindViews() {
        comboLayout = findView(R.id.ll_combo_setting);
        comboStateText = (TextView) findView(R.id.tv_combo_state);

        // The combo row appears only for key codes 8 and 12 on the two matched handles. onResume
        // repeats this check.
        if ((HandleStateInfoUtil.isVivoGp2031() || HandleStateInfoUtil.isIqooGp2031())
                && (getBtn().getKeyCode() == 8 || getBtn().getKeyCode() == 12)) {
            comboLayout.setVisibility(View.VISIBLE);
        }else {
            comboLayout.setVisibility(View.GONE);
        }
        // seekbar control
        seekBarLayout = (SeekBarRelativeLayout) findView(R.id.hitspeed_edit_value_seekbar);

        // Combo speed runs from 1 to 10; onBindListeners caps stored values above 10 to match.
        seekBarLayout.setProgressRange(1, 10);
        seekBarLayout.setOnSeekBarChangeListener(new SeekBarRelativeLayout.EmptySeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // A progress of 0 is moved to 1 before saving, so the stored speed is never 0 from
                // this bar.
                BtnKey btn = getBtn();
                // set combo speed
                if (i == 0) {
                    seekBarLayout.setProgress(1);
                    i = 1;
                }
                setComboValue(btn, i);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if ((HandleStateInfoUtil.isVivoGp2031() || HandleStateInfoUtil.isIqooGp2031())
                && (getBtn().getKeyCode() == 8 || getBtn().getKeyCode() == 12)) {
            comboLayout.setVisibility(View.VISIBLE);
        }else {
            comboLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isAvailable() {
        BtnKey btn = getBtn();

        // The conflict check applies only on the two matched handles. Elsewhere the mode is
        // written directly by onRefresh.
        if (HandleStateInfoUtil.isVivoGp2031() || HandleStateInfoUtil.isIqooGp2031()) {
            // 如果另外一个键已是连击模式，提示用户
            if ((btn.getKeyCode() == 8 && getMode(BtnKey.L2_KEY) == 4)
                    || (btn.getKeyCode() == 12 && getMode(BtnKey.L1_KEY) == 4)) {
                // At most one dialog is shown at a time.
                if (comboDialog == null || !comboDialog.isShowing()) {
                    String mes;
                    if (btn.getKeyCode() == 8) {
                        mes = "L1与L2键只能设置一个连击模式，确定之后L2键将变为点击模式。是否继续";
                    } else {
                        mes = "L1与L2键只能设置一个连击模式，确定之后L1键将变为点击模式。是否继续";
                    }
                    comboDialog = AlertDialogView.create(context)
                            .setMessage(mes)
                            .setOkText("继续")
                            .setCancelText("取消")
                            .setCallback(new AlertDialogView.AlertCallback() {
                                // Only the OK path switches a conflicting key. It resets the other
                                // key to mode 0, sets this key's combo flag, applies mode 4 and
                                // reloads the keyboard UI.
                                @Override
                                public void onOk() {
                                    if (btn.getKeyCode() == 8) {
                                        ConfigUtil.setM(BtnKey.L2_KEY, 0);
                                    } else {
                                        ConfigUtil.setM(BtnKey.L1_KEY, 0);
                                    }
                                    setComboEnabled(btn, true);
                                    applyMode(btn, 4);
                                    parent.keyboardView.loadUi();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                    comboDialog.checkPermissionAndShow();
                }
                // Returns false while the dialog is pending, so the mode is not changed until the
                // user confirms.
                return false;
            } else {
                // With no conflict, keys 8 and 12 get their combo flag set before onRefresh writes
                // mode 4.
                if (btn.getKeyCode() == 8 || btn.getKeyCode() == 12) {
                    setComboEnabled(btn, true);
                }
            }
        }

        onRefresh();

        return true;
    }

    @Override
    public void onRefresh() {
        applyMode(getBtn(), 4);
    }

    @Override
    protected void onBindListeners() {
        BtnKey btn = getBtn();
        // set SeekBar's value
        int combovalue = getComboValue(btn);
        // Starts the asynchronous state query before the seek bar is restored. Stored speeds above
        // 10 are shown as 10.
        combovalue = combovalue > 10 ? 10 : combovalue;
        updateComboState();
        seekBarLayout.setProgress(combovalue);
    }

    /**
     * Dismissed in onAttach if it is still showing.
     */
    private AlertDialogView comboDialog;

    private void setComboEnabled(BtnKey btn, boolean value) {
        if (btn == null) {
            return;
        }

        ConfigUtil.setSwitchComboFlag(btn, value);
    }

    private int getComboValue(BtnKey btn) {
        if (btn == null) {
            // Without a button the bar shows a default speed of 5.
            return 5;
        }

        return ConfigUtil.getCombospeed(btn);
    }

    private void setComboValue(BtnKey btn, int value) {
        if (btn == null) {
            return;
        }

        ConfigUtil.setCombospeed(btn, value);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        if (comboDialog != null && comboDialog.isShowing()) {
            comboDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void updateComboState() {
        if (HandleStateInfoUtil.isVivoGp2031() || HandleStateInfoUtil.isIqooGp2031()) {
            BtnKey btn = getBtn();
            if (btn != null && (btn.getKeyCode() == 8 || btn.getKeyCode() == 12)) {
                // The controller identifies key 8 as 1 and key 12 as 0. onComboStateCallback
                // checks its first argument against the same mapping.
                int btnCode = btn.getKeyCode() == 8 ? 1 : 0;
                GTouchController.getInstance(context).getComboState(btnCode, (errorCode, isSet2_value, combomode_value) -> onComboStateCallback(btn, errorCode, isSet2_value, combomode_value));
            }
        }
    }

    private void onComboStateCallback(BtnKey btn, int errorCode, int isSet2_value, int combomode_value){
        LogUtil.i(TAG, "onComboStateCallback btnCode:" + errorCode
                + " status:" + isSet2_value
                + " comboStatus:" + combomode_value);
        // The text changes only when isSet2_value is 0 and the returned code matches this key.
        // View.post queues the update on the UI thread.
        if (isSet2_value == 0 &&
                ((btn.getKeyCode() == 8 && errorCode == 1) || (btn.getKeyCode() == 12 && errorCode == 0))) {
            view.post(()->updateComboStateText(combomode_value));
        }
    }

    private void updateComboStateText( int combomode_value) {
        // 0 shows the off label, and 1 or 2 show the on label. Other values leave the text
        // unchanged.
        if (combomode_value == 0) {
            comboStateText.setText("关闭");
        } else if (combomode_value == 1) {
            comboStateText.setText("开启");
        } else if (combomode_value == 2) {
            comboStateText.setText("开启");
        }
    }
}
