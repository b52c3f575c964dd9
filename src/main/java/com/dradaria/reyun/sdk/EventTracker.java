/*
 * Collects analytics events on Android and hands them, as JSON, to an upload sink. Initialization
 * creates two single-thread executors, a device-identifier helper and the sink, then loads the
 * stored reporting policy on a background thread. Most tracking entry points check the init state
 * and the context, then queue their work on the main executor, so events are built in call order.
 * Each event carries appid, appkey, who, what and when, plus a "context" object holding device
 * identifiers, the session id and caller parameters. Session timing and the policy bitmasks are
 * kept in SharedPreferences and static fields, and server-corrected time comes from
 * calculateRealTime. SignedParams turns a request's fields into a sorted, hashed and URL-encoded
 * body.
 */
package com.dradaria.reyun.sdk;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import cn.dradaria.analytic.sdk.NubiaAnalytic;
import cn.dradaria.trafficcontrol.interfaces.TrafficCallback;
import com.dradaria.reyun.deviceid.DeviceIdManager;
import com.dradaria.reyun.deviceid.DeviceIdUtil;
import com.dradaria.reyun.utils.LogConfig;
import com.dradaria.reyun.utils.Logger;
import app.report.SessionManager;

public class EventTracker {
    /**
     * Set to true by initRelease and initFull. trackSessionStart, trackRegister, trackLogin,
     * trackProfile and the trackXxxEvent entry points log a warning and return while it is false.
     */
    private boolean initialized = false;
    /**
     * Single-thread queue for tracking work. Because each task runs one after another, events keep
     * their submission order and fields such as firstStart are only changed from that one thread.
     */
    private ExecutorService executor;
    /**
     * Separate single thread for the policy and server-time fetches started from session handling,
     * so those requests run off the event queue; getWorkExecutor recreates it if it is null.
     */
    private ExecutorService workExecutor;
    /**
     * Device-identifier helper. Many methods recreate it when it is null before reading
     * identifiers, because buildContext and buildEvent callers need it set.
     */
    private DeviceInfo2 deviceInfo;
    private Context context;
    /**
     * Sink created by SinkFactory.create(this). It receives normal events through report(eventId,
     * event, immediate) and control or session events through trackEventQuiet.
     */
    private ReportSink uploader;
    private boolean trackingEnabled = false;
    private String appKey;
    private String channelId;
    /**
     * Overwritten by buildContext and trackVaidEvent on every event: it becomes true when
     * accountId is null or "unknown". A value given through setVisitor therefore only lasts until
     * the next event is built.
     */
    private boolean visitor;
    private String appId;
    /**
     * Must be true together with privacyAccepted for canUpload to allow any event.
     */
    private boolean uploadSwitch = true;
    private boolean privacyAccepted = true;
    /**
     * Event ids to drop before sending; null means nothing is dropped.
     */
    private List<String> blockedEvents;
    private int policyTimeout = 345600;
    /**
     * elapsedBase and serverTime use -1 for "not set"; calculateRealTime needs both set to give a
     * server-corrected time.
     */
    private long elapsedBase = -1;
    private long serverTime = -1;
    /**
     * True until the first trackSessionStart task runs. initFull sets it back to true, so the next
     * session start takes the first-session path again.
     */
    private boolean firstStart = true;
    /**
     * Read by initFull's background task: when true, switch bit 1 (the whitelist bit) is added in
     * memory.
     */
    private boolean forceFlag = false;
    private boolean sendAllowed = true;
    private boolean retryEnabled = true;
    /**
     * Derived from the ROM type: a non-zero type makes this true. shouldWhiteCheck reads it.
     */
    private boolean whiteListed;
    /**
     * Passed as the last argument of the analytics initializer in initFull.
     */
    private boolean whiteSheetCheck = false;
    private boolean ignoreCache = true;
    String reserved = "";
    /**
     * Characters that make an event name, a parameter key or a string value illegal. With the
     * array empty, as it starts, containsIllegalChar returns false for every string.
     */
    private char[] blockedChars = new char[]{};

    /**
     * Static policy bitmask tested by hasFlagE, filled by loadPolicy and saved by storePolicy.
     * Because it is static, all code in the process shares it.
     */
    public static int flags;
    /**
     * Static switch bitmask tested by hasFlag: bit 1 marks the whitelist, bit 2 SDK upload and bit
     * 4 CC upload.
     */
    public static int switchFlags;
    public static int sessionIdTime;
    /**
     * Internal event and request names. isIllegalName reads these constants by reflection, so
     * custom event ids and parameter keys may not equal any of them.
     */
    protected interface EventNames {
        String STARTUP = "startup";
        String REGISTER = "register";
        String LOGGED_IN = "loggedin";
        String SESSION = "session";
        String EVENT = "event";
        String PROFILE = "profile";
        String EXCEPTIONS = "exceptions";
        String INSTALL = "install";
        String FETCH_TIME = "fetchtime";
        String FETCH_POLICY = "fetchpolicy";
        String BATCH = "batch";
        String CHECK_WHITE = "checkwhite";
        String BATCH_WHEN_QUIT = "batchwhenquit";
        String BATCH_WITH_LIMIT = "batchwithlimit";
    }
    /**
     * storePolicy saves this field as p_did_type. DeviceInfo2 reads the saved value through
     * getDeviceIdType instead of this field, and loadPolicy does not restore it.
     */
    private static String deviceIdType = "imei";
    /**
     * When nothing is stored, loadPolicy sets pTime to 6*60*60 = 21600 and pCount to 10000.
     */
    private static int pTime;
    private static int pCount;
    /**
     * Selects the base URL in updateBaseUrl; setEnvironment changes it and updates the singleton's
     * URL.
     */
    private static ReYunSDK.Environment environment = ReYunSDK.Environment.Dev;
    private static ReYunSDK.EventSwitch startUpSwitch = ReYunSDK.EventSwitch.On;
    private static ReYunSDK.EventSwitch eventSwitch = ReYunSDK.EventSwitch.On;

    /**
     * When true, hasFlag(1) and hasFlagE(2) report true whatever the bitmasks hold, and
     * shouldWhiteCheck returns false.
     */
    private static boolean debugMode = false;
    private static EventTracker instance;

    /**
     * 普通初始化, 事件开关和启动开关均为开
     */
    public void init(Context context, String appKey, String appId, String channelId, String accountId, String sessionId) {
        // Both switches On means startup and session events are never skipped for switch reasons.
        // checkSessionRefresh's once-a-day fetch only runs when both are Off.
        initFull(context, appKey, appId, channelId, ReYunSDK.EventSwitch.On, ReYunSDK.EventSwitch.On, accountId, sessionId);
    }

    //Release环境初始化，不检查白名单
    void initRelease(Context context, final String appKey, final String appId, String channelId, String accountId, final Map<String, Object> params){
        // Fails fast, before any field changes, because later steps read the context on the
        // background thread.
        if (context == null) {
            throw new RuntimeException("context cannot be null");
        }
        initialized = true;
        executor = Executors.newSingleThreadExecutor();
        workExecutor = Executors.newSingleThreadExecutor();
        this.context = context;
        this.appKey = appKey;
        this.appId = appId;
        this.channelId = Logger.valueOrDefault(channelId, "unknown", "method init:param [channelId] is Null or empty!");
        this.accountId = Logger.valueOrDefault(accountId, "unknown", "Set accountId is null!");
        // The sink is built with this tracker so it can read settings such as buildUrl and the
        // flags.
        uploader = SinkFactory.create(this);
        deviceInfo = new DeviceInfo2();
        // Static call: it only updates baseUrl when the singleton already exists, which is the
        // case when this is called through getInstance().
        setEnvironment(ReYunSDK.Environment.Release);
        // Policy setup, ROM check and analytics init run on the event executor, so events queued
        // after init see the whitelist result.
        executor.execute(new Runnable() {

            @Override
            public void run() {
                // Sets policy bit 2 in the static mask; storePolicy then saves the in-memory
                // policy fields, this bit included.
                addFlagE(2);
                storePolicy(context);
                whiteListed = app.report.DeviceInfo2.getRomType(context) != 0;
                // The profile upload waits for this callback: only onResult calls trackProfile
                // with the account id and the params given to initRelease, and only after
                // trackProfile's own checks pass.
                NubiaAnalytic.initialize(context, appId, appKey, EventTracker.this.channelId, new TrafficCallback() {
                    @Override
                    public void onResult(boolean b, String s) {
                        Logger.info(LogConfig.TAG, "WhiteSheetCallback.onResult = " + b);
                        trackProfile(EventTracker.this.accountId, params);
                    }
                }, false);
            }
        });
    }

    boolean isBlocked(String eventId) {
        // A null list means nothing is blocked; otherwise the result is a case-sensitive
        // List.contains on the event id.
        if (blockedEvents != null) {
            for (int i = 0; i < blockedEvents.size(); i++) {

            }
            return blockedEvents.contains(eventId);
        }
        return false;
    }

    void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    void setElapsedBase(long base) {
        elapsedBase = base;
    }

