/*
 * Models one app download from start to finish: it holds the app's identity, URL, size, progress
 * and status, persists itself as a row in the download content provider, and drives a downloader
 * task keyed by file path and URL. A start goes through start, then insertInstallPackage, then
 * loadAppIcon on a background thread, then saveRecordAndStart on the main thread, which inserts
 * the row and calls startController2. The configured callback's refreshDownloadUrl then answers
 * through UrlRefreshListener, and onRefreshReady resumes the task in invokeRequest. The downloader
 * reports back through downloadCallback, which updates status, speed and progress, writes the row
 * and notifies listeners, the EventBus and the configured callback. buildContentValues and
 * buildFromCursor convert between the object and its database row, with extra state packed into
 * the expansion_info JSON column.
 */
package cn.dradaria.downloadlib.model;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.dradaria.downloadlib.data.VersionBean;
import cn.dradaria.downloadlib.db.StoreContract;
import cn.dradaria.downloadlib.model.download.AsyncDownloadHandler;
import cn.dradaria.downloadlib.utils.BitmapUtils;
import cn.dradaria.downloadlib.utils.CommonUtils2;
import cn.dradaria.downloadlib.utils.DownloadConstants2;
import cn.dradaria.downloadlib.utils.DownloadSettings;
import cn.dradaria.downloadlib.utils.FileUtils2;
import cn.dradaria.downloadlib.utils.GlideUtil;
import cn.dradaria.downloadlib.utils.Logger;
import cn.dradaria.downloadlib.utils.Md5Utils;
import cn.dradaria.downloadlib.utils.UuidUtils;
import cn.dradaria.downloadlib.utils.VolleyManager;
import cn.dradaria.downloadlib.utils.thread.DownloadThreadPool;
import cn.dradaria.downloadlib.utils.thread.PriorityThread;
import cn.dradaria.downloadlib.volley.toolbox.DownloadErrorCode;
import cn.dradaria.downloadlib.volley.toolbox.DownloadListener;
import cn.dradaria.downloadlib.volley.toolbox.DownloadTaskManager;
import cn.dradaria.neostore.model.AdReportExtendInfo;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Instances are touched from the caller's thread, the icon-loading thread, the main looper and the
 * downloader's callbacks; several database writers are synchronized on the instance, and the
 * listener set is guarded by locking on the set itself.
 */
public class InstallationPackage {
    private static final String LOG_TAG = "InstallationPackage";
    /**
     * Used as the reset value for dbId and as the result of getSoftId when no soft id can be read.
     */
    private static final int INVALID_VALUE = -1;
    /**
     * Channel values for distributeChannel; setStatusNotify switches to CHANNEL_ALTERNATE when the
     * package is locked but checkAndLock finds no reason to hold it, and both a successful
     * download and resetState put it back to CHANNEL_DEFAULT.
     */
    public static final int CHANNEL_DEFAULT = 0;
    public static final int CHANNEL_ALTERNATE = 1;
    /**
     * Keys inside the expansion_info JSON written by buildContentValues; buildFromCursor reads
     * back only the ad-related ones, not the package size, real URL or task id.
     */
    public static final String KEY_PACKAGE_SIZE = "packageSize";
    public static final String KEY_VERSION_CODE_FROM_AD = "versionCodeFromAd";
    public static final String KEY_IF_64_BYTE = "if64Byte";
    public static final String KEY_REAL_DOWNLOAD_URL = "realDownloadUrl";
    public static final String KEY_AD_REQUEST_ID = "adRequestId";
    public static final String KEY_AD_SOFT_SRC = "adSoftSrc";
    public static final String KEY_AD_FROM_DEVELOPER = "adFromDeveloper";
    public static final String KEY_REPLACE_SRC = "replaceSrc";
    public static final String KEY_DOWNLOAD_TASK_ID = "downloadTaskId";
    public static final String KEY_AD_URL_TYPE = "adUrlType";
    public static final String KEY_AD_URL_CHANGED = "adUrlChanged";
    /**
     * A row is identified by the pair of getRequestId (which falls back to appId) and package
     * name; every update and delete in this class uses this clause, while canDeleteRecord looks up
     * by package name alone.
     */
    private static final String QUERY_WHERE = "request_id =? and package_name =?";
    /**
     * Public and not final; updateInstallPackageInfo compares the package's updateFlag against it
     * to decide whether the replace source is marked as coming from an ad.
     */
    public static int DEFAULT_UPDATE_FLAG = 1;
    public static int sharedCounter = 0;
    /**
     * Further expansion_info keys; the fail-reason key stores failReason, including the 1001 set
     * on a storage error.
     */
    private static final String KEY_EXTERNAL_INFO = "mExternalInfo";
    private static final String KEY_DISTRIBUTE_CHANNEL = "mAppDistributeChannel";
    private static final String KEY_FIRST_FAIL_REASON = "mFirstFailReason";
    private static final String KEY_FIRST_FAIL_TIME = "mFirstFailTime";

    /**
     * Most transitions go through setStatus or setStatusNotify, but the downloader callback,
     * discardRecord and resetState assign the field directly, which skips listener notification.
     */
    private InstallationPackageStatus status = InstallationPackageStatus.STATUS_IDL;
    /**
     * Wall-clock milliseconds of the first error in the current failure streak, 0 meaning no
     * streak; onProgressChange clears it once bytes arrive, and onError measures the 48-hour
     * window from it.
     */
    private long firstFailTime;
    private AppStatus appStatus;
    private int statusCode;
    /**
     * Replaced with a fresh object by resetState and by updateInstallPackageInfo when URL info is
     * refreshed.
     */
    private AdReportExtendInfo adInfo = new AdReportExtendInfo();
    private boolean appointPending;
    private String extraParam;
    private String serverMessage;
    /**
     * Zero means retryIfAvailable may still try once; it is set back to zero on success and after
     * any reported error.
     */
    private int retryCount;
    private int adUrlType = 0;
    private int adUrlChanged = 0;
    private String redirectUrl;
    private boolean mustUninstall;
    private boolean downloadFinished = false;
    private String customExtra;
    private String backupUrl;
    private long originalSize;
    private int naturalAdFlag;
    private boolean needAddInfo;
    private long connectTime = 0;
    private int appId;
    private String source;
    private long updateTime;
    private ThreadLocal<String> threadTag = new ThreadLocal<>();
    private boolean dbSynced;
    /**
     * Holds the database _id once built from a cursor; resetState puts it back to INVALID_VALUE.
     */
    private long dbId = -1;
    private boolean checked;
    private boolean downloadErrorFlag;
    /**
     * Zero means unset, in which case getRequestId returns appId instead.
     */
    private int requestId;
    private String appName;
    private String packageName;
    private String versionName;
    private int versionCode;
    private String signature;
    private String adId;
    private int clientType;
    /**
     * Decides whether refreshFilePath points at the .apk or the .patch file and whether the MD5
     * check on success applies.
     */
    private PackageType packageType = PackageType.WHOLE_PACKAGE;
    /**
     * URL fields start as empty strings so the TextUtils.isEmpty checks in cancelDownload and
     * pauseOrAppoint treat them as missing rather than hitting null.
     */
    private String fileUrl = "";
    private String fileOriginalUrl = "";
    private String fileRelativeUrl = "";
    private String md5;
    private String checkSum;
    private String extraJson;
    /**
     * Mirrors the current byte count on every progress callback and is written to expansion_info.
     */
    private long packageSize;
    private Bundle extras = new Bundle();
    private String iconUrl;
    /**
     * Percentage 0 to 100 computed in onProgressChange from current and total bytes.
     */
    private int progress;
    private long totalSize;
    private long downloadSpeed;
    private long totalFullSize;
    private String refer;
    private long currentSize;
    /**
     * Starts equal to DEFAULT_UPDATE_FLAG and is overwritten by setUpdateFlag, including from the
     * is_update column.
     */
    private int updateFlag = 1;
    /**
     * Empty until refreshFilePath runs; the downloader task is looked up and created by this path
     * together with the URL.
     */
    private String filePath = "";
    private String downloadChannel = "";
    private String external;
    private String externalInfo;
    private boolean autoUpdate;
    private int priority;
    private int ageGrade = 0;
    /**
     * Defaults to true and is replaced by the bean's value only while updateInstallPackageInfo is
     * allowed to change the package.
     */
    private boolean autoInstall = true;
    /**
     * Guarded by synchronizing on the set itself in add, remove and both notify loops; a HashSet
     * keeps each listener at most once.
     */
    private HashSet<StatusListener> listeners = new HashSet<>();
    /**
     * Zero means no reason recorded; startController2 and a successful download clear it, and a
     * storage error sets 1001.
     */
    private int failReason = 0;
    private int distributeChannel = 0;
    /**
     * When true, updateInstallPackageInfo refuses to change the package and setStatusNotify may
     * switch the distribute channel.
     */
    private boolean locked = false;
    private int insertCount = 0;
    /**
     * Bound to the main looper so saveRecordAndStart inserts the row and starts the download on
     * the main thread even when called from the icon thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Resolved lazily by initSaveDir and then kept, so every file path of this package shares one
     * directory.
     */
    private String saveDir;
    private boolean pendingStart = false;
    /**
     * Gates updateInstallPackage: row updates are sent only after an insert was queued or the
     * package was built from an existing row, and discardRecord clears it.
     */
    private boolean dbInserted = false;
    /**
     * -1 until set; hasUrlStatus treats only 1 and 2 as present.
     */
    private int urlStatus = -1;
    private boolean pausedOrFailed = false;
    private boolean requireRefresh = false;
    /**
     * Captured once at construction; several paths null-check its callback before calling it.
     */
    private DownloadSettings eventManager = DownloadFacade.getInstance().getDownloadConfig();
    /**
     * A new UUID per instance and again on each resetState; it suffixes the log tag, is passed to
     * the downloader task and is stored in expansion_info.
     */
    private String downloadTaskId = UuidUtils.newUuid();
    private boolean forceRestart = false;
    private AsyncDownloadHandler downloadDb = AsyncDownloadHandler.getInstance();

