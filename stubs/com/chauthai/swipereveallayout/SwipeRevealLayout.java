// Stand-in for chthai64 SwipeRevealLayout (not served): holds a secondary view (first child) under a
// main view (last child); dragging the main view sideways reveals the secondary one, and a release
// settles it open or closed. The drag edge is left, the library's default (no attrs are shipped).
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class SwipeRevealLayout extends ViewGroup {
    private final ViewDragHelper mDragHelper;
    private View mMainView;
    private View mSecondaryView;
    private boolean mLockDrag;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return !mLockDrag && child == mMainView;
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                int width = mSecondaryView == null ? 0 : mSecondaryView.getWidth();
                return Math.max(getPaddingLeft(), Math.min(left, getPaddingLeft() + width));
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return mSecondaryView == null ? 0 : mSecondaryView.getWidth();
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                int width = mSecondaryView == null ? 0 : mSecondaryView.getWidth();
                boolean open = xvel > 0 || (xvel == 0 && releasedChild.getLeft() - getPaddingLeft() > width / 2);
                mDragHelper.settleCapturedViewAt(getPaddingLeft() + (open ? width : 0), releasedChild.getTop());
                ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 2) {
            mSecondaryView = getChildAt(0);
            mMainView = getChildAt(getChildCount() - 1);
        } else if (getChildCount() == 1) {
            mMainView = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft();
            if (child == mMainView && mSecondaryView != null && isOpened()) {
                left += mSecondaryView.getMeasuredWidth();
            }
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public boolean isOpened() {
        return mMainView != null && mMainView.getLeft() > getPaddingLeft();
    }

    public boolean isClosed() {
        return !isOpened();
    }

    public void open(boolean animation) {
        moveMainTo(getPaddingLeft() + (mSecondaryView == null ? 0 : mSecondaryView.getWidth()), animation);
    }

    public void close(boolean animation) {
        moveMainTo(getPaddingLeft(), animation);
    }

    public void setLockDrag(boolean lock) {
        mLockDrag = lock;
    }

    private void moveMainTo(int left, boolean animation) {
        if (mMainView == null) {
            return;
        }
        if (animation && mDragHelper.smoothSlideViewTo(mMainView, left, mMainView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            mMainView.offsetLeftAndRight(left - mMainView.getLeft());
        }
    }
}
