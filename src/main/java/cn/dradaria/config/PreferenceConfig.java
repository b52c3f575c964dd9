/*
 * Implements AppConfig on top of a private SharedPreferences file. The constructor copies
 * server-tuned values such as page sizes and timeouts into fields, while user settings like
 * auto-update and votes are read from or written to the file on each call. requestConfig asks the
 * RequestApi held by RequestManager for fresh data: one success reloads the fields from the file,
 * and another replaces the hijack blacklist. Some getters turn stored seconds into milliseconds.
 * ContextHolder must already hold the application context before the first instance is built.
 */
package cn.dradaria.config;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.text.TextUtils;

import cn.dradaria.neostore.ContextHolder;
import cn.dradaria.neostore.network.NetType;
import cn.dradaria.neostore.network.NetworkUtils;
import cn.dradaria.neostore.utils.AppConstants;
import cn.dradaria.neostore.utils.AppException;
import cn.dradaria.neostore.utils.NeoLog;
import config.AppConfig;
import cn.dradaria.neostore.controler.RequestListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 配置信息获取
 */
public class PreferenceConfig implements AppConfig {
    /**
     * 首选项文件名.
     */
    private static final String PREFERENCE_NAME = "preference";
    /**
     * 下载线程类型,单线程.
     */
    public static final int MODE_SINGLE = 1;
    /**
     * 下载线程类型,双线程.
     */
    public static final int MODE_DUAL = 2;
    /**
     * 下载线程类型,三线程.
     */
    public static final int MODE_TRIPLE = 3;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Created by getInstance. It is a different object from ReleaseConfig's instance, though both
     * load the same preference file.
     */
    private static PreferenceConfig instance;
    /**
     * cdn域名.
     */
    private List<String> cdnDomains;
    /**
     * 劫持黑名单.
     */
    private List<String> hiJackBlackList;
    /**
     * 超时时间,单位秒.
     */
    private int timeOutSeconds = 30;
    /**
     * 闪屏界面显示的时间.
     */
    private int flashScreenTime = 2;
    /**
     * 专题分类下的软件数量.
     */
    private int topicSoftNumber = -1;
    /**
     * 广告列表的页面大小.
     */
    private int adItemPageSize = 10;
    /**
     * 专题列表的页面大小.
     */
    private int topicSoftPageSize = 20;
    /**
     * 每日精品的页面大小.
     */
    private int dailyBestPageSize = 20;
    /**
     * 下载线程的数量.
     */
    private int downloadThreadNumber = 1;
    /**
     * 最小升级应用数量.
     */
    private int minUpdateNumber = 80;
    /**
     * 搜索hint文字的更新时间.
     */
    private int searchHintTime = 4000;
    /**
     * 搜索最大页数.
     */
    private int maxSearchPage = 6;
    /**
     * 固定专题下app的展示个数.
     */
    private int fixTopicDisplaySize = 8;
    /**
     * 固定专题下app的请求个数.
     */
    private int fixTopicRequestSize = 50;
    /**
     * 定时刷新的时间.
     */
    private int timedRefresh = 360;
    /**
     * 广告界面显示的时间.
     */
    private int adFlashScreenTime = 3;
    /**
     * 腾讯上报缓存数量.
     */
    private int tencentReportCacheSize = 5;
    /**
     * 游戏静默分发配置.
     */
    private boolean silentDistribute = false;
    /**
     * 游戏AB测试配置.
     */
    private boolean abTest = false;
    /**
     * 是否透出广位配置.
     */
    private boolean adPositionAccess = false;
    /**
     * 是否给积分券配置.
     */
    private boolean scoreAccess = false;
    /**
     * 直接调用的配置.
     */
    private boolean supportDirectAccess = false;
    /**
     * 身份类型.
     */
    private int identityType = 1;
    /**
     * 热词刷新当前页.
     */
    private int hotWordPageCursor = 0;
    /**
     * 项目标识.
     */
    private int project = 1;
    /**
     * 安全码.
     */
    private int acl = 1;

    /**
     * 网络类型配置.
     */
    private int networkType = 1;
    /**
     * Assigned in loadPreferences, which the constructor calls. Every settings getter and setter
     * goes through it directly.
     */
    private SharedPreferences preferences;


    /**
     * 默认无参构造函数.
     */
    protected PreferenceConfig() {
        // Loads right away, so field values reflect the file from the moment an instance exists.
        // The constructor is protected so ReleaseConfig can subclass it.
        loadPreferences();
    }

    /**
     * Stores the given list reference itself, so getHiJackBlackList returns that same object.
     */
    static void setHiJackBlackList(PreferenceConfig config,List blackList){
        config.hiJackBlackList=blackList;
    }
    /**
     * Re-runs loadPreferences on the given instance, overwriting the fields from the file.
     */
    static void reloadPreferences(PreferenceConfig config){
        config.loadPreferences();
    }
    /**
     * 获得配置实例.
     *
     * @return 配置实例
     */
    public static PreferenceConfig getInstance() {
        // Created on first call and reused after that.
        if (instance == null) {
            instance = new PreferenceConfig();
        }
        return instance;
    }

