/*
 * Wraps the Retrofit service in a single process-wide instance that stamps each request with the
 * current time in seconds, signs it through toMap and sends it. The query methods block on execute
 * and return the raw Response, so they must run off the Android main thread, and callers must
 * check isSuccessful and the body. The architecture code is cached: the first getSupportedArch
 * call stores a local guess at once and starts an asynchronous server query, whose answer later
 * replaces the guess under the same lock.
 */
package cn.dradaria.ns_lib.app_query.network;

import android.util.Log;

import appstore.AppStoreApiProvider;
import app.update.ApiResponse;
import app.update.AppInfo2;
import app.update.SupportInfo;
import app.update.UpgradeInfo;

import cn.dradaria.ns_lib.app_query.network.request.PackageInfoRequest;
import cn.dradaria.ns_lib.app_query.network.request.RefreshUrlRequest;
import cn.dradaria.ns_lib.app_query.network.request.SupportArchRequest;
import cn.dradaria.ns_lib.app_query.utils.AppStoreConstants;
import cn.dradaria.ns_lib.app_query.utils.AppStoreUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppStoreRepo extends AppStoreApiProvider {
    private static final String TAG = "AppStoreRepo";
    private static final AppStoreRepo INSTANCE = new AppStoreRepo();
    /**
     * -1 means not yet computed; any other value is one of the AppStoreConstants ARCH codes or the
     * support type the server returned.
     */
    private int supportedArch = -1;

    private AppStoreRepo() {

    }

    public static AppStoreRepo getInstance() {
        return INSTANCE;
    }

    private void querySupportedArchAsync() {
        SupportArchRequest supportArchRequest = new SupportArchRequest();
        supportArchRequest.setAbi(AppStoreUtil.getAbiInfo());
        supportArchRequest.setTimestamp(AppStoreUtil.getCurrentTimeSeconds());
        // The callback runs after the call completes, so it writes under the instance lock that
        // getSupportedArch also holds. On an HTTP error, an empty body or a network failure, the
        // local guess is kept and only a log line is written.
        getService().querySupportedArch(supportArchRequest.toMap()).enqueue(new Callback<ApiResponse<SupportInfo>>() {
            @Override
            public void onResponse(Call<ApiResponse<SupportInfo>> call, Response<ApiResponse<SupportInfo>> response) {
                if (response.isSuccessful() && response.body()!=null
                        && response.body().getData()!=null) {
                    synchronized (AppStoreRepo.this) {
                        supportedArch = response.body().getData().getSupportType();
                    }
                    return;
                }
                Log.e(TAG, "querySupportedArchAsync failed:" + response.message());
            }

            @Override
            public void onFailure(Call<ApiResponse<SupportInfo>> call, Throwable throwable) {
                Log.e(TAG, "querySupportedArchAsync onFailure" + throwable.getMessage());
            }
        });
    }

    public synchronized int getSupportedArch() {
        try {
            // Once a guess is stored this block is skipped, so the server query starts once per
            // process unless an exception stops the guess being stored. For example, SDK 34 or
            // newer gives ARCH_64_ONLY (2), and an older SDK with only 32-bit ABIs gives
            // ARCH_32_ONLY (1).
            if (supportedArch == -1) {
                if (AppStoreUtil.getSdkVersion() >= 34) {
                    supportedArch = AppStoreConstants.ARCH_64_ONLY;
                } else {
                    if (AppStoreUtil.is32BitOnly()) {
                        supportedArch = AppStoreConstants.ARCH_32_ONLY;
                    } else {
                        supportedArch = AppStoreConstants.ARCH_MIXED;
                    }
                }
                querySupportedArchAsync();
            }
        } catch (Exception e) {
            Log.e(TAG, "getSupportedArch error:" + e.getMessage());
        }
        return supportedArch;
    }

    public Response<ApiResponse<AppInfo2>> queryAppInfo(PackageInfoRequest req) throws Exception {
        // The timestamp must be set before toMap, because toMap signs the fields as they are at
        // that moment.
        req.setTimestamp(AppStoreUtil.getCurrentTimeSeconds());
        return getService().getAppInfo(req.toMap()).execute();
    }

    public Response<ApiResponse<AppInfo2[]>> queryAppInfoList(PackageInfoRequest req) throws Exception {
        req.setTimestamp(AppStoreUtil.getCurrentTimeSeconds());
        return getService().getAppInfoList(req.toMap()).execute();
    }

    /**
     * Synchronous twin of querySupportedArchAsync; its result is not written into the cached
     * supportedArch.
     */
    public Response<ApiResponse<SupportInfo>> fetchSupportedArch() throws Exception {
        SupportArchRequest request = new SupportArchRequest();
        request.setAbi(AppStoreUtil.getAbiInfo());
        request.setTimestamp(AppStoreUtil.getCurrentTimeSeconds());
        return getService().querySupportedArch(request.toMap()).execute();
    }

    public Response<ApiResponse<UpgradeInfo>> refreshUrl(RefreshUrlRequest req) throws Exception {
        req.setTimestamp(AppStoreUtil.getCurrentTimeSeconds());
        return getService().refreshUrl(req.toMap()).execute();
    }
}
