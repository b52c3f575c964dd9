/*
 * Pages comments for one version id. loadData asks ApiController for a page and routes the
 * response through RequestListenerAdapter. The adapter passes the comment list to the BaseList's
 * own listener, keeps the response's NormalCommentBean on this instance, then notifies the list's
 * observers.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.controler.ApiController;
import cn.dradaria.neostore.controler.RequestListener;
import cn.dradaria.neostore.utils.AppException;

public class NormalComment extends PagingModelGroup<Comment> {

    private int mVersionId = 0;
    private NormalCommentBean mNormalCommentBean;

    /**
     * Unlike the versionId constructor, assigns neither mBaseList nor mRequestListenerAdapter, and
     * mVersionId stays 0.
     */
    public NormalComment() {

    }

    public NormalComment(int versionId) {
        mVersionId = versionId;
        BaseList baseList = new BaseList<Comment>();
        mBaseList = baseList;
        mRequestListenerAdapter = new RequestListenerAdapter(baseList.getRequestListener());
    }

    @Override
    public BaseList<Comment> getBaseList() {
        return mBaseList;
    }

    public NormalCommentBean getNormalCommentBean() {
        return mNormalCommentBean;
    }

    @Override
    public RequestListener getRequestListener() {
        return mRequestListenerAdapter;
    }

    @Override
    public void loadData(int page) {
        super.loadData(page);
        // Sends both the current page tracked by the parent and the requested page, with the
        // adapter as the listener.
        ApiController.getInstance().loadNormalComments(mVersionId, getCurrentPage(), page, getRequestListener());
    }

    public void setNormalCommentBean(NormalCommentBean normalCommentBean) {
        mNormalCommentBean = normalCommentBean;
    }

    public class RequestListenerAdapter implements RequestListener<NormalComment> {

        private final RequestListener mRequestListener;


        public RequestListenerAdapter(RequestListener requestListener) {
            mRequestListener = requestListener;
        }

        @Override
        public void onError(AppException err, String key) {
            mRequestListener.onError(err, key);
        }

        @Override
        public void onSuccess(NormalComment value, String key) {
            mRequestListener.onSuccess(value.getBaseList(), key);
            NormalComment.this.setNormalCommentBean(value.getNormalCommentBean());
            mBaseList.notifyObservers();
        }
    }


}
