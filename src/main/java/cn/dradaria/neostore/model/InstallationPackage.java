/*
 * Models one app download and install job: it chooses a download URL, drives a FileDownloader
 * controller, mirrors progress and status into the download content provider, and tells observers
 * about each change. A job starts in start(), which takes one of three routes: look up the app by
 * package name, ask the store API for a URL, or read update rows. Each route ends in
 * startController() plus insertInstallPackage(). Downloader callbacks arrive through mListener;
 * they retry failing URLs against CDN domains, update speed and progress, and trigger install() on
 * success. Each status change goes through setStatusNotify(), which notifies observers, posts on
 * EventBus and can persist the row.
 */
package cn.dradaria.neostore.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.DownloadAnalytics;
import cn.dradaria.neostore.DownloadQueue;
import cn.dradaria.neostore.EventReporter;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.controler.ApiRequestQueue;
import cn.dradaria.neostore.controler.RequestListener;
import cn.dradaria.neostore.data.DownloadUrl;
import cn.dradaria.neostore.data.VersionBean;
import cn.dradaria.neostore.model.download.AsyncDownloadHandler;
import cn.dradaria.neostore.third.StatReporter;
import cn.dradaria.neostore.thread.BackgroundExecutor;
import cn.dradaria.neostore.thread.BackgroundTask;
import cn.dradaria.neostore.utils.ActivityReporter;
import cn.dradaria.neostore.utils.AppException;
import cn.dradaria.neostore.utils.AppStatusChecker;
import cn.dradaria.neostore.utils.CollectionUtils;
import cn.dradaria.neostore.utils.DeviceUtils;
import cn.dradaria.neostore.utils.DownloadReporter;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.StorageUtils;
import cn.dradaria.neostore.utils.tencent.TencentReporter;
import cn.dradaria.neostore.view.ToastUtil;

import com.android.volley.toolbox.DownloadErrorCode;
import com.android.volley.toolbox.FileDownloadListener;
import com.android.volley.toolbox.FileDownloader;

