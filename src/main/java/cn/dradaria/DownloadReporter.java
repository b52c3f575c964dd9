/*
 * Builds parameter maps from an InstallationPackage and hands them to DownloadReport and
 * BigDataEvents at three points of a download: start, failure and finish. Failure reports share
 * buildParams, while start and finish build their own maps with different keys. Failure and finish
 * maps get a networkType from CommonUtils2.getNetworkType, using the application context from
 * ContextHolder. Ad keys are added only when the package's ad info says it was replaced by an ad.
 */
package cn.dradaria;

import cn.dradaria.downloadlib.model.InstallationPackage;
import cn.dradaria.downloadlib.utils.Logger;
import cn.dradaria.neostore.ContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载事件上报统一 Helper
 */
public class DownloadReporter {

    private static final String TAG = "ReportHelper";

    /** 构建公共报表参数 */
    private static Map buildParams(InstallationPackage pkgInfo) {
        // Used only by reportEvent. getAdInfo() is dereferenced without a check, so the package
        // must carry ad info. The "downloadedSize" key here and the "packageSize" key in
        // reportFinish both come from getPackageSize.
        Map params = new HashMap();
        params.put("source", pkgInfo.getSourceOrDefault());
        params.put("URL", pkgInfo.getFileOriginalUrl());
        params.put("replaceSrc", pkgInfo.getAdInfo().getReplaceSrc());
        params.put("downloadTaskId", pkgInfo.getDownloadTaskId());
        params.put("versionCode", pkgInfo.getVersionCode());
        params.put("realDownloadUrl", pkgInfo.getFileUrl());
        params.put("partDownloadUrl", pkgInfo.getServerMessage());
        params.put("retryCount", pkgInfo.getRetryCount());

        if (pkgInfo.getAdInfo().isReplacedByAd()) {
            params.put("adRequestId", pkgInfo.getAdInfo().getAdRequestId());
            params.put("adSoftSrc", pkgInfo.getAdInfo().getAdSoftSrc());
            params.put("adFromDeveloper", pkgInfo.getAdInfo().getAdFromDeveloper());
        }

        params.put("downloadRequestStep", pkgInfo.getStatusCode());
        params.put("downloadedSize", pkgInfo.getPackageSize());
        params.put("networkType", CommonUtils2.getNetworkType(ContextHolder.getAppContext()));
        return params;
    }

    /** 下载失败上报 */
    public static void reportEvent(InstallationPackage pkgInfo, String eventKey, String err) {
        // eventKey and err travel as their own arguments, next to the shared map from buildParams.
        Map params = buildParams(pkgInfo);
        DownloadReport.reportDownloadFail(
                pkgInfo.getExtraJson(),
                pkgInfo.getAppId(),
                pkgInfo.getUpdateFlag(),
                eventKey,
                err,
                params);
    }

    /**
     * A start sends two events. The first is an install-count report whose map holds only the task
     * id. The second is a big-data download event carrying the payload, the update flag and the
     * source.
     */
    public static void reportStart(InstallationPackage pkgInfo) {
        final String extraJson = pkgInfo.getExtraJson();

        Map params = new HashMap();
        params.put("downloadTaskId", pkgInfo.getDownloadTaskId());
        DownloadReport.reportInstallCount(
                extraJson, pkgInfo.getAppId(), pkgInfo.getUpdateFlag(), params, pkgInfo.getExtraPayload());

        BigDataEvents.reportDownloadEvent(
                pkgInfo.getExtraPayload(),
                pkgInfo.getUpdateFlag(),
                pkgInfo.getSourceOrDefault()
        );
    }

    /** 下载完成上报 */
    public static void reportFinish(InstallationPackage pkgInfo) {
        Map params = new HashMap();
        params.put("source", pkgInfo.getSourceOrDefault());
        // Speed and time are added only when a connect time was recorded. With a connect time of
        // zero or less, the finish report still goes out without them.
        if (pkgInfo.getConnectTime() > 0) {
            long downloadTime = System.currentTimeMillis() - pkgInfo.getConnectTime();
            // A non-positive elapsed time cancels the whole finish report, not just the speed
            // fields.
            if (downloadTime <= 0) {
                Logger.logInfoArgs(TAG, "onStateChange downloadTime is invalid, not report :" + downloadTime);
                return;
            }
            // Rounds up to whole seconds, so any positive elapsed time gives at least 1. For
            // example, 1500 ms becomes 2, and computeSpeed then divides the total size in MB by 2.
            downloadTime = (long) Math.ceil(downloadTime / 1000D);
            params.put("downloadSpeed", CommonUtils2.computeSpeed(pkgInfo.getTotalSize(), downloadTime));
            params.put("downloadTime", downloadTime + "秒");

        }

        params.put("replaceSrc", pkgInfo.getAdInfo().getReplaceSrc());
        params.put("downloadTaskId", pkgInfo.getDownloadTaskId());
        params.put("versionCode", pkgInfo.getVersionCode());

        params.put("packageSize", pkgInfo.getPackageSize());
        params.put("realDownloadUrl", pkgInfo.getFileUrl());
        params.put("partDownloadUrl", pkgInfo.getServerMessage());
        params.put("retryCount", pkgInfo.getRetryCount());
        if (pkgInfo.getAdInfo().isReplacedByAd()) {
            // Ad replacements also report the ad's own version code, next to the package's
            // versionCode.
            params.put("packageVerCode", pkgInfo.getAdInfo().getVersionCode());
            params.put("adRequestId", pkgInfo.getAdInfo().getAdRequestId());
            params.put("adSoftSrc", pkgInfo.getAdInfo().getAdSoftSrc());
            params.put("adFromDeveloper", pkgInfo.getAdInfo().getAdFromDeveloper() );
        }

        params.put("networkType", CommonUtils2.getNetworkType(ContextHolder.getAppContext()));


        // The total size goes to DownloadReport as its own argument; it is also the basis of
        // downloadSpeed in the map.
        DownloadReport.reportDownloadSuccess(
                pkgInfo.getExtraJson(),
                pkgInfo.getAppId(),
                pkgInfo.getUpdateFlag(),
                pkgInfo.getTotalSize(),
                pkgInfo.getExtraPayload(),
                params);
    }

}
