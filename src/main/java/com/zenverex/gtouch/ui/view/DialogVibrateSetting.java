/*
 * Edits one button's vibration settings: an on/off switch, left and right duration and strength,
 * and an optional repeat with an interval. getLayoutID and initViews override hooks of
 * DialogBaseImp. refreshContent copies the stored enable flag and Vibrate values from ConfigUtil
 * into two checkboxes and five seek bars. The checkbox handlers keep the panels consistent while
 * the user edits. OK builds a new Vibrate from the controls and writes it back with the enable
 * flag; close dismisses without saving. setBtn must run before refreshContent, which reads btn.
 */
package com.zenverex.gtouch.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.model.BtnParams;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gwlibrary.utils.HLToast;

public class DialogVibrateSetting extends DialogBaseImp implements View.OnClickListener
{
    public DialogVibrateSetting(Context context)
    {
        super(context);
    }

    public DialogVibrateSetting(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DialogVibrateSetting(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The button being edited; null until setBtn.
     */
    BtnKey btn;

    @Override
    protected void initViews()
    {
        findViewById(R.id.close_btn).setOnClickListener(v -> onCloseClick(v));
        vibOpenBox = findViewById(R.id.cb_vib_open);
        contentPanel = findViewById(R.id.contentPanel);
        seekBarsPanel = findViewById(R.id.vg_vib_seekbars);
        okButton = this.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(this);

        vibIcon = findViewById(R.id.iv_vib_icon);

        leftTimeSeek = findViewById(R.id.seek_l_time);
        rightTimeSeek = findViewById(R.id.seek_r_time);
        leftRankSeek = findViewById(R.id.seek_l_rank);
        rightRankSeek = findViewById(R.id.seek_r_rank);

        loopOpenBox = findViewById(R.id.cb_vib_loop_open);
        loopSeekBarsPanel = findViewById(R.id.vg_vib_loop_seekbars);
        loopIntervalSeek = findViewById(R.id.seek_interval_time_loop);

        // Time and interval bars take 1 to 10 and strength bars 0 to 255. The time and interval
        // bars also get a 0.1 display scale.
        leftTimeSeek.setProgressRange(1, 10);
        rightTimeSeek.setProgressRange(1, 10);
        leftRankSeek.setProgressRange(0, 255);
        rightRankSeek.setProgressRange(0, 255);
        loopIntervalSeek.setProgressRange(1, 10);
        leftTimeSeek.setScaleDisplayProcess(0.1f);
        rightTimeSeek.setScaleDisplayProcess(0.1f);
        loopIntervalSeek.setScaleDisplayProcess(0.1f);
    }

    private void onCloseClick(View view)
    {
        dismiss();
    }

    CheckBox vibOpenBox;
    private View contentPanel;
    ViewGroup seekBarsPanel;
    View okButton;
    ImageView vibIcon;

    SeekBarRelativeLayout leftTimeSeek, rightTimeSeek, leftRankSeek, rightRankSeek, loopIntervalSeek;
    CheckBox loopOpenBox;
    ViewGroup loopSeekBarsPanel;

    @Override
    public void refreshContent()
    {
        // The content panel follows the stored enable flag, regardless of the loop settings read
        // below.
        final boolean vibEnable = ConfigUtil.isVibrateEnable(btn);
        BtnParams.Vibrate vib = ConfigUtil.getVibrate(btn);
        vibOpenBox.setChecked(vibEnable);
        if (vibEnable) {
            contentPanel.setVisibility(VISIBLE);
        } else {
            contentPanel.setVisibility(GONE);
        }

        // When nothing is stored, a freshly constructed Vibrate supplies the values shown.
        if (vib == null) {
            vib = new BtnParams.Vibrate();
        }
        loopOpenBox.setChecked(vib.getLoopStatus());
        loopSeekBarsPanel.setVisibility(vib.getLoopStatus() ? View.VISIBLE : GONE);
        leftTimeSeek.setProgress(vib.getL_t());
        rightTimeSeek.setProgress(vib.getR_t());
        leftRankSeek.setProgress(vib.getL_rank());
        rightRankSeek.setProgress(vib.getR_rank());
        // A stored interval of 0 or less is shown as 1, the bar's lowest value.
        loopIntervalSeek.setProgress(vib.getLoop_t() > 0 ? vib.getLoop_t() : 1);

        vibIcon.setImageDrawable(btn.getDrawable(getContext()));

        // On the first refresh, these listeners are attached after the loaded values are set, so
        // no handler runs for them. On later refreshes, the earlier listeners are still attached
        // and do run.
        vibOpenBox.setOnCheckedChangeListener((buttonView, isChecked) -> onVibOpenChanged(buttonView, isChecked));
        loopOpenBox.setOnCheckedChangeListener((buttonView, isChecked) -> onLoopOpenChanged(buttonView, isChecked));
    }

    private void onLoopOpenChanged(CompoundButton buttonView, boolean isChecked) {
        // Loop can only be turned on while vibration is on; otherwise the tip is shown and the box
        // is unchecked again.
        if (vibOpenBox.isChecked()) {
            loopSeekBarsPanel.setVisibility(isChecked ? VISIBLE : GONE);
        } else {
            HLToast.makeText(getContext(), R.string.gtouch_vib_disabled_tip, 3000L).show();
            loopOpenBox.setChecked(false);
        }
    }

    private void onVibOpenChanged(CompoundButton buttonView, boolean isChecked) {
        // Enabling the seek bars and blocking panel touches happen only here, so they change only
        // when the checkbox changes, not on refreshContent.
        leftTimeSeek.setEnabled(isChecked);
        leftRankSeek.setEnabled(isChecked);
        rightTimeSeek.setEnabled(isChecked);
        rightRankSeek.setEnabled(isChecked);
        if (isChecked) {
            contentPanel.setVisibility(VISIBLE);
        } else {
            contentPanel.setVisibility(GONE);
        }
        // Clearing loop here means OK saves loop off whenever vibration is off.
        if (!isChecked) {
            loopOpenBox.setChecked(false);
        }

        // while vibration is off, touches on the seek bars only show a hint
        seekBarsPanel.setOnTouchListener(isChecked ? null : (v, event) -> onBlockTouch(v, event));
    }

    private boolean onBlockTouch(View v, MotionEvent event) {
        HLToast.makeText(getContext(), R.string.gtouch_vib_disabled_tip, 3000L).show();
        // Returning true consumes the touch delivered to the panel after the tip is shown.
        return true;
    }

    @Override
    protected int getLayoutID()
    {
        return R.layout.gtouch_dialog_vibrate_settings;
    }

    @Override
    public void onClick(View v)
    {
        // A new Vibrate is filled from the controls, so values are saved even when vibration is
        // switched off, and only the enable flag records that it is off.
        BtnParams.Vibrate vib = new BtnParams.Vibrate();
        vib.setL_t(leftTimeSeek.getProgress());
        vib.setR_t(rightTimeSeek.getProgress());
        vib.setL_rank(leftRankSeek.getProgress());
        vib.setR_rank(rightRankSeek.getProgress());
        vib.setLoopStatus(loopOpenBox.isChecked());
        vib.setLoop_t(loopIntervalSeek.getProgress());
        ConfigUtil.setVibrate(btn, vib);
        boolean shouldEnable = vibOpenBox.isChecked();
        ConfigUtil.setVibrateEnable(btn, shouldEnable);
        dismiss();
    }

    /**
     * Only stores the button; the caller must call refreshContent to load its values.
     */
    public void setBtn(BtnKey btn) {
        this.btn = btn;
    }
}
