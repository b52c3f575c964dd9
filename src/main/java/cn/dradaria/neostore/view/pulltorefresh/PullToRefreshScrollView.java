/*
 * Adapts the pull-to-refresh base to a ScrollView, judging pull readiness from the scroll offset.
 * On API 9 and later it also forwards over-scroll events, with the scrollable range, to
 * OverscrollHelper. A pull from the start is ready only at scroll offset 0. A pull from the end
 * needs a first child and an offset that reaches that child's height minus the wrapper's height.
 */
package cn.dradaria.neostore.view.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import cn.dradaria.neostore.R;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshScrollView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView;
        // From API 9 the over-scroll subclass is used; older devices get a plain ScrollView, which
        // forwards no over-scroll events.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            scrollView = new InternalScrollViewSdk9(context, attrs);
        } else {
            scrollView = new ScrollView(context, attrs);
        }

        scrollView.setId(R.id.scrollview);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View scrollViewChild = refreshableView.getChildAt(0);
        if (null != scrollViewChild) {
            // For example, with a 2000 px child and an 800 px wrapper, the end is ready once
            // scrollY reaches 1200.
            return refreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        // With no child there is no content to pull past.
        return false;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return refreshableView.getScrollY() == 0;
    }

    @TargetApi(9)
    final class InternalScrollViewSdk9 extends ScrollView {

        public InternalScrollViewSdk9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

            final boolean returnValue =
                    super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                            maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Does all of the hard work...
            OverscrollHelper.handleOverScrollWithRange(PullToRefreshScrollView.this, deltaX, scrollX, deltaY, scrollY, getScrollRange(), isTouchEvent);

            return returnValue;
        }

        /**
         * Scrollable height of the first child beyond the visible area.
         */
        private int getScrollRange() {
            int scrollRange = 0;
            if (getChildCount() > 0) {
                View child = getChildAt(0);
                // The viewport excludes vertical padding. For example, a 2000 px child with height
                // 800 and 20 px padding on each side gives 2000 - 760 = 1240. Content shorter than
                // the viewport gives 0.
                scrollRange = Math.max(0, child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
            }
            return scrollRange;
        }
    }
}
