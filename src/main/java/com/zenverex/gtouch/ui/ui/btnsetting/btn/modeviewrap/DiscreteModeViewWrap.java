/*
 * Builds the settings panel for discrete mode (12), where a single seek bar edits the button's
 * radius ratio. The stored ratio is one tenth of the bar's progress. onBindListeners loads ratio ×
 * 10 into the bar, and every progress change saves it straight back. isAvailable writes mode 12
 * and a fixed step-x of 80. While the bar is dragged, the parent's settings panel is hidden and
 * its shade cleared so the keyboard view underneath stays visible; both are restored on release.
 */
package com.zenverex.gtouch.ui.ui.btnsetting.btn.modeviewrap;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.ui.btnsetting.BtnSettingView;
import com.zenverex.gtouch.ui.ui.btnsetting.ModeViewWrap;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.view.SeekBarRelativeLayout;
import com.zenverex.gwlibrary.log.LogUtil;

/**
 * 离散模式 ModeViewWrap 包装类
 */
public class DiscreteModeViewWrap extends ModeViewWrap {
    private static final String TAG = "d";
    private SeekBarRelativeLayout seekBarLayout;//seekbar布局

    public DiscreteModeViewWrap(BtnSettingView parent, Context context) {
        super(parent, context);
    }

    @Override
    public int[] getModes() {
        return new int[]{12};
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.gtouch_disctete_mode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gtouch_modeview_btn_discrete;
    }

    @Override
    protected void onBindViews() {
        // seekbar control
        seekBarLayout = (SeekBarRelativeLayout) findView(R.id.discrete_edit_value_seekbar);

        // A range of 100 to 800 maps to ratios 10 to 80. Integer division drops the last digit:
        // progress 345 saves 34, which loads back as 340.
        seekBarLayout.setProgressRange(100, 800);
        seekBarLayout.setTag(R.id.discrete_edit_value_seekbar);
        seekBarLayout.setOnSeekBarChangeListener(new SeekBarRelativeLayout.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                LogUtil.d(TAG, "onProgressChanged() called with: seekBar = [" + seekBar + "], i = [" + i + "], b = [" + b + "]");
                // Non-positive progress is forced to 1 before saving; 1 / 10 then saves ratio 0.
                if (i <= 0) {
                    i = 1;
                    seekBarLayout.setProgress(1);
                }

                // save radius ratio
                saveRadiusRatio(getBtn(), i / 10);
            }

            // Hides the settings panel and clears the shade during a drag, then redraws the
            // keyboard view. onStopTrackingTouch undoes both.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //拖动时隐藏设置面板
                parent.findViewById(R.id.config_settings_view).setVisibility(View.INVISIBLE);
                parent.findViewById(R.id.config_settings_out).setBackgroundColor(Color.TRANSPARENT);
                parent.keyboardView.invalidate();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                parent.findViewById(R.id.config_settings_view).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.config_settings_out).setBackgroundResource(R.color.gtouch_color_shade);
                parent.keyboardView.invalidate();
            }
        });


    }

    @Override
    public boolean isAvailable() {
        onRefresh();

        BtnKey btn = getBtn();
        // onRefresh writes mode 12 first; step-x is then fixed at 80. Returns true on every path.
        ConfigUtil.setStep_x(btn, 80);
        return true;
    }

    @Override
    public void onRefresh() {
        BtnKey btn = getBtn();
        applyMode(btn, 12);
    }

    @Override
    protected void onBindListeners() {
        BtnKey btn = getBtn();

        // Multiplies by 10 to undo the division made on save. Example: ratio 20 shows as progress
        // 200.
        seekBarLayout.setProgress(getRadiusRatio(btn) * 10);

    }

    private int getRadiusRatio(BtnKey btn) {
        if (btn == null) {
            // Without a button the default ratio 20 is shown.
            return 20;
        }
        return ConfigUtil.getRadiusRatio(btn);
    }

    private void saveRadiusRatio(BtnKey btn, int radiusratioValue) {
        if (btn == null) {
            return;
        }

        LogUtil.d(TAG, "saveBtnRadiusRatio() called with: btn = [" + btn + "], radiusratioValue = [" + radiusratioValue + "]");
        ConfigUtil.setRadiusRatio(btn, radiusratioValue);
    }


}
