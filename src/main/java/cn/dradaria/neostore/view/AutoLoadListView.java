/*
 * A ListView that asks its OnLoadListener for more rows as the user nears the end, and shows a
 * footer while more may come. Two paths start a load. onScrollChanged runs tryLoadMore, which
 * relies on isAtBottom. onScroll counts visible items and fires only during a touch scroll or
 * fling. Both paths move state to STATE_LOADING, which blocks further requests until the caller
 * calls finishLoading. markLoadingComplete shuts both paths and hides the footer.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.LayoutRes;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.utils.NeoLog;

/**
 * 可以触底自动加载的ListView
 */
public class AutoLoadListView extends ListView implements AbsListView.OnScrollListener {

    private static final String TAG = "AutoLoadListView";

    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_COMPLETE = 2;
    private static final int STATE_FAILED = 3;

    private int state = STATE_IDLE;

    private View footerView;
    private LinearLayout footerRoot;
    /**
     * Once markLoadingComplete sets this, no method here clears it, so both load paths stay shut
     * for the life of the view.
     */
    private boolean loadingComplete = false;

    /**
     * True from a touch scroll or fling until the next idle state; onScroll checks it so that
     * scroll callbacks arriving without user movement do not start a load.
     */
    private boolean scrolling = false;
    private OnLoadListener loadListener;

    protected Context context;

    public AutoLoadListView(Context context) {
        super(context);
        init(context);
    }

    public AutoLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoLoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void setState(int state) {
        this.state = state;
        // IDLE and LOADING show the footer only when the adapter reports items, and COMPLETE hides
        // it. Any other state leaves its visibility as it was.
        if (state == STATE_IDLE || state == STATE_LOADING) {
            if (getAdapter() != null && getAdapter().getCount() > 0) {
                footerRoot.setVisibility(View.VISIBLE);
            }
        } else if (state == STATE_COMPLETE) {
            footerRoot.setVisibility(View.GONE);
        }
    }

    private void tryLoadMore() {
        if (!isAtBottom()) {
            return;
        }
        // A request already in flight blocks a second one until finishLoading or
        // markLoadingComplete changes the state.
        if (loadListener != null && state != STATE_LOADING) {
            if (!loadingComplete) {
                NeoLog.log(TAG, "onLoad()");
                loadListener.onLoad(this);
                setState(STATE_LOADING);
            }
        }
    }

    private void init(Context context) {
        this.context = context;
        NeoLog.log(TAG, "init()");
        // The footer layout must hold a LinearLayout with id footer_root. That inner view, not the
        // footer itself, is shown and hidden, and it starts hidden. The footer is added as not
        // selectable.
        footerView = LayoutInflater.from(context).inflate(R.layout.auto_refresh_footer, null);
        footerRoot = (LinearLayout) footerView.findViewById(R.id.footer_root);
        footerRoot.setVisibility(View.GONE);
        addFooterView(footerView, null, false);
        setOnScrollListener(this);
    }

    /**
     * The loader calls this when a request ends. It returns to IDLE so the next scroll can load
     * again, or to COMPLETE if markLoadingComplete ran meanwhile.
     */
    public void finishLoading() {
        NeoLog.log(TAG, "finishLoading()");
        if (loadingComplete) {
            setState(STATE_COMPLETE);
        } else {
            setState(STATE_IDLE);
        }
    }

    public void markLoadingComplete() {
        NeoLog.log(TAG, "loadingComplete()");
        loadingComplete = true;
        setState(STATE_COMPLETE);
    }

    public boolean isAtBottom() {
        // getCount() includes the footer, so this is true when there are no data rows at all.
        if (getCount() - getFooterViewsCount() <= 0) {
            return true;
        } else if (getLastVisiblePosition() == getCount() - 3 - 1) {
            // 距离末尾还有三项时即开始加载
            View lastView = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
            // With 20 data rows plus the footer, getCount() is 21, and the branch above passes
            // only when position 17 is exactly the last visible one. This line then checks that
            // the row's top lies inside the list's measured height.
            if (lastView != null) {
                return lastView.getTop() < getMeasuredHeight();
            }
        }
        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean atBottom = false;
        // Example: 21 items with first 15 and 5 visible gives 20, which meets 21 - 1, so being
        // within one item of the end counts as the bottom.
        if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1)) {
            atBottom = true;
        }
        // Unlike tryLoadMore, this path needs state to be exactly IDLE and a scroll in progress.
        if (scrolling && atBottom && loadListener != null && state == STATE_IDLE && !loadingComplete) {
            NeoLog.log(TAG, "滑动到底了onScroll-onLoad()");
            loadListener.onLoad(this);
            setState(STATE_LOADING);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        tryLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                if (loadListener != null) {
                    loadListener.onIdleChanged(true);
                }
                scrolling = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
            case SCROLL_STATE_FLING:
                if (loadListener != null) {
                    loadListener.onIdleChanged(false);
                }
                scrolling = true;
                break;
            default:
                break;
        }
    }

    /**
     * 设置脚布局
     *
     * @param layoutId 布局xml
     */
    public void setFooterLayout(@LayoutRes int layoutId) {
        // The old footer is removed first so that only one footer remains. The new layout also
        // needs a LinearLayout with id footer_root, and it starts hidden whatever the current
        // state.
        removeFooterView(footerView);
        footerView = LayoutInflater.from(context).inflate(layoutId, null);
        footerRoot = (LinearLayout) footerView.findViewById(R.id.footer_root);
        footerRoot.setVisibility(View.GONE);
        addFooterView(footerView, null, false);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    /**
     * 加载回调
     */
    public interface OnLoadListener {
        /**
         * 触底自动加载回调
         *
         * @param view AutoLoadListView
         */
        void onLoad(AutoLoadListView view);

        /**
         * 滑动停止回调
         *
         * @param isIdle true-静止 false-滑动
         */
        void onIdleChanged(boolean isIdle);
    }
}
