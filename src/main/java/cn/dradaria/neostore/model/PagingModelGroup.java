/*
 * Model group whose children are a paged list held in one BaseList; list, page, count and observer
 * calls are forwarded to that BaseList. Load results come back through RequestListenerAdapter,
 * which hands them to the BaseList's own listener, then calls requestLayout and then notifies the
 * BaseList's observers. On a changed layout, onLayout gives every list item its position as index
 * and this group as parent. Subclasses add keys through generateGroupHeritedProperty, whose result
 * generateHeritedPropertyInner merges with whatever the parent passes down.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.utils.AppException;
import cn.dradaria.neostore.utils.CommonUtils3;
import cn.dradaria.neostore.controler.RequestListener;

import java.util.List;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PagingModelGroup<T extends BaseModel> extends BaseModelGroup implements IPaging<T> {

    /**
     * Created once in the constructor and never reassigned; setData copies values into it rather
     * than replacing it, so a reference from getBaseList stays current.
     */
    protected BaseList<T> mBaseList;

    /**
     * Handed out by getRequestListener; it wraps the BaseList's listener as read at build time, so
     * it is rebuilt whenever that listener is changed through setRequestListener.
     */
    protected RequestListener mRequestListenerAdapter;

    public PagingModelGroup() {
        // mBaseList must exist before the adapter is built, because the adapter captures the
        // BaseList's listener at this moment.
        mBaseList = new BaseList<T>();
        mRequestListenerAdapter = new RequestListenerAdapter(mBaseList.getRequestListener());
    }

    @Override
    public void addObserver(Observer observer) {
        mBaseList.addObserver(observer);
    }

    @Override
    public void deleteObserver(Observer observer) {
        mBaseList.deleteObserver(observer);
    }

    /**
     * Subclass hook that receives the freshly created JSONObject and returns the object to merge
     * with the parent's keys; the default adds nothing and returns it unchanged.
     */
    protected JSONObject generateGroupHeritedProperty(JSONObject json) throws JSONException {
        return json;
    }

    @Override
    protected JSONObject generateHeritedPropertyInner() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json = generateGroupHeritedProperty(json);

            // With a parent, the result is this group's keys merged with the parent's inherited
            // keys; without one, only this group's keys are returned.
            if (getParent() != null) {
                return CommonUtils3.mergeJson(json, getParent().generateHeritedProperty());
            }
        } catch (JSONException e) {
            // A JSONException from the hook is only logged; json is then returned as it stood,
            // without the parent's keys.
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected JSONObject generatePropertyInner() {
        // The group adds no property object of its own; subclasses that need one override this.
        return null;
    }

    public BaseList<T> getBaseList() {
        return mBaseList;
    }

    public List<T> getCurrentList() {
        return mBaseList.getCurrentList();
    }

    public int getCurrentPage() {
        return mBaseList.getCurrentPage();
    }

    @Override
    public List<T> getList() {
        return mBaseList.getList();
    }

    public RequestListener getRequestListener() {
        return mRequestListenerAdapter;
    }

    public int getTotalCount() {
        return mBaseList.getTotalCount();
    }

    @Override
    public void loadData(int page) {
        mBaseList.loadData(page);
    }

    @Override
    public void loadRefresh(int page) {
        // Calls mBaseList.setList directly rather than this class's setList, so the list is
        // emptied to null without requesting a layout before the page is loaded.
        mBaseList.setList(null);
        loadData(page);
    }

    @Override
    public boolean noData() {
        return mBaseList.noData();
    }

    @Override
    public boolean noMoreData() {
        return mBaseList.noMoreData();
    }

    @Override
    protected void onLayout(boolean changed) {
        // Acts only when changed is true and the list is non-null; for a three-item list
        // childCount becomes 3 and the items get indices 0, 1 and 2. With a null list, childCount
        // keeps its previous value.
        List<T> list = getList();
        if (changed && list != null) {
            int size = list.size();
            childCount = size;

            for (int i = 0; i < size; i++) {
                final T model = list.get(i);
                model.layout(i);
                model.assignParent(this);
            }
        }
    }

    public void setCurrentList(List<T> currentList) {
        mBaseList.setCurrentList(currentList);
    }

    public void setCurrentPage(int currentPage) {
        mBaseList.setCurrentPage(currentPage);
    }

    public void setData(BaseList<T> baseList) {
        // A null argument is ignored. The current list, list, page size and total count are copied
        // in that order; the current page is not copied, and setList here also requests a layout.
        if (baseList == null) {
            return;
        }

        setCurrentList(baseList.getCurrentList());
        setList(baseList.getList());
        setPageSize(baseList.getPageSize());
        setTotalCount(baseList.getTotalCount());
    }

    public void setList(List<T> list) {
        // Replacing the list through this method always requests a layout, unlike loadRefresh,
        // which clears the list without one.
        mBaseList.setList(list);
        requestLayout();
    }

    public void setPageSize(int pageSize) {
        mBaseList.setPageSize(pageSize);
    }

    public void setRequestListener(RequestListener requestListener) {
        // A null listener is ignored. Otherwise a new adapter is built around what the BaseList
        // then reports, so anyone holding an earlier result of getRequestListener still forwards
        // to the previous listener.
        if (requestListener != null) {
            this.mBaseList.setRequestListener(requestListener);
            this.mRequestListenerAdapter = new RequestListenerAdapter(mBaseList.getRequestListener());
        }
    }

    public void setTotalCount(int totalCount) {
        mBaseList.setTotalCount(totalCount);
    }

    /**
     * Inner rather than static, so it can reach the enclosing group's requestLayout and mBaseList.
     */
    public class RequestListenerAdapter implements RequestListener<BaseList<T>> {
        /**
         * Fixed at construction; later setRequestListener calls create a new adapter instead of
         * changing this one.
         */
        private final RequestListener mRequestListener;

        public RequestListenerAdapter(RequestListener requestListener) {
            this.mRequestListener = requestListener;
        }

        @Override
        public void onError(AppException e, String tag) {
            // Errors are only forwarded: no layout is requested and observers are not notified.
            mRequestListener.onError(e, tag);
        }

        @Override
        public void onSuccess(BaseList<T> data, String tag) {
            // The wrapped listener handles the data first, then a layout is requested, then the
            // BaseList's observers are notified, so observers are notified only on success.
            mRequestListener.onSuccess(data, tag);
            requestLayout();

            mBaseList.notifyObservers();
        }

    }
}
