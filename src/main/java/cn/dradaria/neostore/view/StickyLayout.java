/*
 * Scrolls a vertical LinearLayout upward until the child with id sticky_content sits
 * stickyReserveHeight from the top, then passes vertical drags on to that child. On first window
 * focus it finds the child, sets scrollRange = stickyTop - stickyReserveHeight, and remeasures
 * itself that much taller so the lower content still fills the view once scrolled.
 * onInterceptTouchEvent decides whether to take a vertical drag. onTouchEvent then moves the
 * layout through scrollTo, forwards moves to the sticky child, and on release flings with an
 * OverScroller that computeScroll advances frame by frame. scrollTo clamps every offset to [0,
 * scrollRange], updates the EXPANDED/MOVING/COLLAPSED status and reports changes to
 * OnScrollerListener.
 */
package cn.dradaria.neostore.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import java.util.NoSuchElementException;

/**
 * 为了实现Sticky头部效果，自定义的LinearLayout<br>
 * 监听onTouchEvent,和child拦截事件
 */
public class StickyLayout extends LinearLayout {
    private View stickyView = null;// id为sticky_content的视图
    private OnGiveUpTouchEventListener giveUpListener = null;// 判断是否接管触摸事件的回调接口
    private OnScrollerListener scrollerListener = null;
    public static final int STATUS_EXPANDED = 1;// 当前状态-上方完全可见
    public static final int STATUS_MOVING = 2;// 当前状态-处于中间状态-上方与下方同时显示
    public static final int STATUS_COLLAPSED = 3;// 当前状态-下方完全可见
    /**
     * Gap in pixels left above stickyView when fully collapsed; it is subtracted from stickyTop to
     * get scrollRange.
     */
    private int stickyReserveHeight = 0;// 开始已被占用的位置
    /**
     * Largest getScrollY() allowed; scrollTo clamps to it and fling uses it as the upper bound.
     */
    private int scrollRange = 0;// 最大滚动距离
    private int stickyTop = 0;// stickyView的top
    /**
     * Last offset passed to super.scrollTo, so an unchanged offset does not scroll again.
     */
    private int lastScrollY = 0;// 上一次滚动的y坐标
    private boolean heightFixed = false;// 初始化完成后，测量高度时加上最大滚动距离

    /**
     * True only when ACTION_DOWN reached onTouchEvent itself, meaning no child took the gesture;
     * while it is false, moves are re-sent to stickyView.
     */
    private boolean touchDown = false;
    /**
     * Stays 0 until initStickyView runs on first window focus.
     */
    private int touchSlop = 0;// 被定义为一个滑动Touch事件的距离
    private float lastTouchX = 0;// 上一次点击事件的x坐标
    private int lastTouchY = 0;// 上一次点击事件的y坐标

    private int status = STATUS_EXPANDED;// 当前状态
    private int previousStatus = STATUS_EXPANDED;// 上一次状态
    private boolean dragging = false;// 当前是否处于滚动状态
    private int downX, downY;
    private VelocityTracker velocityTracker = null;
    private int flingVelocity = 0;
    /**
     * Gets scrollRange once, at the end of initStickyView.
     */
    private OnNormalHeightListener normalHeightListener;

    private OverScroller scroller = null;

    public StickyLayout(Context context) {
        super(context);
        scroller = new OverScroller(getContext());
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(getContext());
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public StickyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new OverScroller(getContext());
    }

    /**
     * Runs after every scrollTo, even when the offset did not change, so onStickyReached repeats
     * for each scrollTo that ends collapsed. onStickyReleased fires only on the step from
     * collapsed to moving. A single jump straight from collapsed to expanded fires neither
     * callback.
     */
    private void notifyScrollerListener() {
        if (scrollerListener == null) {
            return;
        }
        switch (status) {
        case STATUS_COLLAPSED:
            scrollerListener.onStickyReached();
            break;
        case STATUS_MOVING:
            if (STATUS_COLLAPSED == previousStatus) {
                scrollerListener.onStickyReleased();
            }
            break;
        default:
            break;
        }
    }

