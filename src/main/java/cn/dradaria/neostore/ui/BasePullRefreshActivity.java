/*
 * Base activity for list screens built on PullToRefreshListView, implementing the view callbacks
 * that a TopicPresenter drives. First-page callbacks disable pulling and move the EmptyViewLayout
 * to a numbered state (0 while loading, 1 on error, 2 without network, 3 with no data). Load-more
 * callbacks switch auto loading on or off. Subclasses assign listView, emptyView and presenter and
 * then call setupListeners. That call wires pull-down to refresh and pull-up to loadMore, and
 * pauses image loading while the list scrolls.
 */
package cn.dradaria.neostore.ui;

import contract.SubjectDetailView;

import android.widget.AbsListView;
import android.widget.ListView;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.presenter.TopicPresenter;
import cn.dradaria.neostore.utils.ImageLoader;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.view.EmptyViewLayout;
import cn.dradaria.neostore.view.pulltorefresh.PullToRefreshBase;
import cn.dradaria.neostore.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * 实现了PullToRefresh布局的列表式界面的基础Activity
 *
 * @param <T> presenter
 */
public abstract class BasePullRefreshActivity<T extends TopicPresenter, E> extends BaseFragmentActivity<T>
        implements
        SubjectDetailView<List<E>> {

    /**
     * Must be assigned by the subclass before any callback runs; the callbacks dereference it
     * without a null check.
     */
    protected PullToRefreshListView listView;


    /**
     * Also dereferenced unchecked by the first-page callbacks, so it must be set before the
     * presenter reports.
     */
    protected EmptyViewLayout emptyView;

    @Override
    public void firstPageLoading() {
        // Disabling the pull mode keeps the user from starting a refresh or load-more while the
        // first page is still loading.
        emptyView.setState(0);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void firstPageLoadingError(String reason) {
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        emptyView.setMessage(R.string.load_failed);
        emptyView.setState(1);
    }

    @Override
    public void firstPageLoadingNoData() {
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        emptyView.setMessage(R.string.no_data);
        emptyView.setState(3);
    }

    @Override
    public void firstPageLoadingNoNet() {
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        emptyView.setState(2);
    }

    @Override
    public void loadMoreComplete() {
        listView.onLoadComplete();
    }

    @Override
    public void loadMoreError(String reason) {
        // Auto loading is turned off after an error, but the pull mode is left as is, unlike
        // loadMoreNoData, which also disables pulling.
        listView.setAutoLoadMoreEnabled(false);
    }

    @Override
    public void loadMoreNoData() {
        listView.setAutoLoadMoreEnabled(false);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void loadMoreNoNet() {
        listView.setAutoLoadMoreEnabled(false);
    }

    public void pauseImageRequest() {
        ImageLoader.pause(this);
    }

    public void resumeImageRequest() {
        ImageLoader.resume(this);
    }

    @Override
    public void setListData(List<E> list) {
        // Re-enables auto load-more after fresh data arrives; this base version binds no items
        // itself.
        listView.setAutoLoadMoreEnabled(true);
    }

    /**
     * Logs and returns false rather than throwing, so a gesture made before the presenter exists
     * is ignored.
     */
    private boolean isPresenterReady() {
        if (presenter == null) {
            NeoLog.log("please init mPresenter");
            return false;
        }
        return true;
    }

    private boolean isListViewReady() {
        if (listView == null) {
            NeoLog.log("please init mPullToRefreshListView");
            return false;
        }
        return true;
    }

    /**
     * Does nothing if listView is still null. The presenter check is made at each gesture instead,
     * so the presenter may be assigned after this call.
     */
    protected void setupListeners() {
        if (isListViewReady()) {
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (isPresenterReady()) {
                        presenter.refresh();
                    }
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (isPresenterReady()) {
                        presenter.loadMore();
                    }
                }

            });

            listView.setScrollListener(new PullToRefreshListView.ScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    super.onScrollStateChanged(view, scrollState);
                    // Image requests pause while the list flings or is dragged, and resume once it
                    // settles to idle.
                    switch (scrollState) {
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            resumeImageRequest();
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                            pauseImageRequest();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }
}
