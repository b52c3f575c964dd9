/*
 * Wraps a ListView in the pull-to-refresh base and adds automatic load-more and optional
 * auto-refresh driven by scrolling, plus loading views that sit inside the list. When the
 * PullToRefresh_ptrListViewExtrasEnabled attribute is true, which is the default,
 * handleStyledAttributes builds a header LoadingLayout and a footer LoadingLayout, each inside a
 * FrameLayout. The header container is attached to the list at once; the footer container is
 * attached only when InternalListView.setAdapter first runs. For modes other than PULL_FROM_START,
 * onRefreshing hides the base class's loading layout and shows the in-list one, and onReset swaps
 * them back before calling super. Scroll events pass through internalScrollListener, which checks
 * the load and refresh triggers while the state is RESET and then forwards the event to the
 * registered ScrollListeners.
 */
package cn.dradaria.neostore.view.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.dradaria.neostore.R;

import java.util.ArrayList;
import java.util.List;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    /**
     * 滑动监听，子类按需覆盖回调
     */
    public static  abstract class ScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }
    }

    /**
     * Used twice by isNearEnd: as the minimum item count before auto-load can fire at all, and as
     * the distance from the end that triggers it.
     */
    private static final int AUTO_LOAD_THRESHOLD = 6;

    // ===========================================================
    // Fields
    // ===========================================================

    private boolean extrasEnabled;

    /**
     * Holds footerLayout. It is created in handleStyledAttributes and added to the list on the
     * first setAdapter call, so it stays null when extras are disabled.
     */
    private FrameLayout footerContainer;

    /**
     * In-list loading layouts, created only when extras are enabled. Both start GONE; onRefreshing
     * shows one and hides the other, and onReset hides it again.
     */
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;

    /**
     * The first visible position recorded by the previous hasReachedTop call. It lets a top hit be
     * reported once per arrival at position 0, not on every scroll event while the list stays
     * there.
     */
    private int lastFirstVisiblePosition = 0;

    /**
     * Read by internalScrollListener. When this is true and the state is RESET, scrolling back to
     * the first item calls autoRefresh.
     */
    private boolean loadRefreshEnabled = false;//load之后和refresh之后，下拉是否refresh整个页面。false:不刷新整个页面。true：刷新整个页面。
    /**
     * Read by isNearEnd. When false, scrolling never triggers autoLoadMore.
     */
    private boolean autoLoadMoreEnabled = true;

    /**
     * Created lazily by addScrollListener and null until the first listener is added. Because it
     * is an ArrayList, a listener added twice is notified twice.
     */
    private List<ScrollListener> scrollListeners;

    /**
     * Registered on the list by addScrollListener. On each scroll it checks the load and refresh
     * triggers, then fans both callbacks out to scrollListeners.
     */
    private AbsListView.OnScrollListener internalScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {

            // The triggers fire only in RESET, so a load or refresh already under way is not
            // started again while the user keeps scrolling.
            if (getState() == State.RESET) {

                // Load-more takes priority. hasReachedTop runs only when this test fails and
                // loadRefreshEnabled is true, so lastFirstVisiblePosition is updated only in that
                // case.
                if (canPullFromEnd() && isNearEnd()) {
                    autoLoadMore();
                } else if (isLoadRefreshEnabled() && hasReachedTop()) {
                    autoRefresh();
                }
            }
            // Listeners receive the event after the trigger checks, in the order they were added.
            if (scrollListeners != null) {
                for (ScrollListener scrollListener : scrollListeners) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollListeners != null) {
                for (ScrollListener scrollListener : scrollListeners) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }
        }
    };

    // ===========================================================
    // Constructors
    // ===========================================================

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        refreshableView.addHeaderView(v, data, isSelectable);
    }

    /**
     * 添加滑动监听，可包含多个
     */
    public void addScrollListener(ScrollListener scrollListener) {
        if (scrollListeners == null) {
            scrollListeners = new ArrayList<ScrollListener>();
        }
        scrollListeners.add(scrollListener);
        // Registering internalScrollListener here ties the load and refresh checks to adding a
        // listener. Every call registers the same object again.
        setOnScrollListener(internalScrollListener);
    }

    /**
     * Empties the list but leaves internalScrollListener registered, so the auto-load and
     * auto-refresh checks keep running.
     */
    public void clearScrollListeners() {
        if (scrollListeners != null) {
            scrollListeners.clear();
        }
    }

    /**
     * This method allows you to create "Refreshable {@link ListView ListViews}". You can add extra attributes to the ListView here.
     *
     * @param context Context to create ListView with
     * @param attrs AttributeSet from wrapped class. Means that anything you include in the XML layout declaration will be routed to the
     *            created ListView
     * @return New instance of the ListView.
     */
    protected ListView createListView(Context context, AttributeSet attrs) {
        // Always returns an InternalListView, whose setAdapter attaches the extras footer and
        // whose setEmptyView goes through this wrapper.
        return new InternalListView(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = createListView(context, attrs);
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    protected LoadingLayoutProxy createLoadingLayouts(boolean includeStart, boolean includeEnd) {
        // Also registers the in-list header and footer with the proxy, but only for ends that were
        // requested and that the current mode shows.
        LoadingLayoutProxy proxy = super.createLoadingLayouts(includeStart, includeEnd);
        // Add the Extra (Header/Footer) Views if enabled
        if (extrasEnabled) {
            Mode mode = getMode();

            if (includeStart && mode.showHeaderLoadingLayout()) {
                proxy.addLoadingLayout(headerLayout);
            }
            if (includeEnd && mode.showFooterLoadingLayout()) {
                proxy.addLoadingLayout(footerLayout);
            }
        }

        return proxy;
    }

    /**
     * Removes only the first matching entry. internalScrollListener stays registered even when the
     * list becomes empty.
     */
    public void removeScrollListener(ScrollListener scrollListener) {
        if (scrollListeners != null) {
            scrollListeners.remove(scrollListener);
        }
    }

    /**
     * 是否打开自动刷新更多，默认打开
     */
    public void setAutoLoadMoreEnabled(boolean autoLoadMoreEnabled) {
        this.autoLoadMoreEnabled = autoLoadMoreEnabled;
    }

    /**
     * Applies the same flag to both header dividers and footer dividers.
     */
    public void setHeaderFooterDividersEnabled(boolean enabled) {
        refreshableView.setHeaderDividersEnabled(enabled);
        refreshableView.setFooterDividersEnabled(enabled);
    }

    public void setLoadRefreshEnabled(boolean loadRefreshEnabled) {
        this.loadRefreshEnabled = loadRefreshEnabled;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        addScrollListener(scrollListener);
    }

    /**
     * 实现流畅的Scroll效果
     */
    public void setSelectionSmooth(final int position) {
        // Smooth-scrolls for 100 ms, then after the same 100 ms delay snaps with setSelection so
        // the list ends at the requested position.
        refreshableView.smoothScrollToPositionFromTop(position, 0, 100);
        refreshableView.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshableView.setSelection(position);
            }
        }, 100);
    }

    @Override
    protected void handleStyledAttributes(TypedArray a) {
        super.handleStyledAttributes(a);

        // Styleables from XML
        // use extras_enable default true
        extrasEnabled = a.getBoolean(R.styleable.PullToRefresh_ptrListViewExtrasEnabled, true);

        if (extrasEnabled) {

            // One LayoutParams instance, full width, content height and horizontally centred, is
            // reused for both containers.
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

            final FrameLayout headerContainer = new FrameLayout(getContext());
            // Each end's layout is built from the same styled attributes as the base layouts. It
            // starts GONE so it takes no space until onRefreshing shows it.
            headerLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_START, a);

            headerLayout.setVisibility(View.GONE);
            headerContainer.addView(headerLayout, lp);
            // The header container joins the list now, with no data and not selectable. The footer
            // container waits for InternalListView.setAdapter.
            refreshableView.addHeaderView(headerContainer, null, false);

            this.footerContainer = new FrameLayout(getContext());
            footerLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_END, a);

            footerLayout.setVisibility(View.GONE);
            footerContainer.addView(footerLayout, lp);

            // If the value for Scrolling While Refreshing hasn't been
            // explicitly set via XML, enable Scrolling While Refreshing.
            if (!a.hasValue(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
                setScrollingWhileRefreshingEnabled(true);
            }
        }
    }

    @Override
    protected void onRefreshing(final boolean doScroll) {
        /**
         * If we're not showing the Refreshing view, or the list is empty, the
         * header/footer views won't show so we use the normal method.
         */
        ListAdapter adapter = refreshableView.getAdapter();
        // Because PULL_FROM_START also goes to super, the header branch of the switch below only
        // serves mode values other than PULL_FROM_START, MANUAL_REFRESH_ONLY and PULL_FROM_END.
        if (!extrasEnabled || !getShowViewWhileRefreshing() || null == adapter || adapter.isEmpty()
                || getCurrentMode() == Mode.PULL_FROM_START) {
            super.onRefreshing(doScroll);
        } else {
            // The base refresh runs without scrolling, because the scroll that lines up the
            // in-list view is done below.
            super.onRefreshing(false);

            final LoadingLayout origLoadingView;
            final LoadingLayout listViewLoadingView;
            final LoadingLayout oppositeListViewLoadingView;
            final int selection;
            final int scrollToY;

            switch (getCurrentMode()) {
                case MANUAL_REFRESH_ONLY:
                case PULL_FROM_END:
                    origLoadingView = getFooterLayout();
                    listViewLoadingView = footerLayout;
                    oppositeListViewLoadingView = headerLayout;
                    // ListView's count includes header and footer views, so the last index selects
                    // the footer container.
                    selection = refreshableView.getCount() - 1;
                    // Shifts the wrapper by the footer size so the in-list footer starts where the
                    // base footer was. For example, scrollY 120 with a footer size of 120 gives 0.
                    scrollToY = getScrollY() - getFooterSize();
                    break;
                case PULL_FROM_START:
                // Any mode value not listed above falls into this header branch.
                default:
                    origLoadingView = getHeaderLayout();
                    listViewLoadingView = headerLayout;
                    oppositeListViewLoadingView = footerLayout;
                    selection = 0;
                    // For example, scrollY -120 with a header size of 120 gives 0.
                    scrollToY = getScrollY() + getHeaderSize();
                    break;
            }

            // Hide our original Loading View
            origLoadingView.reset();
            // Resetting and then hiding the base layout keeps the two loading views from showing
            // at the same time.
            origLoadingView.hideAllViews();

            // Make sure the opposite end is hidden too
            oppositeListViewLoadingView.setVisibility(View.GONE);

            // Show the ListView Loading View and set it to refresh.
            listViewLoadingView.setVisibility(View.VISIBLE);
            listViewLoadingView.refreshing();

            // Without doScroll only the visibility changes; the list and wrapper positions are
            // left as they are.
            if (doScroll) {
                // We need to disable the automatic visibility changes for now
                disableLoadingLayoutVisibilityChanges();

                // We scroll slightly so that the ListView's header/footer is
                // at the same Y position as our normal header/footer
                setHeaderScroll(scrollToY);

                // Make sure the ListView is scrolled to show the loading
                // header/footer
                refreshableView.setSelection(selection);

                // Smooth scroll as normal
                smoothScrollTo(0);
            }
        }
    }

    @Override
    protected void onReset() {
        /**
         * If the extras are not enabled, just call up to super and return.
         */
        if (!extrasEnabled || getCurrentMode() == Mode.PULL_FROM_START) {
            // PULL_FROM_START never shows the in-list views in onRefreshing, so the base reset is
            // enough here.
            super.onReset();
            return;
        }

        final LoadingLayout originalLoadingLayout;
        final LoadingLayout listViewLoadingLayout;
        final int scrollToHeight;
        final int selection;
        final boolean scrollLvToEdge;

        switch (getCurrentMode()) {
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_END:
                originalLoadingLayout = getFooterLayout();
                listViewLoadingLayout = footerLayout;
                // The same selection as in onRefreshing: the last index, which is the footer
                // container.
                selection = refreshableView.getCount() - 1;
                scrollToHeight = getFooterSize();
                // True when the last visible position is within one of the last index. For
                // example, count 30 gives selection 29; a last visible position of 28 or 29
                // qualifies, 27 does not.
                scrollLvToEdge =
                        Math.abs(refreshableView.getLastVisiblePosition() - selection) <= 1;
                break;
            case PULL_FROM_START:
            default:
                originalLoadingLayout = getHeaderLayout();
                listViewLoadingLayout = headerLayout;
                // Negative because the header sits above the content. setHeaderScroll below
                // applies it.
                scrollToHeight = -getHeaderSize();
                selection = 0;
                // True when the first visible position is 0 or 1.
                scrollLvToEdge = Math.abs(refreshableView.getFirstVisiblePosition() - selection) <= 1;
                break;
        }

        // If the ListView header loading layout is showing, then we need to
        // flip so that the original one is showing instead
        if (listViewLoadingLayout.getVisibility() == View.VISIBLE) {

            // Set our Original View to Visible
            originalLoadingLayout.showInvisibleViews();

            // Hide the ListView Header/Footer
            listViewLoadingLayout.setVisibility(View.GONE);

            /**
             * Scroll so the View is at the same Y as the ListView
             * header/footer, but only scroll if: we've pulled to refresh, it's
             * positioned correctly
             */
            if (scrollLvToEdge && getState() != State.MANUAL_REFRESHING) {
                // Jumps the list to its edge first, then offsets the wrapper by the loading size,
                // so the base layout takes the place of the hidden in-list view.
                refreshableView.setSelection(selection);
                setHeaderScroll(scrollToHeight);
            }
        }

        // Finally, call up to super
        super.onReset();
    }

    /**
     * ListView used as the refreshable view. It catches IndexOutOfBoundsException during drawing
     * and touch dispatch, routes empty-view calls through the wrapper, and attaches the extras
     * footer on the first setAdapter call.
     */
    protected class InternalListView extends ListView implements EmptyViewMethodAccessor {

        /**
         * Ensures the footer container is added only once, even when setAdapter is called
         * repeatedly.
         */
        private boolean headerFooterAdded = false;

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Swallow IndexOutOfBoundsException thrown while drawing.
            try {
                super.dispatchDraw(canvas);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        // Swallow IndexOutOfBoundsException thrown while dispatching touch events.
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            try {
                return super.dispatchTouchEvent(event);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                // Returning false reports the event as not handled.
                return false;
            }
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Sends the call to the wrapper. setEmptyViewInternal below is the path that reaches
            // ListView's own setEmptyView.
            PullToRefreshListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            /**
             * Add the Footer View at the last possible moment.
             */
            if (null != footerContainer && !headerFooterAdded) {
                // Added before super.setAdapter, so the footer is already in place when the
                // adapter is attached. The footer is not selectable.
                addFooterView(footerContainer, null, false);
                headerFooterAdded = true;
            }

            super.setAdapter(adapter);
        }

    }

    /**
     * A ListView variant that keeps the platform's over-scroll result and also passes the deltas
     * and positions, together with this wrapper, to OverscrollHelper.handleOverScroll.
     */
    @TargetApi(9)
    final class InternalListViewSdk9 extends InternalListView {

        public InternalListViewSdk9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

            final boolean returnValue =
                    super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                            maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Does all of the hard work...
            OverscrollHelper.handleOverScroll(PullToRefreshListView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);

            return returnValue;
        }
    }

    /**
     * Needs at least AUTO_LOAD_THRESHOLD items and auto-load switched on. It is then true when
     * fewer than that many positions separate the count from the last visible position. For
     * example, with count 20, last 15 gives 5 and triggers, while last 14 gives 6 and does not.
     * With count 5 it never triggers.
     */
    private boolean isNearEnd() {
        int last = refreshableView.getLastVisiblePosition();
        int count = refreshableView.getCount();
        if (count < AUTO_LOAD_THRESHOLD) {
            return false;
        }
        return autoLoadMoreEnabled && count - last < AUTO_LOAD_THRESHOLD;
    }

    /**
     * True only on the call where the first visible position becomes 0 after being something else.
     * Every call records the position. For example, 3 then 0 gives true, and a further 0 gives
     * false; the initial value of 0 means a list that starts at the top reports false.
     */
    private boolean hasReachedTop() {
        int top = refreshableView.getFirstVisiblePosition();
        boolean result = top == 0 && lastFirstVisiblePosition != top;
        lastFirstVisiblePosition = top;
        return result;
    }

    /**
     * 是否可以上拉载入
     */
    private boolean canPullFromEnd() {
        // Only BOTH and PULL_FROM_END allow auto-load from the end.
        return getMode() == Mode.BOTH || getMode() == Mode.PULL_FROM_END;
    }

    /**
     * 是否支持Load之后的Refresh
     */
    private boolean isLoadRefreshEnabled() {
        return loadRefreshEnabled;
    }
}
