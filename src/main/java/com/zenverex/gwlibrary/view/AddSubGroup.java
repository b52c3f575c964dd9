package com.zenverex.gwlibrary.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * A "−  value  +" control for a time in seconds: the buttons step the value by STEP within
 * MIN..MAX. setValue clamps the same way and returns true when the value reached MAX.
 */
public class AddSubGroup extends LinearLayout {
    public static final double MIN = 0.0;
    public static final double MAX = 10.0;
    public static final double STEP = 0.05;

    private final TextView subView;
    private final TextView valueView;
    private final TextView addView;
    private double value = MIN;

    public AddSubGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        subView = button(context, "-");
        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER);
        addView = button(context, "+");
        addView(subView);
        addView(valueView);
        addView(addView);
        subView.setOnClickListener(v -> setValue(value - STEP));
        addView.setOnClickListener(v -> setValue(value + STEP));
        showValue();
    }

    private static TextView button(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    public double getValue() {
        return value;
    }

    /** Returns true when the clamped value is MAX. */
    public boolean setValue(double newValue) {
        value = Math.max(MIN, Math.min(MAX, Math.round(newValue * 1000.0) / 1000.0));
        showValue();
        return value >= MAX;
    }

    public void setEnable(boolean enable) {
        subView.setEnabled(enable);
        addView.setEnabled(enable);
        setAlpha(enable ? 1f : 0.5f);
    }

    private void showValue() {
        valueView.setText(String.format(Locale.US, "%.2fs", value));
    }
}
