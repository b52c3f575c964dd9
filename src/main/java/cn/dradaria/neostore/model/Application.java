/*
 * Gathers an app's store details: category, developer, ICP number, labels, privacy policy and its
 * AppInfo. Two flags are stored as raw ints from their setters and exposed as booleans. getInfo
 * creates an empty AppInfo on its first call when none has been set, so it never returns null.
 */
package cn.dradaria.neostore.model;

import java.util.List;

public class Application {
    private Category mCategory; // 分类
    private int mDeveloperId; // 开发者ID
    private String mDeveloperName; // 开发者公司名
    private String mIcpNum; // ICP备案号
    private AppInfo mInfo; // 应用信息
    private int isAboard = 0; // 是否在ABROAD 可用，0不可用，1可用
    private boolean mIsShowRecommend;
    private int isStandAlone = 0; // 是否支持单机模式，0不可用，1可用
    private List<Label> mLabelList; // 标签列表
    private String mOpDeveloperName;
    private String mPrivacyPolicy;

    public Category getCategory() {
        return mCategory;
    }

    public int getDeveloperId() {
        return mDeveloperId;
    }

    public String getDeveloperName() {
        return mDeveloperName;
    }

    public String getIcpNum() {
        return mIcpNum;
    }

    public AppInfo getInfo() {
        if (mInfo == null) {
            mInfo = new AppInfo();
        }
        return mInfo;
    }

    /**
     * True only when the stored value is exactly 1; 0, 2 or -1 all read as false.
     */
    public boolean getIsAboard() {
        return isAboard == 1;
    }

    /**
     * Same rule as getIsAboard: setIsStandAlone(1) gives true, and any other int gives false.
     */
    public boolean getIsStandAlone() {
        return isStandAlone == 1;
    }

    /**
     * Unlike getInfo, this returns null when no list has been set; no empty list is created.
     */
    public List<Label> getLabelList() {
        return mLabelList;
    }

    public String getOpDeveloperName() {
        return mOpDeveloperName;
    }

    public String getPrivacyPolicy() {
        return mPrivacyPolicy;
    }

    public boolean isShowRecommend() {
        return mIsShowRecommend;
    }

    public void setCategory(Category category) {
        mCategory = category;
    }

    public void setDeveloperId(int developerId) {
        mDeveloperId = developerId;
    }

    public void setDeveloperName(String developerName) {
        mDeveloperName = developerName;
    }

    public void setIcpNum(String icpNum) {
        mIcpNum = icpNum;
    }

    /**
     * Null is accepted here, and the next getInfo call then replaces it with a new empty AppInfo.
     */
    public void setInfo(AppInfo info) {
        mInfo = info;
    }

    public void setIsAboard(int isAboard) {
        this.isAboard = isAboard;
    }

    public void setIsShowRecommend(boolean isShowRecommend) {
        mIsShowRecommend = isShowRecommend;
    }

    public void setIsStandAlone(int isStandAlone) {
        this.isStandAlone = isStandAlone;
    }

    public void setLabelList(List<Label> labelList) {
        mLabelList = labelList;
    }

    public void setOpDeveloperName(String opDeveloperName) {
        mOpDeveloperName = opDeveloperName;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        mPrivacyPolicy = privacyPolicy;
    }
}
