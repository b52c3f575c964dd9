/*
 * A platform Switch that disables forced dark rendering and marks itself not clickable in each of
 * its constructors, so the view does not handle clicks itself.
 */
package cn.dradaria.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import ui.nubia.DarkModeUtil;

public class Switch2 extends Switch {

    public Switch2(Context context) {
        super(context);
        DarkModeUtil.setForceDarkEnabled(this, false);
        // Clearing clickability after super runs overrides whatever clickable setting the base
        // constructor applied.
        setClickable(false);
    }

    public Switch2(Context context, AttributeSet attrs) {
        super(context, attrs);
        DarkModeUtil.setForceDarkEnabled(this, false);
        setClickable(false);
    }

    public Switch2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DarkModeUtil.setForceDarkEnabled(this, false);
        setClickable(false);
    }


    public Switch2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        DarkModeUtil.setForceDarkEnabled(this, false);
        setClickable(false);
    }

}