    /**
     * 加载偏好设置.
     */
    private void loadPreferences() {
        // The application context must be set here, or the next call fails.
        Context context = ContextHolder.getAppContext();
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        // Each read passes the field's current value as its default. A missing key therefore keeps
        // the initializer value on first load, or the last loaded value on a reload.
        timeOutSeconds = preferences.getInt("TimeOut", timeOutSeconds);
        flashScreenTime = preferences.getInt("FlashScreenTime", flashScreenTime);
        topicSoftNumber = preferences.getInt("TopicSoftNumber", topicSoftNumber);
        adItemPageSize = preferences.getInt("AdItemPageSize", adItemPageSize);
        topicSoftPageSize = preferences.getInt("TopicSoftPageSize", topicSoftPageSize);
        // The SoftEvaluatingPageSize key supplies dailyBestPageSize.
        dailyBestPageSize = preferences.getInt("SoftEvaluatingPageSize", dailyBestPageSize);
        downloadThreadNumber = preferences.getInt("DownloadThreadNumber", downloadThreadNumber);
        minUpdateNumber = preferences.getInt("MinUpdateNumber", minUpdateNumber);
        searchHintTime = preferences.getInt("search_hint_time", searchHintTime);
        maxSearchPage = preferences.getInt("MaxSearchPageNew", maxSearchPage);
        fixTopicDisplaySize = preferences.getInt("FixTopicSoftSize", fixTopicDisplaySize);
        fixTopicRequestSize = preferences.getInt("FixTopicSoftFetch", fixTopicRequestSize);
        // A stored "x,y" becomes the list [x, y]. A missing or empty value leaves cdnDomains as it
        // was, which is null before any list was loaded. Arrays.asList returns a fixed-size list.
        String cdnList = preferences.getString("CdnList", "");
        if (!TextUtils.isEmpty(cdnList)) {
            cdnDomains = Arrays.asList(cdnList.split(","));
        }
        timedRefresh = preferences.getInt("TimedRefresh", timedRefresh);
        adFlashScreenTime = preferences.getInt("AdFlashScreenTime", adFlashScreenTime);
        tencentReportCacheSize = preferences.getInt("ReportCacheSize", tencentReportCacheSize);
        // Flags are stored as ints and compared with a fixed default rather than the current
        // field. A missing key therefore resets the flag on reload: false here, since the default
        // 0 is not 1.
        silentDistribute = preferences.getInt("GameSilentDistribute", 0) == 1;
        abTest = preferences.getInt("GameAbTest", 0) == 1;
        // Default 1, so a missing key means true.
        adPositionAccess = preferences.getInt("GameAdPositionSdkAccess", 1) == 1;
        //2,表示接入积分券
        scoreAccess = preferences.getInt("ScoreAccess", 1) == 2;
        // Default 1, so a missing key means true.
        supportDirectAccess = preferences.getInt("MiArrive", 1) == 1;
        // These three fall back to 1 on every load, whatever value they held before.
        identityType = preferences.getInt("IdentityType", 1);
        //项目标识
        project = preferences.getInt("Project", 1);
        //安全码
        acl = preferences.getInt("Acl", 1);

        networkType = preferences.getInt("NetworkType", 1);
    }

    @Override
    public void closeOpenAutoUpdateTip() {
        // After this, showOpenAutoUpdateTip returns false.
        preferences.edit().putBoolean("show_open_auto_update_tip", false).apply();
    }

    @Override
    public long getAdFlashScreenTime() {
        // Stored seconds become milliseconds: 3 gives 3000.
        return adFlashScreenTime * 1000;
    }

    @Override
    public List<String> getCDNDomain() {
        // Falls back to AppConstants.APPSTORE_HOSTS until a CdnList value has been loaded.
        return cdnDomains == null ? Arrays.asList(AppConstants.APPSTORE_HOSTS) : cdnDomains;
    }

    @Override
    public int getDailyBestPageSize() {
        return dailyBestPageSize;
    }

    @Override
    public int getDownloadThreadMode() {
        // The user's stored mode, MODE_SINGLE by default. A stored 0 selects the temperature-based
        // count in getDownloadThreadNumber.
        return preferences.getInt("download_thread_mode", MODE_SINGLE);
    }