    private void fling(int velocityY) {
        // Velocity is negated because a finger moving down (positive velocity) must pull the
        // offset toward 0; the y bounds 0..scrollRange match the clamp in scrollTo, and invalidate
        // starts the computeScroll loop.
        scroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, scrollRange);
        invalidate();
    }

    /**
     * 获取布局中的sticky_content视图，并计算最大滚动距离
     */
    private void initStickyView() {
        String packageName = getContext().getPackageName();
        // The id is resolved by name at runtime, so the layout compiles without the resource but
        // fails here with NoSuchElementException if the app defines no such id.
        int resid = getResources().getIdentifier("sticky_content", "id", packageName);
        if (resid == 0) {
            throw new NoSuchElementException("Did your view with id \"sticky_content\" exists?");
        }
        // The view with that id must be a descendant of this layout; otherwise findViewById
        // returns null and the next line throws.
        stickyView = findViewById(resid);
        stickyTop = stickyView.getTop();
        // Example: stickyTop 600 and a reserve of 100 give a scrollRange of 500, so the layout can
        // scroll up 500 px before the sticky child stops 100 px from the top.
        scrollRange = stickyTop - stickyReserveHeight;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (null != normalHeightListener) {
            normalHeightListener.onStickyOffset(scrollRange);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame while the fling runs, the new offset goes through the clamping scrollTo, and
        // postInvalidate schedules the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    public int getCurrentStatus() {
        return status;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = x;
            downY = y;
            // Seeds lastTouchY so that the first move seen by onTouchEvent after interception
            // measures dy from the down point.
            lastTouchY = y;
            dragging = false;
            break;
        case MotionEvent.ACTION_UP:
            dragging = false;
            downX = 0;
            downY = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            int dY = y - downY;
            int dX = x - downX;
            // y is in this view's coordinates and stickyTop - getScrollY() is the sticky child's
            // current on-screen top, so touches on the header above it are left to the children.
            if (y < stickyTop - getScrollY()) {// 当点击事件落在stickyView之上时，不拦截
                dragging = false;
            } else if (!(Math.abs(dY) > Math.abs(dX) && Math.abs(dY) >= touchSlop)) {
                dragging = false;
            } else if (getScrollY() < scrollRange) {
                dragging = true;
            } else if ((giveUpListener != null) && giveUpListener.shouldGiveUpTouchEvent(ev) && dY >= touchSlop) {
                dragging = true;
            }
            break;
        default:
            break;
        }
        return dragging;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once heightFixed is set, the height becomes the parent's size plus scrollRange, forced
        // EXACTLY; for example 1800 + 500 = 2300, so after scrolling 500 px the bottom is still
        // flush.
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + scrollRange,
                MeasureSpec.EXACTLY);
        if (heightFixed) {
            // 测量自身
            super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchDown = true;
            break;
        case MotionEvent.ACTION_UP:
            // The incoming event is changed in place to ACTION_CANCEL so stickyView ends any
            // gesture it started from the forwarded events.
            ev.setAction(MotionEvent.ACTION_CANCEL);// 告诉被拦截的View取消
            if (stickyView != null) {
                stickyView.dispatchTouchEvent(ev);// 取消
            }
            // Units of 1650 give pixels per 1650 ms rather than per second, which scales the fling
            // speed up by that ratio.
            velocityTracker.computeCurrentVelocity(1650);// 计算出了瞬间速度的像素数量
            flingVelocity = (int) velocityTracker.getYVelocity();
            fling(flingVelocity);
            if (null != velocityTracker) {// 将velocityTracker回收
                velocityTracker.recycle();
                velocityTracker = null;
            }
            touchDown = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // Positive when the finger moves down; subtracting it from the scroll offset makes a
            // downward drag reveal the header.
            int dy = y - lastTouchY;// 这一次点击事件与上次点击事件的y坐标的距离
            velocityTracker.addMovement(ev);
            if (status == STATUS_COLLAPSED) {// 当前状态是收起
                // While collapsed, the layout moves only when the listener allows it; otherwise
                // the drag is left to the forwarding below.
                if (giveUpListener != null && giveUpListener.shouldGiveUpTouchEvent(ev)) {
                    scrollTo(0, getScrollY() - dy);// 仅在回调允许时修改滚动的y坐标
                }
            } else {// sticky展开时，滚动距离即为手指移动距离
                scrollTo(0, getScrollY() - dy);// 注意此时y变小的时候为正-大的时候为负数
            }
            // 处理第一个down事件的拦截
            if (status != STATUS_MOVING && !touchDown) {
                MotionEvent obtainNoHistory = MotionEvent.obtainNoHistory(ev);
                if (dragging) {
                    obtainNoHistory.setAction(MotionEvent.ACTION_DOWN);
                    dragging = false;
                    lastTouchX = ev.getX();
                } else {
                    obtainNoHistory.setLocation(lastTouchX, ev.getY());
                }
                if (stickyView != null) {
                    stickyView.dispatchTouchEvent(obtainNoHistory);// 分发给被拦截的View
                }
                obtainNoHistory.recycle();
            }
            break;
        default:
            break;
        }
        // Updated for every action so the next move's dy is relative to this event.
        lastTouchY = y;
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // stickyView stays null until this first runs, so the lookup, height fix and relayout
        // happen once.
        if (hasFocus && stickyView == null) {// 第一次进入的时候会调用此方法-此时才把头部等组件寻找到
            initStickyView();
            heightFixed = true;
            requestLayout();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Status is recomputed on every call. Example with scrollRange 500: 620 clamps to 500
        // (collapsed), -30 clamps to 0 (expanded), 200 stays as is (moving). The x argument is
        // always ignored.
        previousStatus = status;
        status = STATUS_MOVING;
        if (y >= scrollRange) {// 越过滚动最小下界
            y = scrollRange;
            status = STATUS_COLLAPSED;
        } else if (y <= 0) {// 越过滚动最大上界
            y = 0;
            status = STATUS_EXPANDED;
        }
        notifyScrollerListener();
        if (lastScrollY != y) {
            super.scrollTo(0, y);
            lastScrollY = y;
        }
    }

    public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener l) {
        giveUpListener = l;
    }

    public void setOnNormalHeightListener(OnNormalHeightListener l) {
        normalHeightListener = l;
    }

    public void setOnScrollerListenter(OnScrollerListener l) {
        scrollerListener = l;
    }

    /**
     * Recomputes the range from the stored stickyTop. Before first focus stickyTop is still 0, and
     * initStickyView later recomputes the range from the real top.
     */
    public void setStickyReserveHeight(int h) {
        stickyReserveHeight = h;
        scrollRange = stickyTop - stickyReserveHeight;
    }

    /**
     * 判断是否允许StickyLayout接管触摸事件
     */
    public interface OnGiveUpTouchEventListener {
        /**
         * Consulted only while collapsed: on intercept, together with a downward drag of at least
         * touchSlop, and on each move to decide whether the layout scrolls.
         */
        boolean shouldGiveUpTouchEvent(MotionEvent event);
    }

    /**
     * 最大滚动距离计算完成后回调
     */
    public interface OnNormalHeightListener {
        void onStickyOffset(int offset);
    }

    public interface OnScrollerListener {
        void onStickyReached();

        void onStickyReleased();
    }
}
