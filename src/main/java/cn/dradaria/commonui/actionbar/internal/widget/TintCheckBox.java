/*
 * A CheckBox whose shorter constructors chain down to the three-argument one, supplying a fixed
 * default style attribute when none is given. The drawable setter only forwards to CheckBox.
 */
package cn.dradaria.commonui.actionbar.internal.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

@SuppressLint("AppCompatCustomView")
public class TintCheckBox
        extends CheckBox {
    private static final int[] BUTTON_ATTRS = {
            16843015};

    public TintCheckBox(Context context) {
        this(context, null);
    }

    @Override
    public void setButtonDrawable(int resid) {
        super.setButtonDrawable(resid);
    }

    public TintCheckBox(Context context, AttributeSet attributeset) {
        // When the caller names no style, the fixed constant is passed as the default style
        // attribute, so the theme's value for it styles the box.
        this(context, attributeset, 16842860);
    }

    public TintCheckBox(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
    }
}
