package cn.dradaria.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The centred dialog panel of the alert dialog: measured like DialogLinearLayout, its height capped at
 * maxHeightRatio of the screen height.
 */
public class DialogCenterLinearLayout extends DialogLinearLayout {

    public DialogCenterLinearLayout(Context context) {
        this(context, null);
    }

    public DialogCenterLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogCenterLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
