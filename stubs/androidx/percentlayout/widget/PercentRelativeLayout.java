// Stand-in for androidx.percentlayout:percentlayout (not served): a RelativeLayout whose children may
// size and place themselves in percent of it (layout_widthPercent, layout_heightPercent and the
// layout_margin*Percent attributes, read by name since no declare-styleable is shipped).
package androidx.percentlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Arrays;

public class PercentRelativeLayout extends RelativeLayout {
    private static final String[] NAMES = {
            "layout_widthPercent", "layout_heightPercent", "layout_marginLeftPercent",
            "layout_marginTopPercent", "layout_marginRightPercent", "layout_marginBottomPercent",
            "layout_marginStartPercent", "layout_marginEndPercent"};

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                ((LayoutParams) child.getLayoutParams()).apply(width, height);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        /** The percents in NAMES order, -1 where none is given. */
        private final float[] mPercents = new float[NAMES.length];

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            Arrays.fill(mPercents, -1f);
            if (attrs == null) {
                return;
            }
            int[] ids = new int[NAMES.length];
            int[] which = new int[NAMES.length];
            int count = 0;
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                int index = Arrays.asList(NAMES).indexOf(attrs.getAttributeName(i));
                int id = attrs.getAttributeNameResource(i);
                if (index >= 0 && id != 0) {
                    ids[count] = id;
                    which[count++] = index;
                }
            }
            if (count == 0) {
                return;
            }
            // obtainStyledAttributes wants the ids in ascending order.
            long[] sorted = new long[count];
            for (int i = 0; i < count; i++) {
                sorted[i] = ((long) ids[i] << 8) | which[i];
            }
            Arrays.sort(sorted);
            int[] sortedIds = new int[count];
            for (int i = 0; i < count; i++) {
                sortedIds[i] = (int) (sorted[i] >> 8);
            }
            TypedArray a = c.obtainStyledAttributes(attrs, sortedIds);
            for (int i = 0; i < count; i++) {
                mPercents[(int) (sorted[i] & 0xFF)] = a.getFraction(i, 1, 1, -1f);
            }
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
            Arrays.fill(mPercents, -1f);
        }

        void apply(int width, int height) {
            if (mPercents[0] >= 0) this.width = Math.round(width * mPercents[0]);
            if (mPercents[1] >= 0) this.height = Math.round(height * mPercents[1]);
            if (mPercents[2] >= 0) leftMargin = Math.round(width * mPercents[2]);
            if (mPercents[3] >= 0) topMargin = Math.round(height * mPercents[3]);
            if (mPercents[4] >= 0) rightMargin = Math.round(width * mPercents[4]);
            if (mPercents[5] >= 0) bottomMargin = Math.round(height * mPercents[5]);
            if (mPercents[6] >= 0) setMarginStart(Math.round(width * mPercents[6]));
            if (mPercents[7] >= 0) setMarginEnd(Math.round(width * mPercents[7]));
        }
    }
}
