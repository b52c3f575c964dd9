/*
 * Resolves a device's region over HTTP and reports the outcome through a RegionCallback. Each
 * public query runs on a shared thread pool and builds a Bundle of request parameters: trace ID,
 * hashed account, hashed terminal ID, bizCode and keys. When an external service resolves and is
 * enabled, the Bundle goes to it through ServiceClient on the main thread, and a failure there
 * falls back to the local path. Otherwise queryRegionSync runs locally and its result is posted to
 * the main thread. queryRegionSync reads a per-server preference cache, signs the request map,
 * caches successful data and retries network exceptions in two timed phases. Region-code and
 * bizCode checks turn results into the error codes -4 and -5.
 */
package com.peldetra.region;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.peldetra.region.client.ServiceClient;
import com.peldetra.region.deviceid.VaidManager;
import com.peldetra.region.model.RegionData;
import com.peldetra.region.model.RegionResponse;
import com.peldetra.region.utils.CryptoUtils;
import com.peldetra.region.utils.RegionKeyStorage;
import com.peldetra.region.utils.RegionLogger;
import com.peldetra.region.utils.RegionPreferenceCache;
import com.peldetra.region.utils.SignUtils;
import com.peldetra.region.utils.RegionUtils;
import app.region.RegionApi;
import callback.RegionCallback2;
import network.ApiClientFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Region SDK 工具类
 */
@Deprecated
public class RegionSdkUtils {
    /**
     * Tag passed to every RegionLogger call in this class. Per-call trace IDs are added to the
     * message by prefixTraceId, not to the tag.
     */
    private static final String TAG = "RegionUtils";

    
    /**
     * Cached pool shared by every asynchronous entry point, the fallback query and the background
     * refresh loops. It creates threads on demand, so long sleeping retry loops do not block new
     * queries from starting.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Bound to the main looper. Local query results are posted through it, and the service query
     * is started on it, so that work leaves the pool thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Latest background refresh started by queryRegionSync, or null before the first one. It is
     * only read and written inside synchronized (RegionSdkUtils.class) blocks, so two stale-cache
     * hits cannot both miss cancelling the other's task.
     */
    private static Future<?> refreshFuture = null;
    private static Future<?> syncFuture = null;
    
    /**
     * Private constructor; every member is static, so the class is used without instances.
     */
    private RegionSdkUtils() {
    }
    
    
    
    /**
     * 直接查询归属地（跳过 RegionService 判断）
     * 
     * <p>在后台线程执行，结果通过回调返回。回调在主线程执行。</p>
     * 
     * @param context Android 上下文（用于获取terminalId）
     * @param serverUrl Region 查询地址（服务器地址）
     * @param bizCode 具体业务接入方名称（string类型）
     * @param accessKey 应用 appid
     * @param secretKey 签名秘钥
     * @param countryCode 国家码
     * @param accountId 账号（SDK 内部取 hmacsha256(accountId)，未登录则传空字符串 ""）
     * @param userSource 用户来源，拼接在账号前缀中
     * @param accountType 账号类型，拼接在账号前缀中
     * @param callback 回调（在主线程执行）
     * @param traceId 链路追踪ID
     */
    public static void queryRegionDirectAsync(
        Context context,
        String serverUrl,
        String bizCode,
        String accessKey,
        String secretKey,
        String countryCode,
        String accountId,
        int userSource,
        int accountType,
        RegionCallback callback,
        String traceId
    ) {
        // Returns at once. Parameters are reordered into queryRegionDirect's signature, which does
        // the hashing, blocking network call and cache work on a pool thread and posts the result
        // to the main thread.
        executor.execute(() -> queryRegionDirect(traceId, accountId, userSource, accountType, countryCode, bizCode, accessKey, secretKey, callback, context, serverUrl));
    }
    
    /**
     * 异步查询归属地
     * 
     * <p>在后台线程执行，结果通过回调返回。回调在主线程执行。</p>
     * 
     * @param context Android 上下文
     * @param serverUrl Region 查询地址（服务器地址）
     * @param bizCode 为各业务名称，由 SDK 使用方指定
     * @param accessKey 应用 appid
     * @param secretKey 签名秘钥
     * @param accountId 账号（SDK 内部取 hmacsha256(accountId)，如果没传则传空字符串 ""）
     * @param callback 回调（在主线程执行）
     */
    public static void queryRegionAsync(
        Context context,
        String serverUrl,
        String bizCode,
        String accessKey,
        String secretKey,
        String accountId,
        RegionCallback callback
    ) {
        // Passes an empty trace ID. prefixTraceId then adds no prefix, so log lines from this call
        // carry no bracketed trace tag.
        queryRegionAsyncWithTrace(context, serverUrl, bizCode, accessKey, secretKey, accountId, callback, "");
    }
    
    /**
     * 异步查询归属地（支持 traceId）
     * 
     * <p>查询逻辑：</p>
     * <ul>
     *   <li>RegionService 可用时，通过 RegionService 查询</li>
     *   <li>RegionService 不可用时，走 SDK 方式查询</li>
     * </ul>
     * 
     * @param context Android 上下文
     * @param serverUrl Region 查询地址（服务器地址）
     * @param bizCode 为各业务名称，由 SDK 使用方指定
     * @param accessKey 应用 appid
     * @param secretKey 签名秘钥
     * @param accountId 账号（SDK 内部取 hmacsha256(accountId)，如果没传则传空字符串 ""）
     * @param callback 回调（在主线程执行）
     * @param traceId 链路ID，用于日志追踪
     */
    public static void queryRegionAsyncWithTrace(
        Context context,
        String serverUrl,
        String bizCode,
        String accessKey,
        String secretKey,
        String accountId,
        RegionCallback callback,
        String traceId
    ) {
        // Only schedules the work. queryRegionInternal may block for a long time inside
        // queryRegionSync, so it must not run on the caller's thread.
        executor.execute(() -> queryRegionInternal(
            traceId,
            accountId,
            context,
            bizCode,
            accessKey,
            secretKey,
            serverUrl,
            callback
        ));
    }
    