    long calculateRealTime() {
        // Both values must be set. Example: serverTime 1,000,000, elapsedBase 5,000 and
        // elapsedRealtime now 65,000 give 1,000,000 + 65,000 - 5,000 = 1,060,000. Elapsed time is
        // used because it does not change when the user changes the wall clock.
        if (elapsedBase != -1 && serverTime != -1){
            Logger.debug(LogConfig.TAG, "calculateRealTime currentTimeMillis:"+(System.currentTimeMillis()));
            Logger.debug(LogConfig.TAG,"calculateRealTime mServerTime:"+serverTime+",mElapsedRealtime:"+elapsedBase+",SystemClock.elapsedRealtime():"+SystemClock.elapsedRealtime());
            return serverTime + SystemClock.elapsedRealtime() - elapsedBase;
        }else {
            // Clears both values so a half-set pair is not used later, then falls back to the
            // device's wall clock.
            elapsedBase = -1;
            serverTime = -1;
            return System.currentTimeMillis();
        }
    }

    void setForceFlag(boolean forceFlag) {
        this.forceFlag = forceFlag;
    }

    static void resetSwitchFlags() {
        switchFlags = 0;
    }

    /**
     * Saves every policy field in one commit; commit is synchronous, so the values are on disk
     * before the method returns. It is called on background threads.
     */
    static void storePolicy(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("", Context.MODE_PRIVATE).edit();
        editor.putInt("", flags);
        editor.putInt("switch", switchFlags);
        editor.putInt("p_count", pCount);
        editor.putInt("p_time", pTime);
        editor.putString("p_did_type", deviceIdType);
        editor.putInt("session_id_time", sessionIdTime);
        Logger.debug(LogConfig.TAG, "storePolicy mDeviceIdType:"+deviceIdType);
        editor.commit();
    }

    private void fetchSysTime() {
        // Skips the request when there is no network. The null payload goes through
        // trackEventQuiet, and buildUrl maps "fetchtime" to the system-time path.
        if(!Logger.isNetworkAvailable(context)){
            return;
        }

        uploader.trackEventQuiet(EventNames.FETCH_TIME, null);
    }

    private long loadFetchTime(Context context) {
        if (context == null) {
            // Returns 0 when there is no context or nothing has been saved, so the first daily
            // check in checkSessionRefresh always passes.
            return 0;
        }
        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        return sp.getLong("fetch_time", 0);
    }

