/*
 * A compound control that wraps a SeekBar whose public value is shifted by a minimum offset, with
 * left and right labels, plus and minus step buttons, and a text showing the current value.
 * setProgressRange stores the minimum as the offset and sets the inner max to max minus min.
 * getProgress, setProgress, getMax and the forwarded listener callbacks convert between the inner
 * 0-based progress and the public range. The shown value is the public value times scaleDisplay.
 * Labels and step-button visibility come from XML attributes. The constructors inflate the layout,
 * bind the views and then read the attributes.
 */
package com.zenverex.gtouch.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenverex.gtouch.sdk.R;

import java.util.Locale;

public class SeekBarRelativeLayout extends RelativeLayout {
    private SeekBar seekBar;
    private TextView leftTipView;
    private TextView rightTipView;
    private String leftText;
    private String rightText;
    private SeekBarChangeListener changeListener;
    private boolean ready;
    private int progressOffset;

    private ImageView addButton;
    private ImageView plusButton;

    /**
     * This multiplier changes only the displayed text; progress values are not affected.
     */
    private float scaleDisplay = 1;

    private int extraCount = 0;
    private TextView processText;
    /**
     * initViews must run before loadAttributes, because loadAttributes writes to the views it
     * finds.
     */
    public SeekBarRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.gtouch_seekbar_relative_layout, this, true);
        ready = true;
        initViews();
        loadAttributes(attrs);
    }
    Context context;

    private void loadAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SeekBarRelativeLayout);
        leftText = ta.getString(R.styleable.SeekBarRelativeLayout_leftText);
        rightText = ta.getString(R.styleable.SeekBarRelativeLayout_rightText);
        // showPlus defaults to true, so both step buttons stay visible unless the XML sets it to
        // false.
        boolean showPlusIcon = ta.getBoolean(R.styleable.SeekBarRelativeLayout_showPlus, true);
        ta.recycle();
        leftTipView.setText(leftText);
        rightTipView.setText(rightText);
        if (!showPlusIcon) {
            addButton.setVisibility(View.GONE);
            plusButton.setVisibility(View.GONE);
        }

        // addButton steps up by one and plusButton steps down by one. SeekBar clamps the result to
        // 0..max, so a press at either end changes nothing.
        addButton.setOnClickListener(view->seekBar.setProgress(seekBar.getProgress()+1));
        plusButton.setOnClickListener(view->seekBar.setProgress(seekBar.getProgress()-1));
    }

    public String getLeftText() {
        return leftText;
    }

    /**
     * For a range of 10 to 50 the inner max is 40, so this returns 50.
     */
    public int getMax() {
        return seekBar.getMax() + progressOffset;
    }

    /**
     * Returns 0 when no seek bar was found, not the offset.
     */
    public int getProgress() {
        if (seekBar != null) {
            return seekBar.getProgress() + progressOffset;
        } else {
            return 0;
        }
    }

    public String getRightText() {
        return rightText;
    }

    public float getScaleDisplayProcess() {
        return scaleDisplay;
    }

    /**
     * This does not call super, so only the inner SeekBar is enabled or disabled; the step buttons
     * and this layout stay as they are.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
    }

    public void setLeftText(String text) {
        leftText = text;
        leftTipView.setText(text);
    }

    public void setOnSeekBarChangeListener(SeekBarChangeListener l) {
        changeListener = l;
    }

    /**
     * For a range of 10 to 50, setProgress(25) sets the inner progress to 15. The SeekBar clamps
     * values outside the range to the ends.
     */
    public void setProgress(int process) {
        if (seekBar != null) {
            seekBar.setProgress(process - progressOffset);
        }
    }

    public void setRightText(String text) {
        rightText = text;
        rightTipView.setText(text);
    }

    public void setScaleDisplayProcess(float scale) {
        scaleDisplay = scale;
    }

    /**
     * The tag goes to the inner SeekBar, so the seekbar passed to the callbacks carries it. getTag
     * is not overridden and does not return it.
     */
    @Override
    public void setTag(Object tag) {
        seekBar.setTag(tag);
    }

    /**
     * The current inner progress is not rebased, so call setProgress after changing the range.
     * AlphaPanel passes 0 to 100, which gives an offset of 0.
     */
    public void setProgressRange(int min, int max) {
        progressOffset = min;
        seekBar.setMax(max - min);
    }

    public SeekBarRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.gtouch_seekbar_relative_layout, this, true);
        ready = true;
        initViews();
        loadAttributes(attrs);
    }

    public void initViews() {
        seekBar = findViewById(R.id.seek_bar_relative_layout_seek_bar);
        leftTipView = findViewById(R.id.seek_bar_left_tip);
        rightTipView = findViewById(R.id.seek_bar_right_tip);
        addButton = findViewById(R.id.add);
        plusButton = findViewById(R.id.plus);
        processText = findViewById(R.id.tv_process);
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // At scale 1 the text is the plain integer. Otherwise, with offset 10,
                    // progress 15 and scale 0.1, it shows "2.5". Locale.CHINA keeps the decimal
                    // point as '.'.
                    float scale = scaleDisplay;
                    if (scale == 1.0f) {
                        processText.setText(progressOffset + progress + "");
                    } else {
                        String valueOf = String.format(Locale.CHINA,"%.1f",(progressOffset + progress) * scale) ;
                        processText.setText(valueOf);
                    }
                    SeekBarChangeListener l = changeListener;
                    if (l != null) {
                        // Listeners receive the public value, with the offset already added back.
                        l.onProgressChanged(seekBar, progress + progressOffset, fromUser);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekbar) {
                    SeekBarChangeListener l = changeListener;
                    if (l != null) {
                        l.onStartTrackingTouch(seekbar);
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekbar) {
                    SeekBarChangeListener l = changeListener;
                    if (l != null) {
                        l.onStopTrackingTouch(seekbar);
                    }
                }

            });
        }
    }

    public interface SeekBarChangeListener {
        void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekbar);

        void onStopTrackingTouch(SeekBar seekbar);
    }

    /**
     * Every callback is a no-op, so a subclass can override only the ones it needs.
     */
    public static class EmptySeekBarListener implements SeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekbar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekbar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        }
    }
}