    /**
     * 内部查询方法
     * 
     * @param traceId 链路ID，用于日志追踪
     * @param accountId 账号（SDK 内部取 hmacsha256(accountId)，如果没传则传空字符串 ""）
     * @param context Android 上下文
     * @param bizCode 为各业务名称，由 SDK 使用方指定
     * @param accessKey appid
     * @param secretKey 签名秘钥
     * @param serverUrl Region 查询地址（服务器地址）
     * @param callback 回调
     */
    private static void queryRegionInternal(
        String traceId,
        String accountId,
        Context context,
        String bizCode,
        String accessKey,
        String secretKey,
        String serverUrl,
        RegionCallback callback
    ) {
        // Single carrier for all request parameters. The same instance is captured by the
        // main-thread lambdas and later read by queryRegionSync, handleRegionResult and the
        // service callback, so keys written here decide what is signed and which cache entry is
        // used.
        Bundle regionData = new Bundle();
        
        // 必须放在最前面，确保所有日志都能带上 traceId
        if (traceId != null) {
            // Written first so every prefixTraceId call below can find it; a null trace ID is
            // stored as "" and is therefore treated as absent.
            regionData.putString("traceId", traceId);
        } else {
            // 如果 traceId 为 null，也放入空字符串，避免 null 值
            regionData.putString("traceId", "");
        }
        
        // accountId：SDK 内部取 hmacsha256(accountId)，如果没传则传空字符串 ""
        String encryptedAccountId = "";
        // A null or empty account stays "", which queryRegionSync treats as the anonymous cache
        // entry; any other value is replaced by its HMAC-SHA256 before it is stored or sent.
        if (accountId != null && !accountId.isEmpty()) {
            encryptedAccountId = CryptoUtils.hmacSha256(accountId);
        }
        regionData.putString("accountId", encryptedAccountId);
        
        // Checked before the remaining parameters are added. The result picks one of two paths: a
        // service query posted to the main thread, or a blocking local query on this pool thread.
        boolean isRegionServiceAvailable = isRegionServiceAvailable(context);
        
        // 其他参数
        RegionUtils.appendRegionParams(regionData, context);
        
        // The secret key goes into the Bundle because queryRegionSync reads it from there to sign
        // the request map.
        regionData.putString("bizCode", bizCode);
        regionData.putString("accessKey", accessKey);
        regionData.putString("secretKey", secretKey);
        if (isRegionServiceAvailable) {
            // Service path: the work is handed to the main thread, and any failure there comes
            // back through fallbackQueryWithClient to the pool.
            RegionLogger.info(TAG, prefixTraceId(regionData, "Using RegionService for query"));
            // 在主线程调用异步服务查询
            mainHandler.post(() -> postServiceQuery(context, serverUrl, regionData, callback));
        } else {
            RegionLogger.info(TAG, prefixTraceId(regionData, "RegionService not available, using local SDK for query"));
            
            // 步骤1：获取终端ID
            regionData.putString("calledFrom", "RegionSdk");
            // The terminal ID comes from the caller's callback and is read here on the pool
            // thread, not the main thread.
            String terminalId = callback.getRegionCode();
            RegionLogger.debug(TAG, prefixTraceId(regionData, 
                "queryRegion step1: got terminalId from callback, terminalId=" + terminalId));
            RegionLogger.info(TAG, prefixTraceId(regionData, "queryRegion step1: got terminalId from callback success"));
            
            // 步骤2：加密终端ID
            String encryptedTerminalId = "";
            // Only a non-empty terminal ID is hashed; null or "" leaves encryptedTerminalId empty
            // so step 3 supplies a stored device ID instead.
            if (terminalId != null && !terminalId.isEmpty()) {
                encryptedTerminalId = CryptoUtils.hmacSha256(terminalId);
            }
            RegionLogger.debug(TAG, prefixTraceId(regionData, 
                "queryRegion step2: encrypted terminalId, encryptedTerminalId=" + encryptedTerminalId));
            RegionLogger.info(TAG, prefixTraceId(regionData, "queryRegion step2: encrypted terminalId success"));
            
            // 步骤3：如果 encryptedTerminalId 为空，使用自定义设备ID
            if (encryptedTerminalId.isEmpty()) {
                RegionLogger.info(TAG, prefixTraceId(regionData, 
                    "queryRegion step3: encryptedTerminalId is empty, generating custom deviceId"));
                // Fallback ID from RegionKeyStorage, hashed the same way, so the request never
                // carries an empty terminalId after this block.
                String customDeviceId = RegionKeyStorage.getOrCreateDeviceId(context);
                encryptedTerminalId = CryptoUtils.hmacSha256(customDeviceId);
                RegionLogger.debug(TAG, prefixTraceId(regionData, 
                    "queryRegion step3: generated custom deviceId=" + customDeviceId + 
                    ", encryptedTerminalId=" + encryptedTerminalId));
            }
            
            // 准备请求参数
            String finalCalledFrom = regionData.getString("calledFrom", "");
            // Values are read back from the Bundle, with "" defaults, so the log shows exactly
            // what queryRegionSync will later read.
            String finalBizCode = regionData.getString("bizCode", "");
            String finalAccessKey = regionData.getString("accessKey", "");
            RegionLogger.debug(TAG, prefixTraceId(regionData, 
                "queryRegion params: " +
                "accountId=" + accountId + ", " +
                "encryptedAccountId=" + encryptedAccountId + ", " +
                "calledFrom=" + finalCalledFrom + ", " +
                "bizCode=" + finalBizCode + ", " +
                "accessKey=" + (finalAccessKey != null ? finalAccessKey : "")));
            RegionLogger.debug(TAG, prefixTraceId(regionData, 
                "queryRegion terminal: " +
                "terminalId=" + terminalId + ", " +
                "encryptedTerminalId=" + encryptedTerminalId));
            RegionLogger.info(TAG, prefixTraceId(regionData, 
                "queryRegion request: " +
                "calledFrom=" + finalCalledFrom + ", " +
                "bizCode=" + finalBizCode + ", " +
                "env=" + serverUrl));
            
            // 执行查询
            regionData.putString("terminalId", encryptedTerminalId);
            // searchFromCache is true, so this may return cached data at once. With no usable
            // cache and a network exception, it blocks this thread in the retry loop of
            // queryRegionSyncWithRetry.
            Bundle resultBundle = queryRegionSync(regionData, context, serverUrl, true);
            
            // 记录查询结果
            RegionLogger.info(TAG, prefixTraceId(regionData, 
                "queryRegion result: " + resultBundle));
            
            // The result bundle and regionData are captured by the lambda; the callback then runs
            // on the main thread through handleRegionResult.
            mainHandler.post(() -> deliverQueryResult(resultBundle, regionData, callback));
        }
    }
    
    /**
     * 传递查询结果
     */
    private static void deliverQueryResult(Bundle resultBundle, Bundle regionData, RegionCallback callback) {
        // Thin forwarder kept as a separate step for the local path; it adds no logic to
        // deliverResult.
        deliverResult(resultBundle, regionData, callback);
    }
    
