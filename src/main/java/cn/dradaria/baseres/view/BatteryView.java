/*
 * Inflates battery_view and shows a level by setting levelUsedView's width to the used share (100
 * minus the level) of the fixed battery_inline_width dimension. It also has optional percent text
 * and a charging icon. setLevel and setUnknown both clamp the level, which also toggles the whole
 * view's visibility, and then resize the bar at once. There is no separate unknown label and no
 * XML attribute handling.
 */
package cn.dradaria.baseres.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradaria.baseres.R;

public class BatteryView extends FrameLayout {
    private Context context;
    private final ImageView outlineView;
    private final ImageView levelUsedView;
    private final ImageView chargingView;
    private final TextView percentText;
    /**
     * Fixed at construction from battery_inline_width; the view's measured size is never
     * consulted.
     */
    private final int layoutWidth;

    private int batteryLevel;
    private boolean charging;

    public BatteryView(Context context) {
        this(context, null);
    }

    /**
     * Clamps to 0..100. A value of 255 or below 0 hides the view (INVISIBLE) and any other value
     * shows it. For example, 255 hides the view and gives 100, and 42 stays visible and gives 42.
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

    public boolean isCharging() {
        return charging;
    }

    public void setLevel(int progress, boolean showProgress) {
        this.batteryLevel = clampLevel(progress);

        // Example: setLevel(-5, true) hides the view and formats the clamped 0 through
        // battery_percent_text with % appended.
        if (showProgress) {
            percentText.setText(context.getString(R.string.battery_percent_text, this.batteryLevel) + "%");
            percentText.setVisibility(View.VISIBLE);
        } else {
            percentText.setVisibility(View.GONE);
        }

        updateLevelLayout();

        this.postInvalidate();
    }

    public void setUnknown() {
        // Level 0 makes the view visible and widens the used bar to the full layoutWidth. Only the
        // text changes to the unknown string; its visibility stays as the last setLevel left it.
        this.batteryLevel = clampLevel(0);
        percentText.setText(R.string.unknown);
        updateLevelLayout();

        this.postInvalidate();
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryCharging(boolean isCharging) {
        this.charging = isCharging;
        int newV = isCharging ? View.VISIBLE : View.GONE;
        // setVisibility is skipped when the icon already has the wanted state; not charging means
        // GONE.
        if (chargingView.getVisibility() != newV) {
            this.chargingView.setVisibility(newV);
        }
    }

    public void setBatteryLevel(int batteryLevel) {
        setLevel(batteryLevel, true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the outline and percent text mirror the enabled state.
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
        ViewGroup.LayoutParams layoutParams = levelUsedView.getLayoutParams();
        // Computed immediately. Level 75 with a 120 px layoutWidth gives (int)(25 * 1.2) = 30 px,
        // and level 100 gives 0.
        layoutParams.width = (int) (levelPercent * (layoutWidth / 100.0));
        levelUsedView.setLayoutParams(layoutParams);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.battery_view, this);
        outlineView = findViewById(R.id.battery_outline);
        levelUsedView = findViewById(R.id.battery_level_used);
        chargingView = findViewById(R.id.battery_charging);
        percentText = findViewById(R.id.battery_percent);

        // Must be assigned before setBatteryLevel below, because updateLevelLayout reads it.
        layoutWidth = getResources().getDimensionPixelSize(R.dimen.battery_inline_width);

        // Both fields still hold their defaults, so a new view shows 0% with the charging icon
        // hidden.
        setBatteryLevel(batteryLevel);
        setBatteryCharging(charging);
    }

}
