/*
 * Resolves which region serves a given business code and hands the result to a RegionCallback,
 * either through an installed region service bound with ServiceClient or through a signed HTTP
 * query built here. The public entry points build a request Bundle on the shared worker pool, then
 * either post an auto-query to the main looper or call queryRegion and post the resulting Bundle
 * back to the main thread. queryRegion reads RegionPreferenceCache first, then calls the network;
 * on a network exception it either returns usable cached data while a background backoff refresh
 * runs, or blocks in a two-phase retry loop. handleRegionResult turns the result Bundle into
 * RegionData, checks region code and biz-code support, fills bizInstanceDomain and strips internal
 * fields before onSuccess. Refresh tasks share the static cacheRefreshFuture under the class lock,
 * so starting one cancels the one before it.
 */
package com.peldetra.region.sdk.comon;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.peldetra.region.RegionCallback;
import com.peldetra.region.ServicePackages;
import com.peldetra.region.client.ServiceClient;
import com.peldetra.region.model.RegionData;
import com.peldetra.region.model.RegionResponse;
import com.peldetra.region.model.VirtualReplica;
import com.peldetra.region.utils.CryptoUtils;
import com.peldetra.region.utils.RegionLogger;
import com.peldetra.region.utils.RegionKeyStorage;
import com.peldetra.region.utils.RegionPreferenceCache;
import com.peldetra.region.utils.RegionUtils;
import com.peldetra.region.utils.SignUtils;
import com.peldetra.region.deviceid.VaidManager;
import app.region.RegionApi;
import network.ApiClientFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import com.peldetra.region.RegionCallback2;

/** Shared business logic for region query flows. */
public class RegionSdkUtils {

    private static final String LOG_TAG = "RegionSdkUtils";
    /**
     * Runs the entry-point work, the local fallbacks and the cache refresh tasks. A cached pool
     * creates threads on demand, so a query blocked for a long time in queryRegionSyncWithRetry
     * holds its own thread and does not queue the other tasks behind it.
     */
    private static final ExecutorService workerExecutor = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService scheduledExecutor =
            Executors.newSingleThreadScheduledExecutor();
    /**
     * Bound to the main looper. Local results are posted through it so callbacks run on the UI
     * thread, and the service auto-query is also started through it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 缓存刷新任务的 Future，用于取消
    private static Future<?> cacheRefreshFuture = null;
    // 同步重试任务的 Future，用于取消
    private static Future<?> syncRetryFuture = null;

    private RegionSdkUtils() {
        // Utility class
    }

    /**
     * Convenience overload that passes an empty traceId, so withTraceId adds no prefix to this
     * request's log lines.
     */
    public static void queryRegionAsyncDefault(@NonNull Context context,
                                               @NonNull String environment,
                                               @NonNull String bizCode,
                                               @NonNull String bizDomain,
                                               @NonNull String accessKey,
                                               @NonNull String secretKey,
                                               String accountId,
                                               @NonNull RegionCallback callback) {
        queryRegionAsync(context, environment, bizCode, bizDomain, accessKey, secretKey, accountId, callback, "");
    }

    /**
     * Returns at once. Service discovery, encryption and any blocking network call all run on
     * workerExecutor, so this is callable from the main thread. The local path posts its result
     * back through mainHandler.
     */
    public static void queryRegionAsync(@NonNull Context context,
                                        @NonNull String environment,
                                        @NonNull String bizCode,
                                        @NonNull String bizDomain,
                                        @NonNull String accessKey,
                                        @NonNull String secretKey,
                                        String accountId,
                                        @NonNull RegionCallback callback,
                                        @NonNull String traceId) {
        // The argument order here differs from the declared parameter order. runQueryRegion
        // expects traceId, accountId, context, bizCode, accessKey, secretKey, bizDomain,
        // environment, so keep the two in step when editing either signature.
        workerExecutor.execute(() -> runQueryRegion(traceId, accountId, context, bizCode, accessKey, secretKey, bizDomain, environment, callback));
    }

    /**
     * 带账户体系和国家码的查询方法
     *
     * @param context      上下文
     * @param environment  环境
     * @param bizCode      业务代码
     * @param bizDomain    业务域
     * @param accessKey    访问密钥
     * @param secretKey    密钥
     * @param countryCode  国家码，可为空
     * @param accountId    账户ID，为空表示未登录用户
     * @param userSource   用户账户体系编号
     * @param accountType  账户类型编号
     * @param callback     回调
     */
    public static void queryRegionDirectAsync(@NonNull Context context,
                                              @NonNull String environment,
                                              @NonNull String bizCode,
                                              @NonNull String bizDomain,
                                              @NonNull String accessKey,
                                              @NonNull String secretKey,
                                              @Nullable String countryCode,
                                              String accountId,
                                              int userSource,
                                              int accountType,
                                              @NonNull RegionCallback callback,
                                              @NonNull String traceId) {
        // Unlike queryRegionAsync, this path never checks for or uses the region service. It
        // always goes through the local HTTP query, with the country code and the composite
        // account id set by runQueryRegionDirect.
        workerExecutor.execute(() -> runQueryRegionDirect(traceId, accountId, userSource, accountType, countryCode, bizCode, accessKey, secretKey, bizDomain, callback, context, environment));
    }

    /**
     * Package-visible entry into the local fallback. In this file it is reached only from the
     * auto-query failure callback, which passes a null client, so no unbind happens on that path.
     */
    static void fallbackQuery(Context context,
                              String environment,
                              Bundle bundle,
                              RegionCallback callback,
                              ServiceClient client) {
        disconnectAndFallback(context, environment, bundle, callback, client);
    }

    /**
     * Unbinds the service client if one was given, then moves the local query onto the worker
     * pool. queryRegion does blocking network I/O, so it must not run on the thread that delivered
     * the service failure.
     */
    private static void disconnectAndFallback(Context context,
                                              String environment,
                                              Bundle bundle,
                                              RegionCallback callback,
                                              ServiceClient client) {
        // A null client means there is nothing bound to release.
        if (client != null) {
            client.unbind();
        }
        // fallbackToLocalQuery writes calledFrom and terminalId into this same bundle before
        // querying.
        workerExecutor.execute(() -> fallbackToLocalQuery(bundle, callback, context, environment));
    }