    /**
     * 直接查询归属地（跳过 RegionService 判断）
     * 
     * @param traceId 链路ID，用于日志追踪
     * @param accountId 账号（SDK 内部取 hmacsha256(accountId)，如果没传则传空字符串 ""）
     * @param userSource 用户来源，拼接在账号前缀中
     * @param accountType 账号类型，拼接在账号前缀中
     * @param countryCode 国家码
     * @param bizCode 为各业务名称，由 SDK 使用方指定
     * @param accessKey appid
     * @param secretKey 签名秘钥
     * @param callback 回调
     * @param context Android 上下文（用于获取terminalId）
     * @param serverUrl Region 查询地址（服务器地址）
     */
    private static void queryRegionDirect(
        String traceId,
        String accountId,
        int userSource,
        int accountType,
        String countryCode,
        String bizCode,
        String accessKey,
        String secretKey,
        RegionCallback callback,
        Context context,
        String serverUrl
    ) {
        // Unlike queryRegionInternal, this never checks for the service and never calls
        // RegionUtils.appendRegionParams. It always runs the local query, and it adds countryCode
        // and a prefixed account ID.
        Bundle regionData = new Bundle();
        
        // 必须放在最前面，确保所有日志都能带上 traceId
        if (traceId != null) {
            regionData.putString("traceId", traceId);
        } else {
            // 如果 traceId 为 null，也放入空字符串，避免 null 值
            regionData.putString("traceId", "");
        }
        
        // accountId 格式：userSource:accountType:hmacsha256(accountId)，如果没传则为空字符串 ""
        String encryptedAccountId = "";
        if (accountId != null && !accountId.isEmpty()) {
            // Account format is source:type:hash, e.g. userSource 1 and accountType 2 give "1:2:"
            // followed by the HMAC. The same account with another source or type is therefore a
            // different cache key in queryRegionSync.
            encryptedAccountId = userSource + ":" + accountType + ":" + CryptoUtils.hmacSha256(accountId);
        }
        regionData.putString("accountId", encryptedAccountId);
        // A null countryCode is stored as "", so the request map built in queryRegionSync receives
        // "" rather than null.
        regionData.putString("countryCode", countryCode != null ? countryCode : "");
        
        regionData.putString("bizCode", bizCode);
        regionData.putString("accessKey", accessKey);
        regionData.putString("secretKey", secretKey);
        // Fixed caller tag, sent as calledFrom in the signed request map.
        regionData.putString("calledFrom", "RegionSdk");
        regionData.putInt("userSource", userSource);
        
        RegionLogger.info(TAG, prefixTraceId(regionData, "queryRegionDirect started: " +
            "countryCode=" + countryCode + ", " +
            "hasAccount=" + (accountId != null && !accountId.isEmpty())));
        // Same terminal ID steps as queryRegionInternal: callback value first, then a hash, then
        // the stored device ID if the result is empty.
        String terminalId = callback.getRegionCode();
        RegionLogger.debug(TAG, prefixTraceId(regionData, 
            "queryRegionDirect step1: got terminalId from callback, terminalId=" + terminalId));
        RegionLogger.info(TAG, prefixTraceId(regionData, "queryRegionDirect step1: got terminalId from callback success"));
        
        // 步骤2：加密终端ID
        String encryptedTerminalId = "";
        if (terminalId != null && !terminalId.isEmpty()) {
            encryptedTerminalId = CryptoUtils.hmacSha256(terminalId);
        }
        RegionLogger.debug(TAG, prefixTraceId(regionData, 
            "queryRegionDirect step2: encrypted terminalId, encryptedTerminalId=" + encryptedTerminalId));
        RegionLogger.info(TAG, prefixTraceId(regionData, "queryRegionDirect step2: encrypted terminalId success"));
        
        // Reached when the callback gave null or "", so the hash step was skipped.
        if (encryptedTerminalId.isEmpty()) {
            RegionLogger.info(TAG, prefixTraceId(regionData, 
                "queryRegionDirect step3: encryptedTerminalId is empty, generating custom deviceId"));
            String customDeviceId = RegionKeyStorage.getOrCreateDeviceId(context);
            encryptedTerminalId = CryptoUtils.hmacSha256(customDeviceId);
            RegionLogger.debug(TAG, prefixTraceId(regionData, 
                "queryRegionDirect step3: generated custom deviceId=" + customDeviceId + 
                ", encryptedTerminalId=" + encryptedTerminalId));
        }
        regionData.putString("terminalId", encryptedTerminalId);
        
        // Cache-first query. With no usable cache, a network exception can keep this pool thread
        // blocked in the timed retry loop.
        Bundle resultBundle = queryRegionSync(regionData, context, serverUrl, true);
        
        RegionLogger.info(TAG, prefixTraceId(regionData, "queryRegionDirect result: " + resultBundle));
        // Result delivery happens on the main thread, where handleRegionResult applies the
        // region-code and bizCode checks.
        mainHandler.post(() -> deliverDirectResult(resultBundle, regionData, callback));
    }
    
    /**
     * 传递直接查询结果
     */
    private static void deliverDirectResult(Bundle resultBundle, Bundle regionData, RegionCallback callback) {
        // Thin forwarder for the direct path; it adds no logic to deliverResult.
        deliverResult(resultBundle, regionData, callback);
    }
    
    /**
     * 获取设备ID（公开方法，供其他类调用）
     * 
     * <p>获取优先级：</p>
     * <ol>
     *   <li>RegionService 可用时，先从 VaidManager 获取 vaid</li>
     *   <li>再次尝试直接从 VaidManager 获取 vaid</li>
     *   <li>最后降级使用本地存储的自定义设备ID</li>
     * </ol>
     * 
     * @param context Android 上下文
     * @return 设备ID
     */
    public static String getDeviceId(Context context) {
        // Returns the first non-empty value in order: a VAID read while the service is available,
        // a second VAID read made regardless of the service, then the stored or newly created
        // device ID.
        RegionLogger.info(TAG, "getDeviceId");
        
        // 1. RegionService 可用时优先获取 vaid
        if (isRegionServiceAvailable(context)) {
            // Only tried when the service resolves and is enabled; an empty result falls through
            // to the next block.
            String vaid = VaidManager.getInstance().getVaid();
            RegionLogger.debug(TAG, "getDeviceId: RegionService available, try vaid=" + vaid);
            RegionLogger.info(TAG, "getDeviceId: RegionService available, try vaid");
            if (vaid != null && !vaid.isEmpty()) {
                RegionLogger.debug(TAG, "getDeviceId success: got vaid=" + vaid);
                RegionLogger.info(TAG, "getDeviceId success: got vaid");
                return vaid;
            }
        } 
        
        {
        // Runs whether or not the service was available, so VaidManager is asked once or twice per
        // call.
        String vaid = VaidManager.getInstance().getVaid();
        RegionLogger.debug(TAG, "getDeviceId step2: try vaid, vaid=" + vaid);
        RegionLogger.info(TAG, "getDeviceId step2: try vaid");
        if (vaid != null && !vaid.isEmpty()) {
            RegionLogger.debug(TAG, "getDeviceId success: got vaid=" + vaid);
            RegionLogger.info(TAG, "getDeviceId success: got vaid");
            return vaid;
        }}
        
        
        // Last resort from RegionKeyStorage, named getOrCreate, so a value comes back even when no
        // VAID exists.
        String deviceId = RegionKeyStorage.getOrCreateDeviceId(context);
        RegionLogger.debug(TAG, "getDeviceId step3: try readOrCreateDeviceIdString, got readOrCreateDeviceIdString=" + deviceId);
        RegionLogger.info(TAG, "getDeviceId step3: try readOrCreateDeviceIdString");
        return deviceId;


    }
    
    /**
     * 获取设备ID的HMAC-SHA256加密值（公开方法，供其他类调用）
     * 
     * <p>内部会先调用getDeviceId获取设备ID，然后对其进行HMAC-SHA256加密。</p>
     * 
     * @param context Android 上下文
     * @return 设备ID的HMAC-SHA256加密值
     */
    public static String getEncryptedDeviceId(Context context) {
        // Hashes whichever ID getDeviceId chose, so the output depends on VAID availability at
        // call time.
        String deviceId = getDeviceId(context);
        // The same HMAC-SHA256 helper is applied to terminal IDs in the query paths.
        String encryptedDeviceId = CryptoUtils.hmacSha256(deviceId);
        RegionLogger.debug(TAG, "getEncryptedDeviceId deviceId=" + deviceId + " encryptedDeviceId=" + encryptedDeviceId);
        RegionLogger.info(TAG, "getEncryptedDeviceId success");
        return encryptedDeviceId;
    }
    
    
    