    private void storeFetchTime(Context context, long currentTime) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("", Context.MODE_PRIVATE).edit();
            editor.putLong("fetch_time", currentTime);
            editor.commit();
        }
    }

    //每天最多上报一次设备信息
    private void reportDeviceInfo() {
        // Reports at most once per 24*60*60*1000 = 86,400,000 ms of wall-clock time. Example: last
        // report at 1,000 and now at 86,401,000 gives a difference of exactly 86,400,000, which
        // passes.
        long currentTime = System.currentTimeMillis();
        long lastReportTime = loadProfileTime(context);
        if (currentTime - lastReportTime >= 24 * 60 * 60 * 1000) {
            // The time is saved before the values are collected, so a failure while reading them
            // still counts as today's report.
            saveProfileTime(context, currentTime);
            Map<String, Object> params = new HashMap<>();
            // Any exception stops filling the map; the empty catch still lets sendProfile send
            // whatever was collected up to that point.
            try {
                params.put("device_info_mac_address", "");
                params.put("device_info_device_manutime", app.report.DeviceInfo2.getBuildTime());//生产日期
                params.put("device_info_os", app.report.DeviceInfo2.getOs());
                params.put("device_info_os_version", app.report.DeviceInfo2.getOsVersion());
                params.put("zone_info_country", app.report.DeviceInfo2.getCountry(context));
                params.put("zone_info_time_zone", app.report.DeviceInfo2.getTimeZone());
                params.put("zone_info_language", app.report.DeviceInfo2.getLanguage());
                params.put("net_info_access_type", app.report.DeviceInfo2.getNetworkSubtype(context));
                params.put("net_info_access_subtype", app.report.DeviceInfo2.getAccessType(context));//网络子类型
                params.put("device_info_cpu", app.report.DeviceInfo2.getCpu());//cpu 信息
                params.put("device_info_device_board", app.report.DeviceInfo2.getDeviceBoard());
                int[] screens = app.report.DeviceInfo2.getScreenSize(context);
                // getScreenSize gives width at index 0 and height at index 1.
                params.put("device_info_screenwidth", screens[0]);
                params.put("device_info_screenheight", screens[1]);
                params.put("device_info_ui_version", app.report.DeviceInfo2.getUiVersion());
                params.put("device_info_rom_version", app.report.DeviceInfo2.getRomVersion());
                params.put("device_info_device_internal", app.report.DeviceInfo2.getDeviceInternalVersion());
            }catch (Exception e) {
            }
            sendProfile(params);
        }
    }

    void setBlockedList(List<String> list) {
        // Stores the caller's list by reference, so later changes the caller makes to it affect
        // isBlocked.
        blockedEvents = list;
    }

    List<String> getBlockedList() {
        return blockedEvents;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }

    public boolean isVisitor() {
        return this.visitor;
    }

    void setDebug(boolean debug) {
        debugMode = debug;
    }
    static void resetFlags() {
        flags = 0;
    }

    void setPolicyTimeout(int policyTimeout) {
        this.policyTimeout = policyTimeout;
    }

    int getPolicyTimeout() {
        return policyTimeout;
    }

    public boolean isTestMode() {
        return false;
    }
    String getAppKey() {
        return appKey;
    }
    String buildUrl(String path) {
        // Only the three control names get their own endpoint; every other name, including startup
        // and session, goes to upload_data. Example: "fetchpolicy" gives baseUrl +
        // "/stat/fetch_report_policy.do".
        String url = baseUrl;
        if (path.equals(EventNames.FETCH_TIME)) {
            url += "/stat/fetch_sys_time.do";
        } else if (path.equals(EventNames.FETCH_POLICY)) {
            url += "/stat/fetch_report_policy.do";
        } else if (path.equals(EventNames.CHECK_WHITE)) {
            url += "/stat/check_white.do";
        } else {
            url += "/stat/upload_data.do";
        }
        return url;
    }

    public boolean isWhitelistFlag() {
        // Switch bit 1; always true in debug mode, through hasFlag.
        return hasFlag(1);
    }

    boolean isCcUploadFlag() {
        return hasFlag(4);
    }

    boolean isSdkUploadFlag() {
        return hasFlag(2);
    }

    //是否上传数据
    boolean canUpload() {
        // Both privacy consent and the upload switch are needed. Every tracking path checks this,
        // some on the caller thread and some again inside the queued task.
        Logger.warn(LogConfig.TAG,"isUpload mPrivacy:"+privacyAccepted+",mUploadSwitch:"+uploadSwitch);
        return privacyAccepted && uploadSwitch;
    }
    public Context getContext() {
        return context;
    }

    void updateBaseUrl() {
        // Only Release selects the HTTPS host; Dev, Debug, Test and any other value all use the
        // same test host.
        if (environment == ReYunSDK.Environment.Dev) {
            baseUrl = "http://api-test.example";
        } else if (environment == ReYunSDK.Environment.Debug) {
            baseUrl = "http://api-test.example";
        } else if (environment == ReYunSDK.Environment.Release) {
            baseUrl = "https://api.example";
        } else if (environment == ReYunSDK.Environment.Test) {
            baseUrl = "http://api-test.example";
        } else {
            baseUrl = "http://api-test.example";
        }
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public ExecutorService getWorkExecutor() {
        // Lazily recreates the work executor, so callers such as trackSessionStart and
        // startFirstSession never get null.
        if (workExecutor == null) {
            workExecutor = Executors.newSingleThreadExecutor();
        }
        return workExecutor;
    }

    private String baseUrl;

    boolean shouldWhiteCheck() {
        //debug模式下不检查白名单
        return !debugMode && whiteListed && !isWhitelistFlag();
    }

    /**
     * 获取设备的唯一标识
     * @return
     */
    String getDeviceId() {
        String deviceId = "";
        // Any failure while reading the identifier is printed and the empty default is returned
        // instead of throwing.
        try {
            if (deviceInfo == null) {
                deviceInfo = new DeviceInfo2();
            }
            deviceId = deviceInfo.getDeviceIdValue();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    boolean isPCountLarge(int batchEventCount) {
        // The threshold 10000 equals loadPolicy's default pCount. Example: 9999 returns false and
        // 10000 returns true.
        return batchEventCount >= 10000;
    }

    public boolean isTrackingEnabled() {
        return this.trackingEnabled;
    }

    void releaseUploader() {
        if (uploader != null) {
            uploader.release();
        }
    }

    public void setTrackingEnabled(boolean enabled) {
        this.trackingEnabled = enabled;
    }

    public static String getDeviceIdType(Context context) {
        // Reads the type saved by storePolicy, falling back to "imei". DeviceInfo2 calls this on
        // every identifier lookup, so a newly saved type takes effect without a restart.
        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String idType = sp.getString("p_did_type", "imei");
        Logger.debug("", "getIdType idType:"+idType);
        return idType;
    }

    public String getCurrentDeviceIdType() {
        return deviceIdType;
    }

    public void setDeviceIdType(String type) {
        deviceIdType = type;
    }

    void saveIntPref(int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("", Context.MODE_PRIVATE).edit();
        editor.putInt("", value);
        editor.commit();
    }

    /**
     * 0 means unset; getSessionTimeout then falls back to an environment-based default.
     */
    public static int loadSessionIdTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        int idTime = sp.getInt("session_id_time", 0);
        Logger.debug("", "getIdType idType:"+idTime);
        return idTime;
    }

    void setPCount(int pCount) {
        this.pCount = pCount;
    }

    public int getPCount() {
        return this.pCount;
    }

    void setPTime(int pTime) {
        this.pTime = pTime;
    }

    public int getPTime() {
        return this.pTime;
    }

    public static void loadPolicy(Context context) {
        // Restores the static policy from preferences, with defaults 0 for both bitmasks, 10000
        // for pCount, 0 for sessionIdTime and 21600 for pTime. p_did_type is not read here.
        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        flags = sp.getInt("", 0);
        switchFlags = sp.getInt("switch", 0);
        pCount = sp.getInt("p_count", 10000);
        sessionIdTime = sp.getInt("session_id_time", 0);
        pTime = sp.getInt("p_time", 6 * 60 * 60);
    }

    boolean hasStoredValue() {
        // Reports whether the preference file already holds an entry under this key, whatever its
        // value.
        boolean defaultFlags = context
                .getSharedPreferences("", Context.MODE_PRIVATE)
                .contains("");
        return defaultFlags;
    }

    boolean loadBooleanPref(Context context) {
        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        return sp.getBoolean("", false);
    }
    int loadIntPref() {
        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        return sp.getInt("", 0);
    }
    static void setEnvironment(ReYunSDK.Environment env) {
        // The field is static and changes for all callers; the base URL is only recomputed for the
        // singleton, and only if it already exists.
        environment = env;
        if (instance != null) {
            instance.updateBaseUrl();
        }
    }

    void setRetryEnabled(boolean retry) {
        retryEnabled = retry;
    }

    void setSendAllowed(boolean allowed) {
        sendAllowed = allowed;
    }

    static void addFlag(int f) {
        // OR-ing only sets bits; resetSwitchFlags is the way to clear them. Nothing here saves the
        // change to preferences.
        switchFlags |= f;
    }

    static void addFlagE(int f) {
        flags |= f;
    }

    boolean isSendAllowed(){
        return sendAllowed;
    }

    boolean isRetryEnabled(){
        return retryEnabled;
    }

    /**
     * debug模式下 flag 2 总是开启
     * @param flag
     * @return
     */
    public static boolean hasFlagE(int flag) {
        // Debug mode forces bit 2 on. Otherwise any overlap counts: hasFlagE(62) is true when any
        // of bits 2, 4, 8, 16 or 32 is set, because 62 is binary 111110.
        if (debugMode && 2 == flag) {
            return true;
        }
        return (flag & flags) != 0;
    }

    static boolean hasFlag(int flag) {
        // Debug mode forces bit 1 (the whitelist) on; other bits are tested with a plain AND
        // against switchFlags.
        if (debugMode && 1 == flag) {
            return true;
        }
        return (flag & switchFlags) != 0;
    }

    public static EventTracker getInstance() {
        // Creation happens under the class lock so two threads cannot build two instances; the
        // constructor is private, so this is the only way to get a tracker.
        synchronized (EventTracker.class) {
            if (instance == null) {
                instance = new EventTracker();
            }
        }
        return instance;
    }

    private EventTracker() {
    }

    public String getChannelId() {
        return channelId;
    }

    void initFull(Context context, final String appKey, final String appId, String channelId, ReYunSDK.EventSwitch eventSwitch,ReYunSDK.EventSwitch startUpSwitch, String accountId, String sessionId) {
        if (context == null) {
            throw new RuntimeException("context cannot be null");
        }
        // The session id is set first so every event built later carries it in sess_id through
        // buildContext.
        SessionManager.getInstance().setSessionId(sessionId);
        // The switches are static fields, so these assignments through this affect all callers.
        this.eventSwitch = eventSwitch;
        this.startUpSwitch = startUpSwitch;
        // Makes the next trackSessionStart run the first-session path: fetches, startup event,
        // session rollover and the daily device report.
        firstStart = true;
        executor = Executors.newSingleThreadExecutor();
        workExecutor = Executors.newSingleThreadExecutor();
        this.context = context;
        this.appKey = appKey;
        this.appId = appId;
        this.channelId = Logger.valueOrDefault(channelId, "unknown", "method init:param [channelId] is Null or empty!");
        this.accountId = Logger.valueOrDefault(accountId, "unknown", "Set accountId is null!");
        // Seeds serverTime with the wall clock; calculateRealTime only uses it while elapsedBase
        // is also set.
        serverTime = System.currentTimeMillis();
        uploader = SinkFactory.create(this);
        deviceInfo = new DeviceInfo2();
        // initialized is set only after context, ids, sink and device helper are in place.
        initialized = true;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Loads the stored policy before testing its bits, so the decision below is
                    // based on saved values rather than defaults.
                    loadPolicy(context);

                    // If none of bits 2 to 32 are set, the policy is reset to bit 2 alone and
                    // saved. Example: stored flags 0 or 64 both give 0 when ANDed with 62, so
                    // flags becomes 2; stored flags 6 is kept.
                    if (!hasFlagE(62)) {
                        resetFlags();
                        addFlagE(2);
                        storePolicy(context);
                    }
                    // The forced whitelist bit is added after storePolicy has run, so this task
                    // does not save it.
                    if (forceFlag) {
                        addFlag(1);
                    }

                    int whiteSheetRet = app.report.DeviceInfo2.getRomType(context);
                    Logger.info(LogConfig.TAG, "WhiteSheetCallback.onResult = " + whiteSheetRet);
                    // Any non-zero ROM type counts as whitelisted for shouldWhiteCheck.
                    whiteListed = (whiteSheetRet == 0) ? false : true;
                    // Runs after the policy load, so the daily fetch check sees the stored switch
                    // settings.
                    checkSessionRefresh();

                    // Initializes the external analytics library with the same app and channel
                    // ids; its callback only logs the result.
                    NubiaAnalytic.initialize(context, appId, appKey, EventTracker.this.channelId, new TrafficCallback() {
                        @Override
                        public void onResult(boolean b, String s) {
                            Logger.info(LogConfig.TAG, "WhiteSheetCallback.onResult = " + b);
                        }
                    }, whiteSheetCheck);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    String getAccountOrDid(){
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo2();
        }
        // Prefers a real account id; null or the "unknown" placeholder falls back to the current
        // device identifier.
        return accountId!=null && !accountId.equals("unknown")?accountId:deviceInfo.getDeviceIdValue();
    }

    void setWhiteSheetCheck(boolean whiteSheetCheck) {
        this.whiteSheetCheck = whiteSheetCheck;
    }

    boolean getWhiteSheetCheck() {
        return this.whiteSheetCheck;
    }

    void setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }

    boolean getIgnoreCache() {
        return this.ignoreCache;
    }

    //两个开关都关闭时，每天最多拉取一次策略和时间
    public void checkSessionRefresh(){
        // The policy and time fetches only run when both switches are Off, and then at most once
        // per 86,400,000 ms measured by calculateRealTime. The time is saved before fetching, so a
        // failed request still waits a full day.
        if (eventSwitch == ReYunSDK.EventSwitch.Off && startUpSwitch == ReYunSDK.EventSwitch.Off){
            long currentTime = calculateRealTime();
            long lastReportTime = loadFetchTime(context);
            if (currentTime - lastReportTime >= 24 * 60 * 60 * 1000) {
                storeFetchTime(context, currentTime);
                fetchPolicy();
                fetchSysTime();
            }
        }
    }

    void setPrivacy(boolean isAgree){
        this.privacyAccepted = isAgree;
    }

    boolean getPrivacy(){
        return this.privacyAccepted;
    }

    void setUploadSwitch(boolean on){
        this.uploadSwitch = on;
    }

    boolean isUploadSwitch() {
        return this.uploadSwitch;
    }

    private void fetchPolicy() {
        // Does nothing without a network. Otherwise it sends "fetchpolicy" through
        // trackEventQuiet, and buildUrl routes that name to the report-policy endpoint.
        if(!Logger.isNetworkAvailable(context)){
            return;
        }

        uploader.trackEventQuiet(EventNames.FETCH_POLICY, null);
    }
    void trackSessionStart(final String sessionName) {
        Logger.warn(LogConfig.TAG, "trackSessionStart sessionName:"+sessionName+""+initialized+",getContext():"+getContext());
        // Checks on the caller thread; the task below checks canUpload again when it runs.
        if (!initialized) {
            Logger.warn(LogConfig.TAG, "trackSessionStart Error: mIsInit false! Did you call the method 'init'?");
            return;
        }
        if (getContext() == null) {
            Logger.warn(LogConfig.TAG, "trackSessionStart Error: Null context! Did you call the method 'init'?");
            return;
        }

        ensureInit();
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    Logger.warn(LogConfig.TAG, "trackSessionStart isUpload:"+canUpload()+",mIsfirst:"+firstStart);
                    if (!canUpload()) {
                        Logger.warn(LogConfig.TAG, "trackSessionStart Error: isUpload false! Did you open switch?");
                        return;
                    }
                    boolean isFirst = false;
                    // firstStart is only read and changed on the single executor thread, so
                    // exactly one session start takes the first-session path per init.
                    if(firstStart) {
                        firstStart = false;
                        isFirst = true;
                    }
                    if (isFirst){
                        // The first start returns here whatever the event switch is:
                        // startFirstSession still sends startup, and startSession checks the
                        // switch itself.
                        startFirstSession(sessionName);
                        return;
                    }

                    if (eventSwitch == ReYunSDK.EventSwitch.Off){
                        return;
                    }
                    long currentTime = calculateRealTime();
                    long pauseTime = loadPauseTime();
                    // Gaps under 30,000 ms count as the same session. Example: pause saved at
                    // 100,000 and now 125,000 gives 25,000, so nothing is sent; at 140,000 the gap
                    // is 40,000, so the previous session is reported and both times are reset to
                    // now.
                    if (currentTime - pauseTime >= 30000L) {
                        getWorkExecutor().execute(new Runnable() {

                            @Override
                            public void run() {
                                fetchPolicy();
                            }
                        });
                        trackStartup(sessionName);
                        // The finished session runs from the saved session start to the last pause
                        // time, which trackSessionEnd recorded, not to now.
                        trackSession(accountId, loadSessionTime(), pauseTime);
                        saveSessionTime(currentTime);
                        savePauseTime(currentTime);
                    }
                    // This check is separate from the 30-second rule and uses the pause time read
                    // before it was overwritten, so a long absence both reports the old session
                    // and forces a new session id.
                    if (currentTime - pauseTime >= getSessionTimeout()){
                        Logger.warn(LogConfig.TAG,"currentTime - pauseTime >= ReYunConst.SESSION_ID_TIMEOUT");
                        //如果超过ReYunConst.SESSION_ID_TIMEOUT将强制刷新sessionid
                        SessionManager.getInstance().ensureSessionId();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    long getSessionDefault(){
        return 300000L;
    }
    private long getSessionTimeout(){
        int timeout = loadSessionIdTime(context);
        // A positive stored value is used directly as milliseconds; otherwise Release gets
        // 1,800,000 and every other environment 15,000.
        return timeout>0?timeout:(environment == ReYunSDK.Environment.Release?1800000L:15000L);
    }

    private void startFirstSession(String sessionName) {
        // The time and policy fetches go to the work executor, so startup and session events are
        // not held back by network calls.
        getWorkExecutor().execute(new Runnable() {

            @Override
            public void run() {
                fetchSysTime();
                fetchPolicy();
            }
        });
        trackStartup(sessionName);
        startSession();

        // Sends the device profile at most once a day; reportDeviceInfo keeps its own timestamp.
        reportDeviceInfo();
    }

    /**
     * Not queued: it runs on the calling thread. trackSessionStart and startFirstSession call it
     * from the executor.
     */
    public void trackStartup(String sessionId) {
        Logger.warn(LogConfig.TAG, "trackStartup isUpload:"+canUpload()+",mStartUpSwitch:"+startUpSwitch);
        if (!canUpload()) {
            return;
        }

        // The startup switch only controls this event; session events use the separate event
        // switch.
        if (startUpSwitch == ReYunSDK.EventSwitch.Off){
           return;
        }

        if (getContext() == null) {
            Logger.warn(LogConfig.TAG, "trackStartup Error: Null context! Did you call the method 'init'?");
            return;
        }
        try {
            String accountOrId = Logger.valueOrDefault(accountId, "unknown", "method trackStartup:param [accountId] is Null or empty!");
            if (deviceInfo == null) {
                deviceInfo = new DeviceInfo2();
            }
            // The identifier is read before getDidType so that the reported type matches the
            // identifier actually used; getDeviceIdValue changes didType to "imei" when it falls
            // back.
            String deviceId = deviceInfo.getDeviceIdValue();
            String deviceIdType = deviceInfo.getDidType();

            JSONObject event = buildEvent(accountOrId, EventNames.STARTUP, deviceId);
            // This local JSON object hides the Context field until the end of the method.
            JSONObject context = buildContext(event.optLong("when"), deviceId, deviceIdType);
            // The string argument, which trackSessionStart passes as its sessionName, is stored as
            // activityname.
            context.put("activityname", sessionId);
            event.put("context", context);

            uploader.trackEventQuiet(EventNames.STARTUP, event);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void savePauseTime(long currentTime) {
        SharedPreferences.Editor editor =context.getSharedPreferences("",Context.MODE_PRIVATE).edit();
        editor.putLong("", currentTime);
        editor.commit();
    }

    long loadPauseTime() {
        // Reads 0 when nothing is saved, so a session start's gap against this value passes the
        // 30,000 ms test.
        return context.getSharedPreferences("",Context.MODE_PRIVATE).getLong("",0);
    }

    void saveSessionTime(long currentTime) {
        SharedPreferences.Editor editor =context.getSharedPreferences("",Context.MODE_PRIVATE).edit();
        editor.putLong("", currentTime);
        editor.commit();
    }

    long loadSessionStartTime() {
        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Falls back to the current wall-clock time when nothing is saved.
        return sp.getLong("", System.currentTimeMillis());
    }

    long loadSessionTime() {
        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // 0 means no session start is saved; startSession uses that to tell a first run from a
        // rollover.
        return sp.getLong("", 0);
    }

    //上报上一次会话并开始新会话
    void startSession() {
        // Like trackStartup, it runs on the calling thread and depends on the same upload and
        // event-switch checks.
        if (!canUpload()) {
            return;
        }
        if (eventSwitch == ReYunSDK.EventSwitch.Off){
            return;
        }
        long currentTime = calculateRealTime();
        long pauseTime = loadPauseTime();
        // With a saved start, the old session (saved start to last pause) is reported before both
        // times are reset to now. Example: start 1,000, pause 9,000 and now 50,000 report 1,000 to
        // 9,000, then store 50,000 for both.
        if (loadSessionTime() != 0){
            trackSession(accountId, loadSessionTime(), pauseTime);
            savePauseTime(currentTime);
            saveSessionTime(currentTime);
        } else {
            // First run: nothing to report, so both times are set to now and the next rollover has
            // a start and an end.
            saveSessionTime(currentTime);
            savePauseTime(currentTime);
        }
    }

    public void trackSession(String accountId,long startTime,long endTime){
        if (!canUpload()) {
            return;
        }

        // Replaces the stored account with the argument, so later events built from the field use
        // this value, null included.
        this.accountId = accountId;
        try {
            sessionStartTime = startTime;

            if (deviceInfo == null) {
                deviceInfo = new DeviceInfo2();
            }
            String deviceId = deviceInfo.getDeviceIdValue();
            String deviceIdType = deviceInfo.getDidType();

            JSONObject event = buildEvent(accountId, EventNames.SESSION, deviceId);
            JSONObject context = buildContext(startTime, deviceId, deviceIdType);
            // The event's when is replaced by the session start, overriding the realtime value
            // buildEvent put there.
            event.put("when", startTime);
            context.put("devicebrand", deviceInfo.getBrand());
            context.put("deviceversion", deviceInfo.getModel());
            context.put("start_time", startTime);
            context.put("end_time", endTime);
            // The duration comes from Logger.getDuration over the same start and end values
            // written above.
            context.put("duration", Logger.getDuration(startTime, endTime));
            event.put("context", context);

            uploader.trackEventQuiet(EventNames.SESSION, event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * "unknown" marks no account: buildEvent then uses the device identifier as who, and
     * buildContext sets the visitor flag.
     */
    private String accountId;
    long sessionStartTime;

    /*Set accountId*/
    void trackRegister(String accountId) {
        // The account is updated before the init checks, so it changes even when the call returns
        // early. The current account is passed as the fallback.
        this.accountId = Logger.valueOrDefault(accountId, this.accountId, "method trackRegister:param [accountId] is Null or empty!");

        if (!initialized) {
            Logger.warn(LogConfig.TAG, "trackRegister Error: mIsInit false! Did you call the method 'init'?");
            return;
        }
        if (getContext() == null) {
            Logger.warn(LogConfig.TAG, "trackRegister Error: Null context! Did you call the method 'init'?");
            return;
        }
        ensureInit();

        // Only the queued task checks canUpload, so a register call while uploads are off is
        // dropped when the task runs, not on the caller thread.
        executor.execute(new Runnable() {

            @Override
            public void run() {
                if (!canUpload()) {
                    return;
                }
                try {
                    if (deviceInfo == null) {
                        deviceInfo = new DeviceInfo2();
                    }
                    String deviceId = deviceInfo.getDeviceIdValue();
                    String deviceIdType = deviceInfo.getDidType();

                    JSONObject event = buildEvent(EventTracker.this.accountId, EventNames.REGISTER, deviceId);
                    JSONObject context = buildContext(event.optLong("when"), deviceId, deviceIdType);

                    event.put("context", context);
                    uploader.trackEventQuiet(EventNames.REGISTER, event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*Set accountId*/
    void trackLogin(String accountId) {
        // Unlike trackRegister, canUpload is checked first on the caller thread, so while uploads
        // are off the account id is not changed at all.
        if (!canUpload()) {
            return;
        }
        this.accountId = Logger.valueOrDefault(accountId, this.accountId, "method trackLogin:param [accountId] is Null or empty!");
        if (!initialized) {
            Logger.warn(LogConfig.TAG, "trackLogin Error: mIsInit false! Did you call the method 'init'?");
            return;
        }
        if (getContext() == null) {
            Logger.warn(LogConfig.TAG, "trackLogin Error: Null context! Did you call the method 'init'?");
            return;
        }
        ensureInit();

        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // Saves the account before building the event, so loadAccountId returns it
                    // even if the upload later fails.
                    saveAccountId(context);

                    if (deviceInfo == null) {
                        deviceInfo = new DeviceInfo2();
                    }
                    String deviceId = deviceInfo.getDeviceIdValue();
                    String deviceIdType = deviceInfo.getDidType();

                    JSONObject event = buildEvent(EventTracker.this.accountId, EventNames.LOGGED_IN, deviceId);
                    JSONObject context = buildContext(event.optLong("when"), deviceId, deviceIdType);


                    event.put("context", context);
                    uploader.trackEventQuiet(EventNames.LOGGED_IN, event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    void trackProfile(String accountId, final Map<String, Object> params) {
        // The field is set before the empty check, so an empty argument still changes the stored
        // account to the fallback result before returning.
        this.accountId = Logger.valueOrDefault(accountId, "unknown", "Set accountId is null!");
        if (TextUtils.isEmpty(accountId)) {
            return;
        }
        if (!initialized) {
            Logger.warn(LogConfig.TAG, "trackProfile Error: mIsInit false! Did you call the method 'init'?");
            return;
        }
        if (getContext() == null) {
            Logger.warn(LogConfig.TAG, "trackProfile Error: Null context! Did you call the method 'init'?");
            return;
        }
        ensureInit();

        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // Runs on the executor, so the profile follows any events queued before it.
                    sendProfile(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    String loadAccountId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Returns an empty string when no account has been saved.
        return sp.getString("accountId", "");
    }

    void saveAccountId(Context context) {
        SharedPreferences.Editor editor =context.getSharedPreferences("",Context.MODE_PRIVATE).edit();
        editor.putString("accountId", accountId);
        editor.commit();
    }

    long loadProfileTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        return sp.getLong("profile_time", 0);
    }

    void saveProfileTime(Context context,long time) {
        SharedPreferences.Editor editor =context.getSharedPreferences("",Context.MODE_PRIVATE).edit();
        editor.putLong("profile_time", time);
        editor.commit();
    }

    /**
     * Profile events skip the name checks and the type and value defaults because isProfile is
     * true; the caller's map, when not null, gets the build fields written into it.
     */
    void sendProfile(Map<String,Object> params) {
        if (!canUpload()){
            return;
        }
        // Saves the current account id so it outlives the process, even though this event is sent
        // under the same id.
        saveAccountId(context);

        String model = android.os.Build.MODEL;
        // 获取厂商，手机品牌
        String manufacturer = android.os.Build.MANUFACTURER;
        //设备品牌
        String deviceBrand = android.os.Build.BRAND;

        if (params == null) {
            params = new HashMap<>();
        }

        params.put("device_info_device_brand", deviceBrand);
        params.put("device_info_model", model);
        params.put("device_info_device_manufacturer", manufacturer);

        trackEventInternal(EventNames.PROFILE, null, null, params, true, accountId, false);
    }

    private void ensureInit() {
        // Rebuilds only the pieces that are missing; it does not set initialized, so callers must
        // still pass the init check before calling it.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }

        if (uploader == null){
            uploader = SinkFactory.create(this);
        }

        if (deviceInfo == null){
            deviceInfo = new DeviceInfo2();
        }
    }

    //名称为空、含非法字符或与内部事件名相同均视为非法
    private boolean isIllegalName(String name) {
        // A name is illegal when it is null, holds a blocked character, or equals the value of an
        // EventNames constant. Example: "startup" is rejected, while "Startup" passes because
        // equals is case-sensitive.
        if (name == null) {
            return true;
        }

        if (containsIllegalChar(name)) {
            return true;
        }

        // getFields returns the interface's public constant fields; field.get(null) works because
        // interface constants are static.
        Field[] fields = EventNames.class.getFields();
        for (Field field : fields) {
            try {
                if (name.equals(field.get(null))) {
                    return true;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 判断是否含有非法字符
     * @param eventId
     * @return
     */
    private boolean containsIllegalChar(String eventId) {
        // Plain indexOf test for each character; with the array empty the loop never runs.
        for (char ch : blockedChars) {
            if (eventId.indexOf(ch) != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param eventId
     * @param eventType
     * @param eventLabel
     * @param params
     */
    void trackCustomEvent(final String eventId, final String eventType, final String eventLabel, final Map<String, Object> params) {
        if (!initialized) {
            Logger.warn(LogConfig.TAG, "trackCustomEvent Error: mIsInit false! Did you call the method 'init'?");
            return;
        }
        if (getContext() == null) {
            Logger.warn(LogConfig.TAG, "trackCustomEvent Error: Null context! Did you call the method 'init'?");
            return;
        }
        ensureInit();

        executor.execute(new Runnable() {

        @Override
        public void run() {
            try {
                // Runs before the upload checks, so the daily policy and time fetch can still
                // happen while this event is dropped.
                checkSessionRefresh();

                if (!canUpload()) {
                    return;
                }

                if (isBlocked(eventId)) {
                    return;
                }
                // Custom events use the stored account and are never sent immediately.
                trackEventInternal(eventId, eventType, eventLabel, params, false, accountId, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });
    }

    private void trackEventBasic(String eventId, String eventType, String eventLabel, Map<String, Object> params, boolean isProfile, String accountId, boolean immediate) {
        // Builds and reports an event the same way as trackEventInternal but without the
        // install-session step.
        if (getContext() == null) {
            Logger.warn(LogConfig.TAG, "trackCustomEvent + [" + eventId + "] + Error: Null context! Did you call the method 'init'?");
            return;
        }

        if (!isProfile && isIllegalName(eventId)) {
            Logger.warn(LogConfig.TAG, "Illegal event name [" + eventId + "], please try another name!");
            return;
        }

        if (!isProfile) {//判空数据为0
            // Empty values default to type "count" and value "0"; these keys are written into the
            // caller's own map when one is passed.
            eventType = Logger.isEmpty(eventType)?"count":eventType;
            eventLabel = Logger.isEmpty(eventLabel)?"0":eventLabel;
            if (params == null) {
                params = new HashMap<>();
            }

            params.put("type",eventType);
            params.put("value",eventLabel);
        }

        try {
            if (deviceInfo == null) {
                deviceInfo = new DeviceInfo2();
            }
            String deviceId = deviceInfo.getDeviceIdValue();
            String deviceIdType = deviceInfo.getDidType();

            JSONObject event = buildEvent(accountId, eventId, deviceId);
            JSONObject context = buildContext(event.optLong("when"), deviceId, deviceIdType);

            if (params != null) {
                for (String key : params.keySet()) {
                    Object value = params.get(key);
                    if (key != null && value != null) {
                        if (isIllegalName(key)) {
                            Logger.warn(LogConfig.TAG, "Illegal event map key [" + key + "], please try another key!");
                            continue;
                        }
                        if (value instanceof String && containsIllegalChar(value.toString())) {
                            Logger.warn(LogConfig.TAG, "Illegal event map value [" + value + "], please try another value!");
                            continue;
                        }
                        // The identifier keys are skipped so caller parameters cannot replace the
                        // imei, deviceid and sdkversion values that buildContext set.
                        if (!"imei".equals(key) && !"deviceid".equals(key) && !"sdkversion".equals(key)) {
                            context.put(key, value);
                        }//context中不添加imei,deviceid
                    } else {
                        Logger.warn(LogConfig.TAG, "trackCustomEvent + [" + eventId + "] with null parameter:" + key +" " + value);
                    }
                }
            }

            event.put("context", context);
            uploader.report(eventId, event, immediate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void trackEventInternal(String eventId, String eventType, String eventLabel, Map<String, Object> params, boolean isProfile, String accountId, boolean immediate) {
        // Shared by all tracking paths. Only JSONException is caught here; any other exception
        // reaches the caller's catch.
        if (getContext() == null) {
            Logger.warn(LogConfig.TAG, "trackCustomEvent + [" + eventId + "] + Error: Null context! Did you call the method 'init'?");
            return;
        }

        if (!isProfile && isIllegalName(eventId)) {
            Logger.warn(LogConfig.TAG, "Illegal event name [" + eventId + "], please try another name!");
            return;
        }
        String packName = "";

        if (!isProfile) {//判空数据为0
            eventType = Logger.isEmpty(eventType)?"count":eventType;
            eventLabel = Logger.isEmpty(eventLabel)?"0":eventLabel;
            if (params == null) {
                params = new HashMap<>();
            }

            params.put("type",eventType);
            params.put("value",eventLabel);
        }

        try {
            if (deviceInfo == null) {
                deviceInfo = new DeviceInfo2();
            }
            String deviceId = deviceInfo.getDeviceIdValue();
            String deviceIdType = deviceInfo.getDidType();

            JSONObject event = buildEvent(accountId, eventId, deviceId);
            JSONObject context = buildContext(event.optLong("when"), deviceId, deviceIdType);

            //如果有增加到事件参数中
            if (params != null) {
                for (String key : params.keySet()) {
                    Object value = params.get(key);
                    Logger.debug(LogConfig.TAG, "extra key :" + key + ", value:" + value);

                    if (key != null && value != null) {
                        // packageName is noted before the key and value checks, so it is kept for
                        // the install step even if its entry is skipped as illegal.
                        if ("packageName".equals(key)){
                            packName = value.toString();
                        }

                        if (isIllegalName(key)) {
                            Logger.warn(LogConfig.TAG, "Illegal event map key [" + key + "], please try another key!");
                            continue;
                        }
                        if (value instanceof String && containsIllegalChar(value.toString())) {
                            Logger.warn(LogConfig.TAG, "Illegal event map value [" + value + "], please try another value!");
                            continue;
                        }
                        if (!"imei".equals(key) && !"deviceid".equals(key) && !"sdkversion".equals(key)) {
                            context.put(key, value);
                        }//context中不添加imei,deviceid
                    } else {
                        Logger.warn(LogConfig.TAG, "trackCustomEvent + [" + eventId + "] with null parameter:" + key +" " + value);
                    }
                }
            }


            event.put("context", context);
            // The immediate flag is passed through from the caller; only trackInstallEvent sets it
            // to true.
            uploader.report(eventId, event, immediate);

            Logger.warn(LogConfig.TAG, "trackCustomEvent + [" + eventId + "] packName:" + packName);

            // A successful install event with a package name then sends the current session id to
            // the install provider, after the event itself has been reported.
            if ("e_InstallSuccess".equals(eventId) && !TextUtils.isEmpty(packName)){
                setSessionId(SessionManager.getInstance().getSessionId(), this.context, packName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setSessionId(String sessionId,Context context,String packageName){
        // Every exception is caught and logged, for example when no provider answers the URI, so a
        // failed handoff never breaks event tracking.
        try {
            Logger.debug(LogConfig.TAG, "setSessionId sessionId======" + sessionId);
            Bundle bundle = new Bundle();
            bundle.putString("sess_id", sessionId);
            Logger.debug(LogConfig.TAG, "package_name======" + packageName);
            bundle.putString("package_name", packageName);
            bundle.putString("event_name", "e_InstallSuccess");
            bundle.putString("source", context.getPackageName());
            Logger.debug(LogConfig.TAG, "source packageName===" + context.getPackageName());
            Logger.debug(LogConfig.TAG, "context.getContentResolver().call");

            Uri uri = Uri.parse("content://cn.dradaria.neopush.appinstall");
            // ContentResolver.call sends the bundle to the provider's "setSession" method; the
            // result's success flag is only logged.
            Bundle result = context.getContentResolver().call(uri, "setSession", "session", bundle);
            if (result != null) {
                if (result.getBoolean("success")) {
                    Logger.debug(LogConfig.TAG, "session 加入 Provider");
                }
            }
        }catch (Exception e){
            Logger.warn(LogConfig.TAG, "trackAppInstall Exception: "+e.getMessage());
        }
    }

    String queryInstallSession(Context context, String packageName, String eventName){
        Bundle bundle = new Bundle();
        bundle.putString("package_name", packageName);
        bundle.putString("event_name", eventName);
        Uri uri = Uri.parse("content://cn.dradaria.neopush.appinstall");
        // Not wrapped in a try, so any exception from the provider call reaches the caller.
        Bundle result = context.getContentResolver().call(uri, "getSession", "session", bundle);
        // Returns the provider's session_id entry, which Bundle.getString gives as null when the
        // key is missing, or an empty string when the call returned no bundle.
        if (result != null) {
            String sessionId = result.getString("session_id");
            Logger.warn(LogConfig.TAG, "result != null sessionId==="+sessionId);
            return sessionId;
        }
        return "";
    }

    /**
     * @param eventId
     * @param eventType
     * @param eventLabel
     * @param params
     * @param who
     */
    void trackEvent(String eventId, String eventType, String eventLabel, Map<String, Object> params, String who) {
        // Runs on the calling thread with no init or context checks of its own, and uses the given
        // who instead of the stored account.
        if (!canUpload()) {
            return;
        }

        if (isBlocked(eventId)) {
            return;
        }

        trackEventInternal(eventId, eventType, eventLabel, params, false, who, false);
    }

    void trackDeviceEvent(final String eventId, final String eventType, final String eventLabel, final Map<String, Object> params) {
        if (!initialized) {
            Logger.warn(LogConfig.TAG, "trackCustomEvent Error: mIsInit false! Did you call the method 'init'?");
            return;
        }
        if (getContext() == null) {
            Logger.warn(LogConfig.TAG, "trackCustomEvent Error: Null context! Did you call the method 'init'?");
            return;
        }
        ensureInit();

        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!canUpload()) {
                        return;
                    }

                    if (isBlocked(eventId)) {
                        return;
                    }

                    // The device fields are written into the caller's map when one is given, so
                    // the caller sees these extra keys afterwards.
                    Map<String,Object> mparams = params;
                    if (mparams == null) {
                        mparams = new HashMap<>();
                    }

                    String deviceModel = app.report.DeviceInfo2.getDeviceModel();

                    mparams.put("devicetype", deviceModel);
                    mparams.put("device_info_device_internal", app.report.DeviceInfo2.getDeviceInternalVersion());
                    mparams.put("device_info_rom_version", app.report.DeviceInfo2.getRomVersion());

                    trackEventInternal(eventId, eventType, eventLabel, mparams, false, accountId, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    void trackInstallEvent(final String eventId, final String eventType, final String eventLabel, final Map<String, Object> params) {
        if (!initialized) {
            Logger.warn(LogConfig.TAG, "trackCustomEvent Error: mIsInit false! Did you call the method 'init'?");
            return;
        }
        if (getContext() == null) {
            Logger.warn(LogConfig.TAG, "trackCustomEvent Error: Null context! Did you call the method 'init'?");
            return;
        }
        ensureInit();

        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!canUpload()) {
                        return;
                    }

                    if (isBlocked(eventId)) {
                        return;
                    }

                    Map<String,Object> mparams = params;
                    if (mparams == null) {
                        mparams = new HashMap<>();
                    }

                    String deviceModel = app.report.DeviceInfo2.getDeviceModel();

                    mparams.put("devicetype", deviceModel);
                    mparams.put("device_info_device_internal", app.report.DeviceInfo2.getDeviceInternalVersion());
                    mparams.put("device_info_rom_version", app.report.DeviceInfo2.getRomVersion());

                    // The same as trackDeviceEvent except immediate is true, so the sink is asked
                    // to send this event without waiting.
                    trackEventInternal(eventId, eventType, eventLabel, mparams, false, accountId, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    void trackVaidEvent(final String eventId, final String eventType, final String eventLabel, final Map<String, Object> params) {
        if (!initialized) {
            Logger.warn(LogConfig.TAG, "trackCustomEvent Error: mIsInit false! Did you call the method 'init'?");
            return;
        }
        if (getContext() == null) {
            Logger.warn(LogConfig.TAG, "trackCustomEvent Error: Null context! Did you call the method 'init'?");
            return;
        }
        ensureInit();

        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!canUpload()) {
                        return;
                    }

                    if (isBlocked(eventId)) {
                        return;
                    }


                    Map<String,Object> mparams = params;

                    // Defaults and device fields are written into the map before the name check,
                    // so a caller's map is changed even when the event id is then rejected.
                    Map<String,Object> mparams1 = mparams == null ? new HashMap<String, Object>() : mparams;
                    String type = Logger.isEmpty(eventType) ? "count" : eventType;
                    String value = Logger.isEmpty(eventLabel) ? "0" : eventLabel;
                    mparams1.put("type",type);
                    mparams1.put("value",value);
                    mparams1.put("devicetype", app.report.DeviceInfo2.getDeviceModel());
                    mparams1.put("device_info_device_internal", app.report.DeviceInfo2.getDeviceInternalVersion());
                    mparams1.put("device_info_rom_version", app.report.DeviceInfo2.getRomVersion());

                    if (isIllegalName(eventId)) {
                        Logger.warn(LogConfig.TAG, "Illegal event name [" + eventId + "], please try another name!");
                        return;
                    }
                    try {
                        if (deviceInfo == null) {
                            deviceInfo = new DeviceInfo2();
                        }
                        // Uses the VAID as the event's device identifier whatever type is stored.
                        String deviceId = deviceInfo.getVaidValue();
                        JSONObject event = buildEvent(accountId, eventId, deviceId);
                        // A smaller context than buildContext's: no sess_id, imei, udid, androidid
                        // or oaid, and deviceid_type is always "vaid".
                        JSONObject context = new JSONObject();

                        context.put("deviceid", deviceId);
                        context.put("deviceid_type", "vaid");
                        context.put("timestamp", event.optLong("when"));

                        visitor = accountId == null || accountId.equals("unknown");
                        context.put("isvistor", String.valueOf(visitor));
                        Logger.debug(LogConfig.TAG,"accountId:"+accountId);

                        context.put("channelid", Logger.isEmpty(channelId) ? "unknown" : channelId);
                        context.put("version", deviceInfo.getVersion());
                        context.put("sdkversion", "");
                        String vaid = deviceInfo.getVaidValue();
                        context.put("vaid", !TextUtils.isEmpty(vaid)?vaid:"unknown");

                        boolean hasProvider = deviceInfo.hasProvider();
                        if (hasProvider) {
                            context.put("provider_authority", deviceInfo.getProviderAuthority());
                        }
                        context.put("has_provider", hasProvider);

                        for (String key : mparams1.keySet()) {
                            Object value1 = mparams1.get(key);
                            if (key != null && value1 != null) {
                                if (isIllegalName(key)) {
                                    Logger.warn(LogConfig.TAG, "Illegal event map key [" + key + "], please try another key!");
                                    continue;
                                }
                                if (value1 instanceof String && containsIllegalChar(value1.toString())) {
                                    Logger.warn(LogConfig.TAG, "Illegal event map value [" + value1 + "], please try another value!");
                                    continue;
                                }
                                if (!"imei".equals(key) && !"deviceid".equals(key) && !"sdkversion".equals(key)) {
                                    context.put(key, value1);
                                }//context中不添加imei,deviceid
                            } else {
                                Logger.warn(LogConfig.TAG, "trackCustomEvent + [" + eventId + "] with null parameter:" + key +" " + value1);
                            }
                        }
                        event.put("context", context);
                        uploader.report(eventId, event, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public String  getVaid() {
        // Each of these three getters returns an empty string before init has created the device
        // helper, instead of throwing.
        String vaid = "";
        if (deviceInfo == null) {
            Logger.debug(LogConfig.TAG,"getVaid mDeviceInfo is null");
        } else {
            vaid = deviceInfo.getVaidValue();
        }
        return vaid;
    }

    public String  getOaid() {
        String oaid = "";
        if (deviceInfo == null) {
            Logger.debug(LogConfig.TAG,"getOaid mDeviceInfo is null");
        } else {
            oaid = deviceInfo.getOaid();
        }
        return oaid;
    }

    public String  getUdid() {
        String udid = "";
        if (deviceInfo == null) {
            Logger.debug(LogConfig.TAG,"getUdid mDeviceInfo is null");
        } else {
            udid = deviceInfo.getUdid();
        }
        return udid;
    }

    boolean isUserExperiencePlanOn(){
        //通过反射读取系统设置 user_experience_plan
        boolean planOn = true;
        try {
            // Reads Settings.System.getInt(ContentResolver, String) by reflection. The method is
            // static, so the receiver passed to invoke is ignored.
            Class<?> cls1 = Class.forName("android.provider.Settings$System");
            Method method = cls1.getDeclaredMethod("getInt", new Class<?>[] {
                    ContentResolver.class, String.class
            });
            // Any non-zero value counts as on. A missing setting makes getInt throw, which reaches
            // the catch wrapped in InvocationTargetException, and the default true is returned.
            planOn = ((Integer) method.invoke(cls1, new Object[] {
                    context.getContentResolver(), "user_experience_plan"
            })).intValue() != 0;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return planOn;
    }

    int getTRACKER_TYPE() {
        return 2;
    }

    void trackSessionEnd(final String sessionName) {
        if (!initialized) {
            Logger.warn(LogConfig.TAG, "trackSessionEnd Error: mIsInit false! Did you call the method 'init'?");
            return;
        }
        if (getContext() == null) {
            Logger.warn(LogConfig.TAG, "trackSessionEnd Error: Null context! Did you call the method 'init'?");
            return;
        }
        ensureInit();

        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!canUpload()) {
                        return;
                    }
                    // Ending a session only saves the pause time; the next trackSessionStart
                    // compares against it to decide whether the session continues.
                    if (eventSwitch == ReYunSDK.EventSwitch.Off){
                        return;
                    }

                    long currentTime = calculateRealTime();

                    savePauseTime(currentTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @param when
     * @param deviceId
     * @param deviceIdType
     * @return
     * @throws JSONException
     */
    private JSONObject buildContext(long when, String deviceId, String deviceIdType) throws JSONException {
        // Builds the common context and, as a side effect, updates the visitor field from the
        // stored account, not from the who of the event. Callers must make sure deviceInfo is set
        // first.
        JSONObject context = new JSONObject();
        context.put("deviceid", deviceId);
        context.put("deviceid_type", deviceIdType);
        context.put("timestamp", when);

        visitor = (accountId == null || accountId.equals("unknown"))?true:false;
        context.put("isvistor", String.valueOf(visitor));
        Logger.debug(LogConfig.TAG,"getBaseContextData timestamp:"+when);
        Logger.debug(LogConfig.TAG,"accountId:"+accountId);
        if (Logger.isEmpty(channelId)) {
            context.put("channelid", "unknown");
        } else {
            context.put("channelid", channelId);
        }
        context.put("version", deviceInfo.getVersion());
        context.put("sdkversion", "");
        context.put("sess_id", SessionManager.getInstance().getSessionId());
        Logger.debug(LogConfig.TAG,"sess_id:"+SessionManager.getInstance().getSessionId());

        // The extra IMEI, MEID and UDID entries are added only when the type is "imei"; those
        // getters may trigger a throttled identifier refresh.
        if ("imei".equals(deviceIdType)) {
            context.put("imei", deviceInfo.getSecondaryImei());
            String primaryImei = deviceInfo.getPrimaryImei();
            if (!TextUtils.isEmpty(primaryImei)){
                context.put("imeis", primaryImei);
            }
            if (!TextUtils.isEmpty(deviceInfo.getMeid())) {
                context.put("meids", deviceInfo.getMeid());
            }

            String udid = deviceInfo.getUdid();
            if (TextUtils.isEmpty(udid)){
                udid = "unknown";
            }
            context.put("udid", udid);
        }
        context.put("androidid", deviceInfo.getAndroidId());

        String vaid = deviceInfo.getVaidValue();
        // Empty VAID and OAID values are written as "unknown" so both keys are always present.
        context.put("vaid", !TextUtils.isEmpty(vaid)?vaid:"unknown");
        String oaid = deviceInfo.getOaid();
        context.put("oaid", !TextUtils.isEmpty(oaid)?oaid:"unknown");

        boolean hasProvider = deviceInfo.hasProvider();
        if (hasProvider) {
            context.put("provider_authority", deviceInfo.getProviderAuthority());
        }
        context.put("has_provider", hasProvider);

        return context;
    }


    /**
     * @param accountId
     * @param eventName
     * @param deviceId
     * @return
     * @throws JSONException
     */
    private JSONObject buildEvent(String accountId, String eventName, String deviceId) throws JSONException {
        // who falls back to the device identifier for a null or "unknown" account; when comes from
        // calculateRealTime, so the server-corrected time is used when available.
        JSONObject event = new JSONObject();
        event.put("appid", appId);
        event.put("appkey", appKey);
        event.put("who", accountId == null || accountId.equals("unknown")?deviceId:accountId);
        event.put("what", eventName);
        event.put("when", calculateRealTime());
        return event;
    }

    /**
     * 设备标识取值
     */
    private class DeviceInfo2 {

        /**
         * Inner class: it reads the outer context field, so it uses whatever context the tracker
         * holds when each method runs. The IMEI, second IMEI and MEID values are cached and
         * refreshed together.
         */
        private String primaryImei = null;
        private String secondaryImei;
        private String meid;
        private String uuid;
        private String version;
        private DeviceIdManager idManager;

        /**
         * Refresh throttle shared by getSecondaryImei, getPrimaryImei, getMeid and
         * getDeviceIdValue. An empty value is fetched again only while fetchCount is 1 or less
         * (two tries); after that only once more than 600,000 ms have passed since the last fetch.
         */
        private int fetchCount = 0;
        private long fetchTime = 0;
        /**
         * Returned directly by getVaidValue when it is non-empty; otherwise a fresh lookup is made
         * on every call.
         */
        private String vaidValue = "";

        private String didType = null;

        DeviceInfo2() {
            // Reads the outer context at construction, which is why init sets the context before
            // creating this helper.
            idManager = DeviceIdUtil.getDeviceId(context);
        }

        public String getAndroidId(){
            return "";
        }

        public boolean hasProvider(){
            return idManager.isProviderAvailable(context);
        }

        public String getProviderAuthority(){
            return idManager.getProviderAuthority(context);
        }

        public String getUdid(){
            idManager.refresh(context, true, false);
            return idManager.getUdid();
        }
        public String getDidType(){
            // Caches the stored type; getDeviceIdValue overwrites this field on each call, so this
            // returns the type the last lookup actually used.
            if (TextUtils.isEmpty(didType)){
                didType = getDeviceIdType(context);
            }

            return didType;
        }

        public String getOaid(){
            idManager.refresh(context, true, false);
            return idManager.getAltId();
        }

        public String getVersion() {
            if (version == null) {
                version = Logger.getVersionName(context,"unknown");
            }

            return version;
        }

        public String getSecondaryImei() {
            long currentTime = System.currentTimeMillis();
            // Example: empty at first, a fetch raises fetchCount to 1; still empty, a second fetch
            // raises it to 2; after that the value is refreshed only when more than 10*60*1000 =
            // 600,000 ms have passed since the last fetch. One fetch updates all three cached
            // values.
            if ((TextUtils.isEmpty(secondaryImei) && fetchCount <= 1) || (currentTime - fetchTime) > 10 * 60 * 1000) {
                fetchCount++;
                fetchTime = currentTime;
                idManager.refresh(context, true,true);
                primaryImei = idManager.getImeis();
                secondaryImei = idManager.getFirstImei(false);
                meid = idManager.getSerial();
            }
            return secondaryImei;
        }

        public String getPrimaryImei() {
            long currentTime = System.currentTimeMillis();
            if ((TextUtils.isEmpty(primaryImei) && fetchCount <= 1) || (currentTime - fetchTime) > 10 * 60 * 1000) {
                fetchCount++;
                fetchTime = currentTime;
                idManager.refresh(context, true, true);
                primaryImei = idManager.getImeis();
                secondaryImei = idManager.getFirstImei(false);
                meid = idManager.getSerial();
            }
            return primaryImei;
        }

        public String getMeid() {
            long currentTime = System.currentTimeMillis();
            if ((TextUtils.isEmpty(meid) && fetchCount <= 1) || (currentTime - fetchTime) > 10 * 60 * 1000) {
                fetchCount++;
                fetchTime = currentTime;
                idManager.refresh(context, true, true);
                primaryImei = idManager.getImeis();
                secondaryImei = idManager.getFirstImei(false);
                meid = idManager.getSerial();
            }
            return meid;
        }

        public String getUuid() {
            if (!TextUtils.isEmpty(uuid)) {
                return uuid;
            }

            // Cached once non-empty; an empty result is looked up again on the next call.
            uuid = Logger.getDeviceUuid(context, "");
            return uuid;
        }

        public String getBrand() {
            return Build.BRAND;
        }

        public String getModel() {
            return Build.MODEL;
        }

        public String getVaidValue(){
            Logger.debug(LogConfig.TAG, "getVaid mVaid:"+vaidValue);
            String grndid;
            if (!TextUtils.isEmpty(vaidValue)){
                return vaidValue;
            }

            // Refreshes without the heavier lookup (the third argument is false), then returns the
            // identifier the manager now holds.
            idManager.refresh(context, true, false);
            grndid = idManager.getGrndid();

            Logger.debug(LogConfig.TAG, "getVaid vaid:"+grndid);
            return grndid;
        }

        //按下发的标识类型取设备标识，取不到时回退到imei
        public String getDeviceIdValue(){
            String deviceId;
            didType = getDeviceIdType(context);
            Logger.debug(LogConfig.TAG, "getNewDid mDidType:"+didType);
            if ("vaid".equals(didType)){

                idManager.refresh(context, true, false);
                deviceId = idManager.getGrndid();

                Logger.debug(LogConfig.TAG, "getNewDid vaid:"+deviceId);

                if (!TextUtils.isEmpty(deviceId)){
                    return deviceId;
                }

                deviceId = idManager.getLrndid();
                Logger.debug(LogConfig.TAG, "getNewDid getLocalRNDID vaid:"+deviceId);
                if (!TextUtils.isEmpty(deviceId)){
                    return deviceId;
                }
            }

            long currentTime = System.currentTimeMillis();
            // The same throttle as the IMEI getters; outside the refresh window a lighter refresh
            // still runs, so the UDID and best id below are current.
            if ((TextUtils.isEmpty(primaryImei) && fetchCount <= 1) || (currentTime - fetchTime) > 10 * 60 * 1000) {
                fetchCount++;
                fetchTime = currentTime;
                idManager.refresh(context, true, true);
                primaryImei = idManager.getImeis();
                secondaryImei = idManager.getFirstImei(false);
                meid = idManager.getSerial();
            }else {
                idManager.refresh(context, true, false);
            }

            if ("udid".equals(didType)){
                deviceId = idManager.getUdid();
                Logger.debug(LogConfig.TAG, "getNewDid udid:"+deviceId);
                if (!TextUtils.isEmpty(deviceId)){
                    return deviceId;
                }
            }

            // Records that the fallback identifier was used, so getDidType then reports "imei"
            // even when the stored type was "vaid" or "udid".
            didType = "imei";
            deviceId = idManager.getBestId();

            return deviceId;
        }
   }

    public static class SignedParams {
        ArrayList<String> keys = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();
        HashMap<String, String> params = new HashMap<>();
        /**
         * A second put with the same key replaces the earlier value, so whichever value is written
         * last for a key is the one signed and sent.
         */
        public void put(String key, String value) {
            params.put(key, value);
        }

        /**
         * 按键名排序后拼接并计算校验值
         * @return
         */
        public String sign() {
            // Keys are sorted in natural String order and joined as key=value with no separator
            // before hashing. Example: {b:2, a:1} gives the input "a=1b=2". A null value appears
            // in the text as "null".
            Set<String> keys= params.keySet();
            String[] originParams = keys.toArray(new String[keys.size()]);
            Arrays.sort(originParams);
            StringBuilder sb = new StringBuilder();
            for (String key : originParams) {
                sb.append(key + "=" + params.get(key));
            }
            String signed = Logger.hash(sb.toString());
            return signed;
        }

        @Override
        public String toString() {
            // Uses HashMap order, not the sorted order used for signing. Both parts of each entry
            // are URL-encoded as UTF-8; an entry whose encoding throws is logged and left out.
            Set<String> keys= params.keySet();
            StringBuilder sb = new StringBuilder();
            for (String key : keys) {
                try {
                    sb.append(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(params.get(key), "UTF-8") + "&");
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
            int length = sb.length();
            // Removes the trailing "&" left by the last entry; an empty map gives an empty string.
            if (length > 0) {
                sb.deleteCharAt(length-1);
            }
            return sb.toString();
        }
    }

    /**
     * 生成带校验值的上报参数
     * @param params
     * @param dataParam
     * @return
     */
    String buildSignedParams(HashMap<String, String> params, String dataParam) {
        // Caller fields are copied first, so the fixed fields written below replace any caller
        // value with the same name.
        SignedParams signedParams = new SignedParams();
        if (params != null) {
            for (String key : params.keySet()) {
                signedParams.put(key, params.get(key));
            }
        }
        // Logger.shouldGzip decides compression from the payload; is_gzip below records the same
        // decision so it matches the data field.
        boolean useGzip = Logger.shouldGzip(dataParam);
        signedParams.put("app_id", appKey);
        if (dataParam != null) {
            String data;
            try {
                if (useGzip) {
                    Logger.info(LogConfig.TAG, "Data before zip: \n" + dataParam);
                }
                // If compression throws, the data field is not added but the rest of the request
                // is still built and signed.
                data = useGzip ? Logger.gzip(dataParam): dataParam;
                signedParams.put("data", data);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Requires init to have created deviceInfo, because there is no null check here.
        signedParams.put("device_id", deviceInfo.getUuid());
        // is_debug is only added when policy bit 64 is set, or when debug mode is on.
        if (hasFlagE(64)) {
            signedParams.put("is_debug", "1");
        }

        signedParams.put("is_gzip", useGzip?"1":"0");

        signedParams.put("", Logger.randomString());
        signedParams.put("up_time", String.valueOf(System.currentTimeMillis()));
        signedParams.put("version", "");
        // The checksum covers every field put so far, the random value and up_time included, and
        // is added only after signing, so it is not part of its own input.
        String checksum = signedParams.sign();
        signedParams.put("checksum", checksum);

        return signedParams.toString();
    }
}