import config.AppConfig;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class InstallationPackage {
    private static final int DEFAULT_ID = -1;

    private static final String TAG = "InstallationPackage";

    /**
     * Selection used for every update and delete on the download table; it is bound to
     * getRequestId() and the package name, so both must be set before a row is written or removed.
     */
    private static final String WHERE_UPDATE_INSTALLPACKAGE = "request_id =? and package_name =?";

    /**
     * -1 means this instance was not loaded from a stored row; startController() uses that to tell
     * a resumed download from a new one.
     */
    private long mId = -1;
    private String mAppName;
    private int mAppId;
    private String mPackageName;
    private int mVersionCode;
    private String mVersionName;
    private String mSignature;
    private String mFileMd5;
    private String mTargetCheckSum;
    private PackageType mType = PackageType.WHOLE_PACKAGE;
    private String mFileUrl = "";
    private String mFileOriginalUrl = "";
    private String mFileRelativeUrl = "";
    private long mFileSize;
    private String mStorePath = "";
    private String mIconUrl;
    private String mExtra;
    private String mExternal;
    private boolean mAutoUpdate;
    private boolean mIsMustInstall;
    private int mProgress;
    private long mCurrentSize;
    private long mSpeed;
    private long mCurrentTime;
    private boolean mDownloadError;
    private String mSource;
    private boolean mNeedAddInfoForUrl;
    /**
     * Set to 0 when the app is already installed or needs an update, and to 1 otherwise; it is
     * stored in the is_update column and passed to every download report.
     */
    private int mDownloadType = 1; // 0-up 1-down
    private String mRefer;
    private int mRequestId;
    private String mPlace;

    // 安装所用的版本号
    private int mTargetVersion;

    private String mDownloadProperty;

    /**
     * Rebuilds a package from the current row of a download-table cursor, using the same column
     * names that buildContentValues() writes. Status and package_type must hold enum names, or
     * valueOf throws. update_time must be numeric text, or Long.valueOf throws. The ...Ignore
     * setters bypass the guards in setFileSize() and setFileMd5(), so stored values win even when
     * they are zero or empty. Integer flag columns map 1 to true and any other value to false.
     */
    public static InstallationPackage buildFromCursor(Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        int appId = cursor.getInt(cursor.getColumnIndex("app_id"));
        String appName = cursor.getString(cursor.getColumnIndex("app_name"));
        String packageName = cursor
                .getString(cursor.getColumnIndex("package_name"));
        String path = cursor.getString(cursor.getColumnIndex("file_path"));
        String extra = cursor.getString(cursor.getColumnIndex("extra"));
        long size = cursor.getLong(cursor.getColumnIndex("total_size"));
        long fullSize = cursor.getLong(cursor.getColumnIndex("total_full_size"));
        long currentSize = cursor.getLong(cursor.getColumnIndex("current_size"));
        String status = cursor.getString(cursor.getColumnIndex("status"));
        int progress = cursor.getInt(cursor.getColumnIndex("progress"));
        String downloadUrl = cursor
                .getString(cursor.getColumnIndex("download_url"));
        String iconUrl = cursor.getString(cursor.getColumnIndex("img_url"));
        int versionCode = cursor.getInt(cursor.getColumnIndex("version_code"));
        String versionName = cursor.getString(cursor.getColumnIndex("version_name"));
        String fileMd5 = cursor.getString(cursor.getColumnIndex("MD5"));
        String checkSumMd5 = cursor.getString(cursor.getColumnIndex("check_sum"));
        String updateTime = (cursor.getString(cursor.getColumnIndex("update_time")));
        String type = cursor.getString(cursor.getColumnIndex("package_type"));
        int autoUpdate = cursor.getInt(cursor.getColumnIndex("is_auto_update"));
        String signature = cursor.getString(cursor.getColumnIndex("signature"));
        String source = cursor.getString(cursor.getColumnIndex("source"));
        int isUpdate = cursor.getInt(cursor.getColumnIndex("is_update"));
        String expansionInfo = cursor.getString(cursor.getColumnIndex("expansion_info"));
        String fileOriginalUrl = cursor.getString(cursor.getColumnIndex("file_origin_url"));
        String fileRelativeUrl = cursor.getString(cursor.getColumnIndex("file_relative_url"));
        int needAddInfo = cursor.getInt(cursor.getColumnIndex("need_add_info"));
        String external = cursor.getString(cursor.getColumnIndex("external"));
        int requestId = cursor.getInt(cursor.getColumnIndex("request_id"));
        String refer = cursor.getString(cursor.getColumnIndex("refer"));
        int mustInstall = cursor.getInt(cursor.getColumnIndex("is_must_uninstall"));
        String adId = cursor.getString(cursor.getColumnIndex("adId"));
        int naturalAdFlag = cursor.getInt(cursor.getColumnIndex("natural_ad_flag"));
        String downloadProperty = cursor.getString(cursor.getColumnIndex("download_property"));

        InstallationPackage pkg = new InstallationPackage();
        pkg.setId(id);
        pkg.setExtra(extra);
        pkg.setAppName(appName);
        pkg.setAppId(appId);
        pkg.setPackageName(packageName);
        pkg.setVersionCode(versionCode);
        pkg.setVersionName(versionName);
        pkg.setFileUrl(downloadUrl);
        // setFileSize() only writes when the size is still 0, so the stored total is forced in
        // directly.
        pkg.setFileSizeIgnore(size);
        pkg.setCurrentSize(currentSize);
        pkg.setProgress(progress);
        pkg.setIconUrl(iconUrl);
        pkg.setFileMd5Ignore(fileMd5);
        pkg.setTargetCheckSum(checkSumMd5);
        pkg.setStorePath(path);
        // An unknown or null stored status name throws here, so the cursor row must come from
        // buildContentValues().
        pkg.setStatus(InstallationPackageStatus.valueOf(status));
        pkg.setCurrentTime(Long.valueOf(updateTime));
        pkg.setType(PackageType.valueOf(type));
        pkg.setSource(source);
        pkg.setFileOriginalUrl(fileOriginalUrl);
        pkg.setFileRelativeUrl(fileRelativeUrl);
        pkg.setDownloadProperty(downloadProperty);
        if (needAddInfo == 1) {
            pkg.setNeedAddInfoForUrl(true);
        } else {
            pkg.setNeedAddInfoForUrl(false);
        }
        if (autoUpdate == 1) {
            pkg.setAutoUpdate(true);
        } else {
            pkg.setAutoUpdate(false);
        }
        if (mustInstall == 1) {
            pkg.setMustInstall(true);
        } else {
            pkg.setMustInstall(false);
        }
        pkg.setSignature(signature);
        pkg.setDownloadType(isUpdate);
        pkg.setExternal(external);
        pkg.setExternalInfo(expansionInfo);
        // The five activity columns are packed into a Bundle under the keys that
        // buildContentValues() and updateInstallPackageInfo() read back.
        Bundle bundle = new Bundle();
        bundle.putInt("Id", cursor.getInt(cursor.getColumnIndex("activity_id")));
        bundle.putString("WebUrl", cursor.getString(cursor.getColumnIndex("activity_web_url")));
        bundle.putInt("Type", cursor.getInt(cursor.getColumnIndex("activity_style_type")));
        bundle.putInt("Status", cursor.getInt(cursor.getColumnIndex("activity_status")));
        bundle.putInt("IsNeedReport", cursor.getInt(cursor.getColumnIndex("activity_need_report")));
        pkg.mActivityBeanBundle = (Bundle) bundle.clone();
        // Assigned directly because no setter exists for the full, unpatched file size.
        pkg.mFullFileSize = fullSize;
        pkg.setRequestId(requestId);
        pkg.setRefer(refer);
        pkg.setAdId(adId);
        pkg.setNaturalAdFlag(naturalAdFlag);
        pkg.setDownloadProperty(downloadProperty);
        return pkg;
    }

    /**
     * The result of File.delete() is ignored, so a missing file and a failed delete look the same
     * to callers.
     */
    private void deleteFile(String path) {
        File file = new File(path);
        file.delete();
    }

    /**
     * 删除数据库中的下载记录
     *
     * @param ipackage 要删除的安装包
     */
    private synchronized void deleteInstallPackage(InstallationPackage ipackage) {
        // The request id is passed as the async token, and the row is matched on request id plus
        // package name through WHERE_UPDATE_INSTALLPACKAGE. The launcher-side record is then
        // removed as well.
        mAsyncDownloadHandler.startDelete(ipackage.getRequestId(), ipackage,
                Uri.parse("content://cn.dradaria.externdevice/download"), WHERE_UPDATE_INSTALLPACKAGE,
                new String[]{
                        String.valueOf(ipackage.getRequestId()), ipackage.getPackageName()
                });
        ensureLauncherDb().deleteLauncherDb();
    }

    /**
     * Resolves the controller for the current mFileUrl. mStorePath must already be built, because
     * the downloader looks controllers up by path and URL.
     */
    private FileDownloader.DownloadController ensureController() {
        NeoLog.info(TAG,"mPackageName:%s,ensureController:url is mFileUrl", mPackageName);
        return ensureController(mFileUrl);
    }

    /**
     * Falls back to the original URL when mFileUrl is empty or the text "null". If both are empty,
     * a URL is requested from the store API; otherwise the download starts at once and its row is
     * inserted.
     */
    private void ensureUrlStart() {
        printLog("ensureUrlStart()");
        if (isFileUrlIsEmpty(mFileUrl)) {
            mFileUrl = mFileOriginalUrl;
        }

        if (isFileUrlIsEmpty(mFileUrl)) {
            getDownloadUrl();
        } else {
            startController();
            insertInstallPackage(this);
        }
    }

    /**
     * Requests a download URL from the store API on a background task. Before the call, it reads
     * the installed package's check_sum and version_code from the package table, if a row exists,
     * and sends them with the request. The request is tagged with toString(), so pause() and
     * delete() can cancel it through cancelAll(toString()).
     */
    private void getDownloadUrl() {
        printLog("getDownloadUrl()");
        // Cleared before the request, so only a pause() or delete() that happens during the
        // request can stop the start in onSuccess.
        mIsCancel = false;
        // Passing false shows the connecting state to observers without writing the row, which
        // does not exist yet.
        setStatusNotify(InstallationPackageStatus.STATUS_CONNECT, false);

        new BackgroundTask(new Runnable() {
            @Override
            public void run() {
                int installedVersioncode = 0;
                String md5 = "";
                mDownloadType = 1;

                Cursor cursor = null;

                cursor = AppContext.getInstance().getContentResolver().query(
                        Uri.parse("content://cn.dradaria.externdevice/package"),
                        null,
                        "package_name =?",
                        new String[]{
                                mPackageName
                        },
                        null
                );

                // A row for the package means it is installed, so the request is made as an update
                // (type 0) against the installed version and checksum. With no row, both stay 0
                // and empty, and the type stays 1.
                if (cursor != null && cursor.moveToFirst()) {
                    md5 = cursor.getString(cursor.getColumnIndexOrThrow("check_sum"));
                    installedVersioncode = cursor.getInt(cursor.getColumnIndexOrThrow("version_code"));
                    mDownloadType = 0;
                }

                if (cursor != null) {
                    cursor.close();
                }

                // 调用接口获取下载地址
                StoreApiClient.INSTANCE.getDownloadUrl(mAppId,
                        installedVersioncode,
                        md5,
                        mDownloadType,
                        0,
                        0,
                        new RequestListener() {
                            @Override
                            public void onError(AppException exception, String url) {
                                // Error code 1000 combined with an empty IMEI gets a specific
                                // message; every other failure shows the generic connection toast.
                                if (1000 == exception.getCode() && TextUtils.isEmpty(DeviceUtils.getImei())) {
                                    ToastUtil.showToast(R.string.err_empty_imei, Toast.LENGTH_LONG);
                                } else {
                                    ToastUtil.showToast(R.string.connect_failed, Toast.LENGTH_LONG);
                                }

                                // The job is taken out of the manager and left in the appointment
                                // state, without persisting, before the error event is reported.
                                InstallationPackageMgr.getInstance().detachInstallPackage(InstallationPackage.this);
                                setStatusNotify(InstallationPackageStatus.STATUS_APPOINT, false);

                                Map<String, String> map = new HashMap<>();
                                String key = mAppName;
                                String value = mAppName + "exception " + exception.getMessage();
                                map.put("download_connect_error", value);
                                EventReporter.onEvent(AppContext.getInstance(),"event_download_error",map);
                            }

                            @Override
                            public void onSuccess(Object response, String url) {
                                if (response != null) {
                                    DownloadUrl downurl = (DownloadUrl)response;

                                    // The response fills in the URL, checksums, signature and
                                    // package type before anything starts; a package type of 1
                                    // selects the patch type, and any other value selects a whole
                                    // APK.
                                    mFileUrl = downurl.getUrl();
                                    mFileOriginalUrl = downurl.getOriginalUrl();
                                    mFileMd5 = downurl.getMd5();
                                    mTargetCheckSum = downurl.getCheckSum();
                                    mType = downurl.getPackageType() == 1 ? PackageType.BSDIFF_PACKAGE : PackageType.WHOLE_PACKAGE;
                                    mSignature = downurl.getSignature();
                                    // Starts only if the job was not paused or deleted while the
                                    // request ran and a non-empty URL came back. Otherwise the
                                    // fields are updated but no download begins.
                                    if (!mIsCancel && !TextUtils.isEmpty(mFileUrl)) {
                                        InstallationPackageMgr.getInstance().attachReplaceInstallPackage(InstallationPackage.this);
                                        startController();
                                        insertInstallPackage(InstallationPackage.this);
                                    }
                                }
                            }
                        },
                  InstallationPackage.this.toString());
            }
        }).start();
    }

    /**
     * Resolves the APK storage directory once and caches it in mParentFile for all the path
     * builders.
     */
    private void initParentFile() {
        if (TextUtils.isEmpty(mParentFile)) {
            mParentFile = StorageUtils.getStorageDir(AppContext.getInstance(),"nortaRex/apk");
        }
    }

    /**
     * Writes the launcher record first, then queues an async insert of the full row, with the
     * request id as the token.
     */
    private void insertInstallPackage(InstallationPackage pkg) {
        ensureLauncherDb().insertLauncherDb();
        ContentValues values = pkg.buildContentValues();
        mAsyncDownloadHandler.startInsert(pkg.getRequestId(), pkg,
                Uri.parse("content://cn.dradaria.externdevice/download"), values);
    }

    private void printLog(String tag) {
        NeoLog.info(TAG,"【%s】:mPackageName = %s,mFileUrl = %s "
                        + "mFileOriginalUrl = %s mFileRelativeUrl = %s mNeedAddInfoForUrl = %s ",
                tag, mPackageName, mFileUrl, mFileOriginalUrl, mFileRelativeUrl, mNeedAddInfoForUrl);
    }

    private boolean retry() {
        if (!TextUtils.isEmpty(mFileRelativeUrl)) {
            if (mFileRelativeUrl.startsWith("http://")) {
                if (mRetryCount >= 1) {
                    return false;
                } else {
                    NeoLog.info(TAG,"mPackageName:%s,ensureController:url is mFileRelativeUrl", mPackageName);
                    // The new controller is keyed on the retry URL, so it runs alongside the one
                    // stored for mFileUrl instead of replacing it.
                    ensureController(mFileRelativeUrl).start();
                    mRetryCount++;
                    return true;
                }
            } else {
                List<String> domains = AppConfig.getInstance().getCDNDomain();
                int size = domains.size();
                if (mRetryCount >= size) {
                    return false;
                } else {
                    String fileRetryUrl = domains.get(mRetryCount) + mFileRelativeUrl;
                    NeoLog.info(TAG,"mPackageName:%s,ensureController:url is fileRetryUrl" + mPackageName);
                    ensureController(fileRetryUrl).start();
                    mRetryCount++;
                    return true;
                }
            }
        }

        return false;
    }

    // 记录当前是第几次重试
    private int mRetryCount;

    /**
     * Lazily filled by initParentFile(); every APK and patch path is built under this directory.
     */
    private String mParentFile;

    /**
     * Set from outside through setHasDownloaded(); when true, startController() treats the next
     * start as a new download instead of a resume.
     */
    private boolean mHasDownloaded;

    /**
     * Holds the keys Id, WebUrl, Type, Status and IsNeedReport, which are written to and read from
     * the activity_* columns.
     */
    private Bundle mActivityBeanBundle = new Bundle();

    /**
     * Maps the downloader's integer state codes 0 to 7 onto package statuses; any other code falls
     * back to idle.
     */
    private InstallationPackageStatus revertStatus(int value) {
        InstallationPackageStatus tmp;
        switch (value) {
            case 0:
                tmp = InstallationPackageStatus.STATUS_IDL;
                break;
            case 1:
                tmp = InstallationPackageStatus.STATUS_WAITING;
                break;
            case 2:
                tmp = InstallationPackageStatus.STATUS_CONNECT;
                break;
            case 3:
                tmp = InstallationPackageStatus.STATUS_DOWNLOADING;
                break;
            case 4:
                tmp = InstallationPackageStatus.STATUS_PAUSE;
                break;
            case 5:
                tmp = InstallationPackageStatus.STATUS_SUCCESS;
                break;
            case 6:
                tmp = InstallationPackageStatus.STATUS_DISCARD;
                break;
            case 7:
                tmp = InstallationPackageStatus.STATUS_APPOINT;
                break;
            default:
                tmp = InstallationPackageStatus.STATUS_IDL;
                break;
        }

        return tmp;
    }

    /**
     * Builds the store path, then starts the controller for mFileUrl, and reports a resume or a
     * new start. The path must come first, because the controller is looked up by path and URL.
     */
    private void startController() {
        printLog("startController()");
        buildStorePath();
        ensureController().start();

        NeoLog.info(TAG, "mPackageName:%s,startController report mId = %s and  mHasDownloaded = %s and mStartInAppoint = %s",
                mPackageName, mId, mHasDownloaded, mStartInAppoint);
        NeoLog.debug(TAG, "mPackageName:"+mPackageName + ",startController, current size:" + getCurrentSize()+", source:"+getSource());

        // It counts as a resume only if the package came from a stored row (mId is not -1), was
        // not flagged as already downloaded, and was either not started from an appointment or
        // already has bytes. For example, a stored row with mStartInAppoint true and current size
        // 0 is reported as a new start.
        if (mId != -1 && !mHasDownloaded && (!mStartInAppoint || getCurrentSize() != 0)) {
            // 继续之前的下载任务
            DownloadReporter.reportDownloadResume(mAppId, mDownloadType);
            DownloadAnalytics.Companion.onDownloadResume(getDownloadProperty(),mDownloadType,true);
        } else {
            // For a new start, the download type is taken from the live app status instead of the
            // stored value: 0 when an update is needed, and 1 otherwise.
            if (getAppStatus() == AppStatus.STATUS_NEED_UPDATE)
                mDownloadType = 0;
            else
                mDownloadType = 1;
            DownloadReporter.reportDownloadStart(mExtra,mAppId, mDownloadType);
            DownloadAnalytics.Companion.onDownloadStart(getDownloadProperty(),mDownloadType,mSource);
            // Both flags are cleared, so a later restart of the same instance can qualify as a
            // resume.
            mHasDownloaded = false;
            mStartInAppoint = false;
        }
        TencentReporter.reportState(mPackageName, 900, getExternal());
    }

    /**
     * Used by start() when neither an app id nor a file URL is known. It fetches the app record by
     * package name, fills this package from the record's version bean, and then restarts through
     * start(). On a request error the job is left in the persisted appointment state. A null
     * response removes the job and its row.
     */
    private void updateAppInfo() {
        printLog("updateAppInfo()");
        mIsCancel = false;
        setStatusNotify(InstallationPackageStatus.STATUS_CONNECT, false);

        AppStore.getInstance().getAppInfoHunter().getApplicationByPackageName(mPackageName, new RequestListener() {
            @Override
            public void onError(AppException exception, String url) {
                setStatusNotify(InstallationPackageStatus.STATUS_APPOINT, true);
            }

            @Override
            public void onSuccess(Object response, String url) {
                if (response != null) {
                    Application app = (Application) response;
                    VersionBean version = app.getInfo().getVersion().getVersionBean();

                    // Four fields are copied straight from the version bean's getters as named,
                    // before the full merge in updateInstallPackageInfo().
                    mAppId = version.getVersionCode();
                    mVersionName = version.getPackageName();
                    mVersionCode = version.getSdkVersion();
                    mFileSize = version.getUpdateTime();

                    updateInstallPackageInfo(version);
                    InstallationPackageMgr mgr = InstallationPackageMgr.getInstance();
                    // If the manager already holds another instance for the same version, package
                    // and source, its observers are moved to this instance and its list is
                    // cleared. That way the UI keeps getting updates after this instance replaces
                    // it.
                    InstallationPackage instartPackage = mgr.getInstallPackage(mVersionCode,mPackageName,getSource());
                    if (instartPackage != null && instartPackage != InstallationPackage.this) {
                        synchronized (instartPackage.mObserverList) {
                            Iterator<IApkDownloadObserver> iter = instartPackage.mObserverList.iterator();
                            while (iter.hasNext()) {
                                IApkDownloadObserver observer = iter.next();
                                addObserver(observer);
                            }

                            instartPackage.mObserverList.clear();
                        }
                    }

                    // The replace must be registered before start(), which may need the manager to
                    // find this instance.
                    InstallationPackageMgr.getInstance().addReplaceInstallPackage(InstallationPackage.this);
                    start();

                    Map<String, String> map = new HashMap<>();
                    map.put("start_download", mRefer);
                    EventReporter.onEvent(AppContext.getInstance(),"third_download_manager",map);
                } else {
                    // A null response means the store has no resource for the app: the user is
                    // told, and the job and its stored row are removed.
                    ToastUtil.showToastText(AppContext.getAppResources().getString(R.string.no_resources, mAppName), Toast.LENGTH_LONG);
                    InstallationPackageMgr.getInstance().detachInstallPackage(InstallationPackage.this);

                    InstallationPackage instartPackage = InstallationPackage.this;
                    deleteInstallPackage(instartPackage);
                    StatReporter.report(mRefer, 3001, mPackageName);
                }
            }
        }, "");
    }

    /**
     * Fills the download URL from the local update table, but only when the app status says an
     * update is needed; otherwise it goes straight to ensureUrlStart(). The query runs off the
     * main thread, and ensureUrlStart() runs in onPostExecute on the main thread.
     */
    private void updateFileUrl() {
        NeoLog.info(TAG, "updateFileUrl app status = %s ", getAppStatus());
        if (getAppStatus() == AppStatus.STATUS_NEED_UPDATE) {
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    Cursor c = null;
                    try {
                        c = AppContext.getInstance().getContentResolver().query(
                                Uri.parse("content://cn.dradaria.externdevice/updatesofts"),
                                null,
                                "package_name =? and version_code =?",
                                new String[] {
                                        mPackageName,
                                        String.valueOf(mVersionCode)
                                },
                                null
                        );

                        if (c != null) {
                            // If several rows match, each one overwrites the fields, so the last
                            // row wins. With no rows the URLs stay as they were, and
                            // ensureUrlStart() falls back or fetches.
                            while (c.moveToNext()) {
                                int type = c
                                        .getInt(c.getColumnIndex("package_type"));

                                String pathDownloadUrl = c
                                        .getString(c.getColumnIndex("patch_url"));
                                String apkDownloadUrl = c
                                        .getString(c.getColumnIndex("apk_url"));

                                NeoLog.info(TAG, "mPackageName:%s,updateFileUrl type = %s  pathDownloadUrl = %s apkDownloadUrl= %s"
                                        ,mPackageName ,type, pathDownloadUrl, apkDownloadUrl);

                                // The full APK URL, size, MD5 and checksum are always recorded, so
                                // a whole-package fallback stays possible even when a patch is
                                // chosen.
                                mFileOriginalUrl = apkDownloadUrl;
                                mFullFileSize = c
                                .getLong(c.getColumnIndex("file_size"));
                                mFileMd5 = c.getString(c
                                        .getColumnIndex("package_md5"));
                                mTargetCheckSum = c.getString(c
                                        .getColumnIndex("check_sum"));
                                // Type 1 selects the patch: the patch URL and patch size become
                                // the download target. Any other type downloads the whole APK.
                                if (type == 1) {
                                    long pathSize = c
                                            .getLong(c
                                                    .getColumnIndex("file_patch_size"));
                                    mFileUrl = pathDownloadUrl;
                                    mFileSize = pathSize;
                                    setType(PackageType.BSDIFF_PACKAGE);
                                } else {
                                    mFileUrl = apkDownloadUrl;
                                    setType(PackageType.WHOLE_PACKAGE);
                                }
                            }
                        }
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    ensureUrlStart();
                }
            }.executeOnExecutor(Executors.newCachedThreadPool());
        } else {
            ensureUrlStart();
        }
    }

    /**
     * 更新数据库中的下载记录
     *
     * @param ipackage 要更新的安装包
     */
    private synchronized void updateInstallPackage(InstallationPackage ipackage) {
        // 状态改为成功的时候就把进度和大小去除
        if (mStatus == InstallationPackageStatus.STATUS_SUCCESS) {
            // These fields are zeroed before buildContentValues() runs, so the stored row and the
            // in-memory object both lose the byte counts.
            mProgress = 0;
            mCurrentSize = 0;
        } else {
            // The launcher record is refreshed only for statuses other than success.
            ensureLauncherDb().updateLauncherDb();
        }

        ContentValues values = ipackage.buildContentValues();
        mAsyncDownloadHandler.startUpdate(getRequestId(), ipackage,
                Uri.parse("content://cn.dradaria.externdevice/download"), values,
                WHERE_UPDATE_INSTALLPACKAGE, new String[]{
                        String.valueOf(getRequestId()), mPackageName
                });
    }

    /**
     * The lighter update used on every progress callback: it writes only progress, current_size
     * and total_size, and refreshes the launcher record.
     */
    private synchronized void updateInstallPackageProgress(InstallationPackage ipackage) {
        ensureLauncherDb().updateLauncherDb();
        ContentValues values = buildContentValuesProgress();
        mAsyncDownloadHandler.startUpdate(getRequestId(), ipackage,
                Uri.parse("content://cn.dradaria.externdevice/download"), values,
                WHERE_UPDATE_INSTALLPACKAGE, new String[]{
                        String.valueOf(getRequestId()), mPackageName
                });
    }

    /**
     * Observers are called while holding the list lock. A callback that adds or removes an
     * observer on the same thread gets the reentrant lock and changes the HashSet mid-iteration,
     * which throws ConcurrentModificationException.
     */
    private void updateProgress(int progress, long speed) {
        synchronized (mObserverList) {
            Iterator<IApkDownloadObserver> iter = mObserverList.iterator();
            while (iter.hasNext()) {
                IApkDownloadObserver observer = iter.next();
                observer.onPackageDownloadProgressChange(progress, speed);
            }
        }
    }

    /**
     * Set by delete() and pause(), and cleared by getDownloadUrl() and updateAppInfo().
     * getDownloadUrl()'s success callback checks it before starting.
     */
    private boolean mIsCancel;

    private String mExternalInfo;

    private long mFullFileSize;

    /**
     * Cleared whenever the status leaves the downloading or appointment states, and on success.
     */
    private boolean mDataAllowed;

    /**
     * Cached result of updateStatus(); getAppStatus() fills it on first use, and later calls reuse
     * it until updateStatus() runs again.
     */
    private AppStatus mAppStatus;

    private String mAdId;

    private int mNaturalAdFlag;

    /**
     * Receives callbacks from the FileDownloader for every controller this package creates,
     * including the ones retry() creates, so all URLs share one speed and progress state.
     */
    private final FileDownloadListener mListener = new FileDownloadListener() {

        private long lastTimeMillis = System.currentTimeMillis();

        // Captured when the instance is constructed, before any setter runs, so it starts at 0.
        private long lastDownloadedSize = mCurrentSize;

        @Override
        public void onError(DownloadErrorCode error, String response) {
            NeoLog.info(TAG, "mPackageName:%s,downloadError code is %s and message is %s ", mPackageName, error, response);
            // The status is set to appointment and persisted first. A successful retry returns
            // early with that status in place, and the next progress callback switches it back to
            // downloading.
            setStatusNotify(InstallationPackageStatus.STATUS_APPOINT);

            // 按错误类型分别处理，可重试的错误先尝试切换下载地址
            switch (error) {
                // With no connection, a failed retry shows a no-network toast. A retry that starts
                // returns at once and skips the failure reporting below.
                case NO_CONNECT:
                    if (!retry()) {
                        ToastUtil.showToast(R.string.no_net_download, Toast.LENGTH_LONG);
                    } else {
                        return;
                    }

                    break;
                case NET_ERROR:
                    if (retry()) {
                        return;
                    }

                    break;
                // Storage errors are never retried, since a different URL cannot fix them.
                case NO_SD_CARD:
                    ToastUtil.showToast(R.string.download_no_sdcard, Toast.LENGTH_LONG);
                    StatReporter.report(mRefer, 3001, mPackageName);
                    break;
                case SD_CARD_FULL:
                    ToastUtil.showToast(R.string.download_no_space, Toast.LENGTH_LONG);
                    StatReporter.report(mRefer, 3001, mPackageName);
                    break;
                case FILE_RANGE_WRONG:
                    if (retry()) {
                        return;
                    }

                    break;
                case FILE_NOT_FOUND:
                    if (retry()) {
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    String value = mAppName;
                    map.put("download_res_error", value);
                    EventReporter.onEvent(AppContext.getInstance(), "event_download_error",map);
                    StatReporter.report(mRefer, 3001, mPackageName);
                    break;
                case ERROR_DOWNLOAD:
                    if (retry()) {
                        return;
                    }
                    ToastUtil.showToast(R.string.no_net_download, Toast.LENGTH_LONG);
                    break;
                case ERROR_WHEN_DOWNLOADING:
                    if (retry()) {
                        return;
                    }
                    // Marks the job as failed mid-download once retries run out; isDownloadError()
                    // exposes this flag.
                    mDownloadError = true;
                    break;
                default:
                    NeoLog.warn(TAG, "Unexpected error code " + error);
                    break;
            }

            // Reached only when no retry started. The counter is reset, so the next manual start
            // tries every URL again, and then the queue and reporters are told about the failure.
            mRetryCount = 0;
            DownloadQueue.getInstance().onDownloadError(InstallationPackage.this);
            Map<String, String> map = new HashMap<>();
            map.put("source",getSource());
            map.put("URL",getFileUrl());
            map.put("softName",mAppName);
            DownloadReporter.reportDownloadError(mExtra, mAppId, mDownloadType, response, map);
            DownloadReporter.reportDownloadStop(mAppId, mDownloadType);
            DownloadAnalytics.Companion.onDownloadStop(getDownloadProperty(),mDownloadType,false);
        }

        @Override
        public void onProgressChange(long totalSize, long downloadedSize) {
            // Callbacks that report a total size of 0 or less are ignored, apart from resetting
            // the retry counter.
            if (totalSize > 0) {
                // 收到进度，出错了回退到下载中
                InstallationPackageStatus tmp = InstallationPackageStatus.STATUS_DOWNLOADING;
                if (tmp != mStatus) {
                    NeoLog.info(TAG, "status is not downloading, reset: " + mStatus + "->" + tmp);
                    mStatus = tmp;
                    setStatusNotify(mStatus);
                }

                long current = System.currentTimeMillis();
                long delta = current - lastTimeMillis;

                // The server's total replaces the expected size, so the progress math and the
                // stored total_size follow the real file.
                if (mFileSize != totalSize) {
                    mFileSize = totalSize;
                }

                // 每个进度下都更新任务进度，但速度只在第一次和距离上次超过1000毫秒时同时更新
                if (mSpeed == 0 || delta >= 1000) {
                    // A non-positive time delta, for example after a clock change, is treated as
                    // one second, to avoid dividing by zero or a negative number.
                    if (delta <= 0) {
                        delta = 1000;
                    }

                    long downloadSize = downloadedSize - lastDownloadedSize;
                    // A drop in the downloaded size, as happens when a download restarts from
                    // zero, counts as zero bytes instead of a negative speed.
                    if (downloadSize <= 0) {
                        downloadSize = 0;
                    }

                    lastDownloadedSize = downloadedSize;
                    long speed = downloadSize * 1000 / delta;
                    mSpeed = mSpeed == 0 ? speed : (speed + mSpeed) / 2;
                    lastTimeMillis = current;
                }

                // Integer percent; for example, 2500000 of 10000000 bytes gives 25. The
                // multiplication uses long, so files over about 21 MB do not overflow.
                mProgress = (int) ((downloadedSize * 100) / totalSize);
                mCurrentSize = downloadedSize;
                updateInstallPackageProgress(InstallationPackage.this);

                updateProgress(mProgress, mSpeed);
                NeoLog.debug(TAG, "%s progress changed and progress is %s", mAppName, mProgress);
            }

            // Any progress at all means the current URL works, so later errors start retrying from
            // the first domain again.
            mRetryCount = 0;
        }

        @Override
        public void onRedirectProgress(String redirectProgress) {
            mRedirectProgress = redirectProgress;
            NeoLog.info(TAG,"mPackageName:%s,all redirect url is %s", mPackageName, mRedirectProgress);
        }

        @Override
        public void onStateChange(int status) {
            // Each downloader state is translated first. Success runs the completion path, and any
            // other state is notified and persisted.
            mStatus = revertStatus(status);
            NeoLog.info(TAG,"mPackageName:%s, onStateChange %s download status changed to %s "
                            , mPackageName, mAppName, mStatus);

            if (mStatus == InstallationPackageStatus.STATUS_SUCCESS) {
                setDataAllowed(false);
                // The row is persisted before install starts, which zeroes the progress fields,
                // and the queue is told about the success before install(true) runs.
                updateInstallPackage(InstallationPackage.this);

                DownloadQueue.getInstance().onDownloadSuccess(InstallationPackage.this);
                install(true);

                ActivityReporter.report(mExternalInfo,
                        2, mPackageName,
                        mActivityBeanBundle);

                // Analytics and handling of the downloaded file run on the shared background
                // executor, so they do not hold up this callback.
                BackgroundExecutor.getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> map = new HashMap<>();
                        map.put("downloaded", mAppName);
                        EventReporter.onEvent(AppContext.getInstance(),"downloaded",map);

                        map = new HashMap<>();
                        map.put("source", getSource());
                        map.put("softName",mAppName);
                        DownloadReporter.reportDownloadSuccess(mExtra, mAppId, mDownloadType, mFileSize, getDownloadProperty(), map);
                        TencentReporter.reportDownloaded(mPackageName, getExternal());
                        CollectionUtils.handleDownloadedFile(mStorePath);

                        StatReporter.report(mRefer, 3000, mPackageName);
                    }
                });
            } else {
                setStatusNotify(mStatus);
            }
        }
    };

    private Installer mInstaller;

    private LauncherDb mLauncherDb;

    /**
     * Guarded by synchronizing on the set itself for every add, remove and iteration, including
     * the transfer in updateAppInfo().
     */
    private HashSet<IApkDownloadObserver> mObserverList = new HashSet<IApkDownloadObserver>();

    private InstallationPackageStatus mStatus = InstallationPackageStatus.STATUS_IDL;

    /**
     * Set through setStartInAppoint(). startController() reads it to decide between a resume and a
     * new start, and then clears it.
     */
    private boolean mStartInAppoint = false;

    /**
     * Last redirect chain reported by the downloader; it is kept only for getRedirectProgress().
     */
    private String mRedirectProgress;

    private AsyncDownloadHandler mAsyncDownloadHandler;

    public InstallationPackage() {
        mAsyncDownloadHandler = AsyncDownloadHandler.getInstance();
    }

    void addObserver(IApkDownloadObserver observer) {
        synchronized (mObserverList) {
            if (mObserverList != null) {
                mObserverList.add(observer);
            }
        }
    }

    /**
     * Builds the APK path under the storage directory. The source suffix is left out when
     * getSource() returns its default value. Example: package com.example.app, version 12, source
     * "store" gives parent/com.example.app_12_store.apk.
     */
    public String buildApkPath() {
        initParentFile();
        if (TextUtils.equals(getSource(), "nubia")) {
            return mParentFile + "/" + mPackageName + "_" + mVersionCode + ".apk";
        } else {
            return mParentFile + "/" + mPackageName + "_" + mVersionCode + "_"
                    + getSource() + ".apk";
        }
    }

    /**
     * Serializes every persisted field for an insert or a full update; buildFromCursor() reads the
     * same column names back. Enums are stored by name() and booleans as 1 or 0. update_time is
     * always the current time, not mCurrentTime. Missing bundle keys give 0 for ints and null for
     * WebUrl.
     */
    public ContentValues buildContentValues() {
        ContentValues values = new ContentValues();
        values.put("app_id", mAppId);
        values.put("app_name", mAppName);
        values.put("version_code", mVersionCode);
        values.put("version_name", mVersionName);
        values.put("package_name", mPackageName);
        values.put("MD5", mFileMd5);
        values.put("check_sum", mTargetCheckSum);
        values.put("package_type", mType.name());
        values.put("download_url", mFileUrl);
        values.put("progress", mProgress);
        values.put("file_path", mStorePath);
        values.put("extra", mExtra);
        values.put("img_url", mIconUrl);
        values.put("status", mStatus.name());
        values.put("total_size", mFileSize);
        values.put("current_size", mCurrentSize);
        values.put("update_time", String.valueOf(System.currentTimeMillis()));
        values.put("signature", mSignature);
        values.put("source", getSource());
        values.put("file_origin_url", mFileOriginalUrl);
        values.put("file_relative_url", mFileRelativeUrl);
        if (mNeedAddInfoForUrl) {
            values.put("need_add_info", 1);
        } else {
            values.put("need_add_info", 0);
        }
        if (mAutoUpdate) {
            values.put("is_auto_update", 1);
        } else {
            values.put("is_auto_update", 0);
        }
        if(mIsMustInstall) {
            values.put("is_must_uninstall", 1);
        } else {
            values.put("is_must_uninstall", 0);
        }
        values.put("is_update", mDownloadType);
        values.put("external", getExternal());
        values.put("expansion_info", mExternalInfo);
        values.put("total_full_size", mFullFileSize);
        values.put("refer", mRefer);
        values.put("request_id", getRequestId());
        values.put("adId", mAdId);
        values.put("activity_id", mActivityBeanBundle.getInt("Id"));
        values.put("activity_web_url", mActivityBeanBundle.getString("WebUrl"));
        values.put("activity_style_type", mActivityBeanBundle.getInt("Type"));
        values.put("activity_status", mActivityBeanBundle.getInt("Status"));
        values.put("activity_need_report", mActivityBeanBundle.getInt("IsNeedReport"));
        values.put("natural_ad_flag", mNaturalAdFlag);
        values.put("download_property",getDownloadProperty());
        return values;
    }

    /**
     * The three columns that change on each progress tick, used by updateInstallPackageProgress().
     */
    public ContentValues buildContentValuesProgress() {
        ContentValues values = new ContentValues();
        values.put("progress", mProgress);
        values.put("current_size", mCurrentSize);
        values.put("total_size", mFileSize);
        return values;
    }

    /**
     * Same naming rule as buildApkPath(), with a .patch extension.
     */
    public String buildPatchPath() {
        initParentFile();
        if (TextUtils.equals(getSource(), "nubia")) {
            return mParentFile + "/" + mPackageName + "_" + mVersionCode + ".patch";
        } else {
            return mParentFile + "/" + mPackageName + "_" + mVersionCode + "_"
                    + getSource() + ".patch";
        }
    }

    /**
     * Picks the APK path for whole packages and the patch path for any other type. This sets which
     * file the controller writes to, so it must run before ensureController().
     */
    public void buildStorePath() {
        initParentFile();
        if (mType == PackageType.WHOLE_PACKAGE) {
            mStorePath = buildApkPath();
        } else {
            mStorePath = buildPatchPath();
        }
    }

    /**
     * Keeps the files while an installation is running unless force is set. Both the APK and the
     * patch files are removed, with their .tmp partial files.
     */
    public void cleanupDownloadFiles(boolean force) {
        if (force || mStatus != InstallationPackageStatus.STATUS_IN_INSTALLTION) {
            deleteApkFile();
            deletePatchFile();
        }
    }

    /**
     * Cancels and removes the job: it stops any pending URL request, deletes the files and the
     * stored row, reports the deletion for unfinished jobs, and resets the runtime fields.
     */
    public void delete() {

        mIsCancel = true;

        // 在获取下载路径的时候直接终止掉
        if (isFileUrlIsEmpty(mFileUrl)) {
            ApiRequestQueue.getInstance().getRequestQueue().cancelAll(toString());
        }

        cleanupDownloadFiles(false);
        deleteInstallPackage(this);

        // 如果是未下载完成的任务，则上报，已下载成功的不上报
        if (isADownloadTask()) {
            DownloadReporter.reportDownloadDelete(mAppId, mDownloadType);
        }

        init();
    }

    public void deleteApkFile() {
        String apkPath = buildApkPath();
        deleteFile(apkPath);
        deleteFile(apkPath + ".tmp");
    }

    public void deletePatchFile() {
        String patchPath = buildPatchPath();
        deleteFile(patchPath);
        deleteFile(patchPath + ".tmp");
    }

    /**
     * Created lazily and cached, so one Installer is shared by all install() calls on this
     * package.
     */
    Installer ensureInstaller() {
        if (null == mInstaller) {
            mInstaller = new Installer(this);
        }

        return mInstaller;
    }

    /**
     * Created lazily and cached; every insert, update and delete of the download row goes through
     * this one instance.
     */
    LauncherDb ensureLauncherDb() {
        if (null == mLauncherDb) {
            mLauncherDb = new LauncherDb(this);
        }

        return mLauncherDb;
    }

    public Bundle getActivityBeanBundle() {
        return mActivityBeanBundle;
    }

    public int getAppId() {
        return mAppId;
    }

    public String getAppName() {
        return mAppName;
    }

    public AppStatus getAppStatus() {
        if (mAppStatus == null)
            mAppStatus = updateStatus();
        return mAppStatus;
    }

    public long getCurrentSize() {
        return mCurrentSize;
    }

    public long getCurrentTime() {
        return mCurrentTime;
    }

    /**
     * Falls back to the extra string when no download property is set.
     */
    public String getDownloadProperty() {
        if (TextUtils.isEmpty(mDownloadProperty)) {
            return mExtra;
        }
        return mDownloadProperty;
    }

    public int getDownloadType() {
        return mDownloadType;
    }

    public String getExternal() {
        return mExternal;
    }

    public String getExternalInfo() {
        return mExternalInfo;
    }

    public String getExtra() {
        return mExtra;
    }

    public String getFileMd5() {
        return mFileMd5;
    }

    public String getFileOriginalUrl() {
        return mFileOriginalUrl;
    }

    public String getFileRelativeUrl() {
        return mFileRelativeUrl;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public String getFileUrl() {
        return mFileUrl;
    }

    public long getFullFileSize() {
        return mFullFileSize;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public long getId() {
        return mId;
    }

    public int getNaturalAdFlag() {
        return mNaturalAdFlag;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getPlace() {
        return mPlace;
    }

    public int getProgress() {
        return mProgress;
    }

    public String getRedirectProgress() {
        return mRedirectProgress;
    }

    public String getRefer() {
        return mRefer;
    }

    /**
     * Falls back to the app id when no request id has been set, so rows written without a request
     * id are keyed by app id.
     */
    public int getRequestId() {
        return mRequestId == 0 ? mAppId : mRequestId;
    }

    public String getSignature() {
        return mSignature;
    }

    /**
     * Reads the integer "softId" from the extra JSON. It returns -1 when extra is null or empty,
     * is not valid JSON, or lacks the key, since getInt throws JSONException on a missing key.
     * Example: {"softId":42} gives 42.
     */
    public int getSoftId() {
        try {
            String extra = getExtra();
            if (!TextUtils.isEmpty(extra)) {
                JSONObject json;
                json = new JSONObject(extra);
                int softId = json.getInt("softId");
                return softId;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
        return -1;
    }

    /**
     * An empty or null source is reported as a fixed default, and the file names and stored rows
     * use that value.
     */
    public String getSource() {
        if (TextUtils.isEmpty(mSource)) {
            return "nubia";
        } else {
            return mSource;
        }
    }

    public long getSpeed() {
        return mSpeed;
    }

    public InstallationPackageStatus getStatus() {
        return mStatus;
    }

    public String getTargetCheckSum() {
        return mTargetCheckSum;
    }

    public PackageType getType() {
        return mType;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public String getVersionName() {
        return mVersionName;
    }

    /**
     * Resets only the runtime download state and the URL. Identity, type, store path, the other
     * URLs and checksums are kept, so the job can be started again.
     */
    public void init() {
        mId = -1;
        mProgress = 0;
        mCurrentSize = 0;
        mAutoUpdate = false;
        mStatus = InstallationPackageStatus.STATUS_IDL;
        mFileUrl = "";
        mDataAllowed = false;
    }

    public void install(boolean deleteFile) {
        install(deleteFile, true, isAutoUpdate());
    }

    /**
     * True for any job that has not finished, including an idle job with bytes on disk from an
     * earlier run.
     */
    public boolean isADownloadTask() {
        return mStatus == InstallationPackageStatus.STATUS_WAITING
                || mStatus == InstallationPackageStatus.STATUS_CONNECT
                || mStatus == InstallationPackageStatus.STATUS_DOWNLOADING
                || mStatus == InstallationPackageStatus.STATUS_APPOINT
                || mStatus == InstallationPackageStatus.STATUS_PAUSE
                || (mStatus == InstallationPackageStatus.STATUS_IDL && mCurrentSize > 0);
    }

    public boolean isAutoUpdate() {
        return mAutoUpdate;
    }

    public boolean isDataAllowed() {
        return mDataAllowed;
    }

    public boolean isDownloadError() {
        return mDownloadError;
    }

    public boolean isDownloadSuccess() {
        return mStatus == InstallationPackageStatus.STATUS_SUCCESS
                || mStatus == InstallationPackageStatus.STATUS_IN_INSTALLTION
                || mStatus == InstallationPackageStatus.STATUS_INSTALL_FINISH;
    }

    public boolean isDownloading() {
        return mStatus == InstallationPackageStatus.STATUS_WAITING
                || mStatus == InstallationPackageStatus.STATUS_CONNECT
                || mStatus == InstallationPackageStatus.STATUS_DOWNLOADING;
    }

    public boolean isDownloadingAndAppoint() {
        return mStatus == InstallationPackageStatus.STATUS_WAITING
                || mStatus == InstallationPackageStatus.STATUS_CONNECT
                || mStatus == InstallationPackageStatus.STATUS_DOWNLOADING
                || mStatus == InstallationPackageStatus.STATUS_APPOINT;
    }

    /**
     * True if either the APK or the patch file exists, whichever type the package is.
     */
    public boolean isFileExists() {
        File apk = new File(buildApkPath());
        File patch = new File(buildPatchPath());
        return apk.exists() || patch.exists();
    }

    /**
     * The literal text "null" counts as empty, the same as a null or empty string.
     */
    boolean isFileUrlIsEmpty(String url) {
        return TextUtils.isEmpty(url) || "null".equals(url);
    }

    public boolean isForegroundWorking() {
        return mStatus == InstallationPackageStatus.STATUS_WAITING
                || mStatus == InstallationPackageStatus.STATUS_CONNECT
                || mStatus == InstallationPackageStatus.STATUS_DOWNLOADING
                || mStatus == InstallationPackageStatus.STATUS_PAUSE
                || mStatus == InstallationPackageStatus.STATUS_IN_INSTALLTION
                || mStatus == InstallationPackageStatus.STATUS_APPOINT;
    }

    /**
     * A job counts as new when it was discarded, idle with no bytes, or marked successful but its
     * file no longer exists.
     */
    public boolean isInitTask() {
        return mStatus == InstallationPackageStatus.STATUS_DISCARD
                || (mStatus == InstallationPackageStatus.STATUS_IDL && mCurrentSize == 0)
                || (mStatus == InstallationPackageStatus.STATUS_SUCCESS && !isFileExists());
    }

    /**
     * The stored flag can also be forced by the app status check.
     */
    public boolean isMustInstall() {
        return mIsMustInstall || getAppStatus() == AppStatus.STATUS_ILLEGAL_APPLICATION;
    }

    public boolean isNeedAddInfoForUrl() {
        return mNeedAddInfoForUrl;
    }

    /**
     * If the app is not installed but the package is a patch, the patch files are deleted, the
     * type becomes whole, and init() clears mFileUrl. It then returns true only when URL info is
     * required and no URL is set.
     */
    public boolean isNeedGetDownloadUrl() {
        if (getAppStatus() == AppStatus.STATUS_NO_INSTALLED
                && mType == PackageType.BSDIFF_PACKAGE) {
            cleanupDownloadFiles(false);
            mType = PackageType.WHOLE_PACKAGE;
            init();
        }

        boolean ret = mNeedAddInfoForUrl && isFileUrlIsEmpty(mFileUrl);

        NeoLog.info(TAG,"isNeedGetDownloadUrl is:%s", ret);
        return ret;
    }

    public boolean isWorking() {
        return mStatus == InstallationPackageStatus.STATUS_WAITING
                || mStatus == InstallationPackageStatus.STATUS_CONNECT
                || mStatus == InstallationPackageStatus.STATUS_DOWNLOADING
                || mStatus == InstallationPackageStatus.STATUS_IN_INSTALLTION;
    }

    /**
     * 暂停下载：byUser 或 foreground 为 true 时进入暂停状态，否则进入等待状态
     */
    public void pause(boolean byUser, boolean foreground) {
        if (TextUtils.isEmpty(mStorePath) || TextUtils.isEmpty(mFileUrl)) {
            mIsCancel = true;
            ApiRequestQueue.getInstance().getRequestQueue().cancelAll(toString());
        } else {
            ensureController().pause();
        }

        InstallationPackageStatus status = InstallationPackageStatus.STATUS_APPOINT;
        if (byUser || foreground) {
            status = InstallationPackageStatus.STATUS_PAUSE;
        }

        // setStatusNotify persists the new status and notifies observers. A stop is reported on
        // every call, even when only an API request was cancelled.
        setStatusNotify(status);
        DownloadReporter.reportDownloadStop(mAppId, mDownloadType);
        DownloadAnalytics.Companion.onDownloadStop(getDownloadProperty(),mDownloadType,byUser);
    }

    void removeObserver(IApkDownloadObserver observer) {
        synchronized (mObserverList) {
            if (mObserverList != null) {
                mObserverList.remove(observer);
            }
        }
    }

    public void setAdId(String adId) {
        mAdId = adId;
    }

    public void setAppId(int appId) {
        mAppId = appId;
    }

    public void setAppName(String appName) {
        if (!TextUtils.isEmpty(appName)) {
            mAppName = appName;
        }
    }

    public void setAutoUpdate(boolean autoUpdate) {
        mAutoUpdate = autoUpdate;
    }

    public void setCurrentSize(long currentSize) {
        mCurrentSize = currentSize;
    }

    public void setCurrentTime(long currentTime) {
        mCurrentTime = currentTime;
    }

    public void setDataAllowed(boolean dataAllowed) {
        mDataAllowed = dataAllowed;
    }

    public void setDownloadError(boolean error) {
        mDownloadError = error;
    }

    public void setDownloadProperty(String tag) {
        mDownloadProperty = tag;
    }

    public void setDownloadType(int downloadType) {
        mDownloadType = downloadType;
    }

    public void setExternal(String external) {
        mExternal = external;
    }

    public void setExternalInfo(String str) {
        mExternalInfo = str;
    }

    public void setExtra(String extra) {
        mExtra = extra;
    }

    public void setFileMd5(String md5) {
        if (!TextUtils.isEmpty(md5)) {
            mFileMd5 = md5;
        }
    }

    public void setFileMd5Ignore(String md5) {
        mFileMd5 = md5;
    }

    public void setFileOriginalUrl(String fileOriginalUrl) {
        if (!TextUtils.isEmpty(fileOriginalUrl)) {
            mFileOriginalUrl = fileOriginalUrl;
        }
    }

    public void setFileRelativeUrl(String fileRelativeUrl) {
        if (!TextUtils.isEmpty(fileRelativeUrl)) {
            mFileRelativeUrl = fileRelativeUrl;
        }
    }

    /**
     * Only fills in a size that is still unknown (0). Later values are ignored; use
     * setFileSizeIgnore() to overwrite.
     */
    public void setFileSize(long fileSize) {
        if (mFileSize == 0) {
            mFileSize = fileSize;
        }
    }

    void setFileSizeIgnore(long fileSize) {
        mFileSize = fileSize;
    }

    public void setFileUrl(String fileUrl) {
        mFileUrl = fileUrl;
    }

    void setHasDownloaded(boolean downloaded) {
        mHasDownloaded = downloaded;
    }

    public void setIconUrl(String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl)) {
            mIconUrl = iconUrl;
        }
    }

    public void setId(long id) {
        mId = id;
    }

    public void setMustInstall(boolean mustInstall) {
        mIsMustInstall = mustInstall;
    }

    public void setNaturalAdFlag(int naturalAdFlag) {
        mNaturalAdFlag = naturalAdFlag;
    }

    public void setNeedAddInfoForUrl(boolean need) {
        mNeedAddInfoForUrl = need;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setPlace(String place) {
        mPlace = place;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public void setRefer(String refer) {
        mRefer = refer;
    }

    public void setRequestId(int requestId) {
        mRequestId = requestId;
    }

    public void setSignature(String signature) {
        if (!TextUtils.isEmpty(signature)) {
            mSignature = signature;
        }
    }

    public void setSource(String source) {
        mSource = source;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public void setStartInAppoint(boolean startInAppoint) {
        mStartInAppoint = startInAppoint;
    }

    /**
     * Changes the status without notifying observers or persisting it. Use setStatusNotify() when
     * the UI or the stored row must follow.
     */
    public void setStatus(InstallationPackageStatus status) {
        mStatus = status;

        if (!isDownloadingAndAppoint()) {
            setDataAllowed(false);
        }
    }

    void setStatusNotify(InstallationPackageStatus status) {
        setStatusNotify(status, true);
    }

    public void setStorePath(String storePath) {
        mStorePath = storePath;
    }

    public void setTargetCheckSum(String sum) {
        mTargetCheckSum = sum;
    }

    public void setTargetVersion(int version) {
        mTargetVersion = version;
    }

    public void setType(PackageType type) {
        mType = type;
    }

    public void setVersionCode(int versionCode) {
        mVersionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        mVersionName = versionName;
    }

    /**
     * Chooses how to get a URL and start. With no app id and no URL it looks up the app. If URL
     * info is needed it asks the store API. With no URL it reads the update table. Otherwise the
     * download starts at once. The waiting status is set without notifying observers.
     */
    public void start() {
        printLog("start()");
        mStatus = InstallationPackageStatus.STATUS_WAITING;

        // Every branch except the last is asynchronous, so start() can return before any
        // controller exists.
        if (mAppId == 0 && isFileUrlIsEmpty(mFileUrl)) {
            updateAppInfo();
        } else if (isNeedGetDownloadUrl()) {
            getDownloadUrl();
        } else {
            if (isFileUrlIsEmpty(mFileUrl)) {
                updateFileUrl();
            } else {
                startController();
                insertInstallPackage(this);
            }
        }
    }

    /**
     * Shows and sets the appointment status but does not create a controller. The row is inserted
     * so the appointment survives a restart.
     */
    public void startAppoint() {
        // 只更新状态不置位controller
        setStatusNotify(InstallationPackageStatus.STATUS_APPOINT,false);
        insertInstallPackage(this);
    }

    /**
     * ensureController() creates a controller if none exists yet, and the controller is then
     * discarded.
     */
    public void updateDeleteStatus() {
        setStatusNotify(InstallationPackageStatus.STATUS_DISCARD, false);

        FileDownloader.DownloadController controller = ensureController();
        controller.discard();
    }

    /**
     * Merges a version bean from the store into this package, calling the bean's getters as named.
     * Size and MD5 are taken from the bean only for new jobs. Extra, source, ad id and external
     * are replaced for new jobs, or when both ad ids are set and differ. The file URL comes from
     * the description unless the vendor is the default source value.
     */
    void updateInstallPackageInfo(VersionBean versionBean) {
        printLog("updateInstallPackageInfo(VersionBean)");
        setTargetCheckSum(versionBean.getScreenshot());

        long currentSize = versionBean.getUpdateTime();
        if (isInitTask()) {
            mFileSize = versionBean.getDownloadSizeBytes();
            setFileMd5(versionBean.getDownloadMirror());
        }
        // The size only changes if it is still 0, so an earlier value, including the one from the
        // init-task branch, wins.
        setFileSize(currentSize);

        setSignature(versionBean.getMd5());

        // subTitle 新增存储的是相对地址。Description新增储存的是原始下载地址。
        setFileRelativeUrl(versionBean.getSubtitle());
        setFileOriginalUrl(versionBean.getDescription());
        if (isInitTask() || (versionBean.getSubCategory() != null && mAdId != null && !TextUtils.equals(versionBean.getSubCategory(), mAdId))) {
            setExtra(versionBean.getExtraJson());
            setSource(versionBean.getVendor());

            mAdId = versionBean.getSubCategory();

            if (versionBean.getStatus() != 0) {
                setExternal(versionBean.getStateText());
            }
        }

        if (!TextUtils.equals(versionBean.getVendor(), "nubia")) {
            setFileUrl(versionBean.getDescription());
        }
        setAppName(versionBean.getShareUrl());

        // Exceptions while reading the icon, such as a null icon object, are swallowed and the old
        // icon URL is kept.
        try {
            setIconUrl(versionBean.getIcon().getIcon_Px78());
        } catch (Exception e) {

        }

        if (versionBean.getLuck() != null) {
            setExternalInfo(String.valueOf(versionBean.getLuck().getId()));
        }

        // A sort order of 0 leaves the previous target version unchanged.
        if (0 != versionBean.getSortOrder()) {
            setTargetVersion(versionBean.getSortOrder());
        }

        if (versionBean.getActivity() != null) {
            mActivityBeanBundle.putInt("Id", versionBean.getActivity().getId());
            mActivityBeanBundle.putString("WebUrl",versionBean.getActivity().getWebUrl());
            mActivityBeanBundle.putInt("Type", versionBean.getActivity().getType());
            mActivityBeanBundle.putInt("Status", versionBean.getActivity().getStatus());
            mActivityBeanBundle.putInt("IsNeedReport", versionBean.getActivity().getIsNeedReport());
        }

        setNaturalAdFlag(versionBean.getPriority());
        setDownloadProperty(versionBean.getTagline());
    }

    /**
     * Recomputes the app status from the package name, version code, target version and signature,
     * and stores it in the cache that getAppStatus() uses.
     */
    public AppStatus updateStatus() {
        mAppStatus = AppStatusChecker.checkStatus(mPackageName, mVersionCode, mTargetVersion,mSignature);
        return mAppStatus;
    }

    /**
     * A package is valid only when both the package name and the app name are non-empty.
     */
    public boolean validate() {
        return !TextUtils.isEmpty(mPackageName) && !TextUtils.isEmpty(mAppName);
    }

    // 根据存储路径和下载地址获取或生成Controller
    FileDownloader.DownloadController ensureController(String url) {
        NeoLog.info(TAG,"mPackageName:%s,ensureController:url is %s", mPackageName, url);
        FileDownloader fileDownloader = StoreApiClient.INSTANCE.getMApi().getFileDownloader();
        // Controllers are looked up by store path and URL, so a new URL or path gets its own
        // controller.
        FileDownloader.DownloadController controller = fileDownloader.get(mStorePath, url);

        if (null == controller) {
            // 生成Controller，用于控制下载
            controller = fileDownloader.add(mStorePath, url, mFileSize, mListener);
        }

        // The expected size and the speed limit are reapplied on every call, including to existing
        // controllers. Auto-update jobs get the limited speed.
        controller.setFileSize(mFileSize);
        controller.setLimitSpeed(isAutoUpdate());
        return controller;
    }

    /**
     * Delegates to the cached Installer.
     */
    public void install(boolean deleteFile, boolean useRoot, boolean update) {
        ensureInstaller().install(deleteFile, useRoot, update);
    }

    /**
     * The one place where a status change reaches observers and EventBus. Observers get the new
     * status under the list lock, and the package is then posted with the tag
     * download_state_changed. The row is written only when updateProgress is true, so callers pass
     * false before a row exists.
     */
    void setStatusNotify(InstallationPackageStatus status, boolean updateProgress) {
        mStatus = status;

        // Mobile-data permission is cleared whenever the job leaves the waiting, connecting,
        // downloading and appointment states.
        if (!isDownloadingAndAppoint()) {
            setDataAllowed(false);
        }

        synchronized (mObserverList) {
            Iterator<IApkDownloadObserver> iter = mObserverList.iterator();
            while (iter.hasNext()) {
                IApkDownloadObserver observer = iter.next();
                observer.onPackageDownloadStatusChange(status);
            }
        }

        EventBus.getDefault().post(this, "download_state_changed");
        if (updateProgress) {
            updateInstallPackage(this);
        }
    }
}