    /**
     * 处理查询结果（在主线程执行）
     */
     public static void handleRegionResult(Bundle resultBundle, Bundle regionData, RegionCallback callback) {
        // A null resultBundle produces no callback at all. Otherwise exactly one of onSuccess or
        // onFailure is called.
        if (resultBundle != null) {
            // Bundle.getInt returns 0 for a missing key, so a bundle without "code" takes the
            // success branch and is then judged by its data.
            int code = resultBundle.getInt("code");
            String message = resultBundle.getString("message");
            
            if (code == 0) {
                String dataJson = resultBundle.getString("data");
                Gson gson = new Gson();
                // Gson returns null for a null or "null" JSON string, which the next check maps to
                // error -4.
                RegionData data = gson.fromJson(dataJson, RegionData.class);
                if (data == null) {
                    // -4 with a fixed message covers both missing data and an invalid region code.
                    callback.onFailure(-4, "\u5f52\u5c5e\u5730\u4fe1\u606f\u4e3a\u7a7a");
                    return;
                }
                RegionLogger.info(TAG, prefixTraceId(regionData, "handleRegionResult code: " + code + 
                    ",regionCode: " + data.getRegionCode() + 
                    ", countryCode: " + data.getCountryCode() + 
                    " timestamp=" + data.getTimestamp()));
                
                // 校验归属地有效性
                if (!data.isRegionCodeValid()) {
                    // Same -4 code as missing data, so the callback cannot tell the two apart.
                    callback.onFailure(-4, "\u5f52\u5c5e\u5730\u4fe1\u606f\u4e3a\u7a7a");
                    return;
                }
                
                // 校验 bizCode：优先使用 rawBizCode，其次使用 bizCode
                String bizCode = regionData.getString("rawBizCode", null);
                // The bizCode to check is rawBizCode when present and non-empty, otherwise
                // bizCode, otherwise "". This matches the choice made in queryRegionSync and the
                // service callback.
                if (bizCode == null || bizCode.isEmpty()) {
                    bizCode = regionData.getString("bizCode", null);
                }
                if (bizCode == null) {
                    bizCode = "";
                }
                
                // 调用 isBizCodeSupport 方法进行 bizCode 校验
                if (data.isBizCodeSupport(bizCode)) {
                    // 校验通过，清空 bizCodes 字段后返回 data
                    data.setBizCodes(null);
                    // bizCodes has just been set to null, so the callback receives data without
                    // the list of supported business codes.
                    callback.onSuccess(code, message, data);
                } else {
                    // 校验失败，返回错误码 -5
                    RegionLogger.info(TAG, prefixTraceId(regionData, "handleRegionResult bizCode=" + bizCode + " not in bizCodes=" + data.getBizCodes()));
                    // -5 when the returned data does not support the requested bizCode.
                    callback.onFailure(-5, "bizCode\u6821\u9a8c\u5931\u8d25");
                }
            } else {
                // code != 0，通过 onFailure 返回错误码和消息
                RegionLogger.info(TAG, prefixTraceId(regionData, "handleRegionResult code: " + code + ", message: " + message));
                // Server or transport codes from queryRegionSync, for example -1 with "Unknown
                // error" for a null response, pass through unchanged.
                callback.onFailure(code, message);
            }
        }
    }
    
    /**
     * 检查 RegionService 是否可用
     */
    public static boolean isRegionServiceAvailable(Context context) {
        // Any exception, for example from the package manager, is caught below and reported as
        // unavailable, which sends callers down the local path.
        try {
            Intent intent = new Intent("com.peldetra.region.IRegionService");
            intent.setPackage("com.talletia.dbneopush");
            // Resolves the named action against one fixed package with flags 0; a null ResolveInfo
            // means no such service is installed.
            ResolveInfo resolveInfo = context.getPackageManager().resolveService(intent, 0);

            // 检查服务是否存在且已启用
            boolean serviceExists = resolveInfo != null && resolveInfo.serviceInfo != null;
            // Available means it resolved and its ServiceInfo is enabled; a disabled service
            // counts as unavailable.
            boolean serviceEnabled = serviceExists && resolveInfo.serviceInfo.enabled;
            boolean isAvailable = serviceEnabled;

            RegionLogger.info(TAG, "RegionService availability check:\n" +
                "  - Intent action: " + "com.peldetra.region.IRegionService" + "\n" +
                "  - Package name: " + "com.talletia.dbneopush" + "\n" +
                "  - ResolveInfo found: " + (resolveInfo != null) + "\n" +
                "  - ServiceInfo exists: " + serviceExists + "\n" +
                "  - Service enabled: " + (resolveInfo != null && resolveInfo.serviceInfo != null ? resolveInfo.serviceInfo.enabled : "N/A") + "\n" +
                "  - Final result: " + isAvailable);
            return isAvailable;
        } catch (Exception e) {
            // Failure here returns false, so the query proceeds locally instead of throwing.
            RegionLogger.error(TAG, "Error checking RegionService availability", e);
            return false;
        }
    }

    /**
     * 降级查询：走本地 SDK 同步查询，结果在主线程回调
     */
    private static void fallbackToLocalQuery(Bundle regionData, RegionCallback callback, Context context, String serverUrl) {
        // Runs on a pool thread through fallbackQueryAsync. regionData already holds every
        // parameter from queryRegionInternal, so only calledFrom and terminalId are added before
        // the local query.
        regionData.putString("calledFrom", "RegionSdk");
        // 步骤1：获取终端ID
        String terminalId = callback.getRegionCode();
        RegionLogger.debug(TAG, prefixTraceId(regionData, "fallbackToLocalQuery step1: got terminalId from callback, terminalId=" + terminalId));
        RegionLogger.info(TAG, prefixTraceId(regionData, "fallbackToLocalQuery step1: got terminalId from callback success"));
        
        // 步骤2：加密终端ID
        String encryptedTerminalId = "";
        if (terminalId != null && !terminalId.isEmpty()) {
            encryptedTerminalId = CryptoUtils.hmacSha256(terminalId);
        }
        RegionLogger.debug(TAG, prefixTraceId(regionData, 
            "fallbackToLocalQuery step2: encrypted terminalId, encryptedTerminalId=" + encryptedTerminalId));
        RegionLogger.info(TAG, prefixTraceId(regionData, "fallbackToLocalQuery step2: encrypted terminalId success"));
        
        // 步骤3：如果 encryptedTerminalId 为空，使用自定义设备ID
        if (encryptedTerminalId.isEmpty()) {
            RegionLogger.info(TAG, prefixTraceId(regionData, 
                "fallbackToLocalQuery step3: encryptedTerminalId is empty, generating custom deviceId"));
            String customDeviceId = RegionKeyStorage.getOrCreateDeviceId(context);
            encryptedTerminalId = CryptoUtils.hmacSha256(customDeviceId);
            RegionLogger.debug(TAG, prefixTraceId(regionData, 
                "fallbackToLocalQuery step3: generated custom deviceId=" + customDeviceId + 
                ", encryptedTerminalId=" + encryptedTerminalId));
        }
        // Set before the blocking queryRegionSync call, whose result is then posted to the main
        // thread for handleRegionResult.
        regionData.putString("terminalId", encryptedTerminalId);

        // 执行同步查询
        Bundle resultBundle = queryRegionSync(regionData, context, serverUrl, true);

        // 在主线程回调
        mainHandler.post(() -> deliverResult(resultBundle, regionData, callback));
    }

