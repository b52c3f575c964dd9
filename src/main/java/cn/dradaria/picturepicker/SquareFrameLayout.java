/*
 * Frame layout that forces itself square: onMeasure picks one side length from the parent's sizes
 * and re-measures its children with that length as an exact width and height.
 */
package cn.dradaria.picturepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SquareFrameLayout extends FrameLayout {


    public SquareFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Both sizes 0, as with two unspecified specs: measure the content first and take the
        // smaller measured side; the final super.onMeasure below sets the dimensions that stay.
        if (width == 0 && height == 0) {
            // No size from the parent: measure normally and keep the smaller side
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int measuredWidth = this.getMeasuredWidth();
            int measuredHeight = this.getMeasuredHeight();
            width = Math.min(measuredWidth, measuredHeight);
            setMeasuredDimension(width, width);
        }
        int specSize = 0;
        // With both sizes known the smaller wins, so 300 by 500 gives 300; with one of them 0 the
        // other is used, so 300 by 0 gives 300.
        if (width != 0 && height != 0) {
            specSize = Math.min(width, height);
        } else {
            specSize = Math.max(width, height);
        }

        int newMeasureSpec = MeasureSpec.makeMeasureSpec(specSize,
                MeasureSpec.EXACTLY);
        super.onMeasure(newMeasureSpec, newMeasureSpec);
    }
}
