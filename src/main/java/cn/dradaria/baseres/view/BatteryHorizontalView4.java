/*
 * Inflates battery_horizontal_view4 and draws a battery gauge from two colored ImageViews.
 * fullView is the whole bar, and levelUsedView's width is set to the used share (100 minus the
 * level) of fullView's width. setLevel, setBatteryLevel and setUnknown share one path: clamp the
 * level (which also toggles the whole view's visibility), choose between the battery row and the
 * unknown label via showingUnknown, then resize levelUsedView in a runnable posted to fullView.
 * setBatteryCharging only toggles the charging icon. Colors and row orientation come from
 * BatteryView2 styleable attributes, read once in the two-argument constructor.
 */
package cn.dradaria.baseres.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import cn.dradaria.baseres.R;
import cn.dradaria.baseres.utils.NeoLog;

/**
 * 横向显示电量界面
 */
public class BatteryHorizontalView4 extends FrameLayout {
    private Context context;
    private final ImageView outlineView;
    private final ImageView levelUsedView;
    private final ImageView chargingView;
    private final ImageView fullView;
    private final TextView percentText;
    private final LinearLayout batteryLayout;
    private final TextView unknownText;
    /**
     * The width the used bar is scaled against. It starts as the battery_inline_width_v2 dimension
     * and is overwritten with fullView's current width every time the posted resize runs.
     */
    private int layoutWidth;
    
    /**
     * True while the unknown label replaces the battery row; setUnknown sets it and setLevel
     * clears it. The constructor's setBatteryLevel call clears it, so a new view starts in level
     * mode at 0.
     */
    private boolean showingUnknown = true;
    /**
     * Field initializers run after super() returns and before the constructor body, so
     * getResources() is usable here. These defaults stand only when the XML attribute is absent.
     */
    private int backgroundColor = getResources().getColor(R.color.battery_inline_background_color_v2);
    private int fillColor = getResources().getColor(R.color.color_white_100);
    /**
     * 0 stacks the percent text below the battery (vertical row, top margin). Any other value
     * places it beside the battery with a left margin.
     */
    private int orientation = 0;

    /**
     * The last clamped level, from 0 to 100. Its default of 0 is what the constructor first shows.
     */
    private int batteryLevel;
    private boolean charging;

    public BatteryHorizontalView4(Context context) {
        this(context, null);
    }

    /**
     * Returns the level limited to 0..100. As a side effect it hides the whole view (INVISIBLE, so
     * its space is kept) for 255 or any negative value, and shows it otherwise. Examples: -3 hides
     * the view and gives 0; 150 stays visible and gives 100; 255 hides the view and gives 100.
     */
    private int clampLevel(int level) {
        if (level == 255 || level < 0) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }

