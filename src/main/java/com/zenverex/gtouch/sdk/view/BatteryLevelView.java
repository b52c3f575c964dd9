/*
 * Shows a battery icon by swapping the image resource according to three pieces of state: a colour
 * style, a level clamped to 1–5 and a charging flag. XML attributes seed that state when the view
 * is built. Both setters store their value and then call refreshImage, which picks one drawable
 * from the current combination. In both styles charging takes priority over the level, and any
 * style value other than white falls through to the grey images.
 */
package com.zenverex.gtouch.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.zenverex.gtouch.sdk.R;

public class BatteryLevelView extends AppCompatImageView {

    /**
     * Style codes read from the battery_ui_style attribute; refreshImage only compares against
     * STYLE_WHITE, so every other value selects the grey set.
     */
    private static final int STYLE_WHITE = 0;
    private static final int STYLE_GREY = 1;
    /**
     * Bounds enforced by setBatteryLevel, matching the five per-level images refreshImage can
     * choose from.
     */
    private static final int MIN_LEVEL = 1;
    private static final int MAX_LEVEL = 5;

    /*UI style. Support white or grey.*/
    private int uiStyle;

    /*Battery level. 1-5.*/
    private int batteryLevel = MAX_LEVEL;

    /**
     * When true, refreshImage shows the charging image whatever the stored level.
     */
    private boolean charging;

    public BatteryLevelView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public BatteryLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public BatteryLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Reads the three custom attributes, defaulting to full level, not charging and the white
     * style. uiStyle is assigned first because setBatteryLevel and setCharging each redraw using
     * it, and routing the values through those setters also clamps an out-of-range level from XML.
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BatteryLevelView);
        if (null == typedArray) {
            return;
        }
        final int batteryLevel = typedArray.getInt(R.styleable.BatteryLevelView_battery_level, MAX_LEVEL);
        final boolean charging = typedArray.getBoolean(R.styleable.BatteryLevelView_battery_is_charging, false);
        final int uiStyle = typedArray.getInt(R.styleable.BatteryLevelView_battery_ui_style, 0);
        this.uiStyle = uiStyle;
        setBatteryLevel(batteryLevel);
        setCharging(charging);

        // Returned only after all three values are read, since a recycled TypedArray must not be
        // accessed again.
        typedArray.recycle();
    }


    /**
     * Each branch sets one image and returns. Because setBatteryLevel keeps the level within 1–5,
     * one of the level checks matches whenever charging is false.
     */
    private void refreshImage() {
        if (uiStyle == STYLE_WHITE) {
            if (charging) {
                setImageResource(R.drawable.gtouch_ic_battery_level_charging_white);
                return;
            }
            if (batteryLevel == 1) {
                setImageResource(R.drawable.gtouch_ic_battery_level_1_white);
                return;
            }
            if (batteryLevel == 2) {
                setImageResource(R.drawable.gtouch_ic_battery_level_2_white);
                return;
            }
            if (batteryLevel == 3) {
                setImageResource(R.drawable.gtouch_ic_battery_level_3_white);
                return;
            }
            if (batteryLevel == 4) {
                setImageResource(R.drawable.gtouch_ic_battery_level_4_white);
                return;
            }
            if (batteryLevel == 5) {
                setImageResource(R.drawable.gtouch_ic_battery_level_5_white);
                return;
            }
        } else {
            // Grey set, used for STYLE_GREY and for any other non-white style value.
            if (charging) {
                setImageResource(R.drawable.gtouch_ic_battery_level_charging_grey);
                return;
            }
            if (batteryLevel == 1) {
                setImageResource(R.drawable.gtouch_ic_battery_level_1_grey);
                return;
            }
            if (batteryLevel == 2) {
                setImageResource(R.drawable.gtouch_ic_battery_level_2_grey);
                return;
            }
            if (batteryLevel == 3) {
                setImageResource(R.drawable.gtouch_ic_battery_level_3_grey);
                return;
            }
            if (batteryLevel == 4) {
                setImageResource(R.drawable.gtouch_ic_battery_level_4_grey);
                return;
            }
            if (batteryLevel == 5) {
                setImageResource(R.drawable.gtouch_ic_battery_level_5_grey);
                return;
            }
        }
    }

    public boolean isCharging() {
        return charging;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }


    /**
     * Clamps before redrawing: 0 or -3 become 1, 7 becomes 5, and 3 stays 3.
     */
    public void setBatteryLevel(int batteryLevel) {
        if (batteryLevel < MIN_LEVEL) {
            this.batteryLevel = 1;
        } else {
            this.batteryLevel = Math.min(batteryLevel, MAX_LEVEL);
        }
        refreshImage();
    }

    /**
     * Redraws at once; turning charging off brings back the image for the stored level.
     */
    public void setCharging(boolean charging) {
        this.charging = charging;
        refreshImage();
    }
}