    /**
     * 在主线程发起 RegionService 查询
     */
    private static void postServiceQuery(Context context, String serverUrl, Bundle regionData, RegionCallback callback) {
        // Runs on the main thread via mainHandler; it only forwards to queryViaService.
        queryViaService(context, serverUrl, regionData, callback);
    }

    /**
     * 通过 RegionService 异步查询，失败时降级到本地查询
     */
    private static void queryViaService(
        Context context,
        String serverUrl,
        Bundle regionData,
        RegionCallback callback
    ) {
        // A new client per query; none is kept in a static field.
        ServiceClient client = new ServiceClient(context);
        // The regionData Bundle is passed both to the service and to the anonymous callback below.
        // The callback reads its bizCode and hands it to the fallback on failure.
        client.autoBindAndQuery(serverUrl, regionData, new RegionCallback2() {
            @Override
            public void onSuccess(int code, String message, RegionData regionData1) {
                // The result parameter is named regionData1 because regionData already names the
                // request Bundle captured from the outer method.
                RegionLogger.info(TAG, "RegionService auto-query success: code=" + code + ", message=" + message + ", data=" + regionData1);
                
                // 校验归属地有效性
                if (!regionData1.isRegionCodeValid()) {
                    // Service results get the same -4 check as local results.
                    callback.onFailure(-4, "\u5f52\u5c5e\u5730\u4fe1\u606f\u4e3a\u7a7a");
                    return;
                }
                
                // 校验 bizCode：优先使用 rawBizCode，其次使用 bizCode
                String bizCode = regionData.getString("rawBizCode", null);
                // The bizCode is chosen in the same order as in handleRegionResult.
                if (bizCode == null || bizCode.isEmpty()) {
                    bizCode = regionData.getString("bizCode", null);
                }
                if (bizCode == null) {
                    bizCode = "";
                }
                
                // bizCodes 为逗号分隔的列表，逐项比对
                String bizCodes = regionData1.getBizCodes();
                // Null or empty bizCodes fall straight through to -5, so service data that lists
                // no codes never succeeds.
                if (bizCodes != null && !bizCodes.isEmpty()) {
                    // Comma-separated match with each item trimmed, e.g. bizCodes "pay, maps" and
                    // bizCode "maps" match on the second item. The first match calls onSuccess and
                    // returns.
                    for (String item : bizCodes.split(",")) {
                        if (item.trim().equals(bizCode)) {
                            // 校验通过，清空 bizCodes 字段后返回 data
                            regionData1.setBizCodes(null);
                            // The supported-code list is cleared before the data is handed out, as
                            // on the local path.
                            callback.onSuccess(code, message, regionData1);
                            return;
                        }
                    }
                }
                // 校验失败，返回错误码 -5
                RegionLogger.info(TAG, "handleRegionResult bizCode=" + bizCode + " not in bizCodes=" + bizCodes);
                callback.onFailure(-5, "bizCode\u6821\u9a8c\u5931\u8d25");
            }

            @Override
            public void onFailure(int code, String message) {
                // Any service failure, whatever its code, switches to the local query. A null
                // client is passed, so no unbind happens in fallbackQueryAsync.
                RegionLogger.warn(TAG, "RegionService auto-query failed: code=" + code + ", message=" + message);
                // 降级到本地查询
                fallbackQueryWithClient(context, serverUrl, regionData, callback, null);
            }
        }, true);
    }
    
    /**
     * 传递结果
     */
    private static void deliverResult(Bundle resultBundle, Bundle regionData, RegionCallback callback) {
        // Common sink for both local delivery paths; it must run on the main thread, which the
        // callers ensure through mainHandler.
        handleRegionResult(resultBundle, regionData, callback);
    }
    
    /**
     * 为消息添加traceId前缀（如果traceId存在且非空）
     * @param regionData 请求参数，包含traceId
     * @param message 原始消息
     * @return 如果traceId存在且非空，返回拼接后的消息；否则返回原消息
     */
    private static String prefixTraceId(Bundle regionData, String message) {
        // A null Bundle, or a missing or empty trace ID, returns the message unchanged. Trace ID
        // "t1" turns "msg" into "[t1] msg".
        if (regionData == null) {
            return message;
        }
        String traceId = regionData.getString("traceId");
        if (traceId != null && !traceId.isEmpty()) {
            return "[" + traceId + "] " + message;
        }
        return message;
    }
    
    /**
     * Package-visible entry to the local fallback; it forwards unchanged to fallbackQueryAsync.
     */
    static void fallbackQueryWithClient(
        Context context,
        String serverUrl,
        Bundle regionData,
        RegionCallback callback,
        ServiceClient client
    ) {
        fallbackQueryAsync(context, serverUrl, regionData, callback, client);
    }
    
    /**
     * 异步执行降级查询
     */
    private static void fallbackQueryAsync(
        Context context,
        String serverUrl,
        Bundle regionData,
        RegionCallback callback,
        ServiceClient client
    ) {
        // 先解绑服务
        if (client != null) {
            // Unbinds first, when a client is given, so the service connection is released before
            // the local query starts.
            client.unbind();
        }
        
        // 在子线程中执行降级查询
        executor.execute(() -> {
            // The fallback does blocking network work, so it is moved to the pool, off whatever
            // thread delivered the failure.
            fallbackToLocalQuery(regionData, callback, context, serverUrl);
        });
    }
    
