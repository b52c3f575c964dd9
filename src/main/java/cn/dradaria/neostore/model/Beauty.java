/*
 * Wraps a beauty bean as a model node in the parent tree, with a lazily created app info child,
 * and builds the statistics properties it hands down to children. The constructor rejects a null
 * bean. assignParent attaches this node and then places the app info under it.
 * generateHeritedPropertyInner merges this node's id and index with what the parent hands down.
 * getBeautyDetailInfo requests the detail from the API and posts either the returned Beauty or the
 * error on the event bus under one tag, so a single subscriber sees both outcomes.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.controler.ApiController;
import cn.dradaria.neostore.controler.RequestListener;
import cn.dradaria.neostore.data.BeautyBean;
import cn.dradaria.neostore.utils.AppException;
import cn.dradaria.neostore.utils.CollectionUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class Beauty extends BaseModelGroup {
    private BeautyBean mBeautyBean;
    private AppInfo mAppInfo;

    public Beauty(BeautyBean bean) {
        if (bean == null) {
            throw new IllegalArgumentException();
        }
        this.mBeautyBean = bean;
    }

    @Override
    protected void onLayout(boolean isNightMode) {
    }

    @Override
    void assignParent(ModelParent parent) {
        // The parent link is set first. The getAppInfo call then creates the app info if it is
        // absent, so after this call it always has this node as its parent.
        super.assignParent(parent);
        getAppInfo().assignParent(this);
    }

    @Override
    protected JSONObject generatePropertyInner() {
        return null;
    }

    @Override
    protected JSONObject generateHeritedPropertyInner() {
        JSONObject abStatisticsJsonObject = null;
        try {
            abStatisticsJsonObject = new JSONObject();
            abStatisticsJsonObject.put("beautyId", mBeautyBean.getBeautyId());
            // The index is added only when it differs from INVALID_VALUE. For example, a beauty
            // with index 3 sends beautyIndex 3; one never given an index sends only beautyId and
            // appParentType.
            if (index != INVALID_VALUE) {
                abStatisticsJsonObject.put("beautyIndex", index);
            }
            abStatisticsJsonObject.put("appParentType", "Beauty");
            if (getParent() != null) {
                // Merging with the parent's inherited properties gives children the whole chain.
                // If a put throws, the partly filled object is still returned.
                abStatisticsJsonObject = CollectionUtils.mergeJson(abStatisticsJsonObject,
                        getParent().generateHeritedProperty());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return abStatisticsJsonObject;
    }

    public AppInfo getAppInfo() {
        if (mAppInfo == null) {
            mAppInfo = new AppInfo();
        }

        return mAppInfo;
    }

    public BeautyBean getBeautyBean() {
        if (mBeautyBean == null) {
            mBeautyBean = new BeautyBean();
        }
        return mBeautyBean;
    }

    public void getBeautyDetailInfo(final String hookFrom) {
        if (mBeautyBean == null) {
            throw new IllegalArgumentException();
        }
        ApiController.getInstance().requestBeautyDetail(mBeautyBean.getBeautyId(), new RequestListener() {

            @Override
            public void onSuccess(Object t, String url) {
                if (t != null) {
                    // The listener's result is cast to Beauty, so the API layer must hand back a
                    // Beauty here. A null result posts nothing.
                    Beauty beauty = (Beauty) t;
                    beauty.getAppInfo().appendProperty("pageType", "BeautyDetail");
                    beauty.getAppInfo().appendProperty("HOOK_FROM", hookFrom);
                    beauty.getAppInfo().appendProperty("gameIsDetail", 0);
                    // The app info is attached after its page properties are appended, and it is
                    // linked to the returned Beauty rather than to this one.
                    beauty.getAppInfo().assignParent(beauty);
                    EventBus.getDefault().post(beauty, "request_beauty_detail");
                }
            }

            @Override
            public void onError(AppException ex, String url) {
                // Errors go out under the same tag as the success result, so subscribers tell them
                // apart by the posted type.
                EventBus.getDefault().post(ex, "request_beauty_detail");
            }
        });
    }

    public void setAppInfo(AppInfo appInfo) {
        this.mAppInfo = appInfo;
    }

}
