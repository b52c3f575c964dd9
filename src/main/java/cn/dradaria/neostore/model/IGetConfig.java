/*
 * Declares the app's configuration contract. It covers read-only values such as timeouts, page
 * sizes, CDN domains and package or SoC lists; getter and setter pairs for switches the user can
 * change, such as auto update, save traffic, gray pages, minors mode and permission-denied marks;
 * and a requestConfig trigger. Hot-word paging appears here with the same shapes as in HotWord.
 * Implementers supply all behaviour and storage; the interface itself only adds three
 * identity-type constants.
 */
package cn.dradaria.neostore.model;

import java.util.List;

public interface IGetConfig {
    /**
     * Codes 3, 2 and 1 for certification, mobile and none; as interface fields they are implicitly
     * public static final.
     */
    int IDNETITY_TYPE_CERTIFICATION = 3;
    int IDNETITY_TYPE_MOBILE = 2;
    int IDNETITY_TYPE_NULL = 1;

    // 广告清洗结果请求超时
    int getAdWashTimeout();

    /**
     * Returns a long and is a separate setting from the int getFlashScreenTime.
     */
    long getAdFlashScreenTime();

    int getAppMode();

    void setAppMode(int mode);

    boolean isDeleteApk();

    void setDeleteApk(boolean deleteapk);

    boolean isAutoUpdate();

    void setAutoUpdate(boolean update);

    boolean isCheckInReminder();

    void setCheckInReminder(boolean check);

    int getDailyBestPageSize();

    /**
     * Timestamps are looked up by position, so each position keeps its own value set through
     * setVoteTimestampMills.
     */
    long getVoteTimestampMills(int position);

    void setVoteTimestampMills(int position, long timestampMills);

    int getAdWashPageSize();

    int getAdItemPageSize();

    boolean isAdWashEnable();

    // 下载线程模式
    int getDownloadThreadMode();

    void setDownloadThreadMode(int downloadThreadMode);

    int getDownloadThreadNumber();

    int getDownloadTimeOut();

    int getMinUpdateNumber();

    int getMaxSearchPage();

    int getFixTopicRequestSize();

    // 是否显示下载次数
    boolean getIsShowDownloadNumber();

    int getFixTopicDisplaySize();

    int getFlashScreenTime();

    int getTopicSoftNumber();

    int getTimeOut();

    int getTimeRefresh();

    int getTopicSoftPageSize();

    List<String> getHiJackBlackList();

    List<String> getAdWashLimitList();

    int getVotedValue();

    void setVotedValue(int votedValue);

    List<String> getNotify64bitSocList();

    List<String> getNoSupport32bitSocList();

    List<String> getAllowInstallAppPkgNames();

    int getSearchHintTime();

    /**
     * Only asks for the configuration to be fetched; whether it blocks or when values change
     * depends on the implementation.
     */
    void requestConfig();

    int getHotWordPageSize();

    /**
     * Takes a list size, like HotWord.getHotWordPageNo(int).
     */
    int getHotWordPageNo(int size);

    boolean shouldReportToTencent();

    boolean shouldReportNatureAd();

    int getTencentReportCacheSize();

    // 是否全部页面灰度
    boolean isAllPageGray();

    void setAllPageGray(boolean gray);

    // 首页是否灰度
    boolean isFirstPageGray();

    void setFirstPageGray(boolean isFirstPageGray);

    int getIdentityType();

    boolean isPersonalRecommend();

    void setPersonalRecommend(boolean recommend);

    boolean isReceiveMessage();

    void setReceiveMessage(boolean receive);

    //检查权限是否被拒绝
    boolean isPermissionDenied(final String permission);

    //设置权限被拒绝标记
    public void setPermissionDenied(String out_of_date_permission,
            boolean isdenied);

    boolean isAppInMinorsMode();

    boolean isScoreAccess();

    boolean isAdPositionAccess();

    boolean isSupportDirectAccess();

    void setMinorsModeForApp(boolean mode);

    boolean isInBasicMode();

    //是否是基本模式或者小童模式
    boolean isInBasicModeOrMinorsMode();

    // 是否接收推荐
    boolean isReceiveRecommend();

    void setReceiveRecommend(boolean recommend);

    List<String> getCDNDomain();

    void setSaveTraffic(boolean save);

    boolean isSaveTraffic();

    void setDrawOverlaysChecked(boolean check);

    boolean isDrawOverlaysChecked();

    /**
     * Reads the value set by setSilenceUpdateByUser, a separate switch from setAutoUpdate.
     */
    boolean isSilenceUpdateSetByUser();

    void setSilenceUpdateByUser(boolean update);

    boolean selfUpgradeSilentDownload();

    void setNoRemindCreateShortcut(boolean remind);

    boolean isNoRemindCreateShortcut();

    boolean isAutoUpdateOnLowTemperture();

    void setAutoUpdateOnLowTemperture(boolean update);

    boolean isAutoUpdateOnScreenOff();

    void setAutoUpdateOnScreenOff(boolean update);

    boolean isAbTest();

    void closeOpenAutoUpdateTip();

    boolean showOpenAutoUpdateTip();

    // 是否静默更新应用
    boolean isAppSilenceUpdate();

    void setShowDownloadNumber(boolean show);

    // 是否显示小游戏Tab
    boolean isShowMiniGameTab();

    boolean isSupportAllFeatureInMonkeyTest();
}
