/*
 * Inflates battery_view4 and shows a gauge whose used part, levelUsedView, is sized to 100 minus
 * the level percent of a scale width. That scale is the battery_inline_width_v2 dimension at
 * first, then fullView's own width once it is positive. setLevel and setUnknown set
 * showingUnknown, clamp the level while toggling the view's visibility, pick the battery row or
 * the unknown label, and resize the used bar at once. BatteryView2 styleable attributes set the
 * two fill colors and whether the percent text sits below or beside the battery; the outline is
 * tinted black.
 */
package cn.dradaria.baseres.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import cn.dradaria.baseres.R;

public class BatteryView4 extends FrameLayout {
    private Context context;
    private final ImageView outlineView;
    private final ImageView levelUsedView;
    private final ImageView chargingView;
    private final ImageView fullView;
    private final TextView percentText;
    private final LinearLayout batteryLayout;
    private final TextView unknownText;
    /**
     * Non-final because updateLevelLayout replaces it with fullView's width. Once a positive width
     * has been seen, it is kept even if fullView later reports 0.
     */
    private int layoutWidth;
    
    /**
     * Starts true, but the constructor's setBatteryLevel clears it, so a new view shows the
     * battery row at 0%.
     */
    private boolean showingUnknown = true;
    /**
     * Runs after super() returns and before the constructor body; XML attributes override these
     * defaults.
     */
    private int backgroundColor = getResources().getColor(R.color.battery_inline_background_color_v2);
    private int fillColor = getResources().getColor(R.color.color_white_100);
    /**
     * 0 stacks the percent text below the battery; any other value puts it to the right with a
     * left margin.
     */
    private int orientation = 0;

    private int batteryLevel;
    private boolean charging;

    public BatteryView4(Context context) {
        this(context, null);
    }

    /**
     * Hides the view (INVISIBLE) for 255 or a negative level and shows it otherwise, then clamps
     * to 0..100. For example, -1 hides the view and gives 0; 255 hides it and gives 100; 60 shows
     * it and gives 60.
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
     * Makes one of the battery row and the unknown label visible and sets the other GONE.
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

    /**
     * Leaves unknown mode. With showProgress false the percent text is set GONE; with true it is
     * shown again.
     */
    public void setLevel(int progress, boolean showProgress) {
        // Cleared first so the updateTextVisibility call below restores the battery row.
        showingUnknown = false;
        this.batteryLevel = clampLevel(progress);

        if (showProgress) {
            // The clamped level goes through battery_percent_text with % appended, so an input of
            // 300 displays the formatted 100.
            percentText.setText(context.getString(R.string.battery_percent_text, this.batteryLevel) + "%");
            percentText.setVisibility(View.VISIBLE);
        } else {
            percentText.setVisibility(View.GONE);
        }

        // The row is made visible before the resize, so fullView can have a width on later calls.
        // postInvalidate just queues a redraw; the setters here still expect the UI thread.
        updateTextVisibility();
        updateLevelLayout();

        this.postInvalidate();
    }

    public void setUnknown() {
        showingUnknown = true;
        // Makes the view visible and sets level 0, so the used bar spans the whole scale width.
        // percentText gets the unknown string, but its visibility is untouched.
        this.batteryLevel = clampLevel(0);
        percentText.setText(R.string.unknown);
        updateTextVisibility();
        updateLevelLayout();

        this.postInvalidate();
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryCharging(boolean isCharging) {
        this.charging = isCharging;
        // GONE when not charging; setVisibility runs only when the state differs.
        int newV = isCharging ? View.VISIBLE : View.GONE;
        if (chargingView.getVisibility() != newV) {
            this.chargingView.setVisibility(newV);
        }
    }

    public void setBatteryLevel(int batteryLevel) {
        // Passes showProgress true, so the percent text is shown.
        setLevel(batteryLevel, true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the outline and percent text mirror the enabled state; other children keep theirs.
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
        // The params object is changed in place, and setLayoutParams then requests a new layout
        // with the new width.
        ViewGroup.LayoutParams layoutParams = levelUsedView.getLayoutParams();
        // Read directly, not posted. Before fullView is laid out (ll_battery gone while unknown)
        // getWidth() returns 0; the width set in the constructor is kept then.
        if (fullView.getWidth() > 0) layoutWidth = fullView.getWidth();
        // Example: fullView 150 px wide at level 20 gives levelPercent 80 and (int)(80 * 1.5) =
        // 120 px.
        layoutParams.width = (int) (levelPercent * (layoutWidth / 100.0));
        levelUsedView.setLayoutParams(layoutParams);
    }

    /**
     * Attributes are read before inflation, and all children are looked up before the setters at
     * the end, which use them.
     */
    @SuppressLint("ResourceType")
    public BatteryView4(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the BatteryView2 styleable: battery_color_has colors fullView and battery_color_no
        // colors the used bar. The array is recycled right away.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BatteryView2, 0, 0);
        backgroundColor = a.getColor(R.styleable.BatteryView2_battery_color_has, backgroundColor);
        fillColor = a.getColor(R.styleable.BatteryView2_battery_color_no, fillColor);
        orientation = a.getInt(R.styleable.BatteryView2_battery_orientation, orientation);
        a.recycle();
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.battery_view4, this);
        outlineView = findViewById(R.id.battery_outline);
        // The outline is tinted solid black regardless of theme or night mode.
        ImageViewCompat.setImageTintList(outlineView, ColorStateList.valueOf(Color.parseColor("#000000")));
        fullView = findViewById(R.id.battery_full);
        levelUsedView = findViewById(R.id.battery_level_used);
        chargingView = findViewById(R.id.battery_charging);
        percentText = findViewById(R.id.battery_percent);
        unknownText = findViewById(R.id.tv_unknown);
        batteryLayout = findViewById(R.id.ll_battery);
        int defMar = (int) getResources().getDimension(R.dimen.base_dp8);
        // The cast requires percentText's parent to give it margin-capable LayoutParams; otherwise
        // construction throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) percentText.getLayoutParams();
        // A vertical row puts the base_dp8 gap above the text; a horizontal row puts it to the
        // text's left.
        if (orientation == 0) {
            batteryLayout.setOrientation(LinearLayout.VERTICAL);
            layoutParams.setMargins(0, defMar, 0, 0);
            percentText.setLayoutParams(layoutParams);
        } else {
            batteryLayout.setOrientation(LinearLayout.HORIZONTAL);
            layoutParams.setMargins(defMar, 0, 0, 0);
            percentText.setLayoutParams(layoutParams);
        }

        // fullView's color marks the whole battery, and levelUsedView's color marks the used part
        // that updateLevelLayout sizes.
        fullView.setImageDrawable(new ColorDrawable(backgroundColor));

        levelUsedView.setImageDrawable(new ColorDrawable(fillColor));


        // The battery's width in battery_horizontal_view4, used until fullView is laid out.
        layoutWidth = getResources().getDimensionPixelSize(R.dimen.battery_inline_width_v2);

        // During construction fullView has not been laid out, so this first resize scales against
        // the dimension width. It also leaves unknown mode at level 0 and hides the charging icon.
        setBatteryLevel(batteryLevel);
        setBatteryCharging(charging);
        updateTextVisibility();
    }

}
