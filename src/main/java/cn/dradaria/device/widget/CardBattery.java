/*
 * Battery indicator card: every constructor chains to the four-argument one, which inflates the
 * battery layout into this view and binds its text views. setBatteryNum then updates both the
 * percentage text and the width of the fill bar.
 */
package cn.dradaria.device.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.dradaria.device.R;

public class CardBattery extends LinearLayout {
    TextView batteryLRText;
    TextView batteryFrame;
    TextView batteryCore;
    TextView batteryNum;

    public CardBattery(Context context) {
        this(context, null);
    }

    public CardBattery(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardBattery(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CardBattery(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context)
                .inflate(R.layout.handle_battery, this);
        // Must follow the inflate, since findViewById only searches children that are already
        // attached.
        initViews();
    }

    public void initViews() {
        batteryLRText = findViewById(R.id.batteryLR);
        batteryFrame = findViewById(R.id.battery_frame);
        batteryCore = findViewById(R.id.battery_core);
        batteryNum = findViewById(R.id.battery_num);
    }


    public void setBatteryLR(String lr) {
        batteryLRText.setText(lr);
    }

    public void setBatteryNum(int num) {
        // An int concatenated with "%", e.g. 80 becomes "80%".
        batteryNum.setText(num + "%");
        ViewGroup.LayoutParams mFirstCoreParams = batteryCore.getLayoutParams();
        // Integer math scales the 0–100 value to a 0–33 pixel fill, e.g. 50 gives 1650 / 100 = 16;
        // values above 100 widen the bar past 33.
        mFirstCoreParams.width = num * 33 / 100;
        // Reassigning the params makes the new width take effect on the next layout pass.
        batteryCore.setLayoutParams(mFirstCoreParams);
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
