/*
 * An AppCompatRadioButton whose shorter constructors chain to the three-argument one, filling in a
 * fixed default style attribute. The drawable setter only forwards to the superclass.
 */
package cn.dradaria.commonui.actionbar.internal.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class TintRadioButton
        extends AppCompatRadioButton {

    private static final int[] BUTTON_ATTRS = {
            16843015};

    public TintRadioButton(Context context) {
        this(context, null);
    }

    @Override
    public void setButtonDrawable(int resid) {
        super.setButtonDrawable(resid);
    }

    public TintRadioButton(Context context, AttributeSet attributeset) {
        // The fixed constant becomes the default style attribute when the caller gives none.
        this(context, attributeset, 16842878);
    }

    public TintRadioButton(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
    }
}