    @Override
    public int getDownloadThreadNumber() {
        // Mode 0 chooses threads from battery temperature. Passing a null receiver returns the
        // sticky ACTION_BATTERY_CHANGED intent without registering anything. EXTRA_TEMPERATURE is
        // in tenths of a degree Celsius, so 350 means 35.0°C.
        if (getDownloadThreadMode() == 0) {
            IntentFilter batteryStatusFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = ContextHolder.getAppContext().registerReceiver(null, batteryStatusFilter);
            int temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            NeoLog.debugWithTag("lambert", "getDownloadThreadNumber, temperature:" + temperature);
            // Below 350 gives 3 threads and above 380 gives 1. Anything from 350 to 380 inclusive,
            // for example 362, gives 2. A missing reading of -1 gives 3.
            if (temperature < 350) {
                return PreferenceConfig.MODE_TRIPLE;
            } else if (temperature > 380) {
                return PreferenceConfig.MODE_SINGLE;
            } else {
                return PreferenceConfig.MODE_DUAL;
            }
        } else {
            // Any other mode value is used directly as the thread count.
            return getDownloadThreadMode();
        }
    }

    @Override
    public int getDownloadTimeOut() {
        NetType netType = NetworkUtils.getNetType(ContextHolder.getAppContext());
        NeoLog.debugFormat(" getDownloadTimeOut net type =  %s", netType);
        int timeOut;
        // 15000 ms on 2G and 10000 ms otherwise, independent of timeOutSeconds.
        if (netType == NetType.NET_2G) {
            timeOut = 15 * 1000;
        } else {
            timeOut = 10 * 1000;
        }
        return timeOut;
    }

    @Override
    public int getFixTopicDisplaySize() {
        return fixTopicDisplaySize;
    }

    @Override
    public int getFixTopicRequestSize() {
        return fixTopicRequestSize;
    }

    @Override
    public int getFlashScreenTime() {
        return flashScreenTime;
    }

    @Override
    public List<String> getHiJackBlackList() {
        // When no list is set, returns a new empty list each call, so additions to it are not
        // kept.
        return hiJackBlackList == null ? new ArrayList<>() : hiJackBlackList;
    }

    @Override
    public int getHotWordPageNo(int totalSize) {
        int pageNums;
        // Ceiling division: a totalSize of 13 with page size 6 gives 3 pages, and exactly 12 gives
        // 2.
        if ((totalSize % getHotWordPageSize()) == 0) {
            pageNums = totalSize / getHotWordPageSize();
        } else {
            pageNums = totalSize / getHotWordPageSize() + 1;
        }
        NeoLog.debugWithTag("HotWord", "getHotWordPageNo:%d,%d,%d", totalSize, pageNums, hotWordPageCursor);
        // The cursor wraps to 0 once it reaches the page count, and also when totalSize shrinks
        // below it. A totalSize of 0 gives 0 pages and always returns 0.
        if (hotWordPageCursor >= pageNums) {
            hotWordPageCursor = 0;
        }

        // Returns the current page and then advances it, so 3 pages yield 0, 1, 2, 0, and so on
        // across calls.
        return hotWordPageCursor++;
    }

    @Override
    public int getHotWordPageSize() {
        return 6;
    }

    @Override
    public int getIdentityType() {
        return identityType;
    }

    @Override
    public int getMaxSearchPage() {
        return maxSearchPage;
    }

    @Override
    public int getMinUpdateNumber() {
        return minUpdateNumber;
    }

    @Override
    public int getSearchHintTime() {
        return searchHintTime;
    }

    @Override
    public int getTencentReportCacheSize() {
        return tencentReportCacheSize;
    }

    @Override
    public int getTimeOut() {
        // 30 stored seconds give 30000 ms.
        return timeOutSeconds * 1000;
    }

    @Override
    public int getTimeRefresh() {
        return timedRefresh;
    }

    @Override
    public int getTopicSoftNumber() {
        return topicSoftNumber;
    }

    @Override
    public int getTopicSoftPageSize() {
        return topicSoftPageSize;
    }

    @Override
    public long getVoteTimestampMills(int appId) {
        // One key per app id. An app that never voted returns 0.
        return preferences.getLong("user_recommend_voted_timestamp_" + appId, 0L);
    }

    @Override
    public int getVotedValue() {
        return preferences.getInt("user_recommend_voted_value", 0);
    }

    @Override
    public boolean isAbTest() {
        return abTest;
    }

    @Override
    public boolean isAdPositionAccess() {
        return adPositionAccess;
    }

    @Override
    public boolean isAppSilenceUpdate() {
        // Needs both the server flag and the user's choice; the user setting defaults to true.
        return silentDistribute && isSilenceUpdateSetByUser();
    }

    @Override
    public boolean isAutoUpdate() {
        return preferences.getBoolean("isAutoUpdate", false);
    }

    @Override
    public boolean isAutoUpdateOnLowTemperture() {
        return preferences.getBoolean("auto_update_on_low_temperture", true);
    }

    @Override
    public boolean isAutoUpdateOnScreenOff() {
        return preferences.getBoolean("auto_update_on_screen_off", true);
    }

