/*
 * Edits a button's settings for mode 13 using two seek bars, a grid of direction views where at
 * most one is selected, and a loop checkbox. onBindViews wires the views and sets the bar ranges.
 * onBindListeners loads the stored values into the controls. isAvailable checks that f is not
 * above l, applies mode 13, and then writes the loop flag, the direction index and both bar values
 * through ConfigUtil. When either bar is released, the shared listener shows the parent's settings
 * views again and redraws the keyboard.
 */
package com.zenverex.gtouch.ui.ui.btnsetting.btn.modeviewrap;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.R.id;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.ui.btnsetting.BtnSettingView;
import com.zenverex.gtouch.ui.ui.btnsetting.ModeViewWrap;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.view.SeekBarRelativeLayout;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.HLToast;

public class ButtonSlideModeViewWrap extends ModeViewWrap {
    private static final String TAG = "i";
    private SeekBarRelativeLayout fSeekBar;
    private SeekBarRelativeLayout lSeekBar;
    GridLayout directionLayout;
    CheckBox loopCheckBox;
    private final SeekBarRelativeLayout.SeekBarChangeListener seekBarListener = new SeekBarRelativeLayout.SeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            LogUtil.d(TAG, "onProgressChanged() called with: seekBar = [" + seekBar + "], i = [" + i + "], b = [" + b + "]");
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Runs for both bars when the drag ends: the parent and its settings view are made
            // visible, the outer area gets the shade color, and the keyboard view is invalidated
            // so it redraws.
            parent.setVisibility(View.VISIBLE);
            parent.findViewById(id.config_settings_view).setVisibility(View.VISIBLE);
            parent.findViewById(id.config_settings_out).setBackgroundResource(R.color.gtouch_color_shade);
            parent.keyboardView.invalidate();
        }
    };

    public ButtonSlideModeViewWrap(BtnSettingView parent, Context context) {
        super(parent, context);
    }

    @Override
    public int[] getModes() {
        return new int[]{13};
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.gtouch_btnslide_mode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gtouch_modeview_btn_slide;
    }

    @Override
    protected void onBindViews() {
        directionLayout = findView(id.direction_layout);
        loopCheckBox = findView(id.cb_loop_open);
        fSeekBar = findView(id.slide_edit_f_seekbar);
        lSeekBar = findView(id.slide_edit_l_seekbar);
        fSeekBar.setProgressRange(1, 100);
        fSeekBar.setTag(R.id.slide_edit_f_seekbar);
        fSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // The l bar's upper bound is the diagonal of the oriented screen, truncated to an int; for
        // example, 1920 by 1080 gives sqrt(4852800) ≈ 2202.9, so the bound is 2202.
        lSeekBar.setProgressRange(1, (int) Math.sqrt(ConfigUtil.getOrientedWidth() * ConfigUtil.getOrientedWidth() + ConfigUtil.getOrientedHeight() * ConfigUtil.getOrientedHeight()));
        lSeekBar.setTag(R.id.slide_edit_l_seekbar);
        lSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // Only TextView children get the click handler, so no other child can be selected by
        // tapping.
        for (int i = 0; i < directionLayout.getChildCount(); i++) {
            View view = directionLayout.getChildAt(i);
            if (view instanceof TextView) {
                view.setOnClickListener(this::selectDirection);
            }
        }
    }

    @Override
    public boolean isAvailable() {
        int f = fSeekBar.getProgress();
        int l = lSeekBar.getProgress();
        // Rejects f greater than l: a toast is shown, nothing is written to the button, and false
        // is returned.
        if (f > l) {
            HLToast.makeText(context, context.getResources().getString(R.string.gtouch_tv_slide_f_seekbar), 3000L).show();
            return false;
        }
        BtnKey btn = getBtn();
        // Applies mode 13 before the field values below are stored.
        onRefresh();
        // The stored direction is the child's position in the grid, counting every child; it stays
        // 0 when nothing is selected.
        int direction = 0;
        for (int i = 0; i < directionLayout.getChildCount(); i++) {
            if (directionLayout.getChildAt(i).isSelected()) {
                direction = i;
                break;
            }
        }
        // The loop checkbox is kept in step_y as 1 when checked and 0 when not.
        ConfigUtil.setStep_y(btn, loopCheckBox.isChecked() ? 1 : 0);
        ConfigUtil.setStepChage(btn, direction);
        ConfigUtil.setF(btn, fSeekBar.getProgress());
        ConfigUtil.setStep_x(btn, lSeekBar.getProgress());
        return true;
    }

    @Override
    public void onRefresh() {
        BtnKey btn = getBtn();
        applyMode(btn, 13);
    }

    @Override
    protected void onBindListeners() {
        BtnKey btn = getBtn();
        for (int i = 0; i < directionLayout.getChildCount(); i++) {
            View view = directionLayout.getChildAt(i);
            view.setSelected(false);
        }
        // The stored step-change value is used directly as a child index, so it must lie between 0
        // and the child count minus one.
        directionLayout.getChildAt(ConfigUtil.getStepChange(btn)).setSelected(true);
        loopCheckBox.setChecked(ConfigUtil.getStepY(btn) == 1);
        // Saved f and l are loaded only if the button is already in mode 13; otherwise the bars
        // start at 15 and 30.
        if (getMode(btn) == 13) {
            fSeekBar.setProgress(ConfigUtil.getF(btn));
            lSeekBar.setProgress(ConfigUtil.getStepX(btn));
        } else {
            fSeekBar.setProgress(15);
            lSeekBar.setProgress(30);
        }
    }

    /**
     * Keeps a single selection: tapping the view that is already selected does nothing; any other
     * tap clears every child and then selects the tapped view.
     */
    private void selectDirection(View v) {
        if (v.isSelected()) {
            return;
        }
        for (int i = 0; i < directionLayout.getChildCount(); i++) {
            View view = directionLayout.getChildAt(i);
            view.setSelected(false);
        }
        v.setSelected(true);
    }
}
