/*
 * Page for joystick slide modes 1 and 2, chosen by the scope radio group: area gives 1, anything
 * else gives 2. Its controls write to ConfigUtil as soon as they change: time interval to F,
 * increase to step X, frequency to step Y, direction to the reverse string. Inside
 * JoystickSettingView, onClose writes its snapshot back over the step and reverse values.
 * isAvailable only applies the mode and always accepts. With the link checkbox checked, moving
 * either step bar copies the value to the other bar and field.
 */
package com.zenverex.gtouch.ui.ui.btnsetting.joystick.modeviewrap;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenverex.gtouch.sdk.GTouchHandlerInstance;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.R.id;
import com.zenverex.gtouch.sdk.ZenverexSDK;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.ui.btnsetting.BtnSettingView;
import com.zenverex.gtouch.ui.ui.btnsetting.ModeViewWrap;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.view.SeekBarRelativeLayout;
import com.zenverex.gwlibrary.log.LogUtil;

public class SlideModeViewWrap extends ModeViewWrap {

    private static final String TAG = "SlideModeViewWrap";
    private RadioGroup scopeGroup;
    private RadioGroup directionGroup;
    private SeekBarRelativeLayout timeIntervalSeekBar;
    private CheckBox reverseCheckBox;
    private SeekBarRelativeLayout increaseSeekBar;
    private SeekBarRelativeLayout frequencySeekBar;