    /**
     * 同步查询归属地
     * 
     * <p>searchFromCache 为 true 时先检查缓存：缓存有效直接返回，缓存过期则返回缓存并异步刷新；
     * 网络查询异常时，有可用缓存则返回缓存并后台重试，否则同步重试直到有结果。</p>
     * 
     * @param regionData 区域数据（包含查询参数）
     * @param context Android 上下文
     * @param serverUrl Region 服务器地址
     * @param searchFromCache 是否允许使用缓存
     * @return 查询结果 Bundle，包含 code、message、data 字段
     */
    public static Bundle queryRegionSync(Bundle regionData, Context context, String serverUrl, boolean searchFromCache) {
        // Returns a Bundle with "code", "message" and, on success, JSON "data". A code of 0 can
        // mean fresh network data, fresh cache, or stale cache with a refresh started.
        // searchFromCache false skips all cache reads and reports exceptions as -1.
        Gson gson = new Gson();
        Bundle resultBundle = new Bundle();
        
        // 如果允许从缓存查询，先检查缓存
        if (searchFromCache) {
            // An empty account reads the anonymous entry; otherwise the entry keyed by the hashed,
            // possibly prefixed, account string.
            String accountId = regionData.getString("accountId", "");
            RegionData cachedData = null;
            if (accountId.isEmpty()) {
                // The cache instance is obtained per serverUrl, so reads and writes for different
                // servers use separate instances.
                cachedData = RegionPreferenceCache.getInstance(serverUrl).getRegionData(context);
            } else {
                cachedData = RegionPreferenceCache.getInstance(serverUrl).getRegionDataForAccount(accountId, context);
            }
            
            // 获取原始的 bizCode（请求时传入的 bizCode）
            String requestBizCode = regionData.getString("rawBizCode", null);
            // rawBizCode is used when non-empty, otherwise bizCode, with "" if both are absent.
            if (requestBizCode == null || requestBizCode.isEmpty()) {
                requestBizCode = regionData.getString("bizCode", null);
                if (requestBizCode == null) {
                    requestBizCode = "";
                }
            }
        
            // 校验缓存数据的有效性：data 不为空、归属地码有效、支持当前 bizCode
            boolean cacheValid = cachedData != null 
                && cachedData.isRegionCodeValid()
                && cachedData.isBizCodeSupport(requestBizCode);
            
            // Cache is usable only if it exists, has a valid region code and supports the
            // requested bizCode; failing any of these goes to the network as if no cache existed.
            if (cacheValid) {
                // Fresh cache returns without any network call or background task.
                if (cachedData.isCacheValid()) {
                    RegionLogger.info(TAG, "Cache valid, returning cached data directly");
                    resultBundle.putInt("code", 0);
                    resultBundle.putString("message", "success");
                    resultBundle.putString("data", gson.toJson(cachedData));
                    return resultBundle;
                }
                RegionLogger.info(TAG, "Cache expired, returning cached data and starting async refresh");
                // 过期：返回缓存，异步刷新缓存
                resultBundle.putInt("code", 0);
                // Stale but usable data is returned at once, still with code 0, while the refresh
                // below runs in the background.
                resultBundle.putString("message", "success");
                resultBundle.putString("data", gson.toJson(cachedData));

                // refreshFuture is one static slot shared by every caller, server URL and account.
                // cancel(true) interrupts a running loop, which then stops, before its Future is
                // replaced.
                synchronized (RegionSdkUtils.class) {
                    // Cancelling with interruption makes the older loop's isInterrupted checks or
                    // sleep end it, so at most one stored refresh is running.
                    if (refreshFuture != null) {
                        refreshFuture.cancel(true);
                    }
                    RegionLogger.info(TAG, "Cache expired, start backoff retry for cache refresh");
                    // The refresh writes to the cache but returns nothing to this caller; a later
                    // query sees the new data.
                    refreshFuture = executor.submit(() -> {
                        refreshCacheWithRetry(regionData, context, serverUrl);
                    });
                }

                return resultBundle;
            }
            
        }
        
        // 缓存不可用：走网络请求
        try {
            // Network path, reached when caching is off or the cache is unusable.
            String accountId = regionData.getString("accountId", "");
            String calledFrom = regionData.getString("calledFrom", "");
            String bizCode = regionData.getString("bizCode", "");
            RegionLogger.debug(TAG, "queryRegion: accountId=" + accountId + " calledFrom=" + calledFrom + " bizCode=" + bizCode);
            RegionLogger.info(TAG, "queryRegion sync: hasAccountId=" + !accountId.isEmpty() + " calledFrom=" + calledFrom + " bizCode=" + bizCode + " env=" + serverUrl);
            
            // A client is created per call from serverUrl.
            RegionApi regionApi = ApiClientFactory.create(serverUrl);
            
            // 生成时间戳和随机串
            String timestamp = String.valueOf(System.currentTimeMillis());
            // Fresh timestamp and nonce per request, so two calls never send identical signed
            // maps.
            String nonce = UUID.randomUUID().toString();
            
            // 构建请求参数
            Map<String, Object> map = new HashMap<>();
            // The nine fields below are the signing input; the Bundle keys read here must match
            // those written by the query methods.
            map.put("calledFrom", calledFrom);
            map.put("bizCode", bizCode);
            map.put("accessKey", regionData.getString("accessKey", ""));
            map.put("timestamp", timestamp);
            map.put("nonce", nonce);
            map.put("accountId", accountId);
            map.put("terminalId", regionData.getString("terminalId", ""));
            map.put("countryCode", regionData.getString("countryCode", ""));
            map.put("model", regionData.getString("model", ""));
            
            // 生成签名
            String sign = SignUtils.sign(
                map,
                regionData.getString("secretKey", "")
            );
            // 添加签名参数
            map.put("sign", sign);
            
            // 发送请求
            RegionResponse response = (RegionResponse) regionApi.queryRegion(map).f().a();
            
            // A null response and a non-success response both go to the failure branch.
            if (response != null && response.isSuccess()) {
                RegionData data = response.getData();
                // 设置 timestamp 字段，标记为缓存数据
                if (data != null) {
                    // Stamped with the receive time before serializing and caching, so the cached
                    // copy carries when it was fetched.
                    data.setTimestamp(System.currentTimeMillis());
                }
                RegionLogger.info(TAG, "Query success: " + data);
                
                // The success Bundle is filled before caching; a null data object is serialized by
                // Gson as "null", and handleRegionResult then maps it to -4.
                resultBundle.putInt("code", 0);
                resultBundle.putString("message", "success");
                resultBundle.putString("data", gson.toJson(data));
                // The cache key follows the same anonymous-or-account rule as the read at the top,
                // so the next call finds this entry.
                if (accountId.isEmpty()) {
                    // 未传 account：缓存匿名数据
                    if (data != null) {
                        RegionPreferenceCache.getInstance(serverUrl).cacheRegionData(data, context);
                    }
                } else {
                    // 传了 account：按账号缓存数据
                    if (data != null) {
                        RegionPreferenceCache.getInstance(serverUrl).cacheRegionDataForAccount(accountId, data, context);
                    }
                }
                return resultBundle;
            } else {
                // A null response becomes code -1 with "Unknown error"; a server failure returns
                // its own code and message and is not retried.
                String errorMsg = response != null ? response.getMsg() : "Unknown error";
                int code = response != null ? response.getCode() : -1;
                RegionLogger.warn(TAG, "Query failed: " + errorMsg);
                resultBundle.putInt("code", code);
                resultBundle.putString("message", errorMsg);
                return resultBundle;
            }
            
        } catch (Exception e) {
            // Only exceptions reach here, for example from the request call; server-reported
            // failures returned above.
            RegionLogger.error(TAG, "queryRegion failed", e);

            // Without cache permission no retry is attempted and the exception text is returned
            // with code -1.
            if (searchFromCache) {
                String accountId = regionData.getString("accountId", "");
                RegionData cachedData = null;
                // The cache is read again at this point; it may differ from the first read if a
                // background refresh wrote to it.
                if (accountId.isEmpty()) {
                    cachedData = RegionPreferenceCache.getInstance(serverUrl).getRegionData(context);
                } else {
                    cachedData = RegionPreferenceCache.getInstance(serverUrl).getRegionDataForAccount(accountId, context);
                }

                // 获取原始的 bizCode（请求时传入的 bizCode）
                String requestBizCode = regionData.getString("rawBizCode", null);
                if (requestBizCode == null || requestBizCode.isEmpty()) {
                    requestBizCode = regionData.getString("bizCode", null);
                    if (requestBizCode == null) {
                        requestBizCode = "";
                    }
                }
                // 校验 data 是否有效
                boolean dataValid = cachedData != null && cachedData.isRegionCodeValid();
                // 校验 data 支持当前 bizCode
                boolean bizCodeSupported = dataValid && cachedData.isBizCodeSupport(requestBizCode);

                // Unlike the pre-network check, freshness is not tested here, so even an expired
                // entry is served after a network exception.
                if (dataValid && bizCodeSupported) {
                    RegionLogger.info(TAG, "Network error, returning cache and start backoff retry");
                    resultBundle.putInt("code", 0);
                    resultBundle.putString("message", "success");
                    resultBundle.putString("data", gson.toJson(cachedData));

                    // 后台退避重试刷新缓存
                    synchronized (RegionSdkUtils.class) {
                        // Same single-slot replacement as the stale-cache case: the previous loop
                        // is interrupted and the new one replaces it under the lock.
                        if (refreshFuture != null) {
                            refreshFuture.cancel(true);
                        }
                        RegionLogger.info(TAG, "queryRegionWithBackoffRetry start");
                        // This retry loop stops at the first server-reported failure; it only
                        // retries exceptions.
                        refreshFuture = executor.submit(() -> {
                            retryQueryAfterNetworkError(regionData, context, serverUrl);
                        });
                        RegionLogger.info(TAG, "queryRegionWithBackoffRetry called, task=" + refreshFuture);
                    }
                } else {
                    // 无缓存：同步重试（指数退避 + 固定间隔）
                    if (syncFuture != null) {
                        syncFuture.cancel(false);
                    }
                    RegionLogger.info(TAG, "Network error, no cache, start sync backoff retry");
                    // Blocks the calling thread until a response arrives or the retries run out.
                    // Nominally phase 1 sleeps about 1.6 to 720 seconds across 14 attempts, then
                    // phase 2 allows up to 24 waits of 21 to 39 minutes, roughly 12 more hours.
                    resultBundle.putAll(queryRegionSyncWithRetry(regionData, context, serverUrl));
                }
            } else {
                resultBundle.putInt("code", -1);
                resultBundle.putString("message", "Query failed: " + e.getMessage());
            }
        }
        
        return resultBundle;
    }