        if (level < 0) {
            return 0;
        } else if (level > 100) {
            return 100;
        } else {
            return level;
        }
    }

    /**
     * One of the battery row and the unknown label is made visible from showingUnknown; the other
     * is GONE and takes no space.
     */
    private void updateTextVisibility() {
        if (showingUnknown) {
            batteryLayout.setVisibility(View.GONE);
            unknownText.setVisibility(View.VISIBLE);
        } else {
            batteryLayout.setVisibility(View.VISIBLE);
            unknownText.setVisibility(View.GONE);
        }
    }

    public boolean isCharging() {
        return charging;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * Leaves unknown mode. If showProgress is false the percent text is set GONE; a later call
     * with showProgress true makes it visible again.
     */
    public void setLevel(int progress, boolean showProgress) {
        // The flag is cleared before anything else so updateTextVisibility below brings the
        // battery row back.
        showingUnknown = false;
        this.batteryLevel = clampLevel(progress);

        if (showProgress) {
            // The clamped value is formatted, not the raw progress, through battery_percent_text,
            // and a literal % is appended. So setLevel(150, true) displays the formatted 100.
            percentText.setText(context.getString(R.string.battery_percent_text, this.batteryLevel) + "%");
            percentText.setVisibility(View.VISIBLE);
        } else {
            percentText.setVisibility(View.GONE);
        }

        // The row/label choice is made before the resize is posted. postInvalidate only queues a
        // redraw; the setters above it still expect the UI thread.
        updateTextVisibility();
        updateLevelLayout();

        this.postInvalidate();
    }

    public void setUnknown() {
        // In unknown mode, clampLevel(0) makes the view visible and sets level 0, so the used bar
        // is resized to the full layoutWidth. percentText receives the unknown string, but its
        // visibility stays as the last setLevel left it.
        showingUnknown = true;
        this.batteryLevel = clampLevel(0);
        percentText.setText(R.string.unknown);

        updateTextVisibility();
        updateLevelLayout();

        this.postInvalidate();
    }

    public void setBatteryCharging(boolean isCharging) {
        this.charging = isCharging;
        // The icon is GONE rather than INVISIBLE when not charging, and setVisibility is skipped
        // when the state already matches.
        int newV = isCharging ? View.VISIBLE : View.GONE;
        if (chargingView.getVisibility() != newV) {
            this.chargingView.setVisibility(newV);
        }
    }

    public void setBatteryLevel(int batteryLevel) {
        // Debug-logs every call with the value and a stack trace taken from a new Exception that
        // is never thrown, which shows the caller. The string, trace included, is built on each
        // call whatever NeoLog does with it.
        NeoLog.debug("BatteryHorizontalView4",
                "setBatteryLevel:" + batteryLevel + "," + Log.getStackTraceString(new Exception("called")));
        // Passes showProgress true, so the percent text is always made visible.
        setLevel(batteryLevel, true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only outlineView and percentText follow the enabled state. The bars, the charging icon
        // and unknownText keep their own state.
        super.setEnabled(enabled);
        setEnabledIfChanged(outlineView, enabled);
        setEnabledIfChanged(percentText, enabled);
    }

    /**
     * 仅当状态改变时才设置enabled状态
     */
    private static void setEnabledIfChanged(View view, boolean enabled) {
        if (view.isEnabled() != enabled) {
            view.setEnabled(enabled);
        }
    }

    private void updateLevelLayout() {
        //已使用部分
        final int levelPercent = 100 - batteryLevel;
        // The same LayoutParams object is fetched now and mutated inside the runnable.
        // levelPercent is captured at call time, so several quick calls post several runnables
        // that run in order, and the last one decides the width.
        final ViewGroup.LayoutParams layoutParams = levelUsedView.getLayoutParams();
        // View.post runs the resize later on the UI thread, and holds it until fullView is
        // attached if it is not yet. The width is therefore read when the runnable runs, not at
        // call time; if fullView has not been laid out by then, getWidth() is 0.
        fullView.post(new Runnable() {
            @Override
            public void run() {
                layoutWidth = fullView.getWidth();
                // Example: level 30 gives levelPercent 70; with fullView 200 px wide the used bar
                // is (int)(70 * 2.0) = 140 px. A zero width gives a zero-width bar.
                layoutParams.width = (int) (levelPercent * (layoutWidth / 100.0));
                levelUsedView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * The order of steps matters. Attributes are read before inflation so colors and orientation
     * are ready when the children are configured. All children must be looked up before
     * setBatteryLevel, which touches them.
     */
    @SuppressLint("ResourceType")
    public BatteryHorizontalView4(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reuses the BatteryView2 styleable: battery_color_has colors fullView and
        // battery_color_no colors the used bar. The TypedArray is recycled right after reading.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BatteryView2, 0, 0);
        backgroundColor = a.getColor(R.styleable.BatteryView2_battery_color_has, backgroundColor);
        fillColor = a.getColor(R.styleable.BatteryView2_battery_color_no, fillColor);
        orientation = a.getInt(R.styleable.BatteryView2_battery_orientation, orientation);
        a.recycle();
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.battery_horizontal_view4, this);
        outlineView = findViewById(R.id.battery_outline);
        // The outline is tinted solid black whatever the theme or night mode.
        ImageViewCompat.setImageTintList(outlineView, ColorStateList.valueOf(Color.parseColor("#000000")));
        fullView = findViewById(R.id.battery_full);
        levelUsedView = findViewById(R.id.battery_level_used);
        chargingView = findViewById(R.id.battery_charging);
        percentText = findViewById(R.id.battery_percent);
        unknownText = findViewById(R.id.tv_unknown);
        batteryLayout = findViewById(R.id.ll_battery);
        // base_dp8 converted to pixels and truncated to an int.
        int defMar = (int) getResources().getDimension(R.dimen.base_dp8);
        // The cast requires percentText's parent to supply margin-capable LayoutParams; otherwise
        // construction throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) percentText.getLayoutParams();
        if (orientation == 0) {
            batteryLayout.setOrientation(LinearLayout.VERTICAL);
            layoutParams.setMargins(0, defMar, 0, 0);
            percentText.setLayoutParams(layoutParams);
        } else {
            batteryLayout.setOrientation(LinearLayout.HORIZONTAL);
            layoutParams.setMargins(defMar, 0, 0, 0);
            percentText.setLayoutParams(layoutParams);
        }

        // fullView's color marks the whole battery, and levelUsedView's color marks the used part,
        // whose width updateLevelLayout sets.
        fullView.setImageDrawable(new ColorDrawable(backgroundColor));

        levelUsedView.setImageDrawable(new ColorDrawable(fillColor));


        // The initial scale. The first posted resize replaces it with fullView's width.
        layoutWidth = getResources().getDimensionPixelSize(R.dimen.battery_inline_width_v2);

        // Shows level 0 with percent text, leaving unknown mode, posts the first resize and hides
        // the charging icon. The updateTextVisibility call then repeats the row choice that
        // setLevel already made.
        setBatteryLevel(batteryLevel);
        setBatteryCharging(charging);
        updateTextVisibility();
    }
}
