package cn.dradaria.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.dradaria.commonui.R;

/**
 * The centred dialog panel of the alert dialog: a LinearLayout whose height is capped at maxHeightRatio of the
 * screen height (attribute nubiaDialogLinearLayout_maxHeightRatio, or setMaxHeightRatio). A ratio
 * outside 0..1 means no cap.
 */
public class DialogCenterLinearLayout extends LinearLayout {
    private float maxHeightRatio = -1.0f;

    public DialogCenterLinearLayout(Context context) {
        this(context, null);
    }

    public DialogCenterLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogCenterLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.nubiaDialogLinearLayout);
        maxHeightRatio = a.getFloat(R.styleable.nubiaDialogLinearLayout_maxHeightRatio, -1.0f);
        a.recycle();
    }

    public void setMaxHeightRatio(float maxHeightRatio) {
        this.maxHeightRatio = maxHeightRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeightRatio >= 0.0f && maxHeightRatio <= 1.0f) {
            int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * maxHeightRatio);
            int size = View.MeasureSpec.getSize(heightMeasureSpec);
            int mode = View.MeasureSpec.getMode(heightMeasureSpec);
            if (mode == View.MeasureSpec.UNSPECIFIED || size > maxHeight) {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
