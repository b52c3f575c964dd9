/*
 * Runs region lookups for one env, bizCode and client-credential setup. Each public query checks
 * its arguments, then one background thread hands the request to RegionSdkUtils with a wrapped
 * callback, while a scheduler starts a 10 s timeout. The wrapped callback and the timeout share a
 * per-request AtomicBoolean, so only the first of result, failure or timeout reaches the caller,
 * and it is always posted to the main thread. Argument errors are posted at once with code -1000
 * and start no timer. Settings come from the Builder, init or setEnv and are read when the
 * background task runs.
 */
package com.peldetra.region;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.peldetra.region.model.RegionData;
import com.peldetra.region.sdk.comon.RegionSdkUtils;
import com.peldetra.region.utils.RegionLogger;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runtime instance of the Region SDK bound to a specific env / bizCode.
 *
 * <p>Use {@link #builder()} to create an instance.
 */
public class RegionSdk2 {

    private static final String TAG = "RegionSdkInstance";
    /**
     * Delay before an unanswered query is failed with -3, measured from the moment the query is
     * submitted.
     */
    private static final long TIMEOUT_MS = 10000;

    public static String getSdkVersion() {
        return "1.0.0" + "-" + "20260831_095225";
    }

    /**
     * Defaults used when the Builder sets nothing. init and setEnv can overwrite them later. The
     * query paths read them on the worker thread when each task starts, so a change made before a
     * queued task runs applies to that task.
     */
    private String env = Env.TEST.name();
    private String bizCode = "";
    private String clientId = "";
    private String clientSecret = "";

    /**
     * One worker thread, so query start tasks run one at a time in submission order; every query
     * on this instance shares it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Runs the timeout checks on its own thread, so a timeout can fire while the worker is still
     * busy.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Every outcome, validation errors included, reaches the caller through this main-looper
     * handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The instance the app's consent and privacy dialogs query through, bound to their business
     * code: answers for a region that does not serve "agreement" fail the bizCode check (-5).
     */
    public static final RegionSdk2 instance = builder().setBizCode("agreement").build();

    public static Builder builder() {
        return new Builder();
    }

    /** Looks up the region of accountId for bizDomain; the answer reaches callback on the main thread. */
    public void initRegion(Context context, String accountId, String bizDomain, RegionCallback callback) {
        // Takes the same path as queryRegion, with accountId passed in as its deviceId argument.
        queryRegion(context, accountId, bizDomain, callback);
    }

    // ================ 查询核心方法 ================

    /**
     * Query region by deviceId and getBizDomain.
     *
     * @param deviceId   device identifier
     * @param bizDomain  business getBizDomain
     * @param callback   result callback
     */
    public void queryRegion(Context context, String deviceId, String bizDomain, RegionCallback callback) {
        // Shared by the wrapped callback and the timeout: whichever calls getAndSet(true) first
        // delivers its outcome, and the other sees true and does nothing.
        final AtomicBoolean finished = new AtomicBoolean(false);
        final String requestId = UUID.randomUUID().toString();

        RegionLogger.info(TAG, "[" + requestId + "] queryRegion started: hasAccount=" + (deviceId != null && !deviceId.isEmpty()) + ", env=" + env + ", bizCode=" + bizCode);

        // Only bizDomain is checked here; a null or empty deviceId still queries and is logged as
        // hasAccount=false. Example: bizDomain " " trims to empty, so -1000 is posted and neither
        // the task nor the timer starts.
        if (bizDomain == null || bizDomain.trim().isEmpty()) {
            RegionLogger.warn(TAG, "queryRegion failed: getBizDomain is null or empty");
            mainHandler.post(() -> callback.onFailure(-1000, "getBizDomain cannot be null or empty"));
            return;
        }

        executor.execute(() -> startQuery(callback, finished, requestId, context, bizDomain, deviceId));

        // The timer starts at submission, so time spent queued behind earlier tasks on the single
        // worker counts toward the 10 s.
        scheduler.schedule(() -> {
            if (!finished.getAndSet(true)) {
                RegionLogger.warn(TAG, "[" + requestId + "] queryRegion timeout after " + TIMEOUT_MS + "ms");
                finished.set(true);
                mainHandler.post(() -> callback.onFailure(-3, "Query timeout after 10 seconds"));
            }
        }, TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * 根据 deviceId + countryCode 查询区域
     *
     * @param countryCode 国家代码
     * @param bizDomain   业务中台域名
     * @param deviceId    设备号
     * @param userSource  用户来源（自定义整型，允许范围包括非负整数）
     * @param authType    认证类型（自定义参数，允许范围包括非负整数）
     * @param callback    查询结果回调
     */
    public void queryRegionForAccountWithCountry(
            Context context,
            String countryCode,
            String bizDomain,
            String deviceId,
            int userSource,
            int authType,
            RegionCallback callback) {

        // 参数校验
        if (countryCode == null || countryCode.trim().isEmpty()) {
            // Checks run in this order and only the first failure is reported: countryCode,
            // deviceId, userSource, bizDomain, authType. Example: userSource -1 together with a
            // null bizDomain reports only "userSource cannot be negative". Zero is accepted for
            // both ints.
            RegionLogger.warn(TAG, "queryRegionForAccountWithCountry failed: countryCode is null or empty");
            mainHandler.post(() -> callback.onFailure(-1000, "countryCode cannot be null or empty"));
            return;
        }

        if (deviceId == null || deviceId.trim().isEmpty()) {
            RegionLogger.warn(TAG, "queryRegionForAccountWithCountry failed: accountId is null or empty");
            mainHandler.post(() -> callback.onFailure(-1000, "accountId cannot be null or empty"));
            return;
        }

        // userSource 负数校验
        if (userSource < 0) {
            RegionLogger.warn(TAG, "queryRegionForAccountWithCountry failed: userSource cannot be negative (" + userSource + ")");
            mainHandler.post(() -> callback.onFailure(-1000, "userSource cannot be negative"));
            return;
        }

        if (bizDomain == null || bizDomain.trim().isEmpty()) {
            RegionLogger.warn(TAG, "queryRegionForAccountWithCountry failed: getBizDomain is null or empty");
            mainHandler.post(() -> callback.onFailure(-1000, "getBizDomain cannot be null or empty"));
            return;
        }

        // authType 负数校验
        if (authType < 0) {
            RegionLogger.warn(TAG, "queryRegionForAccountWithCountry failed: authType cannot be negative (" + authType + ")");
            mainHandler.post(() -> callback.onFailure(-1000, "authType cannot be negative"));
            return;
        }

        // Same single-delivery guard as in queryRegion, created only after every argument has
        // passed.
        final AtomicBoolean finished = new AtomicBoolean(false);
        final String requestId = UUID.randomUUID().toString();

        RegionLogger.info(TAG, "[" + requestId + "] queryRegionForAccountWithCountry started: countryCode=" + countryCode
                + ", hasAccount=" + (deviceId != null && !deviceId.isEmpty())
                + ", userSource=" + userSource + ", authType=" + authType
                + ", env=" + env + ", bizCode=" + bizCode);

        // 在后台线程执行异步查询
        executor.execute(new RegionQueryTask(this, callback, finished, requestId, context, bizDomain, countryCode, deviceId, userSource, authType));

        // 超时保护
        scheduler.schedule(() -> {
            if (!finished.getAndSet(true)) {
                RegionLogger.warn(TAG, "[" + requestId + "] queryRegionForAccountWithCountry timeout after " + TIMEOUT_MS + "ms");
                finished.set(true);
                mainHandler.post(() -> callback.onFailure(-3, "Query timeout after 10 seconds"));
            }
        }, TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * 异步查询任务
     */
    private static class RegionQueryTask implements Runnable {
        /**
         * Holds every argument so the worker thread can call startAccountQuery later; sdk is the
         * instance whose settings are read when run executes.
         */
        private final RegionSdk2 sdk;
        private final RegionCallback callback;
        private final AtomicBoolean finished;
        private final String requestId;
        private final Context context;
        private final String bizDomain;
        private final String countryCode;
        private final String deviceId;
        private final int userSource;
        private final int authType;

        RegionQueryTask(RegionSdk2 sdk, RegionCallback callback,
                        AtomicBoolean finished, String requestId,
                        Context context, String bizDomain,
                        String countryCode, String deviceId,
                        int userSource, int authType) {
            this.sdk = sdk;
            this.callback = callback;
            this.finished = finished;
            this.requestId = requestId;
            this.context = context;
            this.bizDomain = bizDomain;
            this.countryCode = countryCode;
            this.deviceId = deviceId;
            this.userSource = userSource;
            this.authType = authType;
        }

        @Override
        public void run() {
            sdk.startAccountQuery(callback, finished, requestId, context, bizDomain, countryCode, deviceId, userSource, authType);
        }
    }

    /**
     * shutdownNow stops both threads. Queued start tasks and scheduled timeouts are dropped and
     * never run. Any later query on this instance has its execute call rejected with
     * RejectedExecutionException.
     */
    public void release() {
        executor.shutdownNow();
        scheduler.shutdownNow();
        RegionLogger.info(TAG, "RegionSdkInstance released");
    }

    // ================ 配置方法 ================
    public void setEnv(String env) {
        // Applies to queries whose background task has not started yet, since env is read there.
        this.env = env;
        RegionLogger.info(TAG, "set env=" + env);
    }

    public String getEnv() {
        return env;
    }

    public void init(Context context, String env, String bizCode, String clientId, String clientSecret) {
        this.env = env;
        this.bizCode = bizCode;
        this.clientId = clientId;
        this.clientSecret = clientSecret;

        RegionLogger.info(TAG, "SDK initialized: env=" + env + ", bizCode=" + bizCode);
    }

    // ================ Builder ================
    public static class Builder {
        /**
         * Defaults match the instance fields, so a bare builder().build() gives TEST with an empty
         * bizCode and empty credentials.
         */
        private String env = Env.TEST.name();
        private String bizCode = "";
        private String clientId = "";
        private String clientSecret = "";

        public Builder setEnv(String env) {
            this.env = env;
            return this;
        }

        public Builder setBizCode(String bizCode) {
            this.bizCode = bizCode;
            return this;
        }

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setClientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
            return this;
        }

        public RegionSdk2 build() {
            // Each build creates a separate instance holding its own worker and timeout executors
            // until release.
            return new RegionSdk2(env, bizCode, clientId, clientSecret);
        }
    }

    // ================ Constructor ================
    private RegionSdk2() {
    }

    private RegionSdk2(String env, String bizCode, String clientId, String clientSecret) {
        this.env = env;
        this.bizCode = bizCode;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    // ================ 私有方法 ================
    private void startQuery(RegionCallback callback, AtomicBoolean finished, String requestId, Context context, String bizDomain, String deviceId) {
        // env, bizCode, clientId and clientSecret are read here on the worker thread. They go to
        // RegionSdkUtils along with the wrapped callback, which then carries the answer back.
        RegionCallback wrappedCallback = wrapCallback(callback, finished, requestId);
        RegionSdkUtils.queryRegionAsync(context, env, bizCode, bizDomain, clientId, clientSecret, deviceId, wrappedCallback, requestId);
    }

    private void startAccountQuery(RegionCallback callback, AtomicBoolean finished, String requestId,
                                   Context context, String bizDomain, String countryCode, String deviceId,
                                   int userSource, int authType) {
        RegionCallback wrappedCallback = wrapCallback(callback, finished, requestId);

        // Same as startQuery but goes through queryRegionDirectAsync, which also receives
        // countryCode, userSource and authType.
        RegionSdkUtils.queryRegionDirectAsync(
                context,
                env,
                bizCode,
                bizDomain,
                clientId,
                clientSecret,
                countryCode,
                deviceId,
                userSource,
                authType,
                wrappedCallback,
                requestId
        );
    }

    /**
     * Both result methods test-and-set the shared flag, so an answer arriving after the timeout is
     * dropped, and so is any second answer after the first. What passes is logged and then posted
     * to the main thread.
     */
    private RegionCallback wrapCallback(RegionCallback callback, AtomicBoolean finished, String requestId) {
        return new RegionCallback() {
            @Override
            public void onSuccess(int code, String message, RegionData data) {
                if (!finished.getAndSet(true)) {
                    RegionLogger.info(TAG, "[" + requestId + "] queryRegion success: code=" + code + ", bizInstanceDomain=" + (data != null ? data.getBizInstanceDomain() : "null"));
                    mainHandler.post(() -> callback.onSuccess(code, message, data));
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (!finished.getAndSet(true)) {
                    RegionLogger.info(TAG, "[" + requestId + "] queryRegion failed: code=" + code);
                    mainHandler.post(() -> callback.onFailure(code, message));
                }
            }

            @Override
            public String getRegionCode() {
                // Forwarded without the flag check, on whatever thread calls it.
                return callback.getRegionCode();
            }
        };
    }
}