    public SlideModeViewWrap(BtnSettingView parent, Context context) {
        super(parent, context);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.gtouch_btnslide_mode);
    }

    @Override
    public int[] getModes() {
        return new int[]{1, 2};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gtouch_modeview_joystick_slide;
    }
    @Override
    public void onBindViews() {
        scopeGroup = findView(id.rg_scope_of_action);
        directionGroup = findView(id.rg_rocker_direction);
        // A direction change is saved at once, not on OK.
        directionGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            onDirectionChecked(radioGroup, checkedId);
        });

        TextView timeIntervalText = findView(id.tv_time_interval);
        timeIntervalSeekBar = findView(id.time_interval_edit_value_seekbar2);
        timeIntervalSeekBar.setProgressRange(1, 50);
        timeIntervalSeekBar.setOnSeekBarChangeListener(new SeekBarRelativeLayout.EmptySeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                LogUtil.i(TAG, "onProgressChanged i:" + i);
                // Progress of 0 or less is reset to 1 and saved as 1.
                if (i <= 0) {
                    timeIntervalSeekBar.setProgress(1);
                    i = 1;
                }

                BtnKey btn = getBtn();
                saveTimeInterval(btn, i);
            }
        });
        // The time interval controls are shown only outside GTouch mode or in ECHO mode.
        if (!GTouchHandlerInstance.getInstance().isGTouchMode() || ZenverexSDK.isECHOMode()) {
            timeIntervalText.setVisibility(View.VISIBLE);
            timeIntervalSeekBar.setVisibility(View.VISIBLE);
        } else {
            timeIntervalText.setVisibility(View.GONE);
            timeIntervalSeekBar.setVisibility(View.GONE);
        }

        reverseCheckBox = findView(id.xy_together2);
        increaseSeekBar = findView(id.incerase_edit_value_seekbar2);
        increaseSeekBar.setProgressRange(1, 120);
        increaseSeekBar.setOnSeekBarChangeListener(new SeekBarRelativeLayout.EmptySeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                LogUtil.i(TAG, "onProgressChanged i:" + i);
                if (i <= 0) {
                    increaseSeekBar.setProgress(1);
                    i = 1;
                }
                BtnKey btn = getBtn();
                saveStepX(btn, i);
                // Linked case: for example, dragging increase to 40 stores 40 as both step X and
                // step Y and moves the frequency bar to 40.
                if (reverseCheckBox.isChecked()) {
                    saveStepY(btn, i);
                    // frequencySeekBar is assigned later in onBindViews, but this listener runs
                    // only after binding has finished, so the field is set by then.
                    frequencySeekBar.setProgress(i);
                }
            }
        });
        frequencySeekBar = findView(id.frequency_edit_value_seekbar2);
        frequencySeekBar.setProgressRange(1, 120);
        frequencySeekBar.setOnSeekBarChangeListener(new SeekBarRelativeLayout.EmptySeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                LogUtil.i(TAG, "onProgressChanged i:" + i);
                BtnKey btn = getBtn();
                if (i <= 0) {
                    frequencySeekBar.setProgress(1);
                    i = 1;
                }
                saveStepY(btn, i);
                if (reverseCheckBox.isChecked()) {
                    saveStepX(btn, i);
                    increaseSeekBar.setProgress(i);
                }

            }
        });
    }

    @Override
    public boolean isAvailable() {
        onRefresh();
        return true;
    }

    @Override
    public void onRefresh() {
        BtnKey btn = getBtn();
        // Only the area radio yields mode 1; full, or no button checked (-1), yields mode 2.
        if (scopeGroup.getCheckedRadioButtonId() == id.area_radio) {
            applyMode(btn, 1);
        } else {
            applyMode(btn, 2);
        }
    }

    @Override
    protected void onBindListeners() {
        BtnKey btn = getBtn();
        // Any stored mode other than 1, including values set by the other pages, shows full scope.
        if (getMode(btn) == 1) {
            scopeGroup.check(id.area_radio);
        } else {
            scopeGroup.check(id.full_radio);
        }
        int ti = getTimeInterval(btn);
        timeIntervalSeekBar.setProgress(ti);
        int incerase = getStepX(btn);
        increaseSeekBar.setProgress(incerase);
        LogUtil.i(TAG, "initRockView: " + incerase);
        int frequency = getStepY(btn);
        frequencySeekBar.setProgress(frequency);
        Boolean reverse = getReverse(btn);
        LogUtil.i(TAG, "getBtnReverse: " + reverse);
        // A stored "true" selects the reverse radio; RadioGroup.check fires onDirectionChecked
        // when the selection changes, which saves the same value back.
        directionGroup.check(reverse ? id.reverse_radio :  id.positive_radio);
    }

    private void onDirectionChecked(RadioGroup radioGroup, int checkedId) {
        // Any id other than reverse_radio counts as forward, including -1 when the group is
        // cleared.
        boolean reverse = checkedId == R.id.reverse_radio;
        LogUtil.i(TAG, "saveBtnReverse: " + reverse);
        saveReverse(getBtn(), reverse);
    }

    protected void saveReverse(BtnKey btn, Boolean reverseFlag) {
        if (btn == null) {
            return;
        }

        ConfigUtil.setReverse(btn, String.valueOf(reverseFlag));
    }

    protected void saveTimeInterval(BtnKey btn, int timeIntervalValue) {
        if (btn == null) {
            return;
        }
        LogUtil.d(TAG, "saveBtnTimeInterval() called with: btn = [" + btn.getName() + "], timeIntervalValue = [" + timeIntervalValue + "]");
        // The time interval is kept in the F field, the same field the mode 13 page uses for f.
        ConfigUtil.setF(btn, timeIntervalValue);
    }

    protected int getStepX(BtnKey btn) {
        LogUtil.d(TAG, "getBtnStepX() called with: btn = [" + btn + "]");
        return ConfigUtil.getStepX(btn);
    }

    protected Boolean getReverse(BtnKey btn) {
        if (btn == null) {
            return false;
        }

        return Boolean.valueOf(ConfigUtil.getIsReverse(btn));
    }

    protected void saveStepY(BtnKey btn, int stepValue) {
        if (btn == null) {
            return;
        }
        LogUtil.d(TAG, "saveBtnStepY() called with: btn = [" + btn.getName() + "], stepValue = [" + stepValue + "]");
        ConfigUtil.setStep_y(btn, stepValue);
    }

    protected int getStepY(BtnKey btn) {
        return ConfigUtil.getStepY(btn);
    }

    private void saveStepX(BtnKey btn, int stepValue) {
        if (btn == null) {
            return;
        }
        LogUtil.d(TAG, "saveBtnStepX() called with: btn = [" + btn.getName() + "], stepValue = [" + stepValue + "]");
        ConfigUtil.setStep_x(btn, stepValue);
    }

    protected int getTimeInterval(BtnKey btn) {
        LogUtil.d(TAG, "getBtnTimeInterval() called with: btn = [" + btn + "]");
        return ConfigUtil.getF(btn);
    }
}