    /**
     * Retries only exceptions: any response, success or failure, ends the loop with that response.
     * Interruption or exhausting phase 2 ends it with code -1. Successful data is cached by the
     * same anonymous-or-account rule as queryRegionSync.
     */
    private static Bundle queryRegionSyncWithRetry(Bundle regionData, Context context, String serverUrl) {
        Gson gson = new Gson();
        long startTime = System.currentTimeMillis();
        int attempt = 0;
        Bundle result = null;
        int phase1Attempts = 0;
        int phase2Attempts = 0;
        
        // 异常时重试，直到拿到结果、被中断或达到 Phase2 上限
        while (result == null && !Thread.currentThread().isInterrupted()) {
            // A new Bundle each attempt, so a failed attempt leaves no stale keys in the one
            // finally returned.
            Bundle resultBundle = new Bundle();
            try {
                String accountId = regionData.getString("accountId", "");
                String calledFrom = regionData.getString("calledFrom", "");
                String bizCode = regionData.getString("bizCode", "");
                String accessKey = regionData.getString("accessKey", "");
                String secretKey = regionData.getString("secretKey", "");
                
                RegionApi regionApi = ApiClientFactory.create(serverUrl);
                
                String timestamp = String.valueOf(System.currentTimeMillis());
                String nonce = UUID.randomUUID().toString();
                
                Map<String, Object> map = new HashMap<>();
                map.put("calledFrom", calledFrom);
                map.put("bizCode", bizCode);
                map.put("accessKey", accessKey);
                map.put("timestamp", timestamp);
                map.put("nonce", nonce);
                map.put("accountId", accountId);
                map.put("terminalId", regionData.getString("terminalId", ""));
                map.put("countryCode", regionData.getString("countryCode", ""));
                map.put("model", regionData.getString("model", ""));
                
                String sign = SignUtils.sign(map, secretKey);
                map.put("sign", sign);
                
                // The request and response calls may throw; only a thrown exception leads to
                // another attempt.
                RegionResponse response = (RegionResponse) regionApi.queryRegion(map).f().a();
                if (response != null && response.isSuccess()) {
                    RegionData data = response.getData();
                    if (data != null) {
                        data.setTimestamp(System.currentTimeMillis());
                    }
                    resultBundle.putInt("code", 0);
                    resultBundle.putString("message", "success");
                    resultBundle.putString("data", gson.toJson(data));
                    if (accountId.isEmpty()) {
                        if (data != null) {
                            RegionPreferenceCache.getInstance(serverUrl).cacheRegionData(data, context);
                        }
                    } else {
                        if (data != null) {
                            RegionPreferenceCache.getInstance(serverUrl).cacheRegionDataForAccount(accountId, data, context);
                        }
                    }
                    result = resultBundle;
                } else {
                    // A null response gives -1 with "Unknown error"; setting result ends the loop
                    // without retrying.
                    int code = response != null ? response.getCode() : -1;
                    String errorMsg = response != null ? response.getMsg() : "Unknown error";
                    resultBundle.putInt("code", code);
                    resultBundle.putString("message", errorMsg);
                    result = resultBundle;
                }
            } catch (Exception e) {
                // An exception while the thread is interrupted is treated as cancellation rather
                // than a retryable error.
                if (Thread.currentThread().isInterrupted()) {
                    RegionLogger.info(TAG, "queryRegionSyncWithRetry cancelled");
                    resultBundle.putInt("code", -1);
                    resultBundle.putString("message", "Query cancelled");
                    result = resultBundle;
                    break;
                }

                RegionLogger.error(TAG, "Sync retry failed (attempt=" + attempt + ")", e);

                long elapsed = System.currentTimeMillis() - startTime;

                try {
                    // Phase 1 lasts while under 30 minutes have passed and fewer than 15 backoff
                    // sleeps have happened. Elapsed time is measured before sleeping, so the last
                    // phase-1 sleep can run past 30 minutes.
                    if (elapsed < 30 * 60_000L && phase1Attempts < 15) {
                        // Phase1: 指数退避 1s * 1.6^n，抖动 [80%, 120%]，最多 15 次
                        phase1Attempts++;
                        // Interval is 1.6^n seconds times a factor in [0.8, 1.2). For example n=1
                        // gives 1280 to 1920 ms, and n=14 gives about 576 to 865 seconds.
                        long interval = (long) (Math.pow(1.6, phase1Attempts) * 1000.0 * (Math.random() * 0.4 + 0.8));
                        RegionLogger.warn(TAG, "Sync Phase1 backoff retry in " + interval + "ms (attempt=" + phase1Attempts +
                            "/15, elapsed=" + elapsed + "ms)");
                        Thread.sleep(interval);
                    } else {
                        // Phase2: 约 30 分钟一次，抖动 [70%, 130%]，最多 24 次
                        phase2Attempts++;
                        // The 25th phase-2 failure stops without sleeping and returns -1 with the
                        // last exception text.
                        if (phase2Attempts > 24) {
                            // 上限保护
                            RegionLogger.error(TAG, "Sync retry reached max attempts in phase2");
                            resultBundle.putInt("code", -1);
                            resultBundle.putString("message", "Query failed after retry: " + e.getMessage());
                            result = resultBundle;
                            break;
                        }
                        // Factor in [0.7, 1.3) times 30 minutes, so each wait is 21 to 39 minutes.
                        long interval = (long) ((Math.random() * 0.6 + 0.7) * 30 * 60_000L);
                        RegionLogger.warn(TAG, "Sync Phase2 fixed retry in " + interval + "ms (attempt=" + phase2Attempts +
                            "/24, elapsed=" + elapsed + "ms)");
                        Thread.sleep(interval);
                    }
                    attempt++;
                } catch (InterruptedException ie) {
                    // Restores the interrupt flag cleared by sleep's exception, so code after the
                    // return still sees the thread as interrupted.
                    Thread.currentThread().interrupt();
                    resultBundle.putInt("code", -1);
                    resultBundle.putString("message", "Query cancelled");
                    result = resultBundle;
                    break;
                }
            }
        }
        
        // An empty Bundle only occurs if the thread was already interrupted before the first
        // attempt; Bundle.getInt then reads its code as 0.
        return result != null ? result : new Bundle();
    }
    
