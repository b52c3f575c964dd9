// Stand-in for getActivity ShapeView (com.hjq.shape, not served): a RadioGroup whose background is
// the shape its shape_* attributes (or getShapeDrawableBuilder()) give.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;
import com.hjq.shape.builder.ShapeDrawableBuilder;

public class ShapeRadioGroup extends RadioGroup {
    private final ShapeDrawableBuilder mShapeDrawableBuilder;

    public ShapeRadioGroup(Context context) {
        this(context, null);
    }

    public ShapeRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShapeDrawableBuilder = new ShapeDrawableBuilder(this, attrs);
        if (mShapeDrawableBuilder.isDirty()) {
            mShapeDrawableBuilder.intoBackground();
        }
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return mShapeDrawableBuilder;
    }
}