    /**
     * Parses extraJson into a fresh mutable map on each call, merging through CommonUtils2; an
     * empty or null extraJson gives an empty map.
     */
    private Map<String, Object> getExtraMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(this.extraJson)) {
            CommonUtils2.mergeJsonInto(map, extraJson);
        }
        return map;
    }

    private Map createEmptyMap() {
        return new HashMap();
    }

    /**
     * Can be called from the icon thread or the caller's thread, so the work is posted to the main
     * looper; the status is read when the runnable runs, not when it is posted.
     */
    private void saveRecordAndStart(final byte[] icon) {
        Logger.logInfoArgs(getLogTag(), "saveRecordAndStart, app - " + this.appName + ", pkg - " +
                this.packageName + ", version - " + versionCode + ", status - " + this.status +
                ", source - " + this.source + ", fileUrl - " + this.fileUrl +
                ", originalUrl - " + this.fileOriginalUrl + ", icon - " + icon);
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // In APPOINT only the row is stored and nothing is started, which is how
                // startAppoint records a download without running it.
                if (InstallationPackage.this.getStatus() == InstallationPackageStatus.STATUS_APPOINT) {
                    InstallationPackage.this.insertRecordWithIcon(icon);
                } else {
                    // The row is inserted before startController2, so dbInserted is already true
                    // when the downloader's callbacks later call updateInstallPackage; starting
                    // first would let those row updates be skipped.
                    InstallationPackage.this.sendDownloadEvent();
                    InstallationPackage.this.insertRecordWithIcon(icon);
                    InstallationPackage.this.startController2();
                }
            }
        });
    }

    /**
     * Handed to the downloader when getOrCreateRequest creates a task, and also called directly by
     * onFileChecked and by the URL refresh failure path, so its onError runs for local failures as
     * well.
     */
    private final DownloadListener downloadCallback = new DownloadListener() {

        // Speed sampling state kept for the life of the package: the time and byte count at the
        // last sample, both 0 until the first progress callback with a positive total.
        private long timeStamp = 0;
        private long downloadBytes = 0;

        @Override
        public void onConnectionCount(int number) {
            // The downloader's connection count is stored in the statusCode field.
            InstallationPackage.this.setStatusCode(number);
        }

        @Override
        public void onStart(String statusMsg) {
            InstallationPackage.this.setServerMessage(statusMsg);
        }

        // Receives the downloader's numeric state code (see statusFromCode) and handles every
        // transition, success included.
        @Override
        public void onStateChanged(int statusCode) {
            // The previous status is kept so transition-specific steps below can compare old and
            // new.
            InstallationPackageStatus oldStatus = InstallationPackage.this.status;
            // statusFromCode maps unknown codes to idle.
            InstallationPackage.this.status = InstallationPackage.this.statusFromCode(statusCode);
            notifyLauncherStatus(oldStatus, InstallationPackage.this.status);
            // connectTime is recorded only on the exact CONNECT to DOWNLOADING step; for example
            // WAITING straight to DOWNLOADING leaves it unchanged.
            if (oldStatus == InstallationPackageStatus.STATUS_CONNECT && InstallationPackage.this.status
                    == InstallationPackageStatus.STATUS_DOWNLOADING) {
                InstallationPackage.this.connectTime = System.currentTimeMillis();
            }
            // Once set, this flag is not cleared here; only setPausedOrFailed changes it back.
            if (InstallationPackage.this.status == InstallationPackageStatus.STATUS_PAUSE || InstallationPackage.this.status
                    == InstallationPackageStatus.STATUS_FAILURE) {
                InstallationPackage.this.pausedOrFailed = true;
            }
            if (InstallationPackage.this.status == InstallationPackageStatus.STATUS_SUCCESS) {
                // A whole APK must match the server's FileMd5 before it counts as downloaded.
                String path = InstallationPackage.this.filePath;
                // The check applies only when filePath is the whole-package install path, so patch
                // downloads skip it; on mismatch onFileChecked has already deleted the files and
                // routed through onError, so the success steps below must not run.
                if (TextUtils.equals(path, getInstallFilePath()) && !onFileChecked(path, InstallationPackage.this.getMd5(), Md5Utils.getFileMd5(path))) {
                    return;
                }
                // The success callback runs before the reset below, so it still sees the final
                // progress and size.
                if (InstallationPackage.this.eventManager.getCallback() != null) {
                    InstallationPackage.this.eventManager.getCallback().onDownloadSuccess(InstallationPackage.this);
                }
                // Clearing the retry count lets the next failure of a later download use its one
                // retry again.
                InstallationPackage.this.retryCount = 0;
                InstallationPackage.this.setDbSynced(false);
                // With status already SUCCESS, updateInstallPackage zeroes progress, current size,
                // first fail time, fail reason, lock and channel before the row is written.
                InstallationPackage.this.updateInstallPackage(InstallationPackage.this);
                // Writes the row again and notifies listeners, the configured callback and the
                // EventBus with SUCCESS.
                InstallationPackage.this.setStatusNotify(InstallationPackageStatus.STATUS_SUCCESS, true);
                // Hands the package to the callback's onPackageReady through enqueueTask.
                InstallationPackage.this.prepareStart(true);
                // Event 2 is sent from the download thread pool rather than from the callback
                // thread.
                DownloadThreadPool.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        DownloadFacade.getInstance().getDownloadConfig().getCallback().notifyEvent(2, InstallationPackage.this, "", "");
                    }
                });
            } else {
                // Every other state is persisted and broadcast through setStatusAndNotify with the
                // status already assigned above.
                InstallationPackage.this.setStatusAndNotify(InstallationPackage.this.status);
            }
        }

        // Records the failure streak, chooses the next status, may start one retry, and otherwise
        // reports the error.
        @Override
        public void onError(DownloadErrorCode error, String errorMsg) {
            Logger.logError(InstallationPackage.this.getLogTag(), "mPackageName:" + InstallationPackage.this.packageName + ",downloadError code is " + error + " and message is " + errorMsg);
            long currentTime = System.currentTimeMillis();
            // Only the first failure of a streak sets the time; later failures keep it so the
            // 48-hour window is measured from the start.
            if (InstallationPackage.this.getFirstFailTime() == 0) {
                InstallationPackage.this.setFirstFailTime(currentTime);
            }
            // A storage error pauses every queued or running download, this one included.
            if (DownloadErrorCode.NO_ENOUGH_STORAGE.equals(error)) {
                DownloadFacade.getInstance().pausePackages(InstallationPackageManager.getInstance().getAllDownloads());
            } else {
                // Within the window, NO_CONNECT and ERROR_WHEN_DOWNLOADING move to APPOINT and
                // every other code to FAILURE; the window is 48*60*60*1000 = 172,800,000 ms, so a
                // first failure at T and a new one at T+172,800,000 gives PAUSE.
                InstallationPackageStatus targetStatus;
                // once failures have lasted 48 hours, stop retrying automatically
                if (currentTime - InstallationPackage.this.getFirstFailTime() >= 48 * 60 * 60 * 1000) {
                    targetStatus = InstallationPackageStatus.STATUS_PAUSE;
                } else {
                    switch (error) {
                        case NO_CONNECT:
                        case ERROR_WHEN_DOWNLOADING:
                            targetStatus = InstallationPackageStatus.STATUS_APPOINT;
                            break;
                        default:
                            targetStatus = InstallationPackageStatus.STATUS_FAILURE;
                            break;
                    }
                }
                // Persists the chosen status and notifies listeners before any retry below starts
                // a new URL request.
                InstallationPackage.this.setStatusAndNotify(targetStatus);
            }
            boolean needsReport = true;
            // For RES_NOT_AVAILABLE and UNKNOWN_HOST, retryIfAvailable restarts once while
            // retryCount is 0 and the report is skipped; a second such error with retryCount 1 is
            // reported.
            if ((error == DownloadErrorCode.RES_NOT_AVAILABLE || error == DownloadErrorCode.UNKNOWN_HOST) && InstallationPackage.this.retryIfAvailable()) {
                needsReport = false;
            }
            if (needsReport) {
                // Maps the error code to the event name passed to reportError.
                String eventName;
                switch (error) {
                    case NO_CONNECT:
                        eventName = "NO_CONNECT";
                        break;
                    case ERROR_WHEN_DOWNLOADING:
                        // The flag stays set until setDownloadErrorFlag clears it.
                        InstallationPackage.this.downloadErrorFlag = true;
                        eventName = "ERROR_WHEN_DOWNLOADING";
                        break;
                    case UNKNOWN_HOST:
                        eventName = "UNKNOWN_HOST";
                        break;
                    case MALFORMED_URL:
                        eventName = "MALFORMED_URL";
                        break;
                    case FILE_RANGE_WRONG:
                        eventName = "FILE_RANGE_WRONG";
                        break;
                    case RES_NOT_AVAILABLE:
                        new HashMap<String, String>();
                        eventName = "RES_NOT_AVAILABLE";
                        break;
                    case OTHER_CLIENT_ERROR:
                        eventName = "OTHER_CLIENT_ERROR";
                        break;
                    case SVR_ERROR:
                        eventName = "SVR_ERROR";
                        break;
                    case TOO_MANY_REDIRECT:
                        eventName = "TOO_MANY_REDIRECT";
                        break;
                    case CONTENT_NOT_FILE:
                        new HashMap<String, String>();
                        eventName = "CONTENT_NOT_FILE";
                        break;
                    case FILE_SIZE_NOT_MATCH:
                        eventName = "FILE_SIZE_NOT_MATCH";
                        break;
                    case NET_ERROR:
                        eventName = "NET_ERROR";
                        break;
                    case FAIL_TO_CREATE_FILE:
                        eventName = "FAIL_TO_CREATE_FILE";
                        break;
                    case NO_ENOUGH_STORAGE:
                        // 1001 is stored in failReason and persisted under the fail-reason key of
                        // expansion_info.
                        InstallationPackage.this.failReason = 1001;
                        Logger.logInfoArgs(InstallationPackage.this.getLogTag(), "downloadError: " + InstallationPackage.this.failReason + ", pause all running task");
                        eventName = "NO_ENOUGH_STORAGE";
                        break;
                    case FAIL_TO_WRITE_FILE:
                        eventName = "FAIL_TO_WRITE_FILE";
                        break;
                    case LOCAL_FILE_NOT_FOUND:
                        new HashMap<String, String>();
                        eventName = "LOCAL_FILE_NOT_FOUND";
                        break;
                    case ERROR_DOWNLOAD:
                        eventName = "ERROR_DOWNLOAD";
                        break;
                    default:
                        // Codes without a case are logged and reported with a generic name.
                        Logger.logError(InstallationPackage.this.getLogTag(), "Unexpected error code " + error);
                        eventName = "Unexpected error";
                        break;
                }
                // Clearing the count after a report lets the next resource or host error retry
                // once again.
                InstallationPackage.this.retryCount = 0;
                if (InstallationPackage.this.eventManager.getCallback() != null) {
                    InstallationPackage.this.eventManager.getCallback().onDownloadFailed(InstallationPackage.this);
                }
                // reportError forwards its second argument as the third notifyEvent argument, so
                // the event receives the event name there and the raw message in the fourth
                // position.
                InstallationPackage.this.reportError(errorMsg, eventName);
                if (InstallationPackage.this.eventManager.getCallback() != null) {
                    // Event 4 follows the failure callback and the error report.
                    InstallationPackage.this.eventManager.getCallback().notifyEvent(4, InstallationPackage.this, "", "");
                }
            }
        }

        @Override
        public void onProgressChange(long total, long current) {
            // Callbacks with a non-positive total are ignored entirely, so no division by zero
            // happens below.
            if (total > 0) {
                // The first callback only seeds the sample with the current time and byte count.
                if (timeStamp == 0) {
                    timeStamp = System.currentTimeMillis();
                    downloadBytes = current;
                }
                long now = System.currentTimeMillis();
                long elapsed = now - timeStamp;
                long refreshInterval = 1000;
                // Speed is recalculated at most about once per second unless no speed has been
                // computed yet.
                boolean shouldRefresh = elapsed >= refreshInterval;
                // totalSize follows whatever total the downloader reports.
                if (InstallationPackage.this.totalSize != total) {
                    InstallationPackage.this.totalSize = total;
                }
                long speed = InstallationPackage.this.downloadSpeed;
                // On the very first sample elapsed is 0 and the byte delta is 0, so speed is
                // computed as 0 and the next callback recomputes it again.
                if (speed == 0 || shouldRefresh) {
                    // Forcing 1000 ms when no time has passed avoids dividing by zero.
                    if (elapsed <= 0) {
                        elapsed = 1000;
                    }
                    long progress = current - downloadBytes;
                    // A byte count below the last sample, such as after the downloader restarts a
                    // range, is treated as no progress rather than a negative speed.
                    if (progress <= 0) {
                        progress = 0;
                    }
                    downloadBytes = current;
                    // The multiplication happens before the integer division. For example,
                    // 600,000 bytes over 1,200 ms gives 600000*1000/1200 = 500,000 B/s, and 900
                    // bytes in 1,000 ms gives 900 B/s.
                    long calcSpeed = progress * 1000 / elapsed;
                    // Each new sample is averaged with the previous speed; for example 400,000 B/s
                    // and a new 600,000 B/s give 500,000 B/s.
                    if (InstallationPackage.this.downloadSpeed != 0) {
                        InstallationPackage.this.downloadSpeed = (InstallationPackage.this.downloadSpeed + calcSpeed) / 2;
                    } else {
                        InstallationPackage.this.downloadSpeed = calcSpeed;
                    }
                    timeStamp = now;
                }
                // Computed in long arithmetic before the int cast; for example 25,000,000 of
                // 100,000,000 bytes gives 25.
                InstallationPackage.this.progress = (int) (current * 100 / total);
                InstallationPackage.this.currentSize = current;
                InstallationPackage.this.setPackageSize(current);
                // The progress columns are written on every callback, not only on speed refreshes.
                InstallationPackage.this.updateProgressInDb(InstallationPackage.this);
                InstallationPackage.this.notifyProgressListeners(InstallationPackage.this.progress, InstallationPackage.this.downloadSpeed);
                // Any received byte ends the failure streak: the first fail time is cleared and
                // the full row is rewritten so a later failure starts a new 48-hour window.
                if (InstallationPackage.this.getFirstFailTime() != 0 && InstallationPackage.this.currentSize > 0) {
                    InstallationPackage.this.setFirstFailTime(0);
                    InstallationPackage.this.updateInstallPackage(InstallationPackage.this);
                }
            }
        }

        @Override
        public void onRedirectProgress(String redirectUrl) {
            // Kept for getRedirectUrl.
            InstallationPackage.this.redirectUrl = redirectUrl;
        }

        @Override
        public void onWarning(String error, String message) {
            // The warning code is matched against the enum's string form, so only
            // FILE_SIZE_NOT_MATCH produces event 6.
            if (String.valueOf(DownloadErrorCode.FILE_SIZE_NOT_MATCH).equals(error)) {
                if (InstallationPackage.this.eventManager.getCallback() != null) {
                    InstallationPackage.this.eventManager.getCallback().notifyEvent(6, InstallationPackage.this, "", "");
                }
            }
        }
    };

    /**
     * The suffix changes whenever resetState issues a new task id, so logs before and after a
     * reset carry different tags.
     */
    public String getLogTag() {
        return LOG_TAG + "-" + downloadTaskId;
    }

    private void logStatus(String msg) {
        Logger.logInfoArgs(getLogTag(), msg + ":" +
                "mPackageName = " + packageName +
                ",mFileUrl = " + fileUrl +
                " mFileOriginalUrl = " + fileOriginalUrl +
                " mFileRelativeUrl = " + fileRelativeUrl +
                " mNeedAddInfoForUrl = " + needAddInfo +
                " mStatus=" + status +
                " appid=" + appId);
    }

    /**
     * Clears any previous fail reason, recomputes the file path for the current package type, then
     * asks for a fresh URL; the download only begins when the callback answers onRefreshReady.
     */
    private void startController2() {
        logStatus("startController()");
        failReason = 0;
        refreshFilePath();
        // false here reaches invokeRequest and is passed to resume, while retryIfAvailable passes
        // true.
        requestUrlRefresh(false);
    }

    /**
     * A discarded package has its task removed, a paused one is left alone, and any other status
     * finds or creates the task for the current URL and resumes it.
     */
    private void invokeRequest(boolean updateUrl) {
        if (status == InstallationPackageStatus.STATUS_DISCARD) {
            DownloadTaskManager.MultiDownloadController request = getDownloadRequest();
            VolleyManager.getInstance().getImageLoader().removeTask(request);
        } else if (status == InstallationPackageStatus.STATUS_PAUSE) {
            Logger.logInfoArgs(getLogTag(), "package:" + getPackageName() + " paused.");
        } else {
            DownloadTaskManager.MultiDownloadController request = getDownloadRequest();
            request.resume(updateUrl);
        }
    }

    /**
     * Sets APPOINT without a database write, then runs the insert path; saveRecordAndStart sees
     * APPOINT and stores the row without starting.
     */
    public void startAppoint() {
        Logger.logDebugArgs(getLogTag(), "startAppoint - " + getPackageName()
                + ", dbInsert - " + dbInserted);
        this.setStatusNotify(InstallationPackageStatus.STATUS_APPOINT, false);
        insertInstallPackage(this);
    }

    /**
     * Synchronized with the other row writers on this instance; status becomes DISCARD directly,
     * with no listener notification, and the delete is queued on the async handler.
     */
    private synchronized void discardRecord(InstallationPackage downloadPackage) {
        this.status = InstallationPackageStatus.STATUS_DISCARD;
        downloadDb.startDelete(downloadPackage.getRequestId(),
                downloadPackage, Uri.parse(StoreContract.downloadUri()), QUERY_WHERE, new String[]{String.valueOf(downloadPackage.getRequestId()), downloadPackage.getPackageName()});
        // Cleared so later updateInstallPackage calls do not target the row being deleted.
        this.dbInserted = false;
    }

    /**
     * A leftover successful row for an app that is not installed is deleted synchronously before
     * the new insert is queued.
     */
    private void insertInstallPackage(InstallationPackage installationPackage) {
        Logger.logDebugArgs(getLogTag(), "insertInstallPackage, before insert " +
                "app to db, icon need update");
        if (canDeleteRecord()) {
            deleteDownloadHistory();
        }
        // insertCount is reset here and not read elsewhere in this class.
        insertCount = 0;
        refreshFilePath();
        // The icon URL comes from this package, and loading continues into saveRecordAndStart
        // whether or not an icon is found.
        loadAppIcon(installationPackage.getIconUrl());
    }

    /**
     * Synchronized with other row writers; the success reset happens even when no row exists yet,
     * but the write only happens after an insert.
     */
    private synchronized void updateInstallPackage(InstallationPackage installationPackage) {
        Logger.logDebugArgs(getLogTag(),
                "updateInstallPackage - " + this.getPackageName() + ", status - " + this.getStatus() + ", dbInsert - " + dbInserted);
        // Resetting before building the values means the row of a finished download stores zero
        // progress and size and the default channel.
        if (this.status == InstallationPackageStatus.STATUS_SUCCESS) {
            Logger.logInfoArgs(getLogTag(), "reset download info");
            progress = 0;
            currentSize = 0;
            firstFailTime = 0;
            failReason = 0;
            locked = false;
            distributeChannel = CHANNEL_DEFAULT;
        }
        if (dbInserted) {
            ContentValues values = installationPackage.buildContentValues();

            downloadDb.startUpdate(this.getRequestId(),
                    installationPackage, Uri.parse(StoreContract.downloadUri()), values, QUERY_WHERE, new String[]{String.valueOf(this.getRequestId()), packageName});
            Logger.logDebugArgs(getLogTag(), "update status for " + StoreContract.downloadUri());
        }
    }

    /**
     * The app_icon column is set only when icon bytes exist, so a missing icon inserts the row
     * without it.
     */
    private void insertRecordWithIcon(byte[] icon) {
        Logger.logDebugArgs(getLogTag(), "insertRecordWithIcon - " + icon);
        ContentValues values = buildContentValues();
        if (icon != null) {
            values.put("app_icon", icon);
        }
        downloadDb.startInsert(getRequestId(), this, Uri.parse(StoreContract.downloadUri()), values);
        // Marked as inserted as soon as the insert is queued, before it completes, so row updates
        // issued right after are not skipped.
        dbInserted = true;
    }

    /**
     * Runs on the calling thread through the content resolver, unlike the queued operations on
     * downloadDb.
     */
    private void deleteDownloadHistory() {
        Logger.logInfoArgs(getLogTag(), "delete download history " + this.getPackageName());
        DownloadFacade.getContext().getContentResolver().delete(Uri.parse(StoreContract.downloadUri()), QUERY_WHERE, new String[]{String.valueOf(this.getRequestId()), this.getPackageName()});
    }

    /**
     * The result of File.delete is ignored, so a missing file is not an error.
     */
    private void deleteFile(String path) {
        File file = new File(path);
        file.delete();
    }

    /**
     * Writes only progress, sizes, status and update flag, so frequent progress callbacks do not
     * rebuild the whole row.
     */
    private synchronized void updateProgressInDb(InstallationPackage installationPackage) {
        ContentValues values = buildProgressValues();
        downloadDb.startUpdate(
                this.getRequestId(), installationPackage, Uri.parse(StoreContract.downloadUri()), values, QUERY_WHERE, new String[]{String.valueOf(this.getRequestId()), packageName});
    }

    @SuppressLint("Range")
    private boolean canDeleteRecord() {
        Cursor cursor = null;
        try {
            String[] selectionArgs = new String[]{ getPackageName() };
            cursor = DownloadFacade.getContext().getContentResolver().query(Uri.parse(StoreContract.downloadUri()), null, "package_name =?", selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                String status = cursor.getString(cursor.getColumnIndex("status"));
                Logger.logDebugArgs(getLogTag(), "cache status - " +
                        status + ", package - " + getPackageName());
                if (!TextUtils.isEmpty(status) &&
                        status.equals(InstallationPackageStatus.STATUS_SUCCESS.name())) {
                    if (!CommonUtils2.isPackageAvailable(this.getPackageName())) {
                        Logger.logInfoArgs(getLogTag(), "download record can delete - " + this.getPackageName() + " - " + this.getStatus());
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        } finally {
            // The cursor is closed on every path, including the early return and the exception
            // path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    private DownloadTaskManager.MultiDownloadController getDownloadRequest() {
        return getOrCreateRequest(fileUrl);
    }

    /**
     * Tasks are found by file path and URL, so a new URL or path creates a new task; a created
     * task gets the URL size, which is 0 for ad sources, this package's callback and its task id.
     */
    private DownloadTaskManager.MultiDownloadController getOrCreateRequest(String url) {
        DownloadTaskManager.MultiDownloadController request = VolleyManager.getInstance().getImageLoader().findTask(
                this.filePath, url);
        if (request == null) {
            request = VolleyManager.getInstance().getImageLoader().addTask(
                    this.filePath, url, getUrlSize(), this.packageName, this.versionCode, downloadCallback, downloadTaskId);
        }
        // The resume permission is set on every lookup from the current autoUpdate value.
        request.setAllowResume(isAutoUpdate());
        return request;
    }

    /**
     * Allows one retry per streak: progress is cleared, the multi-thread task removed, partial
     * files deleted unless installing, the count raised and a URL refresh started with true for
     * resume.
     */
    private boolean retryIfAvailable() {
        Logger.logInfoArgs(LOG_TAG, "retry enter, mFileRelativeUrl:" + this.fileRelativeUrl);
        boolean retried = false;
        if (isFirstAttempt()) {
            Logger.logInfoArgs(LOG_TAG, "retry");
            this.progress = 0;
            this.currentSize = 0;
            InstallationPackageManager.getInstance().removeMultiThreadTask(
                    this.getPackageName(), this.getVersionCode());
            deleteDownloadFiles(false);
            retryCount++;
            requestUrlRefresh(true);
            retried = true;
        }
        return retried;
    }

    private boolean isFirstAttempt() {
        return retryCount == 0;
    }

    /**
     * Maps the downloader's codes 0 to 7 onto statuses, for example 5 to SUCCESS and 7 to APPOINT;
     * any other code becomes idle.
     */
    private InstallationPackageStatus statusFromCode(int code) {
        switch (code) {
            case 0:
                return InstallationPackageStatus.STATUS_IDL;
            case 1:
                return InstallationPackageStatus.STATUS_WAITING;
            case 2:
                return InstallationPackageStatus.STATUS_CONNECT;
            case 3:
                return InstallationPackageStatus.STATUS_DOWNLOADING;
            case 4:
                return InstallationPackageStatus.STATUS_PAUSE;
            case 5:
                return InstallationPackageStatus.STATUS_SUCCESS;
            case 6:
                return InstallationPackageStatus.STATUS_DISCARD;
            case 7:
                return InstallationPackageStatus.STATUS_APPOINT;
            default:
                return InstallationPackageStatus.STATUS_IDL;
        }
    }

    /**
     * Sends event 1 through the configured callback before the row is inserted and the download
     * started.
     */
    private void sendDownloadEvent() {
        DownloadSettings settings = DownloadFacade.getInstance().getDownloadConfig();
        settings.getCallback().notifyEvent(1, this, "", "");
    }

    /**
     * Rebuilds extraJson, adding packageName when the key is absent and softId when absent and
     * positive; for example {"softId":12} gains a packageName entry, while an empty extraJson gets
     * only packageName because getSoftId returns -1.
     */
    private void buildExtraJson() {
        Map<String, Object> insideMap = getExtraMap();
        if (insideMap.isEmpty() || !insideMap.containsKey("packageName")) {
            putPackageName(insideMap);
        }
        if (insideMap.isEmpty() || !insideMap.containsKey("softId")) {
            putSoftId(insideMap);
        }
        extraJson = new JSONObject(insideMap).toString();
    }

    private void putPackageName(Map<String, Object> insideMap) {
        if (!TextUtils.isEmpty(this.packageName)) {
            insideMap.put("packageName", this.packageName);
        }
    }

    private void putSoftId(Map<String, Object> insideMap) {
        if (this.getSoftId() > 0) {
            insideMap.put("softId", getSoftId());
        }
    }

    /**
     * Returns true, without changing state, when bytes are already downloaded, the task is
     * waiting, connecting or downloading, a whole package uses the alternate channel, or the
     * package is a patch.
     */
    private boolean checkAndLock() {
        Logger.logDebugArgs(getLogTag(), "checkAndLock, currentSize=" + this.currentSize
                + ", status=" + this.status + ", pkgType=" + this.packageType + ", channelType=" + this.distributeChannel + ", pakcage=" + this.packageName);
        if (this.currentSize > 0) {
            return true;
        }
        if (isQueuedOrDownloading()) {
            return true;
        }
        if (this.packageType == PackageType.WHOLE_PACKAGE && this.distributeChannel == CHANNEL_ALTERNATE) {
            return true;
        }
        if (this.packageType == PackageType.BSDIFF_PACKAGE) {
            return true;
        }
        return false;
    }

    /**
     * The empty check reads the iconUrl field, not the url argument; callers pass the same value.
     * If loading throws, the exception is logged and the row is saved and started without an icon.
     */
    private void loadAppIcon(final String url) {
        Logger.logDebugArgs(getLogTag(), "loadAppIcon for - " + getAppName()
                + ", tid - " + android.os.Process.myTid() + ", url - " + url);
        if (TextUtils.isEmpty(this.iconUrl)) {
            this.saveRecordAndStart(null);
            return;
        }
        // Each call starts a new thread, and the icon is loaded synchronously on it.
        new PriorityThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap icon = GlideUtil.loadIconBitmap(DownloadFacade.getContext(), url, GlideUtil.getDefaultOptions());
                    if (icon != null) {
                        InstallationPackage.this.saveAppIcon(icon);
                    } else {
                        InstallationPackage.this.saveRecordAndStart(null);
                    }
                } catch (Exception e) {
                    Logger.logError(LOG_TAG, "loadAppIcon,run error:" + e.getMessage());
                    InstallationPackage.this.saveRecordAndStart(null);
                }
            }
        }, "download-icon-thread").start();
    }

    /**
     * The icon is converted with 128, 128 and 50 passed to BitmapUtils.bitmapToBytes; only the
     * bytes are handed on, so the bitmap is recycled afterwards.
     */
    private void saveAppIcon(Bitmap icon) {
        if (icon != null && !icon.isRecycled()) {
            byte[] iconByte = BitmapUtils.bitmapToBytes(icon, 128, 128, 50);
            Logger.logDebugArgs(getLogTag(), "load app icon, insert download " +
                    "record to db " + this.appName);
            saveRecordAndStart(iconByte);
        } else {
            Logger.logDebugArgs(getLogTag(), "load app icon with bitmap isRecycled " + this.appName);
            saveRecordAndStart(null);
        }
        if (icon != null && !icon.isRecycled()) {
            icon.recycle();
        }
    }

    boolean isValidUrl(String url) {
        return CommonUtils2.isEmptyOrNull(url);
    }

    /**
     * Whole packages download to the .apk path and patches to the .patch path, both under the
     * lazily set save directory.
     */
    public void refreshFilePath() {
        initSaveDir();
        if (this.packageType == PackageType.WHOLE_PACKAGE) {
            filePath = getInstallFilePath();
        } else {
            filePath = getPatchFilePath();
        }
    }

    /**
     * The directory is resolved from the configured name only the first time, then reused.
     */
    private void initSaveDir() {
        if (TextUtils.isEmpty(this.saveDir)) {
            String name = DownloadFacade.getInstance().getDownloadConfig().getName();
            this.saveDir = FileUtils2.getFilesPath(DownloadFacade.getContext(), name);
        }
    }

    @SuppressLint("Range")
    public static InstallationPackage buildFromCursor(Cursor cursor) {
        try {
            int dbId = cursor.getInt(cursor.getColumnIndex("_id"));
            int appId = cursor.getInt(cursor.getColumnIndex("app_id"));
            String appName = cursor.getString(cursor.getColumnIndex("app_name"));
            String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
            String filePath = cursor.getString(cursor.getColumnIndex("file_path"));
            String extra = cursor.getString(cursor.getColumnIndex("extra"));
            long totalSize = cursor.getLong(cursor.getColumnIndex("total_size"));
            long totalFullSize = cursor.getLong(cursor.getColumnIndex("total_full_size"));
            long currentSize = cursor.getLong(cursor.getColumnIndex("current_size"));
            String status = cursor.getString(cursor.getColumnIndex("status"));
            int progress = cursor.getInt(cursor.getColumnIndex("progress"));
            String fileUrl = cursor.getString(cursor.getColumnIndex("download_url"));
            String iconUrl = cursor.getString(cursor.getColumnIndex("img_url"));
            int versionCode = cursor.getInt(cursor.getColumnIndex("version_code"));
            String versionName = cursor.getString(cursor.getColumnIndex("version_name"));
            String md5 = cursor.getString(cursor.getColumnIndex("MD5"));
            String checkSum = cursor.getString(cursor.getColumnIndex("check_sum"));
            // update_time is stored as a string by buildContentValues, so it is parsed back here.
            long updateTime = Long.valueOf(cursor.getString(cursor.getColumnIndex("update_time")));
            String packageType = cursor.getString(cursor.getColumnIndex("package_type"));
            int autoUpdateFlag = cursor.getInt(
                    cursor.getColumnIndex("is_auto_update"));
            String signature = cursor.getString(
                    cursor.getColumnIndex("signature"));
            String source = cursor.getString(cursor.getColumnIndex("source"));
            int updateFlag = cursor.getInt(cursor.getColumnIndex("is_update"));
            String expansionInfo = cursor.getString(cursor.getColumnIndex("expansion_info"));
            String fileOriginalUrl = cursor.getString(cursor.getColumnIndex("file_origin_url"));
            String fileRelativeUrl = cursor.getString(cursor.getColumnIndex("file_relative_url"));
            int gradeAge = cursor.getInt(cursor.getColumnIndex("age_grade"));
            int needAddInfo = cursor.getInt(cursor.getColumnIndex("need_add_info"));
            String external = cursor.getString(cursor.getColumnIndex("external"));
            int requestId = cursor.getInt(cursor.getColumnIndex("request_id"));
            String mRefer = cursor.getString(cursor.getColumnIndex("refer"));
            int mIsMustUninstall = cursor.getInt(cursor.getColumnIndex("is_must_uninstall"));
            String adId = cursor.getString(cursor.getColumnIndex("adId"));
            int naturalAdFlag = cursor.getInt(cursor.getColumnIndex("natural_ad_flag"));
            String downloadProperty = cursor.getString(cursor.getColumnIndex("download_property"));

            InstallationPackage installationPackage = new InstallationPackage();
            installationPackage.setDbId(dbId);
            installationPackage.setExtraJson(extra);
            installationPackage.setAppName(appName);
            installationPackage.setAppId(appId);
            installationPackage.packageName = packageName;
            installationPackage.setVersionCode(versionCode);
            installationPackage.setVersionName(versionName);

            // URL, MD5 and total size are restored together through updateUrlInfo.
            installationPackage.updateUrlInfo(fileUrl, md5, totalSize, DownloadConstants2.codeTwo, "");
            installationPackage.setCurrentSize(currentSize);
            installationPackage.setProgress(progress);
            installationPackage.setIconUrl(iconUrl);
            installationPackage.setCheckSum(checkSum);
            installationPackage.setFilePath(filePath);
            // setStatus also clears dbSynced for inactive statuses.
            installationPackage.setStatus(InstallationPackageStatus.valueOf(status));
            installationPackage.setUpdateTime(updateTime);
            installationPackage.setPackageType(PackageType.valueOf(packageType));
            installationPackage.setSource(source);
            installationPackage.setFileOriginalUrl(fileOriginalUrl);
            installationPackage.setFileRelativeUrl(fileRelativeUrl);
            installationPackage.setCustomExtra(downloadProperty);
            installationPackage.setAgeGrade(gradeAge);
            if (needAddInfo == 1) {
                installationPackage.setNeedAddInfo(true);
            } else {
                installationPackage.setNeedAddInfo(false);
            }
            if (autoUpdateFlag == 1) {
                installationPackage.setAutoUpdate(true);
            } else {
                installationPackage.setAutoUpdate(false);
            }
            if (mIsMustUninstall == 1) {
                installationPackage.setMustUninstall(true);
            } else {
                installationPackage.setMustUninstall(false);
            }
            installationPackage.setSignature(signature);
            installationPackage.setUpdateFlag(updateFlag);
            installationPackage.setExternal(external);

            // Missing keys fall back to defaults such as 0 for the fail time and CHANNEL_DEFAULT;
            // if the column is not JSON, the whole string is kept as externalInfo.
            if (expansionInfo != null) {
                try {
                    JSONObject jsonObject = new JSONObject(expansionInfo);
                    installationPackage.setExternalInfo(jsonObject.optString(KEY_EXTERNAL_INFO, null));
                    installationPackage.setFirstFailTime(jsonObject.optLong(KEY_FIRST_FAIL_TIME, 0));
                    installationPackage.setDistributeChannel(jsonObject.optInt(KEY_DISTRIBUTE_CHANNEL, CHANNEL_DEFAULT));
                    installationPackage.setFailReason(jsonObject.optInt(KEY_FIRST_FAIL_REASON, 0));
                    installationPackage.getAdInfo().setVersionCode(jsonObject.optLong(KEY_VERSION_CODE_FROM_AD, -1));
                    installationPackage.getAdInfo().setIf64Byte(jsonObject.optInt(KEY_IF_64_BYTE, -1));
                    installationPackage.getAdInfo().setAdRequestId(jsonObject.optString(KEY_AD_REQUEST_ID, ""));
                    installationPackage.getAdInfo().setAdSoftSrc(jsonObject.optString(KEY_AD_SOFT_SRC, ""));
                    installationPackage.getAdInfo().setAdFromDeveloper(jsonObject.optInt(KEY_AD_FROM_DEVELOPER, -1));
                    installationPackage.getAdInfo().setReplaceSrc(jsonObject.optInt(KEY_REPLACE_SRC, 0));
                } catch (JSONException ex) {
                    Logger.logError("InstallationPackage", "buildFromCursor " + "externalInfo JSONException " + ex.getMessage());
                    installationPackage.setExternalInfo(expansionInfo);
                }

                // The extra column is only test-parsed for logging, and only when expansion_info
                // is present.
                if (!TextUtils.isEmpty(extra)) {
                    try {
                        new JSONObject(extra);
                    }catch (JSONException ex) {
                        Logger.logError("InstallationPackage", "buildFromCursor " + "extra JSONException " + ex.getMessage());
                    }
                }
            }

            installationPackage.extras = (Bundle) new Bundle().clone();
            installationPackage.totalFullSize = totalFullSize;
            installationPackage.setRequestId(requestId);
            installationPackage.setRefer(mRefer);
            installationPackage.setAdId(adId);
            installationPackage.setNaturalAdFlag(naturalAdFlag);
            installationPackage.setCustomExtra(downloadProperty);

            Logger.logDebugArgs(LOG_TAG, "cache pkg=" + packageName + ", version=" + versionCode
                    + ", fileUrl=" + fileUrl + ", originalUrl=" + fileOriginalUrl
                    + ", relativeUrl=" + fileRelativeUrl + ", source=" + source
                    + ", adId=" + adId);

            installationPackage.checkAndLock();
            // A package built from a row already has one, so later updates are written through.
            installationPackage.dbInserted = true;
            return installationPackage;
        } catch (Exception ex) {
            Logger.logError(LOG_TAG, "buildFromCursor " + "Exception " + ex.getMessage());
        }
        return null;
    }

    /**
     * Builds the full row for inserts and updates; booleans become 0 or 1, update_time is the
     * current time as a string, and extra state is packed into expansion_info.
     */
    public ContentValues buildContentValues() {
        ContentValues values = new ContentValues();
        values.put("app_id", Integer.valueOf(appId));
        values.put("app_name", appName);
        values.put("version_code", Integer.valueOf(versionCode));
        values.put("version_name", versionName);
        values.put("package_name", packageName);
        values.put("MD5", md5);
        values.put("check_sum", checkSum);
        values.put("package_type", packageType.name());
        values.put("download_url", fileUrl);
        values.put("progress", Integer.valueOf(progress));
        values.put("file_path", filePath);
        values.put("extra", extraJson);
        values.put("img_url", iconUrl);
        values.put("status", status.name());
        values.put("total_size", Long.valueOf(totalSize));
        values.put("current_size", Long.valueOf(currentSize));
        values.put("update_time", String.valueOf(System.currentTimeMillis()));
        values.put("signature", signature);
        // An empty source is stored as the default source name, so a null source is not written.
        values.put("source", getSourceOrDefault());
        values.put("file_origin_url", fileOriginalUrl);
        values.put("file_relative_url", fileRelativeUrl);
        values.put("age_grade", Integer.valueOf(ageGrade));
        if (needAddInfo) {
            values.put("need_add_info", Integer.valueOf(1));
        } else {
            values.put("need_add_info", Integer.valueOf(0));
        }
        if (autoUpdate) {
            values.put("is_auto_update", Integer.valueOf(1));
        } else {
            values.put("is_auto_update", Integer.valueOf(0));
        }
        if (mustUninstall) {
            values.put("is_must_uninstall", Integer.valueOf(1));
        } else {
            values.put("is_must_uninstall", Integer.valueOf(0));
        }
        values.put("is_update", Integer.valueOf(updateFlag));
        values.put("external", getExternal());
        // If building the JSON throws, expansion_info is left out of the values and the rest of
        // the row is still written.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_EXTERNAL_INFO, externalInfo);
            jsonObject.put(KEY_FIRST_FAIL_TIME, firstFailTime);
            jsonObject.put(KEY_DISTRIBUTE_CHANNEL, distributeChannel);
            jsonObject.put(KEY_FIRST_FAIL_REASON, failReason);
            jsonObject.put(KEY_PACKAGE_SIZE, getPackageSize());
            jsonObject.put(KEY_VERSION_CODE_FROM_AD, adInfo.getVersionCode());
            jsonObject.put(KEY_IF_64_BYTE, adInfo.getIf64Byte());
            jsonObject.put(KEY_REAL_DOWNLOAD_URL, fileUrl);
            jsonObject.put(KEY_AD_REQUEST_ID, adInfo.getAdRequestId());
            jsonObject.put(KEY_AD_SOFT_SRC, adInfo.getAdSoftSrc());
            jsonObject.put(KEY_AD_FROM_DEVELOPER, adInfo.getAdFromDeveloper());
            jsonObject.put(KEY_REPLACE_SRC, adInfo.getReplaceSrc());
            jsonObject.put(KEY_DOWNLOAD_TASK_ID, getDownloadTaskId());
            jsonObject.put(KEY_AD_URL_TYPE, adUrlType);
            jsonObject.put(KEY_AD_URL_CHANGED, adUrlChanged);
            Logger.logDebugArgs(LOG_TAG, "saveToDb,adUrlType," + getAppName() + "," + getPackageName() + ","
                    + adUrlType + "," + adUrlChanged);
            values.put("expansion_info", jsonObject.toString());
        } catch (Exception e) {
        }
        values.put("total_full_size", Long.valueOf(totalFullSize));
        values.put("refer", refer);
        // Uses getRequestId, so a package without a request id is stored under its appId, matching
        // QUERY_WHERE.
        values.put("request_id", Integer.valueOf(getRequestId()));
        values.put("adId", adId);
        values.put("natural_ad_flag", Integer.valueOf(naturalAdFlag));
        // Stores customExtra when set, otherwise extraJson.
        values.put("download_property", getExtraPayload());
        return values;
    }

    /**
     * Includes package name and request id alongside the progress fields, mirroring the
     * QUERY_WHERE pair.
     */
    public ContentValues buildProgressValues() {
        ContentValues values = new ContentValues();
        values.put("progress", Integer.valueOf(progress));
        values.put("current_size", Long.valueOf(currentSize));
        values.put("total_size", Long.valueOf(totalSize));
        values.put("package_name", packageName);
        values.put("request_id", Integer.valueOf(getRequestId()));
        values.put("status", status.name());
        values.put("is_update", Integer.valueOf(updateFlag));
        return values;
    }

    public void onUrlRedirect(String urlNow, String urlRedirect, String extraDiff) {
        createEmptyMap();
    }

    /**
     * The configured callback is told first, then each listener receives percent and bytes per
     * second under the set's lock.
     */
    private void notifyProgressListeners(int progress, long speed) {
        DownloadFacade.getInstance().getDownloadConfig().getCallback().onProgressChanged();
        synchronized (listeners) {
            for (StatusListener listener : listeners) {
                listener.onProgress(progress, speed);
            }
        }
    }

    /**
     * Listeners are held in a set, so adding the same listener twice registers it once.
     */
    void addStatusListener(StatusListener listener) {
        synchronized (listeners) {
            HashSet<StatusListener> set = listeners;
            if (set != null) {
                set.add(listener);
            }
        }
    }

    void removeStatusListener(StatusListener listener) {
        synchronized (listeners) {
            HashSet<StatusListener> set = listeners;
            if (set != null) {
                set.remove(listener);
            }
        }
    }

    public void resetPending() {
        this.requireRefresh = false;
    }

    /**
     * Fills the file path only if it is still empty, then passes the package to enqueueTask.
     */
    public void prepareStart(boolean syncToDatabase) {
        if (TextUtils.isEmpty(this.filePath)) {
            refreshFilePath();
        }
        this.enqueueTask(syncToDatabase, true, isAutoUpdate());
    }

    /**
     * No expected MD5 passes. A mismatch deletes the file and fails the download.
     */
    public boolean onFileChecked(String path, String expectedMd5, String actualMd5) {
        // Comparison ignores case, so an expected "ABC" matches "abc"; an empty or null expected
        // value passes without looking at the file.
        if (TextUtils.isEmpty(expectedMd5) || expectedMd5.equalsIgnoreCase(actualMd5)) {
            return true;
        }
        Logger.logError(getLogTag(), "md5 mismatch " + path + ", expected " + expectedMd5 + ", actual " + actualMd5);
        // true deletes the files even while the status is installing.
        deleteDownloadFiles(true);
        downloadCallback.onError(DownloadErrorCode.ERROR_DOWNLOAD, "md5 mismatch");
        return false;
    }

    /**
     * Need-update and illegal apps skip the finished check; otherwise an installing package, or an
     * installed one whose package is still available, returns without starting.
     */
    public void start() {
        logStatus("start()");
        if (this.getAppStatus() == AppStatus.STATUS_NEED_UPDATE ||
                this.getAppStatus() == AppStatus.STATUS_ILLEGAL_APPLICATION) {
            // do nothing here
        } else if ((this.status == InstallationPackageStatus.STATUS_IN_INSTALLTION) ||
                (this.status == InstallationPackageStatus.STATUS_INSTALL_FINISH &&
                        CommonUtils2.isPackageAvailable(this.packageName))) {
            Logger.logInfoArgs(getLogTag(), "start which download finish, do not start " + this.status.toString());
            return;
        }
        // Other downloads of the same package are removed before this one is queued.
        InstallationPackageManager.getInstance().deleteSamePackageDownloads(this);
        // WAITING is set without a database write because the row is inserted later in the chain.
        this.setStatusNotify(InstallationPackageStatus.STATUS_WAITING, false);
        notifyLauncherStatus(this.status, InstallationPackageStatus.STATUS_WAITING);
        // For an uninstalled app with a patch, switchToWhole deletes files and resetState sets the
        // status back to idle and clears the URL before the insert.
        switchToWhole();
        this.insertInstallPackage(this);
    }

    /**
     * Restores the original URL, the backup value as MD5 and the original size, which
     * updateInstallPackageInfo stored from the bean's file URL, file hash and size.
     */
    public void refreshUrl() {
        this.onCleared();
        this.updateUrlInfo(this.fileOriginalUrl, this.backupUrl, originalSize, DownloadConstants2.codeSixteen, "");
    }

    private void notifyLauncherStatus(InstallationPackageStatus oldStatus, InstallationPackageStatus newStatus) {
        Logger.logDebugArgs(getLogTag(), "sendLauncherBroadcast status change from " + oldStatus.toString() + " to " + newStatus);
        InstallationPackageStatus targetStatus = null;
        if (oldStatus == newStatus) {
            Logger.logDebugArgs(getLogTag(), "sendLauncherBroadcast status not really changed return;");
            return;
        }
        if (newStatus == InstallationPackageStatus.STATUS_CONNECT) {
            if (oldStatus != InstallationPackageStatus.STATUS_PAUSE) {
                targetStatus = InstallationPackageStatus.STATUS_APPOINT;
            }
        } else if (newStatus != InstallationPackageStatus.STATUS_DOWNLOADING
                && newStatus != InstallationPackageStatus.STATUS_PAUSE
                && newStatus != InstallationPackageStatus.STATUS_APPOINT
                && newStatus != InstallationPackageStatus.STATUS_FAILURE
                && newStatus != InstallationPackageStatus.STATUS_DISCARD) {
            targetStatus = InstallationPackageStatus.STATUS_IN_INSTALLTION;
        }
    }

    /**
     * Sends event 3 with errMsg as the first text argument and errCode as the second.
     */
    public void reportError(String errCode, String errMsg) {
        DownloadSettings settings = DownloadFacade.getInstance().getDownloadConfig();
        settings.getCallback().notifyEvent(3,
                this, errMsg, errCode);
    }

    public long getDbId() {
        return this.dbId;
    }

    public void setDbId(long mId) {
        this.dbId = mId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        if (!TextUtils.isEmpty(appName)) {
            this.appName = appName;
        }
    }

    public void setPackageType(PackageType packageType) {
        this.packageType = packageType;
    }

    public void setSignature(String signature) {
        if (!TextUtils.isEmpty(signature)) {
            this.signature = signature;
        }
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    public void setFileOriginalUrl(String fileOriginalUrl) {
        if (!TextUtils.isEmpty(fileOriginalUrl)) {
            this.fileOriginalUrl = fileOriginalUrl;
        }
    }

    public String getFileOriginalUrl() {
        return fileOriginalUrl;
    }

    public void setFileRelativeUrl(String fileRelativeUrl) {
        if (!TextUtils.isEmpty(fileRelativeUrl)) {
            this.fileRelativeUrl = fileRelativeUrl;
        }
    }

    public String getFileRelativeUrl() {
        return fileRelativeUrl;
    }

    public void setIconUrl(String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl)) {
            this.iconUrl = iconUrl;
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setMustUninstall(boolean needUnInstall) {
        this.mustUninstall = needUnInstall;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    /**
     * Zero falls back to appId; for example requestId 0 with appId 42 yields 42.
     */
    public int getRequestId() {
        int requestId = this.requestId;
        return requestId == 0 ? appId : requestId;
    }

    /**
     * Clears only URL, MD5 and total size, not the original or relative URLs.
     */
    public void resetUrlInfo() {
        fileUrl = "";
        md5 = "";
        totalSize = 0;
    }

    public void setUrlInfo(String url, String md5, long totalSize, String extra, String signature) {
        this.fileUrl = url;
        this.md5 = md5;
        this.totalSize = totalSize;
    }

    public void updateUrlInfo(String url, String md5, long totalSize, String extra, String signature) {
        if (isValidUrl(url)) {
            onUrlRedirect(url, extra, signature);
        }
        this.fileUrl = url;
        this.md5 = md5;
        this.totalSize = totalSize;
    }


    /**
     * Changes status without notifying listeners or writing the database; any status outside
     * isActive clears dbSynced.
     */
    public void setStatus(InstallationPackageStatus status) {
        Logger.logDebugArgs(getLogTag(), "setStatus: from " + this.status.toString() + " to " + status.toString());
        notifyLauncherStatus(this.status, status);
        this.status = status;
        if (!isActive()) {
            setDbSynced(false);
        }
    }

    /**
     * Order matters: status is assigned first so the channel check, the listeners, the configured
     * callback and the EventBus all see the new value, and the optional row write comes last.
     */
    public void setStatusNotify(InstallationPackageStatus status, boolean update) {
        Logger.logInfoArgs(getLogTag(), "setStatusNotify: from " + this.status + " to " + status + ", prepare to send event <DOWNLOAD_STATUS_CHANGED>, save - " + update);
        notifyLauncherStatus(this.status, status);
        this.status = status;
        // A locked package that checkAndLock no longer holds moves to the alternate channel; for a
        // whole package that change makes checkAndLock return true afterwards.
        if (locked && !checkAndLock()) {
            Logger.logInfoArgs(getLogTag(), "set distribute channel: " + CHANNEL_ALTERNATE);
            setDistributeChannel(CHANNEL_ALTERNATE);
        }

        if (!isActive()) {
            setDbSynced(false);
        }

        synchronized (listeners) {
            for (StatusListener listener : listeners) {
                listener.onStatusChanged(this.status);
            }
        }
        DownloadFacade.getInstance().getDownloadConfig().getCallback().onStateChanged();

        // Subscribers receive this package under the "download_state_changed" tag.
        EventBus.getDefault().post(this, "download_state_changed");

        if (update) {
            updateInstallPackage(this);
        }
        mainHandler.post(new Runnable() {
            @Override public void run() {
            }
        });
    }

    public void setStatusAndNotify(InstallationPackageStatus status) {
        setStatusNotify(status, true);
    }

    public void setPendingStart(boolean pendingStart) {
        this.pendingStart = pendingStart;
    }

    /**
     * Only pause, appoint and success states are written; other states are left to the paths that
     * change them.
     */
    public void updateIfPaused() {
        if (this.status == InstallationPackageStatus.STATUS_PAUSE ||
                this.status == InstallationPackageStatus.STATUS_APPOINT ||
                this.status == InstallationPackageStatus.STATUS_SUCCESS) {
            updateInstallPackage(this);
        }
    }

    /**
     * Without a path or URL there is no task to pause, so only appointPending is set; either way
     * the status becomes APPOINT, is written, and event 4 is sent.
     */
    public void cancelDownload() {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileUrl)) {
            appointPending = true;
        } else {
            DownloadTaskManager.MultiDownloadController request = getDownloadRequest();
            request.pause();
        }
        setStatusAndNotify(InstallationPackageStatus.STATUS_APPOINT);
        if (eventManager.getCallback() != null) {
            eventManager.getCallback().notifyEvent(4, this, "", "");
        }
    }

    /**
     * paused or isDiy gives PAUSE, otherwise APPOINT; without a path or URL, queued requests
     * tagged with this object's string form are cancelled instead of pausing a task.
     */
    public void pauseOrAppoint(boolean paused, boolean isDiy) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileUrl)) {
            appointPending = true;
            VolleyManager.getInstance().getRequestQueue().cancelAll(this.toString());
        } else {
            DownloadTaskManager.MultiDownloadController request = getDownloadRequest();
            request.pause();
        }
        InstallationPackageStatus status = InstallationPackageStatus.STATUS_APPOINT;
        if (paused || isDiy) {
            status = InstallationPackageStatus.STATUS_PAUSE;
        }
        setStatusAndNotify(status);
        if (eventManager.getCallback() != null) {
            eventManager.getCallback().notifyEvent(4, this, "", "");
        }
    }

    /**
     * isInProgress is checked before discardRecord sets DISCARD, so event 5 reflects the status
     * the download had; the row delete is queued before resetState clears the request id fallback
     * inputs.
     */
    public void finishDownload() {
        appointPending = true;
        if (isValidUrl(fileUrl)) {
            VolleyManager.getInstance().getRequestQueue().cancelAll(this.toString());
        }
        // false keeps the files while the package is installing.
        deleteDownloadFiles(false);
        if (this.isInProgress()) {
            DownloadSettings manager = DownloadFacade.getInstance().getDownloadConfig();
            if (manager.getCallback() != null) {
                manager.getCallback().notifyEvent(5, this, "", "");
            }
        }
        discardRecord(this);
        resetState();
    }

    /**
     * Clears progress, failure, lock, channel, URL and ad data and issues a new task id, but keeps
     * package name, version, app id, request id and package type; it neither notifies listeners
     * nor writes the database.
     */
    public void resetState() {
        dbId = INVALID_VALUE;
        progress = 0;
        currentSize = 0;
        firstFailTime = 0;
        locked = false;
        distributeChannel = CHANNEL_DEFAULT;
        autoUpdate = false;
        status = InstallationPackageStatus.STATUS_IDL;
        dbSynced = false;
        downloadFinished = false;
        onReset();
        fileOriginalUrl = "";
        resetUrlInfo();
        setMustUninstall(false);
        adInfo = new AdReportExtendInfo();
        downloadTaskId = UuidUtils.newUuid();
        serverMessage = null;
    }

    /**
     * With the shown createAppStatus, getAppStatus yields NO_INSTALLED, so a patch is converted to
     * a whole package with its files deleted and state reset.
     */
    public void switchToWhole() {
        if (getAppStatus() == AppStatus.STATUS_NO_INSTALLED &&
                packageType == PackageType.BSDIFF_PACKAGE) {
            deleteDownloadFiles(false);
            setPackageType(PackageType.WHOLE_PACKAGE);
            resetState();
        }
    }

    /**
     * DISCARD is set without a database write, then the task is cancelled; getDownloadRequest
     * creates a task if none exists yet.
     */
    public void discard() {
        setStatusNotify(InstallationPackageStatus.STATUS_DISCARD, false);
        DownloadTaskManager.MultiDownloadController request = getDownloadRequest();
        request.cancel();
    }


    /**
     * Hands the package to the configured callback's onPackageReady.
     */
    public void enqueueTask(boolean updateDb, boolean updateStatus, boolean isStart) {
        DownloadSettings eventManager = DownloadFacade.getInstance().getDownloadConfig();
        eventManager.getCallback().onPackageReady(this);
    }

    public void onErrorReported(String errCode, String errMsg) {
        createEmptyMap();
    }

    public void onRequestError(String errCode, String errMsg) {
        createEmptyMap();
    }

    public void onTaskPrepared(String fileUrl, String errCode, String errMsg) {
        createEmptyMap();
    }

    /**
     * Nothing happens when no callback is configured, so the download does not start; otherwise
     * the callback answers through one of the three listener methods.
     */
    public void requestUrlRefresh(final boolean isStart) {
        if (this.eventManager.getCallback() != null) {
            this.eventManager.getCallback().refreshDownloadUrl(InstallationPackage.this, new UrlRefreshListener() {
                @Override
                public void onRefreshReady() {
                    invokeRequest(isStart);
                }

                @Override
                public void onUrlChanged(String url, String md5, long fileSize) {
                    // A new URL replaces URL, MD5 and size, and the old task and partial files are
                    // removed so a later resume does not continue bytes from the old URL.
                    InstallationPackage.this.updateUrlInfo(url, md5, fileSize, DownloadConstants2.codeFive, "");
                    InstallationPackageManager.getInstance().removeMultiThreadTask(
                            InstallationPackage.this.getPackageName(), InstallationPackage.this.getVersionCode());
                    deleteDownloadFiles(false);
                }

                @Override
                public void onRefreshFailed(int error) {
                    // Reported as RES_NOT_AVAILABLE, so onError may call retryIfAvailable and
                    // request another refresh on the first attempt.
                    downloadCallback.onError(DownloadErrorCode.RES_NOT_AVAILABLE, "ChangeType:" + error);
                    onErrorReported("RefreshUrlFail", "ChangeType:" + error);
                }
            });
        }
    }

    public void onCleared() {
        createEmptyMap();
    }

    public void setNeedAddInfo(boolean needAddInfo) {
        this.needAddInfo = needAddInfo;
    }

    public void onReset() {
        createEmptyMap();
    }

    /**
     * Files are kept while the status is installing unless deleteCache is true.
     */
    public void deleteDownloadFiles(boolean deleteCache) {
        if (deleteCache || status != InstallationPackageStatus.STATUS_IN_INSTALLTION) {
            deleteApkFiles();
            deletePatchFiles();
        }
    }

    /**
     * Deletes both the finished file and its .tmp sibling.
     */
    public void deleteApkFiles() {
        String installFilePath = this.getInstallFilePath();
        deleteFile(installFilePath);
        deleteFile(installFilePath + ".tmp");
    }

    public void deletePatchFiles() {
        String patchFilePath = getPatchFilePath();
        deleteFile(patchFilePath);
        deleteFile(patchFilePath + ".tmp");
    }

    /**
     * Reads getExtraPayload but writes the result to customExtra; for example an extraJson {"a":1}
     * with no customExtra and ("b", 2) gives customExtra {"a":1,"b":2} while extraJson stays
     * unchanged; an empty payload or invalid JSON changes nothing.
     */
    public void addExtraField(String key, Object value) {
        String extraJson = this.getExtraPayload();
        if (!TextUtils.isEmpty(extraJson)) {
            try {
                JSONObject jsonObject = new JSONObject(extraJson);
                jsonObject.put(key, value);
                setCustomExtra(jsonObject.toString());
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Reads extraJson only, not customExtra; a missing key or invalid JSON gives "".
     */
    public String getExtraField(String field) {
        String extraJson = this.getExtraJson();
        if (!TextUtils.isEmpty(extraJson)) {
            try {
                JSONObject extraJsonObject = new JSONObject(extraJson);
                return extraJsonObject.getString(field);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Reads the "request_id" entry of extraJson, which is separate from the requestId field.
     */
    public String getRequestIdStr() {
        return getExtraField("request_id");
    }

    /**
     * Returns -1 when extraJson is empty, invalid, lacks softId, or holds a value that is not an
     * int.
     */
    public int getSoftId() {
        String extraJson = this.getExtraJson();
        if (!TextUtils.isEmpty(extraJson)) {
            try {
                JSONObject extraJsonObject = new JSONObject(extraJson);
                return extraJsonObject.getInt("softId");
            } catch (JSONException e) {
            }
        }
        return INVALID_VALUE;
    }

    public void setAgeGrade(int ageGrade) {
        this.ageGrade = ageGrade;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public int getAppId() {
        return this.appId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The default name changes file paths: only non-default sources get the source appended to the
     * file name.
     */
    public String getSourceOrDefault() {
        if (TextUtils.isEmpty(source)) {
            return "nubiaStore";
        }
        return source;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public boolean isCustomApp() {
        return mustUninstall || getAppStatus() == AppStatus.STATUS_ILLEGAL_APPLICATION;
    }

    public boolean isInfoComplete() {
        return !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(appName);
    }

    public boolean hasCurrentSize() {
        if (currentSize > 0) {
            return true;
        } else {
            return false;
        }
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * For example package com.example.app, version 12 and source "ad_source" gives
     * saveDir/com.example.app_12_ad_source.apk, while the default source gives
     * saveDir/com.example.app_12.apk.
     */
    public String getInstallFilePath() {
        initSaveDir();
        if (TextUtils.equals(getSourceOrDefault(), "nubiaStore")) {
            InstallationPackage pkg = this;
            return saveDir + "/" + pkg.getPackageName() + "_" +
                    pkg.getVersionCode() + ".apk";
        } else {
            InstallationPackage pkg = this;
            return saveDir + "/" + pkg.getPackageName() + "_" + pkg.getVersionCode() +
                    "_" + pkg.getSourceOrDefault() + ".apk";
        }
    }

    /**
     * Same naming as the install path with a .patch extension.
     */
    public String getPatchFilePath() {
        initSaveDir();
        if (TextUtils.equals(getSourceOrDefault(), "nubiaStore")) {
            InstallationPackage pkg = this;
            return saveDir + "/" + pkg.getPackageName() + "_" +
                    pkg.getVersionCode() + ".patch";
        } else {
            InstallationPackage pkg = this;
            return saveDir + "/" + pkg.getPackageName() + "_" + pkg.getVersionCode() +
                    "_" + pkg.getSourceOrDefault() + ".patch";
        }
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public InstallationPackageStatus getStatus() {
        return status;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public int getProgress() {
        return progress;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Ad-source packages report an empty MD5, so onFileChecked accepts them without comparison.
     */
    public String getMd5() {
        if (InstallationPackage.this.getSourceOrDefault().equals("ad_source")) {
            return "";
        }
        return md5;
    }

    /**
     * Ad-source packages pass size 0 when the downloader task is created.
     */
    public long getUrlSize() {
        if (InstallationPackage.this.getSourceOrDefault().equals("ad_source")) {
            return 0;
        }
        return totalSize;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public int getAgeGrade() {
        return ageGrade;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public int getUrlStatus() {
        return urlStatus;
    }

    public void setUrlStatus(int urlStatus) {
        this.urlStatus = urlStatus;
    }

    public boolean hasUrlStatus() {
        return urlStatus == 1 || urlStatus == 2;
    }

    public String getSignature() {
        return signature;
    }

    public String getAppName() {
        return appName;
    }

    public void setDbSynced(boolean dbSynced) {
        this.dbSynced = dbSynced;
    }

    public boolean isDbSynced() {
        return dbSynced;
    }

    public void setOriginalSize(long originalSize) {
        this.originalSize = originalSize;
    }


    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDownloadErrorFlag() {
        return downloadErrorFlag;
    }

    public void setDownloadErrorFlag(boolean downloadErrorFlag) {
        this.downloadErrorFlag = downloadErrorFlag;
    }

    public void setTotalFullSize(long totalFullSize) {
        this.totalFullSize = totalFullSize;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public long getTotalFullSize() {
        return this.totalFullSize;
    }

    public String getRefer() {
        return this.refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public Bundle getExtras() {
        return extras;
    }

    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(int downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public void setExternal(String external) {
        this.external = external;
    }

    public String getExternal() {
        return external;
    }

    public void setExternalInfo(String externalInfo) {
        this.externalInfo = externalInfo;
    }

    public String getExternalInfo() {
        return externalInfo;
    }

    public boolean isNeedAddInfo() {
        return this.needAddInfo;
    }

    public int getNaturalAdFlag() {
        return this.naturalAdFlag;
    }

    public void setNaturalAdFlag(int naturalAdFlag) {
        this.naturalAdFlag = naturalAdFlag;
    }

    /**
     * setStatus and setStatusNotify clear dbSynced for every status outside these four.
     */
    public boolean isActive() {
        return status == InstallationPackageStatus.STATUS_WAITING ||
                status == InstallationPackageStatus.STATUS_CONNECT ||
                status == InstallationPackageStatus.STATUS_DOWNLOADING ||
                status == InstallationPackageStatus.STATUS_APPOINT;
    }

    /**
     * Adds PAUSE, and idle with bytes already downloaded, to the active states; finishDownload
     * uses it to decide on event 5.
     */
    public boolean isInProgress() {
        return status == InstallationPackageStatus.STATUS_WAITING ||
                status == InstallationPackageStatus.STATUS_CONNECT ||
                status == InstallationPackageStatus.STATUS_DOWNLOADING ||
                status == InstallationPackageStatus.STATUS_APPOINT ||
                status == InstallationPackageStatus.STATUS_PAUSE ||
                (status == InstallationPackageStatus.STATUS_IDL && currentSize > 0);
    }

    public boolean isDownloadingOrPaused() {
        return status == InstallationPackageStatus.STATUS_WAITING ||
                status == InstallationPackageStatus.STATUS_CONNECT ||
                status == InstallationPackageStatus.STATUS_DOWNLOADING ||
                status == InstallationPackageStatus.STATUS_PAUSE ||
                status == InstallationPackageStatus.STATUS_IN_INSTALLTION ||
                status == InstallationPackageStatus.STATUS_APPOINT;
    }

    public boolean isFailed() {
        return status == InstallationPackageStatus.STATUS_FAILURE;
    }

    public boolean isInstallingOrDownloading() {
        return status == InstallationPackageStatus.STATUS_WAITING ||
                status == InstallationPackageStatus.STATUS_CONNECT ||
                status == InstallationPackageStatus.STATUS_DOWNLOADING ||
                status == InstallationPackageStatus.STATUS_IN_INSTALLTION;
    }

    public boolean isQueuedOrDownloading() {
        return status == InstallationPackageStatus.STATUS_WAITING ||
                status == InstallationPackageStatus.STATUS_CONNECT ||
                status == InstallationPackageStatus.STATUS_DOWNLOADING;
    }

    /**
     * Checks the finished .apk first, then the .patch; .tmp files do not count.
     */
    public boolean hasLocalFile() {
        File file = new File(getInstallFilePath());
        if (file.exists()) {
            return true;
        }
        file = new File(getPatchFilePath());
        return file.exists();
    }

    public boolean isRemovable() {
        // && binds tighter than ||, so idle counts only with zero bytes and success only when no
        // local file remains.
        return status == InstallationPackageStatus.STATUS_DISCARD
                || status == InstallationPackageStatus.STATUS_IDL && currentSize == 0
                || status == InstallationPackageStatus.STATUS_SUCCESS && !hasLocalFile();
    }

    /**
     * Same as isRemovable, plus INSTALL_FINISH.
     */
    public boolean isInstalledOrRemovable() {
        return status == InstallationPackageStatus.STATUS_DISCARD
                || status == InstallationPackageStatus.STATUS_IDL && currentSize == 0
                || status == InstallationPackageStatus.STATUS_INSTALL_FINISH
                || status == InstallationPackageStatus.STATUS_SUCCESS && !hasLocalFile();
    }

    public boolean isFinished() {
        return status == InstallationPackageStatus.STATUS_SUCCESS ||
                status == InstallationPackageStatus.STATUS_IN_INSTALLTION ||
                status == InstallationPackageStatus.STATUS_INSTALL_FINISH;
    }

    public PackageType getPackageType() {
        return packageType;
    }

    public void setDownloadChannel(String channel) {
        this.downloadChannel = channel;
    }

    public String getDownloadChannel() {
        return this.downloadChannel;
    }

    public void setDistributeChannel(int distributeChannel) {
        this.distributeChannel = distributeChannel;
    }

    public int getDistributeChannel() {
        return this.distributeChannel;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setFailReason(int failReason) {
        this.failReason = failReason;
    }

    public int getFailReason() {
        return this.failReason;
    }

    public long getFirstFailTime() {
        return firstFailTime;
    }

    public boolean isRequireRefresh() {
        return this.requireRefresh;
    }

    public void setRequireRefresh(boolean requireRefresh) {
        this.requireRefresh = requireRefresh;
    }

    public void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }

    /**
     * customExtra takes precedence when set, otherwise extraJson is returned.
     */
    public String getExtraPayload() {
        if (TextUtils.isEmpty(this.customExtra)) {
            return this.extraJson;
        }
        return this.customExtra;
    }

    public void setCustomExtra(String customExtra) {
        this.customExtra = customExtra;
    }

    public AdReportExtendInfo getAdInfo() {
        return adInfo;
    }

    public void setFirstFailTime(long firstFailTime) {
        this.firstFailTime = firstFailTime;
    }

    AppStatus createAppStatus() {
        return AppStatus.STATUS_NO_INSTALLED;
    }

    /**
     * Created lazily from createAppStatus on first use.
     */
    public AppStatus getAppStatus() {
        if (appStatus == null) {
            appStatus = createAppStatus();
        }
        return appStatus;
    }

    public String getDownloadTaskId() {
        return downloadTaskId;
    }

    public void setPausedOrFailed(boolean pausedOrFailed) {
        this.pausedOrFailed = pausedOrFailed;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public String getServerMessage() {
        return serverMessage;
    }

    public void setServerMessage(String serverMessage) {
        this.serverMessage = serverMessage;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getAdUrlType() {
        return adUrlType;
    }

    public void setAdUrlType(int adUrlType) {
        this.adUrlType = adUrlType;
    }

    public int getAdUrlChanged() {
        return adUrlChanged;
    }

    public void setAdUrlChanged(int adUrlChanged) {
        this.adUrlChanged = adUrlChanged;
    }

    public long getPackageSize() {
        return packageSize;
    }

    public void setPackageSize(long packageSize) {
        this.packageSize = packageSize;
    }

    /**
     * Applies server data only when the package is not locked and checkAndLock finds no reason to
     * hold it; otherwise it only logs.
     */
    void updateInstallPackageInfo(VersionBean bean) {
        if (!checkAndLock() && !locked) {
            autoInstall = bean.isAutoInstall();
            if (getAppStatus() == AppStatus.STATUS_NEED_UPDATE) {
                CommonUtils2.isAdSource(getSourceOrDefault());
            }
            Logger.logDebugArgs(getLogTag(), "updateInstallPackageInfo, " + bean);
            setCheckSum(bean.getChecksum());
            setAgeGrade(bean.getNetLimit());
            long beanOriginalSize = bean.getSize();
            // URL and identity fields change only when the package is removable or finished
            // installing, so an in-progress download keeps its URL.
            if (isInstalledOrRemovable()) {
                // The parser keeps the store's SoftItemId in kind (Version.createInstallationPackage).
                setAppId(bean.getKind());
                setFileOriginalUrl(bean.getFileUrl());
                setFileRelativeUrl(bean.getFileRelativeUrl());
                setOriginalSize(beanOriginalSize);
                setBackupUrl(bean.getFileHash());
                setUrlInfo(bean.getFileUrl(), bean.getFileHash(), bean.getSize(), DownloadConstants2.codeSix, "");
                adInfo = new AdReportExtendInfo();
                // adId is assigned from the bean inside the condition; the replace source is
                // marked as from an ad only when that id is non-null and updateFlag equals
                // DEFAULT_UPDATE_FLAG.
                if ((adId = bean.getAdId()) != null && updateFlag == DEFAULT_UPDATE_FLAG) {
                    adInfo.setReplaceSrcAsFromAd();
                } else {
                    adInfo.setReplaceSrcAsServer();
                }
            }
            setSignature(bean.getDescription());
            // Source, extra and ad fields refresh when the package is removable or the bean brings
            // a different non-null ad id.
            if (isInstalledOrRemovable() || bean.getAdId() != null && adId != null && !TextUtils.equals(bean.getAdId(), adId)) {
                setExtraJson(bean.getExtraJson());
                setSource(bean.getSource());
                adId = bean.getAdId();
                setAdUrlType(bean.getAdUrlType());
                setAdUrlChanged(bean.getAdUrlChanged());
                Logger.logDebugArgs(LOG_TAG, "updateInstallPackageInfo,adUrlType,name:" + getAppName()
                        + ",package:" + getPackageName() + ",adUrlType:" + adUrlType
                        + ",adUrlChanged:" + adUrlChanged);
                if (bean.getClientType() != 0) {
                    setExternal(bean.getExternal());
                }
            }
            if (bean.getClientType() != 0) {
                setClientType(bean.getClientType());
            }
            setAppName(bean.getName());
            // Any exception while reading the icon URL, such as a missing icon, leaves the current
            // icon URL unchanged.
            try {
                setIconUrl(bean.getIcon().getUrl());
            } catch (Exception e) {
            }
            // A zero priority, or a zero client type above, keeps the current value.
            if (bean.getPriority() != 0) {
                setPriority(bean.getPriority());
            }
            setUrlStatus(bean.getBiteType());
            setNaturalAdFlag(bean.getRetryCount());
            // customExtra is replaced only when the package is not downloading, paused, installing
            // or appointed.
            if (!isDownloadingOrPaused()) {
                setCustomExtra(bean.getExtendJson());
            }
            return;
        }
        Logger.logDebugArgs(getLogTag(), "InstallPackage has locked, lock=" + locked + ", currentSize=" + currentSize
                + ", status=" + status + ", pkgType=" + packageType + ", channelType=" + distributeChannel);
    }

    /**
     * The three outcomes requestUrlRefresh handles: resume the task, replace URL info and clear
     * partial files, or fail through onError.
     */
    public interface UrlRefreshListener {
        void onRefreshFailed(int error);
        void onRefreshReady();
        void onUrlChanged(String url, String md5, long fileSize);
    }
}