    /**
     * 带指数退避的重试查询
     */
    private static void queryRegionWithBackoffRetry(Bundle regionData, Context context, String serverUrl) {
        // Background variant with no return value: the loop ends on the first success, the first
        // server-reported failure, interruption or phase-2 exhaustion. Its only effect is writing
        // fresh data to the cache.
        Gson gson = new Gson();
        long startTime = System.currentTimeMillis();
        boolean success = false;
        int attempt = 0;
        int phase1Attempts = 0;
        int phase2Attempts = 0;

        // The interrupt flag is checked before each attempt, so a cancel(true) from
        // queryRegionSync stops the loop even between sleeps.
        while (!success && !Thread.currentThread().isInterrupted()) {
            try {
                String accountId = regionData.getString("accountId", "");
                String calledFrom = regionData.getString("calledFrom", "");
                String bizCode = regionData.getString("bizCode", "");
                String accessKey = regionData.getString("accessKey", "");
                String secretKey = regionData.getString("secretKey", "");
                RegionLogger.debug(TAG, "queryRegionWithBackoffRetry: attempt=" + attempt + " accountId=" + accountId);
                RegionLogger.info(TAG, "queryRegionWithBackoffRetry: attempt=" + attempt + " bizCode=" + bizCode + " env=" + serverUrl);
                
                // 调用查询
                RegionApi regionApi = ApiClientFactory.create(serverUrl);
                
                // 生成时间戳和随机串
                String timestamp = String.valueOf(System.currentTimeMillis());
                String nonce = UUID.randomUUID().toString();
                
                // 构建请求参数
                Map<String, Object> map = new HashMap<>();
                map.put("calledFrom", calledFrom);
                map.put("bizCode", bizCode);
                map.put("accessKey", accessKey);
                map.put("timestamp", timestamp);
                map.put("nonce", nonce);
                map.put("accountId", accountId);
                map.put("terminalId", regionData.getString("terminalId", ""));
                map.put("countryCode", regionData.getString("countryCode", ""));
                map.put("model", regionData.getString("model", ""));
                
                // 生成签名
                String sign = SignUtils.sign(map, secretKey);
                map.put("sign", sign);
                
                // 发送请求
                RegionResponse response = (RegionResponse) regionApi.queryRegion(map).f().a();
                
                if (response != null && response.isSuccess()) {
                    RegionData data = response.getData();
                    if (data != null) {
                        data.setTimestamp(System.currentTimeMillis());
                    }
                    // A success writes to the cache and ends the loop; there is no Bundle to
                    // return.
                    success = true;
                    RegionLogger.info(TAG, "Backoff retry success: " + data);
                    
                    if (accountId.isEmpty()) {
                        if (data != null) {
                            RegionPreferenceCache.getInstance(serverUrl).cacheRegionData(data, context);
                        }
                    } else {
                        if (data != null) {
                            RegionPreferenceCache.getInstance(serverUrl).cacheRegionDataForAccount(accountId, data, context);
                        }
                    }
                } else {
                    // A server-side failure ends the refresh at once, leaving whatever was already
                    // cached in place.
                    RegionLogger.warn(TAG, "Backoff retry failed: " + (response != null ? response.getMsg() : "Unknown error") + ", stop retry");
                    // 服务端返回失败时不再重试
                    return;
                }
            } catch (Exception e) {
                // Cancellation during the request, signalled by the interrupt flag, ends the loop
                // without logging it as an error.
                if (Thread.currentThread().isInterrupted()) {
                    RegionLogger.info(TAG, "queryRegionWithBackoffRetry cancelled");
                    break;
                }
                
                RegionLogger.error(TAG, "queryRegionWithBackoffRetry failed (attempt=" + attempt + ")", e);
                
                // 计算下次重试间隔
                long elapsed = System.currentTimeMillis() - startTime;

                try {
                    // Same two-phase timing as queryRegionSyncWithRetry: jittered powers of 1.6
                    // seconds, then about 30-minute waits.
                    if (elapsed < 30 * 60_000L && phase1Attempts < 15) {
                        // Phase1: 指数退避 1s * 1.6^n，抖动 [80%, 120%]，最多 15 次
                        phase1Attempts++;
                        long interval = (long) (Math.pow(1.6, phase1Attempts) * 1000.0 * (Math.random() * 0.4 + 0.8));
                        RegionLogger.warn(TAG, "Phase1 backoff retry in " + interval + "ms (attempt=" + phase1Attempts +
                            "/15, elapsed=" + elapsed + "ms)");
                        Thread.sleep(interval);
                    } else {
                        // Phase2: 约 30 分钟一次，抖动 [70%, 130%]，最多 24 次
                        phase2Attempts++;
                        // After 24 phase-2 waits the next failure ends the refresh silently; only
                        // the log records it.
                        if (phase2Attempts > 24) {
                            // 达到上限，停止重试
                            RegionLogger.error(TAG, "Backoff retry reached max attempts in phase2");
                            return;
                        }
                        // Each phase-2 wait is 21 to 39 minutes, as in the blocking variant.
                        long interval = (long) ((Math.random() * 0.6 + 0.7) * 30 * 60_000L);
                        RegionLogger.warn(TAG, "Phase2 fixed retry in " + interval + "ms (attempt=" + phase2Attempts +
                            "/24, elapsed=" + elapsed + "ms)");
                        Thread.sleep(interval);
                    }
                    attempt++;
                } catch (InterruptedException ie) {
                    // Interruption during sleep, for example from refreshFuture.cancel(true),
                    // re-sets the flag and leaves the loop.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
    }
    
    /**
     * 刷新缓存（带指数退避重试）
     */
    private static void refreshCacheWithRetry(Bundle regionData, Context context, String serverUrl) {
        // Used for the stale-cache refresh; it runs the same loop as the network-error retry.
        queryRegionWithBackoffRetry(regionData, context, serverUrl);
    }
    
    /**
     * 网络错误后的重试查询（指数退避）
     */
    private static void retryQueryAfterNetworkError(Bundle regionData, Context context, String serverUrl) {
        // Used after a network exception when cached data was served; it runs the same loop as the
        // stale-cache refresh.
        queryRegionWithBackoffRetry(regionData, context, serverUrl);
    }
    
}