    /**
     * Queries through the bound region service rather than HTTP. On success it applies the same
     * region-code and biz-code checks as handleRegionResult. On any service failure it falls back
     * to the local HTTP query, so a caller gets exactly one callback either way.
     */
    private static void autoQueryRegion(Context context,
                                        String environment,
                                        Bundle bundle,
                                        RegionCallback callback) {
        ServiceClient client = new ServiceClient(context);
        client.autoBindAndQuery(environment, bundle, new RegionCallback2() {
            @Override
            public void onSuccess(int code, String message, RegionData data) {
                RegionLogger.info(LOG_TAG, "RegionService auto-query success: " +
                        "code=" + code + ", message=" + message + ", data=" + data);

                // An invalid region code from the service ends the request with -4. Unlike a
                // service error, this does not trigger the local fallback.
                if (!data.isRegionCodeValid()) {
                    callback.onFailure(-4, "归属地信息为空");
                    return;
                }

                // The biz code is chosen in order of preference. rawBizCode is used when it is
                // non-empty, otherwise bizCode, and if both are missing the empty string is tested
                // against the supported codes.
                String rawBizCode = bundle.getString("rawBizCode");
                if (rawBizCode == null || rawBizCode.isEmpty()) {
                    rawBizCode = bundle.getString("bizCode");
                }
                if (rawBizCode == null) rawBizCode = "";
                String bizCodeStr = data.getBizCodes();
                String bizDomain = bundle.getString("bizDomain");
                // isBizCodeSupport checks the resolved code against the codes carried in the
                // returned data. A code that is not listed gives failure -5.
                boolean enterPoint = data.isBizCodeSupport(rawBizCode);
                if (enterPoint) {
                    // setBizInstanceDomain must run before virtualReplicas and regionCode are
                    // nulled, because resolveBizInstanceDomain reads both of them. The caller only
                    // receives the computed domain, never the raw replica list, biz-code list or
                    // region code.
                    data.setBizCodes(null);
                    data.setBizInstanceDomain(resolveBizInstanceDomain(bundle, bizDomain, data, rawBizCode));
                    data.setVirtualReplicas(null);
                    data.setRegionCode(null);
                    callback.onSuccess(code, message, data);
                } else {
                    RegionLogger.info(LOG_TAG, "handleRegionResult bizCode=" + rawBizCode + " not in bizCodes=" + bizCodeStr);
                    // A biz-code mismatch is final. No local fallback is tried, because the
                    // service did return data.
                    callback.onFailure(-5, "bizCode校验失败");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                RegionLogger.warn(LOG_TAG, "RegionService auto-query failed: " +
                        "code=" + code + ", message=" + message);
                // Passes null because the service client here is owned inside ServiceClient's
                // auto-bind flow, not by this method.
                fallbackQuery(context, environment, bundle, callback, null);
            }
        }, true);
    }

    /**
     * 查询区域信息 (同步方法)
     *
     * @param params       请求参数
     * @param context      上下文
     * @param environment  环境
     * @param needAsyncCache 是否使用缓存兜底及退避重试（false=失败时直接返回错误）
     * @return 结果Bundle
     */
    public static Bundle queryRegion(Bundle params, Context context, String environment, boolean needAsyncCache) {
        Gson gson = new Gson();
        Bundle result = new Bundle();

        // P0: 优先检查缓存（仅当 needAsyncCache=true 时）
        if (needAsyncCache) {
            // The cache is keyed by account. An empty accountId reads the device-level entry; any
            // other value, already encrypted by the caller, reads that account's own entry.
            String cacheAccountId = params.getString("accountId");
            if (cacheAccountId == null) cacheAccountId = "";

            RegionData cachedData = null;
            if (cacheAccountId.isEmpty()) {
                cachedData = RegionPreferenceCache.getInstance(environment).getRegionData(context);
            } else {
                cachedData = RegionPreferenceCache.getInstance(environment).getRegionDataForAccount(cacheAccountId, context);
            }

            // This uses the same preference as the callback checks: a non-empty rawBizCode,
            // otherwise bizCode, otherwise "".
            String rawCacheBizCode = params.getString("rawBizCode");
            if (rawCacheBizCode == null || rawCacheBizCode.isEmpty()) {
                rawCacheBizCode = params.getString("bizCode");
                if (rawCacheBizCode == null) rawCacheBizCode = "";
            }

            // 有效缓存判断：regionCode有效 + bizCodes包含当前bizCode
            if (cachedData != null
                    && cachedData.isRegionCodeValid()
                    && cachedData.isBizCodeSupport(rawCacheBizCode)) {
                // A fresh entry returns without any network call. An expired entry is still
                // returned at once, and a background refresh is started to replace it.
                if (cachedData.isCacheValid()) {
                    // 缓存有效，直接返回
                    RegionLogger.info(LOG_TAG, "Cache valid, returning cached data directly");
                    result.putInt("code", 0);
                    result.putString("message", "success");
                    result.putString("data", gson.toJson(cachedData));
                    return result;
                } else {
                    // 缓存过期，返回旧缓存 + 指数退避异步刷新
                    RegionLogger.info(LOG_TAG, "Cache expired, returning cached data and starting async refresh");
                    result.putInt("code", 0);
                    result.putString("message", "success");
                    result.putString("data", gson.toJson(cachedData));

                    // 指数退避异步刷新缓存
                    synchronized (RegionSdkUtils.class) {
                        if (cacheRefreshFuture != null) {
                            cacheRefreshFuture.cancel(true);
                        }
                        RegionLogger.info(LOG_TAG, "Cache expired, start backoff retry for cache refresh");
                        // The refresh reuses this params Bundle. The result Bundle returned here
                        // is separate and is never changed by the refresh.
                        cacheRefreshFuture = workerExecutor.submit(() -> refreshCacheWithRetry(params, context, environment));
                    }
                    return result;
                }
            }
        }

        // The network path is reached when needAsyncCache is false, when there is no cache entry,
        // or when the cached entry fails the region-code or biz-code check.
        try {
            String accountId = params.getString("accountId");
            // Every missing field is normalised to "", so the map that gets signed never holds a
            // null value.
            if (accountId == null) accountId = "";

            String calledFrom = params.getString("calledFrom");
            if (calledFrom == null) calledFrom = "";
            String bizCode2 = params.getString("bizCode");
            if (bizCode2 == null) bizCode2 = "";
            String accessKey = params.getString("accessKey");
            if (accessKey == null) accessKey = "";
            String secretKey = params.getString("secretKey");
            if (secretKey == null) secretKey = "";
            RegionLogger.debug(LOG_TAG, "queryRegion: accountId=" + accountId + " calledFrom=" + calledFrom + " bizCode=" + bizCode2);

            RegionLogger.info("RegionSdkUtils",
                    "queryRegion sync: hasAccountId=" + !accountId.isEmpty() +
                            " calledFrom=" + calledFrom + " bizCode=" + bizCode2 + " env=" + environment);

            RegionApi api = ApiClientFactory.getApi(environment);

            // A fresh timestamp and nonce are generated for each request and are part of the
            // signed map, so each call produces a different sign value.
            String timestamp = String.valueOf(System.currentTimeMillis());
            String nonce = UUID.randomUUID().toString();

            Map<String, Object> params1 = new HashMap<>();
            params1.put("calledFrom", calledFrom);
            params1.put("bizCode", bizCode2);
            params1.put("accessKey", accessKey);
            params1.put("timestamp", timestamp);
            params1.put("nonce", nonce);
            params1.put("accountId", accountId);
            String terminalId = params.getString("terminalId");
            if (terminalId == null) terminalId = "";
            params1.put("terminalId", terminalId);
            String countryCode = params.getString("countryCode");
            if (countryCode == null) countryCode = "";
            params1.put("countryCode", countryCode);
            String model = params.getString("model");
            if (model == null) model = "";
            params1.put("model", model);

            // The sign is computed over every entry put so far and then added last, so it is not
            // part of its own input. Any field put into params1 after this line is not covered by
            // the signature.
            String sign = SignUtils.generateSign(params1, secretKey);
            params1.put("sign", sign);

            // A synchronous Retrofit call on the current worker thread. Transport failures throw
            // into the catch below. body() is null for a non-2xx HTTP status, which lands in the
            // failure branch with code -1 and no retry.
            RegionResponse response = api.queryRegion(params1).execute().body();

            // A successful response whose data is null still yields code 0 with data "null".
            // handleRegionResult then parses that to null and reports -4.
            if (response != null && response.isSuccess()) {
                RegionData data = response.getData();
                if (data != null) {
                    // Stamps the local time the data was received, and that stamp is stored with
                    // the cached entry.
                    data.setTimestamp(System.currentTimeMillis());
                }
                result.putInt("code", 0);
                result.putString("message", "success");
                result.putString("data", gson.toJson(data));
                RegionLogger.info(LOG_TAG, "Query success: " + data);

                // 缓存查询结果
                if (accountId.isEmpty()) {
                    if (data != null) {
                        RegionPreferenceCache.getInstance(environment).cacheRegionData(data, context);
                    }
                } else {
                    if (data != null) {
                        RegionPreferenceCache.getInstance(environment).cacheRegionDataForAccount(accountId, data, context);
                    }
                }
            } else {
                // A server-reported failure is returned as is. It is not cached, not retried, and
                // does not fall back to cache; only a thrown exception reaches those paths.
                String msg = response != null ? response.getMsg() : "Unknown error";
                int code = response != null ? response.getCode() : -1;
                RegionLogger.warn(LOG_TAG, "Query failed: " + msg);
                result.putInt("code", code);
                result.putString("message", msg);
            }

        } catch (Exception e) {
            RegionLogger.error(LOG_TAG, "queryRegion failed", e);
            // With needAsyncCache false, any exception becomes -1 with the exception message, with
            // no cache lookup and no retry.
            if (!needAsyncCache) {
                // needAsyncCache=false: 直接返回错误，不做缓存兜底和退避重试
                result.putInt("code", -1);
                result.putString("message", "Query failed: " + e.getMessage());
            } else {
                // P1: 查询失败兜底 — 如果有有效缓存则返回；无缓存则改为同步退避重试
                String accountId = params.getString("accountId");
                if (accountId == null) accountId = "";

                // The cache is read again here because another query may have written a usable
                // entry while this request was in flight. A usable entry at the start would
                // already have returned above.
                RegionData cachedData = null;
                if (accountId.isEmpty()) {
                    cachedData = RegionPreferenceCache.getInstance(environment).getRegionData(context);
                } else {
                    cachedData = RegionPreferenceCache.getInstance(environment).getRegionDataForAccount(accountId, context);
                }

                String rawCacheBizCode = params.getString("rawBizCode");
                if (rawCacheBizCode == null || rawCacheBizCode.isEmpty()) {
                    rawCacheBizCode = params.getString("bizCode");
                    if (rawCacheBizCode == null) rawCacheBizCode = "";
                }

                if (cachedData != null
                        && cachedData.isRegionCodeValid()
                        && cachedData.isBizCodeSupport(rawCacheBizCode)) {
                    // 有缓存但可能过期了，返回缓存 + 异步退避重试
                    RegionLogger.info(LOG_TAG, "Network error, returning cache and start backoff retry");
                    // The cached data is reported as a normal success. Callers cannot tell it
                    // apart from fresh data.
                    result.putInt("code", 0);
                    result.putString("message", "success");
                    result.putString("data", gson.toJson(cachedData));
                    // 在线程池中异步退避重试获取新数据
                    synchronized (RegionSdkUtils.class) {
                        if (cacheRefreshFuture != null) {
                            cacheRefreshFuture.cancel(true);
                        }
                        RegionLogger.info(LOG_TAG, "queryRegionWithBackoffRetry start");
                        // The same cancel-and-replace rule as the expired-cache path applies, so
                        // there is at most one live refresh task in cacheRefreshFuture at a time.
                        cacheRefreshFuture = workerExecutor.submit(() -> retryQueryInBackground(params, context, environment));
                        RegionLogger.info(LOG_TAG, "queryRegionWithBackoffRetry called, task=" + cacheRefreshFuture);
                    }
                } else {
                    // P2: 无缓存 + 请求失败 → 改为同步退避重试，阻塞等待结果
                    if (syncRetryFuture != null) {
                        syncRetryFuture.cancel(false);
                    }
                    RegionLogger.info(LOG_TAG, "Network error, no cache, start sync backoff retry");
                    // This blocks the calling worker thread until the retry loop ends, which under
                    // the two-phase schedule can take many hours. The final outcome, success or
                    // error, is merged into result.
                    result.putAll(queryRegionSyncWithRetry(params, context, environment));
                }
            }
        }

        return result;
    }

    /**
     * P2: 同步退避重试（无缓存时使用，阻塞等待）
     * 策略：
     *   - 15 次指数退避（基础间隔 1s, 倍数 1.6x），阶段一最长 30 分钟
     *   - 24 次固定间隔（每次约 30 分钟）
     */
    private static Bundle queryRegionSyncWithRetry(Bundle params, Context context, String environment) {
        // This loop rebuilds and re-signs the whole request on every attempt, so each try gets a
        // new timestamp and nonce.
        Gson gson = new Gson();
        Bundle finalResult = null;

        long startTime = System.currentTimeMillis();
        int attempt = 0;
        int phase1Retries = 0;
        int phase2Retries = 0;
        int phase1MaxRetries = 15;
        int phase2MaxRetries = 24;
        long phase1BaseInterval = 1000;
        double phase1Multiplier = 1.6;
        // The 30-minute limit only controls whether a retry uses the phase-one schedule. It does
        // not cap the total time spent in this method.
        long totalTimeout = 30 * 60 * 1000L;

        // The loop ends on the first non-exception outcome, on interruption, or when phase two is
        // exhausted. Every exit sets finalResult, except when the thread is already interrupted on
        // entry.
        while (finalResult == null && !Thread.currentThread().isInterrupted()) {
            // 本次尝试的结果
            Bundle attemptResult = new Bundle();
            try {
                String accountId = params.getString("accountId");
                if (accountId == null) accountId = "";

                String calledFrom = params.getString("calledFrom");
                if (calledFrom == null) calledFrom = "";
                String bizCode = params.getString("bizCode");
                if (bizCode == null) bizCode = "";
                String accessKey = params.getString("accessKey");
                if (accessKey == null) accessKey = "";
                String secretKey = params.getString("secretKey");
                if (secretKey == null) secretKey = "";

                RegionApi api = ApiClientFactory.getApi(environment);

                String timestamp = String.valueOf(System.currentTimeMillis());
                String nonce = UUID.randomUUID().toString();

                Map<String, Object> params1 = new HashMap<>();
                params1.put("calledFrom", calledFrom);
                params1.put("bizCode", bizCode);
                params1.put("accessKey", accessKey);
                params1.put("timestamp", timestamp);
                params1.put("nonce", nonce);
                params1.put("accountId", accountId);
                String terminalId = params.getString("terminalId");
                if (terminalId == null) terminalId = "";
                params1.put("terminalId", terminalId);
                String countryCode = params.getString("countryCode");
                if (countryCode == null) countryCode = "";
                params1.put("countryCode", countryCode);
                String model = params.getString("model");
                if (model == null) model = "";
                params1.put("model", model);

                String sign = SignUtils.generateSign(params1, secretKey);
                params1.put("sign", sign);

                // Only thrown exceptions are retried. A returned failure, including a null body
                // from an HTTP error status, ends the loop at once with that response's code.
                RegionResponse response = api.queryRegion(params1).execute().body();

                if (response != null && response.isSuccess()) {
                    RegionData data = response.getData();
                    if (data != null) {
                        data.setTimestamp(System.currentTimeMillis());
                    }
                    attemptResult.putInt("code", 0);
                    attemptResult.putString("message", "success");
                    attemptResult.putString("data", gson.toJson(data));

                    // 缓存数据
                    if (accountId.isEmpty()) {
                        if (data != null) {
                            RegionPreferenceCache.getInstance(environment).cacheRegionData(data, context);
                        }
                    } else {
                        if (data != null) {
                            RegionPreferenceCache.getInstance(environment).cacheRegionDataForAccount(accountId, data, context);
                        }
                    }

                    finalResult = attemptResult;
                    break;
                } else {
                    String msg = response != null ? response.getMsg() : "Unknown error";
                    int code = response != null ? response.getCode() : -1;
                    attemptResult.putInt("code", code);
                    attemptResult.putString("message", msg);

                    finalResult = attemptResult;
                    break;
                }
            } catch (Exception e) {
                // An interruption that surfaces as an I/O exception is reported as -1 "Query
                // cancelled" instead of being retried.
                if (Thread.currentThread().isInterrupted()) {
                    RegionLogger.info(LOG_TAG, "queryRegionSyncWithRetry cancelled");
                    attemptResult.putInt("code", -1);
                    attemptResult.putString("message", "Query cancelled");
                    finalResult = attemptResult;
                    break;
                }

                RegionLogger.error(LOG_TAG, "Sync retry failed (attempt=" + attempt + ")", e);

                long elapsed = System.currentTimeMillis() - startTime;

                try {
                    // Phase one is used while less than 30 minutes have passed and fewer than 15
                    // phase-one retries have run. Failing either condition moves the loop to phase
                    // two for good, because phase1Retries never drops and elapsed only grows.
                    if (elapsed < totalTimeout && phase1Retries < phase1MaxRetries) {
                        // 阶段一：指数退避重试
                        phase1Retries++;
                        // Jitter is between 0.8 and 1.2. The delay is 1000 × 1.6^n × jitter, so
                        // retry 1 waits 1280 to 1920 ms and retry 15 waits about 19.2 minutes
                        // nominal. At jitter 1.0 the first 14 sleeps already add up to about 1919
                        // s, so the time check usually switches to phase two before the 15th
                        // retry.
                        double jitter = 0.8 + Math.random() * 0.4;
                        long backoff = (long) (Math.pow(phase1Multiplier, phase1Retries) * phase1BaseInterval * jitter);
                        RegionLogger.warn(LOG_TAG, "Sync Phase1 backoff retry in " + backoff + "ms (attempt=" + phase1Retries + "/" + phase1MaxRetries + ", elapsed=" + elapsed + "ms)");
                        Thread.sleep(backoff);
                    } else {
                        // 阶段二：固定间隔长周期重试
                        phase2Retries++;
                        // The counter is incremented before the check, so 24 phase-two sleeps
                        // happen. The failure that follows the 24th sleep returns -1 with the last
                        // exception's message.
                        if (phase2Retries > phase2MaxRetries) {
                            // 两阶段都失败，返回错误
                            RegionLogger.error(LOG_TAG, "Sync retry reached max attempts in phase2");
                            attemptResult.putInt("code", -1);
                            attemptResult.putString("message", "Query failed after retry: " + e.getMessage());
                            finalResult = attemptResult;
                            break;
                        }
                        // Jitter is between 0.7 and 1.3 applied to 1.8E06 ms (30 minutes), so each
                        // phase-two wait lies between 21 and 39 minutes.
                        double jitter = 0.7 + Math.random() * 0.6;
                        long interval = (long) (jitter * 1.8E06);
                        RegionLogger.warn(LOG_TAG, "Sync Phase2 fixed retry in " + interval + "ms (attempt=" + phase2Retries + "/" + phase2MaxRetries + ", elapsed=" + elapsed + "ms)");
                        Thread.sleep(interval);
                    }
                    // attempt is used only in log messages.
                    attempt++;
                } catch (InterruptedException ex) {
                    // Restores the interrupt flag that Thread.sleep cleared, so the caller and the
                    // loop condition can see the cancellation.
                    Thread.currentThread().interrupt();
                    attemptResult.putInt("code", -1);
                    attemptResult.putString("message", "Query cancelled");
                    finalResult = attemptResult;
                    break;
                }
            }
        }

        // An empty Bundle only happens when the thread was interrupted before the first attempt.
        // handleRegionResult reads its missing code as 0 and its missing data as null, and so
        // reports -4.
        return finalResult != null ? finalResult : new Bundle();
    }

    /**
     * 指数退避后台查询（有缓存时用于刷新缓存）
     * 策略：
     *   - 15 次指数退避（基础间隔 1s, 倍数 1.6x），阶段一最长 30 分钟
     *   - 24 次固定间隔（每次约 30 分钟）
     */
    private static void queryRegionWithBackoffRetry(Bundle params, Context context, String environment) {
        Gson gson = new Gson();
        // 重试参数
        int phase1MaxRetries = 15;
        int phase2MaxRetries = 24;
        long phase1BaseInterval = 1000;
        double phase1Multiplier = 1.6;
        long totalTimeout = 30 * 60 * 1000L;

        long startTime = System.currentTimeMillis();
        int attempt = 0;
        int phase1Retries = 0;
        int phase2Retries = 0;
        boolean success = false;

        // The retry schedule matches queryRegionSyncWithRetry, but nothing is returned. A success
        // only updates the cache, because the caller already received its result from queryRegion.
        while (!success && !Thread.currentThread().isInterrupted()) {
            try {
                String accountId = params.getString("accountId");
                if (accountId == null) accountId = "";

                String calledFrom = params.getString("calledFrom");
                if (calledFrom == null) calledFrom = "";
                String bizCode = params.getString("bizCode");
                if (bizCode == null) bizCode = "";
                String accessKey = params.getString("accessKey");
                if (accessKey == null) accessKey = "";
                String secretKey = params.getString("secretKey");
                if (secretKey == null) secretKey = "";

                RegionLogger.debug(LOG_TAG, "queryRegionWithBackoffRetry: attempt=" + attempt + " accountId=" + accountId);
                RegionLogger.info(LOG_TAG, "queryRegionWithBackoffRetry: attempt=" + attempt + " bizCode=" + bizCode + " env=" + environment);

                RegionApi api = ApiClientFactory.getApi(environment);

                String timestamp = String.valueOf(System.currentTimeMillis());
                String nonce = UUID.randomUUID().toString();

                Map<String, Object> params1 = new HashMap<>();
                params1.put("calledFrom", calledFrom);
                params1.put("bizCode", bizCode);
                params1.put("accessKey", accessKey);
                params1.put("timestamp", timestamp);
                params1.put("nonce", nonce);
                params1.put("accountId", accountId);
                String terminalId = params.getString("terminalId");
                if (terminalId == null) terminalId = "";
                params1.put("terminalId", terminalId);
                String countryCode = params.getString("countryCode");
                if (countryCode == null) countryCode = "";
                params1.put("countryCode", countryCode);
                String model = params.getString("model");
                if (model == null) model = "";
                params1.put("model", model);

                String sign = SignUtils.generateSign(params1, secretKey);
                params1.put("sign", sign);

                RegionResponse response = api.queryRegion(params1).execute().body();

                // The cache key follows the same accountId rule as queryRegion, so the refreshed
                // entry replaces the one that was served.
                if (response != null && response.isSuccess()) {
                    RegionData data = response.getData();
                    if (data != null) {
                        data.setTimestamp(System.currentTimeMillis());
                    }
                    RegionLogger.info(LOG_TAG, "Backoff retry success: " + data);

                    // 缓存数据
                    if (accountId.isEmpty()) {
                        if (data != null) {
                            RegionPreferenceCache.getInstance(environment).cacheRegionData(data, context);
                        }
                    } else {
                        if (data != null) {
                            RegionPreferenceCache.getInstance(environment).cacheRegionDataForAccount(accountId, data, context);
                        }
                    }
                    success = true;
                } else {
                    // 明确失败（非网络故障），停止重试
                    String msg = response != null ? response.getMsg() : "Unknown error";
                    RegionLogger.warn(LOG_TAG, "Backoff retry failed: " + msg + ", stop retry");
                    // A definite server answer ends the refresh and leaves the existing cache
                    // entry untouched.
                    break;
                }

            } catch (Exception e) {
                // This catches interruption from cancel(true) in queryRegion, where a newer
                // refresh has replaced this one.
                if (Thread.currentThread().isInterrupted()) {
                    RegionLogger.info(LOG_TAG, "queryRegionWithBackoffRetry cancelled");
                    break;
                }

                RegionLogger.error(LOG_TAG, "queryRegionWithBackoffRetry failed (attempt=" + attempt + ")", e);

                long elapsed = System.currentTimeMillis() - startTime;

                try {
                    // The two-phase backoff here is identical to the synchronous retry: phase one
                    // while under 30 minutes and under 15 retries, then up to 24 waits of 21 to 39
                    // minutes each.
                    if (elapsed < totalTimeout && phase1Retries < phase1MaxRetries) {
                        // 阶段一：指数退避重试
                        phase1Retries++;
                        double jitter = 0.8 + Math.random() * 0.4;
                        long backoff = (long) (Math.pow(phase1Multiplier, phase1Retries) * phase1BaseInterval * jitter);
                        RegionLogger.warn(LOG_TAG, "Phase1 backoff retry in " + backoff + "ms (attempt=" + phase1Retries + "/" + phase1MaxRetries + ", elapsed=" + elapsed + "ms)");
                        Thread.sleep(backoff);
                    } else {
                        // 阶段二：固定间隔长周期重试
                        phase2Retries++;
                        if (phase2Retries > phase2MaxRetries) {
                            RegionLogger.error(LOG_TAG, "Backoff retry reached max attempts in phase2");
                            break;
                        }
                        // 阶段二固定间隔约 30 分钟，加上随机抖动 ±30%
                        double jitter = 0.7 + Math.random() * 0.6;
                        long interval = (long) (jitter * 1.8E06);
                        RegionLogger.warn(LOG_TAG, "Phase2 fixed retry in " + interval + "ms (attempt=" + phase2Retries + "/" + phase2MaxRetries + ", elapsed=" + elapsed + "ms)");
                        Thread.sleep(interval);
                    }
                    attempt++;
                } catch (InterruptedException ex) {
                    // Restores the interrupt flag and exits. Nothing is written to the cache on
                    // this path.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
    }

    // ========== 为日志添加 traceId 前缀的工具 ==========
    private static String withTraceId(Bundle request, String template) {
        // A null request or an empty traceId returns the template unchanged. A traceId of "t1"
        // turns "msg" into "[t1] msg".
        if (request == null) return template;
        String tid = request.getString("traceId");
        if (tid != null && !tid.isEmpty()) {
            return "[" + tid + "] " + template;
        }
        return template;
    }

    /**
     * 从 virtualReplicas 中根据 bizCode 匹配 bizInstanceDomain
     *
     * <p>规则：
     * <ul>
     *   <li>遍历 virtualReplicas，查找 bizCodes（逗号分隔）中包含当前 bizCode 的条目</li>
     *   <li>如果找到匹配项，根据 refType 计算 bizInstanceDomain（多个匹配时以最后一个为准）：
     *       <ul>
     *         <li>refType=="host" → bizInstanceDomain = refValue（直接使用 refValue）</li>
     *         <li>refType=="dc" → bizInstanceDomain = refValue + "-" + bizDomain</li>
     *       </ul>
     *   </li>
     *   <li>如果未找到匹配项或 refType 未知，fallback 为 regionCode + "-" + bizDomain</li>
     *   <li>如果 virtualReplicas 为空，直接 fallback 为 regionCode + "-" + bizDomain</li>
     * </ul>
     *
     * @param params    请求参数 Bundle（用于日志中的 traceId）
     * @param bizDomain 业务域
     * @param data      RegionData 数据源（regionCode / virtualReplicas）
     * @param bizCode   业务代码（用于匹配 virtualReplicas 中的 bizCodes）
     * @return 匹配到的 bizInstanceDomain，未匹配则返回 regionCode-bizDomain
     */
    public static String resolveBizInstanceDomain(Bundle params, String bizDomain,
                                                  RegionData data, String bizCode) {
        // 如果服务端返回了 virtualReplicas，尝试按 bizCode 匹配
        List<VirtualReplica> replicas = data.getVirtualReplicas();
        // A null or empty replica list goes straight to the regionCode-bizDomain default at the
        // end.
        if (replicas != null && !replicas.isEmpty()) {
            String instanceDomain = null;
            for (VirtualReplica replica : replicas) {
                String bizCodes = replica.getBizCodes();
                if (bizCodes == null || bizCodes.isEmpty()) continue;
                // Each comma-separated entry is trimmed before comparing, so "pay, chat" matches
                // "chat". The bizCode argument itself is not trimmed, and the comparison is
                // case-sensitive.
                String[] codes = bizCodes.split(",");
                for (String code : codes) {
                    if (code.trim().equals(bizCode)) {
                        // 匹配到当前 bizCode，根据 refType 决定取值策略
                        String refValue = replica.getRefValue();
                        String refType = replica.getRefType();
                        if ("host".equals(refType)) {
                            // host 类型：直接使用 refValue 作为完整 domain
                            instanceDomain = refValue;
                        } else if ("dc".equals(refType)) {
                            // dc 类型：拼接 refValue-bizDomain
                            instanceDomain = String.format("%s-%s", refValue, bizDomain);
                        } else {
                            RegionLogger.warn(LOG_TAG, withTraceId(params,
                                    "bizInstanceDomain: matched bizCode=" + bizCode + " but unknown refType=" + refType + ", skip"));
                            // An unknown refType leaves only the inner loop. Later replicas are
                            // still examined, and a domain set by an earlier match is kept.
                            break;
                        }
                        RegionLogger.info(LOG_TAG, withTraceId(params,
                                "bizInstanceDomain: matched bizCode=" + bizCode +
                                        ", refType=" + refType + ", refValue=" + refValue +
                                        ", result=" + instanceDomain));
                        // This break leaves only the inner loop, so a later matching replica
                        // overwrites instanceDomain. For replicas [pay → dc "eu1", pay → host
                        // "h1"] with bizDomain "api", the result is "h1", not "eu1-api".
                        break;
                    }
                }
            }
            if (instanceDomain != null) {
                return instanceDomain;
            }
            // 服务端返回 virtualReplicas 但未匹配到当前 bizCode，fallback 为 regionCode-bizDomain
            String fallback = String.format("%s-%s", data.getRegionCode(), bizDomain);
            RegionLogger.info(LOG_TAG, withTraceId(params,
                    "bizInstanceDomain: no match for bizCode=" + bizCode + ", fallback to default=" + fallback));
            return fallback;
        }
        // 未收到 virtualReplicas，直接 fallback 为 regionCode-bizDomain
        String fallback = String.format("%s-%s", data.getRegionCode(), bizDomain);
        RegionLogger.info(LOG_TAG, withTraceId(params,
                "bizInstanceDomain: no virtualReplicas, fallback to default=" + fallback));
        return fallback;
    }

/**
 * Returns the first non-empty id found, in this order: VaidManager's vaid, then the id from
 * RegionKeyStorage.getOrCreateDeviceId. When the region service is installed but the vaid is
 * empty, getVaid is read a second time before falling back.
 */
public static String getDeviceId(Context context) {
        RegionLogger.info(LOG_TAG, "getDeviceId");
        
        // The availability check changes only which log lines appear. The same vaid source is
        // tried again below whatever this check returns.
        if (isRegionServiceAvailable(context)) {
            String deviceId = VaidManager.getInstance().getVaid();
            RegionLogger.debug(LOG_TAG, "getDeviceId: RegionService available, try vaid=" + deviceId);
            RegionLogger.info(LOG_TAG, "getDeviceId: RegionService available, try vaid");
            if (deviceId != null && !deviceId.isEmpty()) {
                RegionLogger.debug(LOG_TAG, "getDeviceId success: got vaid=" + deviceId);
                RegionLogger.info(LOG_TAG, "getDeviceId success: got vaid");
                return deviceId;
            }
        }
        
        String deviceId = VaidManager.getInstance().getVaid();
        RegionLogger.debug(LOG_TAG, "getDeviceId step2: try vaid, vaid=" + deviceId);
        RegionLogger.info(LOG_TAG, "getDeviceId step2: try vaid");
        if (deviceId != null && !deviceId.isEmpty()) {
            RegionLogger.debug(LOG_TAG, "getDeviceId success: got vaid=" + deviceId);
            RegionLogger.info(LOG_TAG, "getDeviceId success: got vaid");
            return deviceId;
        }

        // Whatever RegionKeyStorage returns is passed back without an emptiness check.
        deviceId = RegionKeyStorage.getOrCreateDeviceId(context);
        RegionLogger.debug(LOG_TAG, "getDeviceId step3: try readOrCreateDeviceIdString, got readOrCreateDeviceIdString=" + deviceId);
        RegionLogger.info(LOG_TAG, "getDeviceId step3: try readOrCreateDeviceIdString");
        return deviceId;
    }

    /**
     * Resolves the id through getDeviceId's fallback order, then encrypts it with CryptoUtils.
     */
    public static String getEncryptedDeviceId(Context context) {
        String deviceId = getDeviceId(context);
        String encrypted = CryptoUtils.encrypt(deviceId);
        RegionLogger.debug(LOG_TAG, "getEncryptedDeviceId deviceId=" + deviceId + " encryptedDeviceId=" + encrypted);
        RegionLogger.info(LOG_TAG, "getEncryptedDeviceId success");
        return encrypted;
    }

    /** 将查询结果 Bundle 解析为 RegionData 并校验 bizCode，通过时调用 callback.onSuccess，否则调用 onFailure */
    public static void handleRegionResult(Bundle result, Bundle request, RegionCallback callback) {
        // A null result produces no callback at all, so the caller never hears back on that path.
        if (result != null) {
            // Bundle.getInt returns 0 for a missing key, so a result with no code is treated as
            // success and then depends on its data field.
            int code = result.getInt("code");
            String message = result.getString("message");

            if (code == 0) {
                String data = result.getString("data");
                // Gson returns null for missing data or the JSON text "null", which gives the -4
                // failure below.
                RegionData regionData = new Gson().fromJson(data, RegionData.class);
                if (regionData == null) {
                    callback.onFailure(-4, "归属地信息为空");
                    return;
                }

                RegionLogger.info(LOG_TAG,
                        withTraceId(request, "handleRegionResult code: " + code + ",regionCode: "
                                + regionData.getRegionCode() + ", countryCode: " + regionData.getCountryCode()
                                + " timestamp=" + regionData.getTimestamp()));

                if (!regionData.isRegionCodeValid()) {
                    callback.onFailure(-4, "归属地信息为空");
                    return;
                }

                // 校验 bizCode 是否受支持
                String rawBizCode = request.getString("rawBizCode");
                if (rawBizCode == null || rawBizCode.isEmpty()) {
                    rawBizCode = request.getString("bizCode");
                }
                if (rawBizCode == null) rawBizCode = "";
                boolean enterPoint = regionData.isBizCodeSupport(rawBizCode);
                if (enterPoint) {
                    String bizDomain = request.getString("bizDomain");
                    // Same order as the service path: the domain is resolved from bizCodes,
                    // virtualReplicas and regionCode before they are cleared from the object
                    // handed to onSuccess.
                    regionData.setBizCodes(null);
                    regionData.setBizInstanceDomain(resolveBizInstanceDomain(request, bizDomain, regionData, rawBizCode));
                    regionData.setVirtualReplicas(null);
                    regionData.setRegionCode(null);
                    callback.onSuccess(code, message, regionData);
                } else {
                    RegionLogger.info(LOG_TAG,
                            withTraceId(request, "handleRegionResult bizCode=" + rawBizCode + " not in bizCodes=" + regionData.getBizCodes()));
                    callback.onFailure(-5, "bizCode校验失败");
                }

            } else {
                RegionLogger.info(LOG_TAG, withTraceId(request, "handleRegionResult code: " + code + ", message: " + message));
                // Non-zero codes pass straight through, for example -1 from an exception or a
                // server error code from queryRegion.
                callback.onFailure(code, message);
            }

        }
    }

    /**
     * Tries each package in ServicePackages.PACKAGES in order and returns true at the first one
     * that resolves the service action with an enabled service. An empty package list or any
     * exception, such as a PackageManager failure, gives false.
     */
    public static boolean isRegionServiceAvailable(Context context) {
        try {
            for (String p : ServicePackages.PACKAGES) {
                Intent intent = new Intent("com.peldetra.region.IRegionService");
                intent.setPackage(p);
                ResolveInfo resolveInfo =
                        context.getPackageManager().resolveService(intent, 0);
                // A resolved but disabled service counts as unavailable, so the local HTTP path is
                // used instead.
                boolean available = resolveInfo != null && resolveInfo.serviceInfo != null && resolveInfo.serviceInfo.enabled;
                RegionLogger.info(LOG_TAG, "RegionService availability check for " + p + ":\n" +
                        "  - Intent action: com.peldetra.region.IRegionService\n" +
                        "  - Package name: " + p + "\n" +
                        "  - ResolveInfo found: " + (resolveInfo != null) + "\n" +
                        "  - ServiceInfo exists: " + (resolveInfo != null && resolveInfo.serviceInfo != null) + "\n" +
                        "  - Service enabled: " + (resolveInfo != null && resolveInfo.serviceInfo != null ? resolveInfo.serviceInfo.enabled : "N/A") + "\n" +
                        "  - Final result: " + available);
                if (available) return true;
            }
            return false;
        } catch (Exception e) {
            RegionLogger.error(LOG_TAG, "Error checking RegionService availability", e);
            return false;
        }
    }

    /**
     * Runs on the main thread because fallbackToLocalQuery posts it through mainHandler.
     */
    private static void deliverFallbackResult(Bundle result, Bundle request, RegionCallback callback) {
        handleRegionResult(result, request, callback);
    }

    /**
     * Runs on a worker thread and changes the shared params Bundle in place. It sets calledFrom
     * and a terminalId, which the service path never added, before the blocking queryRegion call.
     */
    private static void fallbackToLocalQuery(Bundle params, RegionCallback callback, Context context, String environment) {
        params.putString("calledFrom", "RegionSdk");

        // The terminal id comes from the callback's getRegionCode. It is encrypted when non-empty;
        // otherwise the stored device id from RegionKeyStorage is encrypted and used instead.
        String terminalId = callback.getRegionCode();
        RegionLogger.debug(LOG_TAG, withTraceId(params, "fallbackToLocalQuery step1: got terminalId from callback, terminalId=" + terminalId));
        RegionLogger.info(LOG_TAG, withTraceId(params, "fallbackToLocalQuery step1: got terminalId from callback success"));

        String encryptedTerminalId = (terminalId != null && !terminalId.isEmpty()) ? CryptoUtils.encrypt(terminalId) : "";
        RegionLogger.debug(LOG_TAG, withTraceId(params, "fallbackToLocalQuery step2: encrypted terminalId, encryptedTerminalId=" + encryptedTerminalId));
        RegionLogger.info(LOG_TAG, withTraceId(params, "fallbackToLocalQuery step2: encrypted terminalId success"));

        if (encryptedTerminalId.isEmpty()) {
            RegionLogger.info(LOG_TAG, withTraceId(params, "fallbackToLocalQuery step3: encryptedTerminalId is empty, generating custom deviceId"));
            String customDeviceId = RegionKeyStorage.getOrCreateDeviceId(context);
            String encryptedDeviceId = CryptoUtils.encrypt(customDeviceId);
            RegionLogger.debug(LOG_TAG, withTraceId(params, "fallbackToLocalQuery step3: generated custom deviceId=" + customDeviceId + ", encryptedTerminalId=" + encryptedDeviceId));
            encryptedTerminalId = encryptedDeviceId;
        }
        params.putString("terminalId", encryptedTerminalId);

        // Uses the cache-first behaviour, so a cached answer or a long synchronous retry can both
        // happen here.
        Bundle result = queryRegion(params, context, environment, true);

        mainHandler.post(() -> deliverFallbackResult(result, params, callback));
    }

    /**
     * Posted to the main looper by runQueryRegion, so ServiceClient binding starts on the main
     * thread.
     */
    private static void runAutoQuery(Context context, String environment, Bundle params, RegionCallback callback) {
        autoQueryRegion(context, environment, params, callback);
    }

    private static void deliverQueryResult(Bundle result, Bundle request, RegionCallback callback) {
        handleRegionResult(result, request, callback);
    }

    /**
     * Runs on a worker thread. It builds the request Bundle and then takes the service path or the
     * local path depending on service availability. Only the local path blocks this thread.
     */
    private static void runQueryRegion(String traceId, String accountId,
                                       Context context, String bizCode, String accessKey, String secretKey, String bizDomain, String environment,
                                       RegionCallback callback) {
        Bundle params = new Bundle();
        params.putString("traceId", traceId != null ? traceId : "");
        // An empty or null accountId is sent as "", which also selects the device-level cache
        // entry in queryRegion. Any other value is encrypted before it goes into the bundle.
        String encryptedAccountId = (accountId != null && !accountId.isEmpty()) ? CryptoUtils.encrypt(accountId) : "";
        params.putString("accountId", encryptedAccountId);

        boolean regionServiceAvailable = isRegionServiceAvailable(context);

        // Caller-supplied fields are put after appendRegionParams, so they win over any same-named
        // keys it adds.
        RegionUtils.appendRegionParams(params, context);
        params.putString("bizCode", bizCode);
        params.putString("accessKey", accessKey);
        params.putString("secretKey", secretKey);
        params.putString("bizDomain", bizDomain);

        // The service path sends no calledFrom or terminalId. Those are added only if the service
        // fails and fallbackToLocalQuery runs.
        if (regionServiceAvailable) {
            RegionLogger.info(LOG_TAG, withTraceId(params, "Using RegionService for query"));
            mainHandler.post(() -> runAutoQuery(context, environment, params, callback));
        } else {
            RegionLogger.info(LOG_TAG, withTraceId(params, "RegionService not available, using local SDK for query"));

            params.putString("calledFrom", "RegionSdk");
            // Same terminal id rule as the fallback: the callback's region code encrypted, or an
            // encrypted stored device id when that code is null or empty.
            String terminalId = callback.getRegionCode();
            RegionLogger.debug(LOG_TAG, withTraceId(params, "queryRegion step1: got terminalId from callback, terminalId=" + terminalId));
            RegionLogger.info(LOG_TAG, withTraceId(params, "queryRegion step1: got terminalId from callback success"));

            String encryptedTerminalId = (terminalId != null && !terminalId.isEmpty()) ? CryptoUtils.encrypt(terminalId) : "";
            RegionLogger.debug(LOG_TAG, withTraceId(params, "queryRegion step2: encrypted terminalId, encryptedTerminalId=" + encryptedTerminalId));
            RegionLogger.info(LOG_TAG, withTraceId(params, "queryRegion step2: encrypted terminalId success"));

            if (encryptedTerminalId.isEmpty()) {
                RegionLogger.info(LOG_TAG, withTraceId(params, "queryRegion step3: encryptedTerminalId is empty, generating custom deviceId"));
                String customDeviceId = RegionKeyStorage.getOrCreateDeviceId(context);
                String encryptedDeviceId = CryptoUtils.encrypt(customDeviceId);
                RegionLogger.debug(LOG_TAG, withTraceId(params, "queryRegion step3: generated custom deviceId=" + customDeviceId + ", encryptedTerminalId=" + encryptedDeviceId));
                encryptedTerminalId = encryptedDeviceId;
            }

            String logCalledFrom = params.getString("calledFrom");
            if (logCalledFrom == null) logCalledFrom = "";
            String logBizCode = params.getString("bizCode");
            if (logBizCode == null) logBizCode = "";
            String logAccessKey = params.getString("accessKey");
            RegionLogger.debug(LOG_TAG, withTraceId(params, "queryRegion params: accountId=" + accountId + ", encryptedAccountId=" + encryptedAccountId + ", calledFrom=" + logCalledFrom + ", bizCode=" + logBizCode + ", accessKey=" + (logAccessKey == null ? "" : logAccessKey)));
            RegionLogger.debug(LOG_TAG, withTraceId(params, "queryRegion terminal: terminalId=" + terminalId + ", encryptedTerminalId=" + encryptedTerminalId));
            RegionLogger.info(LOG_TAG,
                    withTraceId(params, "queryRegion request: calledFrom=" + logCalledFrom + ", bizCode=" + logBizCode + ", env=" + environment));

            // terminalId is put only after the fallback choice, so the bundle always carries a
            // non-empty encrypted id unless encryption itself returns empty.
            params.putString("terminalId", encryptedTerminalId);
            // Blocks this worker thread for the network call or the synchronous retry. A cached
            // answer returns without waiting.
            Bundle result = queryRegion(params, context, environment, true);

            RegionLogger.info(LOG_TAG, withTraceId(params, "queryRegion result: " + result));
            // The result and params are captured by the lambda and delivered on the main thread
            // through handleRegionResult.
            mainHandler.post(() -> deliverQueryResult(result, params, callback));
        }
    }

    private static void deliverDirectResult(Bundle result, Bundle request, RegionCallback callback) {
        handleRegionResult(result, request, callback);
    }

    /**
     * Builds the request directly and always queries locally. Unlike runQueryRegion, it does not
     * call appendRegionParams, and it sets countryCode and calledFrom itself.
     */
    private static void runQueryRegionDirect(String traceId, String accountId, int userSource, int accountType, String countryCode,
                                             String bizCode, String accessKey, String secretKey, String bizDomain,
                                             RegionCallback callback,
                                             Context context,
                                             String environment) {
        Bundle params = new Bundle();
        params.putString("traceId", traceId != null ? traceId : "");
        // A logged-in account is sent as "userSource:accountType:encryptedId". For example,
        // userSource 2 and accountType 1 give "2:1:" followed by the encrypted id, and this string
        // also becomes the per-account cache key. A missing account gives "".
        String accountIdStr = (accountId != null && !accountId.isEmpty())
                ? userSource + ":" + accountType + ":" + CryptoUtils.encrypt(accountId)
                : "";
        params.putString("accountId", accountIdStr);
        // A null country code is sent as "", which queryRegion puts into the signed map unchanged.
        params.putString("countryCode", countryCode != null ? countryCode : "");
        params.putString("bizCode", bizCode);
        params.putString("accessKey", accessKey);
        params.putString("secretKey", secretKey);
        params.putString("calledFrom", "RegionSdk");

        RegionLogger.info(LOG_TAG, withTraceId(params, "queryRegionDirect started: countryCode=" + countryCode
                + ", hasAccount=" + (accountId != null && !accountId.isEmpty())));

        params.putInt("userSource", userSource);
        params.putString("bizDomain", bizDomain);
        String terminalId = callback.getRegionCode();

        RegionLogger.debug(LOG_TAG, withTraceId(params, "queryRegionDirect step1: got terminalId from callback, terminalId=" + terminalId));
        RegionLogger.info(LOG_TAG, withTraceId(params, "queryRegionDirect step1: got terminalId from callback success"));

        String encrypted = (terminalId != null && !terminalId.isEmpty()) ? CryptoUtils.encrypt(terminalId) : "";
        RegionLogger.debug(LOG_TAG, withTraceId(params, "queryRegionDirect step2: encrypted terminalId, encryptedTerminalId=" + encrypted));
        RegionLogger.info(LOG_TAG, withTraceId(params, "queryRegionDirect step2: encrypted terminalId success"));

        if (encrypted.isEmpty()) {
            RegionLogger.info(LOG_TAG, withTraceId(params, "queryRegionDirect step3: encryptedTerminalId is empty, generating custom deviceId"));
            String customDeviceId = RegionKeyStorage.getOrCreateDeviceId(context);
            String encryptedDeviceId = CryptoUtils.encrypt(customDeviceId);
            RegionLogger.debug(LOG_TAG, withTraceId(params, "queryRegionDirect step3: generated custom deviceId=" + customDeviceId + ", encryptedTerminalId=" + encryptedDeviceId));
            encrypted = encryptedDeviceId;
        }
        // Chosen by the same fallback as the other paths: the encrypted callback region code, or
        // the encrypted stored device id.
        params.putString("terminalId", encrypted);

        // Uses the cache-first query, so the cache key is the composite account string built
        // above.
        Bundle result = queryRegion(params, context, environment, true);

        RegionLogger.info(LOG_TAG, withTraceId(params, "queryRegionDirect result: " + result));
        mainHandler.post(() -> deliverDirectResult(result, params, callback));
    }

    /**
     * The target of the expired-cache refresh task, stored in cacheRefreshFuture.
     */
    private static void refreshCacheWithRetry(Bundle params, Context context, String environment) {
        queryRegionWithBackoffRetry(params, context, environment);
    }

    /**
     * The target of the refresh started after a network exception, also stored in
     * cacheRefreshFuture so a later refresh can cancel it.
     */
    private static void retryQueryInBackground(Bundle params, Context context, String environment) {
        queryRegionWithBackoffRetry(params, context, environment);
    }

}
