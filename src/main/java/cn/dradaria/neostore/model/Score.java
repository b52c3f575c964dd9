/*
 * Group node wrapping one AppInfo together with an AppCardInfo and a show flag. Assigning a parent
 * to it also makes it the parent of its AppInfo, so the app's properties chain through this node.
 * It adds no inherited keys beyond the parent's, has no own property object, and its layout does
 * nothing.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.data.AppCardInfo;
import cn.dradaria.neostore.utils.CommonUtils3;

import org.json.JSONObject;

public class Score extends BaseModelGroup {

    private AppInfo mAppInfo;
    private AppCardInfo mScoreBean;
    private boolean mNeedShow;

    @Override
    void assignParent(ModelParent parent) {
        super.assignParent(parent);
        // The AppInfo is re-parented only here, so an AppInfo set after assignParent has no parent
        // link until assignParent runs again.
        if (mAppInfo != null) {
            mAppInfo.assignParent(this);
        }
    }

    @Override
    protected JSONObject generateHeritedPropertyInner() {
        // Without a parent this returns an empty object rather than null.
        JSONObject json = new JSONObject();

        if (getParent() != null) {
            return CommonUtils3.mergeJson(json, getParent().generateHeritedProperty());
        }

        return json;
    }

    @Override
    protected JSONObject generatePropertyInner() {
        return null;
    }

    public AppInfo getAppInfo() {
        return mAppInfo;
    }

    public AppCardInfo getScoreBean() {
        return mScoreBean;
    }

    public boolean isNeedShow() {
        return mNeedShow;
    }

    /**
     * Empty on purpose in effect: the node has no paged list to index, so childCount is left
     * untouched.
     */
    @Override
    protected void onLayout(boolean changed) {

    }

    public void setAppInfo(AppInfo appInfo) {
        this.mAppInfo = appInfo;
    }

    public void setNeedShow(boolean needShow) {
        this.mNeedShow = needShow;
    }

    public void setScoreBean(AppCardInfo scoreBean) {
        this.mScoreBean = scoreBean;
    }
}