    @Override
    public boolean isCheckInReminder() {
        return preferences.getBoolean("isCheckInReminder", true);
    }

    @Override
    public boolean isDeleteApk() {
        return preferences.getBoolean("isDeleteApk", true);
    }

    @Override
    public boolean isReceiveMessage() {
        return preferences.getBoolean("isReceiveMessage", true);
    }

    @Override
    public boolean isReceiveRecommend() {
        return preferences.getBoolean("isReceiveRecommend", true);
    }

    @Override
    public boolean isSaveTraffic() {
        return preferences.getBoolean("isSaveTraffic", false);
    }

    @Override
    public boolean isScoreAccess() {
        return scoreAccess;
    }

    @Override
    public boolean isSilenceUpdateSetByUser() {
        return preferences.getBoolean("silence_update_by_user", true);
    }

    @Override
    public boolean isSupportDirectAccess() {
        return supportDirectAccess;
    }

    @Override
    public void requestConfig() {
        // Sends nothing until a RequestApi has been registered, for example by
        // AccountConfigInit.build. The two requests are independent, and the shown code fixes no
        // order for their completion.
        RequestApi request = RequestManager.getInstance().getRequest();
        if (request != null) {
            request.loadConfig(new RequestListener<Object>() {
                @Override
                public void onError(AppException appException, String message) {

                }

                @Override
                public void onSuccess(Object object, String message) {
                    // Reloads every field from the preference file.
                    PreferenceConfig.reloadPreferences(PreferenceConfig.this);
                }
            });

            // Asks for 20 entries starting at 1 and uses the result as the hijack blacklist.
            request.loadPage(1, 20, new RequestListener<Object>() {
                @Override
                public void onError(AppException appException, String message) {

                }

                @Override
                public void onSuccess(Object object, String message) {
                    try {
                        // The raw Object is cast to List. A result of another type throws
                        // ClassCastException, which is caught and logged. A null result is stored,
                        // so getHiJackBlackList returns an empty list.
                        PreferenceConfig.setHiJackBlackList(PreferenceConfig.this, (List) object);
                    } catch (Exception e) {
                        NeoLog.debug(e.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void setAutoUpdate(boolean isAutoUpdate) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later getters see the new value immediately.
        preferences.edit().putBoolean("isAutoUpdate", isAutoUpdate).apply();
    }

    @Override
    public void setAutoUpdateOnLowTemperture(boolean isAutoUpdateOnLowTemperture) {
        preferences.edit().putBoolean("auto_update_on_low_temperture", isAutoUpdateOnLowTemperture).apply();

    }

    @Override
    public void setAutoUpdateOnScreenOff(boolean isAutoUpdateOnScreenOff) {
        preferences.edit().putBoolean("auto_update_on_screen_off", isAutoUpdateOnScreenOff).apply();
    }

    @Override
    public void setCheckInReminder(boolean isCheckInReminder) {
        preferences.edit().putBoolean("isCheckInReminder", isCheckInReminder).apply();
    }

    @Override
    public void setDeleteApk(boolean isDeleteApk) {
        preferences.edit().putBoolean("isDeleteApk", isDeleteApk).apply();
    }

    @Override
    public void setDownloadThreadMode(int downloadThreadNumberMode) {
        // Read back by getDownloadThreadMode. A value of 0 switches getDownloadThreadNumber to
        // battery temperature.
        preferences.edit().putInt("download_thread_mode", downloadThreadNumberMode).apply();
    }

    @Override
    public void setReceiveMessage(boolean isReceiveMessage) {
        preferences.edit().putBoolean("isReceiveMessage", isReceiveMessage).apply();
    }

    @Override
    public void setReceiveRecommend(boolean isReceiveRecommend) {
        preferences.edit().putBoolean("isReceiveRecommend", isReceiveRecommend).apply();
    }

    @Override
    public void setSaveTraffic(boolean isSaveTraffic) {
        preferences.edit().putBoolean("isSaveTraffic", isSaveTraffic).apply();

    }

    @Override
    public void setSilenceUpdateByUser(boolean silenceUpdateByUser) {
        preferences.edit().putBoolean("silence_update_by_user", silenceUpdateByUser).apply();
    }

    @Override
    public void setVoteTimestampMills(int appId, long timestampMills) {
        preferences.edit().putLong("user_recommend_voted_timestamp_" + appId, timestampMills).apply();
    }

    @Override
    public void setVotedValue(int votedValue) {
        preferences.edit().putInt("user_recommend_voted_value", votedValue).apply();

    }

    @Override
    public boolean showOpenAutoUpdateTip() {
        // True until closeOpenAutoUpdateTip stores false.
        return preferences.getBoolean("show_open_auto_update_tip", true);
    }
    @Override
    public int getAdItemPageSize() {
        return 2;
    }
}
