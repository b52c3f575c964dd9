/*
 * RecyclerView decoration that reserves room for a divider drawable after each item and paints the
 * drawable into that room. getItemOffsets sizes the gap from the drawable's intrinsic height or
 * width depending on orientation. onDraw picks the matching pass: a VERTICAL list gets full-width
 * lines below its children, and any other value gets full-height lines to the right of them.
 */
package cn.dradaria.device.ui4;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    //分割线
    private Drawable divider;
    //方向
    private int orientation;

    /**
     *构造函数，初始化一些东西
     */
    public DividerItemDecoration(Drawable divider, int orientation) {
        this.divider = divider;
        this.orientation = orientation;
    }

    /**
     *竖直方向的绘制
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // Lines span the parent's height minus its top and bottom padding; each starts just past
        // the child's right margin and is as wide as the drawable's intrinsic width.
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        // Stops before the last attached child, so nothing is drawn after the final visible item;
        // with 5 children, dividers follow children 0 through 3.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * 水平方向的绘制
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // Each line starts at the child's bottom plus its bottom margin, so it fills the gap
        // getItemOffsets added below the item and stretches across the padded width.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than RecyclerView.VERTICAL is treated as horizontal and gets a
        // right-side gap instead of a bottom one.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.bottom = divider.getIntrinsicHeight();
        } else {
            outRect.right = divider.getIntrinsicWidth();
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL)
            drawHorizontal(c, parent);
        else
            drawVertical(c, parent);
    }
}
