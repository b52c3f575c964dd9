/*
 * Shows a battery gauge by resizing an inner view, inflated from layout_battery, to a fraction of
 * its full width given by a 0–100 power value. Its background switches to a low-charge drawable at
 * 20 or below. The full width is captured once, from the first measurement or, if setPower runs
 * before measuring, from the inner view's layout width.
 */
package com.zenverex.gtouch.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenverex.gtouch.sdk.R;

public class BatteryView extends RelativeLayout {
    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private static final int MAX_POWER=100;
    private int power = 100;

    private View batteryView;

    private int initialWidth;
    private int fullWidth;

    public BatteryView(Context context) {
        super(context);
        initView(context);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.layout_battery,this);
        batteryView = findViewById(R.id.view_battery);
        initialWidth = batteryView.getWidth();
    }

    public int getPower() {
        return power;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Recorded only once, so later shrinking of the inner view by setPower does not change the
        // reference width.
        if(fullWidth==0){
            fullWidth = batteryView.getMeasuredWidth();
        }
    }

    public void setPower(int power) {
        // The check compares the unclamped argument, so 150 is still processed when power is
        // already 100 and then clamps back to 100.
        if(power != this.power) {
            if (power > 100) {
                power = 100;
            }
            if (power < 0) {
                power = 0;
            }

            if(fullWidth==0){
                fullWidth = batteryView.getLayoutParams().width;
            }

            this.power = power;
            // Example: power 45 with fullWidth 200 gives 0.45 × 200 = 90 pixels; the double
            // arithmetic keeps 45 / 100 from truncating to 0.
            int pixel = (int) (power * 1.0 / MAX_POWER * fullWidth);
            ViewGroup.LayoutParams layoutParams = batteryView.getLayoutParams();
            layoutParams.width = pixel;


            if (this.power <= 20) {
                batteryView.setBackgroundResource(R.drawable.home_icon_battery_low);
            } else {
                batteryView.setBackgroundResource(R.drawable.home_icon_battery_nomal1);
            }

            // Setting the params again is what makes the new width take effect in layout.
            batteryView.setLayoutParams(layoutParams);
        }
    }
}
