/*
 * Draws its text centered horizontally, together with an optional left drawable, by shifting the
 * canvas before the normal drawing. Its side padding gets narrower as the text gets longer.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.dradaria.baseres.utils.DimensionKt;

public class DrawableCenterTextView extends androidx.appcompat.widget.AppCompatTextView {
    public DrawableCenterTextView(@NonNull Context context) {
        super(context);
    }

    public DrawableCenterTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void centerText(Canvas canvas) {
        float textWidth = getPaint().measureText(getText().toString());
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        // For example, a width of 200, text 60 wide and padding of 15 on each side give a shift of
        // (200 - 60 - 30) / 2 = 55.
        float left = (getWidth() - textWidth - paddingLeft - paddingRight) / 2.0f;
        canvas.translate(left, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Only the left compound drawable is taken into account; drawables on other sides
            // don't change the shift.
            Drawable leftDrawable = drawables[0];
            if (leftDrawable != null) {
                //文本宽度
                float textWidth = getPaint().measureText(getText().toString());
                float drawableWidth = leftDrawable.getIntrinsicWidth();
                float drawablePadding = getCompoundDrawablePadding();
                int paddingLeft = getPaddingLeft();
                int paddingRight = getPaddingRight();
                //重点  总长度
                float totalWidth = drawableWidth + drawablePadding + textWidth + paddingLeft + paddingRight;
                // For example, a width of 200, a drawable 24 wide, drawable padding of 8, text 60
                // wide and padding of 15 on each side give a total of 122 and a shift of 39.
                float left = (getWidth() - totalWidth) / 2f;
                canvas.translate(left, 0);
            } else {
                centerText(canvas);
            }
        } else {
            centerText(canvas);
        }
        // The translation must come first so the superclass draws at the shifted position.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Side padding depends on text length: 5 or more characters get 2dp, 4 get 8dp, 3 get 10dp
        // and fewer get 15dp. It is set before super.onMeasure so the measured size includes it.
        if (getText().toString().length() >= 5) {

            int textOrImageLeftPadding = DimensionKt.dpToPx(2, getContext());
            setPadding(textOrImageLeftPadding, 0, textOrImageLeftPadding, 0);

        } else if (getText().toString().length() >= 4) {

            int textOrImageLeftPadding = DimensionKt.dpToPx(8, getContext());
            setPadding(textOrImageLeftPadding, 0, textOrImageLeftPadding, 0);


        } else if (getText().toString().length() >= 3) {

            int textOrImageLeftPadding = DimensionKt.dpToPx(10, getContext());
            setPadding(textOrImageLeftPadding, 0, textOrImageLeftPadding, 0);

        } else {

            int textOrImageLeftPadding = DimensionKt.dpToPx(15, getContext());
            setPadding(textOrImageLeftPadding, 0, textOrImageLeftPadding, 0);

        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
