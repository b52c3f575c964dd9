/*
 * Campaign model: a paged app-list group that holds the campaign's data, display style and counts.
 * It stamps its campaign id and parent type onto the properties its apps inherit.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.data.CampaignBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Campaign extends PagingModelGroupForAppInfo {

    private CampaignBean mCampaignBean;
    private int mStyleType;
    private List<AppInfo> mAppInfoList;
    private int mJoinPersonCount;
    private int mSoftTotal;

    @Override
    protected JSONObject generateGroupHeritedProperty(JSONObject heritedProperty) throws JSONException {
        // setCampaignBean must be called first, because a null bean makes this throw
        // NullPointerException. JSON errors propagate to the caller.
        heritedProperty.put("campaignId", mCampaignBean.getCampaignId());
        heritedProperty.put("", mCampaignBean.getState());
        heritedProperty.put("appParentType", "Campaign");
        return heritedProperty;
    }

    @Override
    protected JSONObject generatePropertyInner() {
        return super.generatePropertyInner();
    }

    /**
     * Values for mStyleType; setStyleType does not check them against this list.
     */
    public final class StyleType {
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_BANNER = 1;
        public static final int TYPE_RED_PACKET = 2;
    }

    public Campaign() {
    }


    public int getStyleType() {
        return mStyleType;
    }

    public void setStyleType(int styleType) {
        mStyleType = styleType;
    }

    public List<AppInfo> getAppInfoList() {
        return mAppInfoList;
    }

    public void setAppInfoList(List<AppInfo> appInfoList) {
        // The same list is handed to the paging base, so page loads that clear or append to mList
        // also change mAppInfoList.
        mAppInfoList = appInfoList;
        setList(appInfoList);
    }

    public CampaignBean getCampaignBean() {
        return mCampaignBean;
    }

    public void setCampaignBean(CampaignBean campaignBean) {
        mCampaignBean = campaignBean;
    }

    public int getJoinPersonCount() {
        return mJoinPersonCount;
    }

    public void setJoinPersonCount(int joinPersonCount) {
        mJoinPersonCount = joinPersonCount;
    }

    public int getSoftTotal() {
        return mSoftTotal;
    }

    public void setSoftTotal(int softTotal) {
        mSoftTotal = softTotal;
    }

    @Override
    public void loadData(int pageSize) {
        super.loadData(pageSize);
    }
}
