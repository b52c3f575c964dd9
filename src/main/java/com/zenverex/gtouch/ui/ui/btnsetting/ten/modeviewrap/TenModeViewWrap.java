/*
 * Single page for mode 4 that edits the button's FpointDelay through a seek bar limited to 0 to
 * 50. onBindListeners loads the bar from the stored value, floored at 0. isAvailable applies mode
 * 4, clears the reverse flag, stores the bar's progress and always reports success.
 */
package com.zenverex.gtouch.ui.ui.btnsetting.ten.modeviewrap;

import android.content.Context;
import android.widget.SeekBar;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.ui.btnsetting.BtnSettingView;
import com.zenverex.gtouch.ui.ui.btnsetting.ModeViewWrap;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.view.SeekBarRelativeLayout;

public class TenModeViewWrap extends ModeViewWrap {

    private SeekBarRelativeLayout seekBar;

    /**
     * @param btnSetting setting dialog view
     * @param context    activity context
     */
    public TenModeViewWrap(BtnSettingView btnSetting, Context context) {
        super(btnSetting, context);
    }

    /**
     * Lets the anonymous listener reach the field through the enclosing instance.
     */
    static SeekBarRelativeLayout getSeekBar(TenModeViewWrap wrap) {
        return wrap.seekBar;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.gtouch_dialog_item_rock_mode_txt);
    }

    @Override
    public int[] getModes() {
        return new int[]{ 4 };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gtouch_modeview_ten_joystick;
    }

    @Override
    public void onBindViews() {

        seekBar = (SeekBarRelativeLayout) findView(R.id.delay_edit_value_seekbar);
        seekBar.setProgressRange(0,50);
        seekBar.setOnSeekBarChangeListener(new SeekBarRelativeLayout.EmptySeekBarListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Negative progress is pushed back to 0, backing up the 0 to 50 range.
                if(progress<0){
                    getSeekBar(TenModeViewWrap.this).setProgress(0);
                }
            }
        });
    }

    @Override
    public boolean isAvailable() {
        // Mode 4 is applied first, then the reverse flag is stored as the string "false" and the
        // bar's progress as FpointDelay.
        onRefresh();
        BtnKey btn = getBtn();
        ConfigUtil.setReverse(btn,false+"");
        saveValue(btn, seekBar.getProgress());
        return true;
    }

    @Override
    public void onRefresh() {
        applyMode(getBtn(), 4);
    }

    @Override
    protected void onBindListeners() {
        int value = getClampedStepX(getBtn());
        seekBar.setProgress(value);
    }
    protected int getClampedStepX(BtnKey btnKey) {
        if(btnKey == null) return 0;
        // Stored negatives read as 0, e.g. -3 gives 0 and 12 stays 12; a null button also gives 0.
        return Math.max(ConfigUtil.getFpointdelay(btnKey), 0 );
    }

    protected void saveValue(BtnKey btn, int progress) {
        ConfigUtil.setFpointDelay(btn,progress);
    }
}
