/*
 * Paged list model that gathers items from successive page loads and reports load errors to its
 * observers. loadData or loadRefresh moves the page counter before a request. The inner request
 * listener then appends the page's items to mList, keeps the latest page in mCurrentList, derives
 * the page count from the total, and steps the page back on failure. noData and noMoreData read
 * this shared state.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.utils.AppException;
import cn.dradaria.neostore.utils.NeoLog;

import java.util.ArrayList;
import java.util.List;

import cn.dradaria.neostore.controler.RequestListener;

/**
 * 列表模型的基类 <br>
 * 实现订阅支持，列表支持 <br>
 */
public class BaseList<T> extends BaseObservable implements IPaging<T> {

    protected List<T> mList;
    protected List<T> mCurrentList;
    protected int mCurrentPage = 1;
    private int mTotalPage;
    private int mPageSize;
    protected int mTotalCount = -1;

    protected RequestListener mLoadRequestListener = new PagingRequestListener();

    public List<T> getCurrentList() {
        return mCurrentList;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    public List<T> getList() {
        return mList;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public RequestListener getRequestListener() {
        return mLoadRequestListener;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    @Override
    public void loadData(int pageSize) {
        // The first call that sets the page size fixes it; later calls cannot change it, though
        // setPageSize can.
        if (0 == mPageSize)
            mPageSize = pageSize;
        // An empty list means start again at page 1; otherwise the next page is requested.
        if (mList == null || mList.isEmpty())
            mCurrentPage = 1;
        else
            mCurrentPage++;
        NeoLog.infoFormat("load current page %s", mCurrentPage);
    }

    @Override
    public void loadRefresh(int pageSize) {
        // Clearing first makes loadData restart at page 1.
        if (mList != null)
            mList.clear();
        loadData(pageSize);
    }

    @Override
    public boolean noData() {
        if (mList == null || mList.isEmpty()) {
            NeoLog.error("check if noData, mList is null");
            return true;
        }
        return false;
    }

    @Override
    public boolean noMoreData() {
        NeoLog.infoFormat("check if noMoreData ,mCurrentPage = %d mTotalPage = %d mTotalCount= %d mPageSize= %d mList= %d mCurrentList= %d",
                mCurrentPage, mTotalPage, mTotalCount, mPageSize,
                mList == null ? -1 : mList.size(),
                mCurrentList == null ? -1 : mCurrentList.size());
        // A page count of 0 means no total is known yet, so an empty last page decides. Otherwise,
        // for example, 45 items at 20 per page give 3 pages, and on page 3 the check 4 > 3 reports
        // no more data.
        if (mTotalPage == 0) {
            // 当前页没数据，说明没有数据了
            return mCurrentList == null || mCurrentList.size() == 0;
        } else
            return mCurrentPage + 1 > mTotalPage;
    }

    public void setCurrentList(List<T> currentList) {
        // Null leaves the current page as it is; otherwise the items are copied into a list this
        // object owns.
        if (currentList == null)
            return;
        if (mCurrentList == null)
            mCurrentList = new ArrayList<T>();
        mCurrentList.clear();
        mCurrentList.addAll(currentList);
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    public void setList(List<T> list) {
        mList = list;
    }

    public void setPageSize(int pageSize) {
        if (pageSize > 0)
            mPageSize = pageSize;
    }

    public void setRequestListener(RequestListener requestListener) {
        if (requestListener != null)
            mLoadRequestListener = requestListener;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
        if (0 != mPageSize) {
            // Rounds up so a partial last page counts: 41 / 20 = 2.05 gives 3 pages.
            mTotalPage = (int) Math.ceil((float) mTotalCount / mPageSize);
        }
    }

    private class PagingRequestListener implements RequestListener<BaseList<T>> {

        @Override
        public void onError(AppException error, String url) {
            // Undoes the increment made by loadData so the same page is requested next time.
            mCurrentPage--;
            setChanged();
            notifyObservers(error);
            if (mCurrentList != null)
                mCurrentList.clear();
        }

        @Override
        public void onSuccess(BaseList<T> rawList, String url) {
            if (rawList != null) {
                // Only marks the observable as changed; no observers are notified here.
                setChanged();
                if (mList == null)
                    mList = new ArrayList<T>();
                // A first-page result replaces earlier items, as after a refresh.
                if (mCurrentPage == 1)
                    mList.clear();
                List<T> currentList = rawList.getList();
                if (currentList != null) {
                    mList.addAll(currentList);
                    // Keeps the response's own list reference, unlike setCurrentList, which
                    // copies.
                    mCurrentList = rawList.getCurrentList();
                    // The page count is only updated if the page size was already set.
                    setTotalCount(rawList.getTotalCount());
                }
            } else {
                if (mCurrentList != null)
                    mCurrentList.clear();
                setChanged();
            }
        }
    }

}
