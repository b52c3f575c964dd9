/*
 * Declares the settings contract the app reads at run time. It covers fixed tuning numbers such as
 * list and page sizes, timeouts, download thread counts and display times, plus lists of CDN
 * domains and a hijack black list. It also covers getter and setter pairs for user preferences:
 * updates, message and recommendation pushes, traffic saving, check-in reminders and per-page vote
 * state. ConfigHolder implements it by forwarding every method to an instance it gets from a
 * ConfigProvider, so callers can hold an AppConfig without knowing which implementation backs it.
 */
package config;

import java.util.List;

/**
 * 从服务端接回需要在app中动态处理的服务参数
 */

public interface AppConfig {

    /**
     * Interface fields are implicitly public static final, so these three int codes are
     * compile-time constants that are inlined into callers and inherited by every implementing
     * class, ConfigHolder included. A changed value reaches a caller only after that caller is
     * recompiled.
     */
    int TYPE_1 = 1;
    int TYPE_2 = 2;
    int TYPE_3 = 3;


    /**
     * 专题期刊列表请求个数
     */
    int getFixTopicRequestSize();

    /**
     * 专题期刊列表显示个数
     */
    int getFixTopicDisplaySize();

    /**
     * 专题软件列表个数
     */
    int getTopicSoftNumber();

    /**
     * 获取软件查询分页条数
     */
    int getTopicSoftPageSize();

    /**
     * 每日推荐推荐页码
     */
    int getHotWordPageNo(int type);

    /**
     * 获取超时时间
     */
    int getTimeOut();

    /**
     * 每日推荐推荐首页最小需要更新的个数
     */
    int getMinUpdateNumber();

    /**
     * 最大搜索页数
     */
    int getMaxSearchPage();

    /**
     * 腾讯上报缓存大小
     */
    int getTencentReportCacheSize();

    /**
     * 每日最佳页面尺寸
     */
    int getDailyBestPageSize();

    /**
     * CDN domain
     */
    List<String> getCDNDomain();

    /**
     * 热词页面尺寸
     */
    int getHotWordPageSize();

    /**
     * 下载链接超时
     */
    int getDownloadTimeOut();

    /**
     * 下载线程数
     */
    int getDownloadThreadNumber();

    /**
     * 广告系统每页条数
     */
    int getAdItemPageSize();

    /**
     * 搜索框提示切换时间
     */
    int getSearchHintTime();

    /**
     * 获取启动页显示时间
     */
    int getFlashScreenTime();

    /**
     * 获取广告启动页显示时间
     */
    long getAdFlashScreenTime();

    /**
     * 设置自动更新
     */
    void setAutoUpdate(boolean autoUpdate);

    /**
     * 是否自动更新
     */
    boolean isAutoUpdate();

    /**
     * 设置静默安装
     */
    void setSilenceUpdateByUser(boolean silenceUpdate);

    /**
     * 是否是用户设置静默安装
     */
    boolean isSilenceUpdateSetByUser();

    /**
     * 是否静默安装
     */
    boolean isAppSilenceUpdate();

    /**
     * 设置接收消息
     */
    void setReceiveMessage(boolean receiveMessage);

    /**
     * 是否接收消息推送
     */
    boolean isReceiveMessage();

    /**
     * 设置接收推荐
     */
    void setReceiveRecommend(boolean receiveRecommend);

    /**
     * 是否接收推荐推送
     */
    boolean isReceiveRecommend();

    /**
     * 设置省流量
     */
    void setSaveTraffic(boolean saveTraffic);

    /**
     * 是否省流量
     */
    boolean isSaveTraffic();

    /**
     * 是否冬季低温不允许自动更新
     */
    boolean isAutoUpdateOnLowTemperture();

    /**
     * 设置冬季低温不允许自动更新
     */
    void setAutoUpdateOnLowTemperture(boolean autoUpdateOnLowTemperture);

    /**
     * 是否锁屏才进行自动更新
     */
    boolean isAutoUpdateOnScreenOff();

    /**
     * 设置锁屏才进行自动更新
     */
    void setAutoUpdateOnScreenOff(boolean autoUpdateOnScreenOff);

    /**
     * 是否删除下载的apk文件
     */
    boolean isDeleteApk();

    /**
     * 设置删除下载的apk文件
     */
    void setDeleteApk(boolean deleteApk);

    /**
     * 请求配置数据
     */
    void requestConfig();

    /**
     * 获取当前设备的身份
     */
    int getIdentityType();

    /**
     * 获取已经对当前页投过的赞
     */
    int getVotedValue();

    /**
     * 设置已经对当前页投过的赞
     */
    void setVotedValue(int votedValue);

    /**
     * 获取当前设置投过票的时间
     */
    long getVoteTimestampMills(int currentPager);

    /**
     * 设置投过票的当前时间
     */
    void setVoteTimestampMills(int currentPager, long daysSinceEpoch);

    /**
     * 获取每日一刷的时间
     */
    int getTimeRefresh();

    /**
     * hijack 黑名单列表获取
     */
    List<String> getHiJackBlackList();

    /**
     * 签到提醒
     */
    void setCheckInReminder(boolean isReminder);

    /**
     * 是否签到提醒
     */
    boolean isCheckInReminder();

    /**
     * 获取下载线程模式
     */
    int getDownloadThreadMode();

    /**
     * 设置下载线程模式
     */
    void setDownloadThreadMode(int mode);

    /**
     * 判断是否打开A/B 测试
     */
    boolean isAbTest();

    /**
     * 设备是否支持项目展示方式
     */
    boolean isSupportDirectAccess();

    /**
     * 设备是否严格控制展示方式
     */
    boolean isAdPositionAccess();

    /**
     * 判断Score配置
     */
    boolean isScoreAccess();

    /**
     * 是否显示打开自动更新提示
     */
    boolean showOpenAutoUpdateTip();

    /**
     * 关闭打开自动更新提示
     */
    void closeOpenAutoUpdateTip();
}
