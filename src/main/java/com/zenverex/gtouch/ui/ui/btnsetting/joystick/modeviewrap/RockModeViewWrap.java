/*
 * Page for joystick rock mode (mode 0) with a single delay bar ranging from 0 to 50.
 * onBindListeners loads the stored delay, clamped at 0, into the bar. isAvailable applies mode 0,
 * stores the reverse setting as "false" and the bar's delay, and always accepts.
 */
package com.zenverex.gtouch.ui.ui.btnsetting.joystick.modeviewrap;

import android.content.Context;
import android.widget.SeekBar;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.R.id;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.ui.btnsetting.BtnSettingView;
import com.zenverex.gtouch.ui.ui.btnsetting.ModeViewWrap;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.view.SeekBarRelativeLayout;

public class RockModeViewWrap extends ModeViewWrap {
    SeekBarRelativeLayout delaySeekBar;

    public RockModeViewWrap(BtnSettingView parent, Context context) {
        super(parent, context);
    }

    protected int getDelay(BtnKey btn) {
        if (btn == null) {
            return 0;
        }

        return Math.max(ConfigUtil.getFpointdelay(btn), 0);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.gtouch_dialog_item_rock_mode_txt);
    }

    @Override
    public int[] getModes() {
        return new int[]{0};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gtouch_modeview_joystick_joystick;
    }

    @Override
    public void onBindViews() {
        delaySeekBar = findView(id.delay_edit_value_seekbar);
        delaySeekBar.setProgressRange(0, 50);
        delaySeekBar.setOnSeekBarChangeListener(new SeekBarRelativeLayout.EmptySeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Pulls any negative progress back to 0, the bottom of the range.
                if (i < 0) {
                    delaySeekBar.setProgress(0);
                }
            }
        });
    }

    @Override
    public boolean isAvailable() {
        BtnKey btn = getBtn();
        onRefresh();
        // Rock mode always clears the reverse string setting.
        ConfigUtil.setReverse(btn, String.valueOf(false));
        saveDelay(btn, delaySeekBar.getProgress());
        return true;
    }

    @Override
    public void onRefresh() {
        BtnKey btn = getBtn();
        applyMode(btn, 0);
    }

    @Override
    protected void onBindListeners() {
        BtnKey btn = getBtn();
        int delay = getDelay(btn);
        delaySeekBar.setProgress(delay);
    }

    protected void saveDelay(BtnKey btn, int delayValue) {
        // Has no null check, so getBtn must return a button here.
        ConfigUtil.setFpointDelay(btn, delayValue);
    }
}
