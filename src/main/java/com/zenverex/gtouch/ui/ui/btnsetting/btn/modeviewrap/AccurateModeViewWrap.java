/*
 * Defines a rocker page that offers three modes: left (1), right (2) and both (5). It also has a
 * positive/reverse direction choice and a range seekbar. Which radios are shown depends on the
 * connected controller. onBindListeners loads the stored mode, flag and radius into the controls.
 * onRefresh maps the checked radio to a mode and applies it. isAvailable also stores reverse as
 * the key's flag. The seekbar saves the radius ratio on every progress change.
 */
package com.zenverex.gtouch.ui.ui.btnsetting.btn.modeviewrap;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.ui.btnsetting.BtnSettingView;
import com.zenverex.gtouch.ui.ui.btnsetting.ModeViewWrap;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.view.SeekBarRelativeLayout;
import com.zenverex.gwlibrary.log.LogUtil;

public class AccurateModeViewWrap extends ModeViewWrap {

    private static final String TAG = "a";
    private RadioButton leftRadio;
    private RadioButton rightRadio;
    private RadioButton bothRadio;
    private RadioButton positiveRadio;
    private RadioButton reverseRadio;
    private SeekBarRelativeLayout rangeSeekBar;

    public AccurateModeViewWrap(BtnSettingView parent, Context context) {
        super(parent, context);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.gtouch_dialog_item_roulette_mode_txt);
    }

    @Override
    protected void onBindViews() {
        leftRadio = (RadioButton) findView(R.id.rb_left_rock);
        rightRadio = (RadioButton) findView(R.id.rb_right_rock);
        bothRadio = (RadioButton) findView(R.id.rb_leftright_rock);
        // On Model3 only the right radio stays, pre-checked and relabelled with the mouse-control
        // rocker string.
        if (HandleStateInfoUtil.isModel3()) {
            rightRadio.setChecked(true);
            leftRadio.setVisibility(View.GONE);
            bothRadio.setVisibility(View.GONE);
            rightRadio.setText(R.string.gtouch_mouse_ctrl_rocker);
        }
        // On bilateral, Model4 or GP2031 pads the right and both radios are hidden, which leaves
        // only the left radio.
        if (HandleStateInfoUtil.isBilateralState() || HandleStateInfoUtil.isModel4()
                || HandleStateInfoUtil.isVivoGp2031() || HandleStateInfoUtil.isIqooGp2031()) {
            rightRadio.setVisibility(View.GONE);
            bothRadio.setVisibility(View.GONE);
        }
        if (HandleStateInfoUtil.isGameSirX2TypeC() || HandleStateInfoUtil.isGameSirG4Pro() ||
                HandleStateInfoUtil.isGameSirX2() || HandleStateInfoUtil.isGameSirX3TypeC() ) {
            bothRadio.setVisibility(View.GONE);
        }
        if (HandleStateInfoUtil.isT4Pro()) {
            bothRadio.setVisibility(View.GONE);
        }
        positiveRadio = (RadioButton) findView(R.id.rb_positive);
        reverseRadio = (RadioButton) findView(R.id.rb_reverse);

        rangeSeekBar = (SeekBarRelativeLayout) findView(R.id.roulette_range_edit_value_seekbar);
        // Progress runs from 1 to 500, in the same units as the button's half width used in the
        // radius formula.
        rangeSeekBar.setProgressRange(1, 500);
        rangeSeekBar.setOnSeekBarChangeListener(seekListener);
    }

    @Override
    public boolean isAvailable() {
        // The checked radio's mode is applied before the flag is saved. A checked reverse radio
        // stores true. The method always returns true, so Ok always closes the dialog.
        onRefresh();

        BtnKey btn = getBtn();
        LogUtil.i(TAG, "saveData：" + getMode(btn));
        saveEnabledFlag(btn, reverseRadio.isChecked());
        return true;
    }

    @Override
    public void onRefresh() {
        BtnKey btn = getBtn();
        // The radios map to left 1, both 5 and right 2. With none checked it falls back to mode 1.
        if (leftRadio.isChecked()) {
            applyMode(btn, 1);
        } else if (bothRadio.isChecked()) {
            applyMode(btn, 5);
        } else if (rightRadio.isChecked()) {
            applyMode(btn, 2);
        } else { // 默认选中左操作杆（左轮盘）
            applyMode(btn, 1);
        }
    }

    @Override
    protected void onBindListeners() {
        BtnKey btn = getBtn();
        int mode = getMode(btn);
        // An unknown stored mode checks the left radio. The device checks that follow then
        // override the stored choice.
        if (mode == 1) {
            leftRadio.setChecked(true);
        } else if (mode == 2) {
            rightRadio.setChecked(true);
        } else if (mode == 5) {
            bothRadio.setChecked(true);
        } else {
            leftRadio.setChecked(true);
        }
        if (HandleStateInfoUtil.isBilateralState() || HandleStateInfoUtil.isModel4() || HandleStateInfoUtil.isVivoGp2031() || HandleStateInfoUtil.isIqooGp2031()) {
            leftRadio.setChecked(true);
        }
        if (HandleStateInfoUtil.isModel3()) {
            rightRadio.setChecked(true);
        }
        View ballView = parent.getBtnView();
        // This inverts the listener's formula. For example, with a ratio of 20 and a width of 200,
        // 20 / 10 * 100 gives a progress of 200.
        rangeSeekBar.setProgress(Math.round(getRadiusRatio(btn) / 10f * (ballView.getWidth()/2f)));
        // A true flag checks reverse, and anything else checks positive.
        if (isFlagEnabled(btn)) {
            reverseRadio.setChecked(true);
        } else {
            positiveRadio.setChecked(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gtouch_modeview_btn_accurate;
    }

    @Override
    public int[] getModes() {
        // The same three modes that onRefresh can apply.
        return new int[]{1, 2, 5};
    }

    private void saveEnabledFlag(BtnKey btn, Boolean flag) {
        if(btn == null) {
            return;
        }
        ConfigUtil.setBtnFlag(btn, String.valueOf(flag));
    }

    private void saveRadiusRatio(BtnKey btn, int size) {
        if(btn == null) {
            return;
        }
        LogUtil.d(TAG, "saveBtnRadiusRatio() called with: btn = [" + btn + "], radiusratioValue = [" + size + "]");
        ConfigUtil.setRadiusRatio(btn, size);
    }

    private Boolean isFlagEnabled(BtnKey btn) {
        if(btn == null) {
            return false;
        }
        return ConfigUtil.getBtnFlag(btn);
    }

    private int getRadiusRatio(BtnKey btn) {
        if (btn == null) return 20;
        return ConfigUtil.getRadiusRatio(btn);
    }

    private final SeekBarRelativeLayout.SeekBarChangeListener seekListener = new SeekBarRelativeLayout.SeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            LogUtil.d(TAG, "onProgressChanged() called with: seekBar = [" + seekBar + "], i = [" + i + "], b = [" + b + "]");
            // Progress below 1 is pushed back to 1 before the radius is computed.
            if (i <= 0) {
                rangeSeekBar.setProgress(1);
                i = 1;
            }
            // 半径比例：进度等于按钮半宽时为 10
            View ballView = parent.getBtnView();
            float fullWidth = ballView.getWidth();
            // A progress equal to the half width gives 10. With i = 200 and width 200, 200 * 2 /
            // 200 * 10 = 20. The result is rounded, so 0.9 becomes 1.
            int newRadius = Math.round((i * 2.0f / fullWidth) * 10f);
            // The ratio is saved on every change, before Ok is pressed. The dialog's onClose
            // writes the snapshot back if the user cancels.
            saveRadiusRatio(getBtn(), newRadius);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // While dragging, the settings panel is hidden and its shade cleared, and the keyboard
            // view redraws so the key stays visible.
            parent.findViewById(R.id.config_settings_view).setVisibility(View.INVISIBLE);
            parent.findViewById(R.id.config_settings_out).setBackgroundColor(Color.TRANSPARENT);
            parent.keyboardView.invalidate();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // When dragging ends, the panel and its shade colour come back.
            parent.findViewById(R.id.config_settings_view).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.config_settings_out).setBackgroundResource(R.color.gtouch_color_shade);
            parent.keyboardView.invalidate();
        }
    };
}
