package cn.dradaria.neostore.model;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.EventReporter;
import cn.dradaria.neostore.data.VersionBean;
import cn.dradaria.neostore.thread.BackgroundExecutor;
import cn.dradaria.neostore.utils.AppStatusChecker;
import cn.dradaria.neostore.utils.DownloadReporter;
import cn.dradaria.neostore.utils.InstallCode;
import cn.dradaria.neostore.utils.InstallUtil;
import cn.dradaria.neostore.utils.Logger;
import cn.dradaria.neostore.utils.PreferenceUtils;
import cn.dradaria.neostore.utils.StorageUtils;
import cn.dradaria.neostore.utils.tencent.TencentReporter;

import com.android.volley.toolbox.DownloadErrorCode;
import com.android.volley.toolbox.FileDownloadListener;
import com.android.volley.toolbox.FileDownloader;

import java.io.File;
import java.util.HashMap;

/**
 * Downloads one app's apk in the background and installs it silently. A successful install is
 * recorded in preferences. setAppInfo() must be called before start() or buildApkPath().
 */
public class SilenceInstallPackage {

    private static final String TAG = "SilenceInstallPackage";

    public static final int TYPE_DISTRIBUTE_UPDATE = 1;

    public static final int TYPE_REFRESH = 2;

    public static final int TYPE_DISTRIBUTE_INSTALL = 3;

    public static final int TYPE_DISTRIBUTE_INSTALL_ONCE = 4;

    AppInfo mAppInfo;
    /**
     * 1.store update
     * 2.store refresh
     * 3.distribute install
     * 4.distribute install once
     */
    int mDistributeType;
    int mSoftId;

    private String mStorePath;
    private String mParentFile;

    // set to 0 when the app is already installed and needs an update
    private int mDownloadType = 1;

    private VersionBean mVersionBean;

    /**
     * Written only for TYPE_REFRESH installs.
     */
    private String getPreferenceKey(int softId) {
        return "SilenceWash_" + softId;
    }

    /**
     * Type and id are joined with no separator: type 3 and softId 42 give "silence_342".
     */
    private String getDistributePreferenceKey(int distributeType, int softId) {
        return "silence_" + distributeType + softId;
    }

    private void initParentFile() {
        if (TextUtils.isEmpty(mParentFile)) {
            mParentFile = StorageUtils.getDirectory(AppContext.getInstance(), "nortaRex/apk");
        }
    }

    /**
     * Version name 'a', sdk version 120 and type 3 give "<dir>/a_120_3.apk".
     */
    public String buildApkPath() {
        initParentFile();
        return mParentFile + "/" + mVersionBean.getVersionName() + "_" + mVersionBean.getSdkVersion() + "_"
                + mDistributeType + ".apk";
    }

    public void start() {
        Logger.debug(TAG, "start appId is %s ,distribute type is %s ", mSoftId, mDistributeType);
        // Returns without any download when there is no app info or silent install is unavailable.
        if (mAppInfo == null || !InstallUtil.canSilentInstall()) {
            return;
        }
        AppStatus appStatus = AppStatusChecker.checkStatus(mVersionBean.getVersionName(),
                mVersionBean.getSdkVersion()
                , mVersionBean.getSortOrder(), mVersionBean.getMd5());
        if (appStatus == AppStatus.STATUS_NEED_UPDATE) {
            // Stays 1 for every other status. It is later passed to the reports and decides
            // isUpdate.
            mDownloadType = 0;
        }
        Logger.debug(TAG, "start appName is %s appStatus is %s ", mVersionBean.getShareUrl(), appStatus);
        startController();
    }

    private void startController() {
        // Must come first: the controller lookup and every file operation use mStorePath.
        mStorePath = buildApkPath();
        FileDownloader.DownloadController downloadController = ensureController(mVersionBean.getDescription());
        downloadController.start();
        DownloadReporter.reportStart(mVersionBean.getExtraJson(), mVersionBean.getVersionCode(), mDownloadType);
        TencentReporter.reportStartDownload(mVersionBean.getVersionName(), 900, mVersionBean.isPromoted());
    }

    private void deleteDownloadFile() {
        deleteFile(mStorePath);
        // Removes both the apk and the same path with ".tmp" appended.
        deleteFile(mStorePath + ".tmp");
    }

    private void deleteFile(String path) {
        File file = new File(path);
        file.delete();
    }

    private void install() {
        // Reads the archive off the calling thread. Any exception is only logged and the file is
        // left in place.
        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    PackageManager packageManager = AppContext.getInstance().getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageArchiveInfo(mStorePath, PackageManager
                            .GET_ACTIVITIES);
                    if (packageInfo != null) {
                        ApplicationInfo appInfo = packageInfo.applicationInfo;
                        // point the archive's application info at the file so its label can be loaded
                        appInfo.sourceDir = mStorePath;
                        appInfo.publicSourceDir = mStorePath;
                        String packageName = appInfo.packageName;
                        Logger.debug(TAG, "download success appName = %s packageName =%s ",
                                appInfo.loadLabel(AppContext.getInstance().getPackageManager())
                                        .toString(), packageName);
                        // The version name holds the package name (see UpdatePackageManager), so
                        // an archive for another package is never installed.
                        if (TextUtils.equals(mVersionBean.getVersionName(), packageName)) {
                            doInstall();
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                }
            }
        });
    }

    private void doInstall() {
        Logger.debug(TAG, "doInstall ");
        InstallUtil.install(mStorePath, new InstallUtil.InstallCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onUnavailable() {
                Logger.warn("doInstall onCommonInstall ");
            }

            @Override
            public void onResult(InstallCode code) {
                // The downloaded file is removed whatever the install result.
                deleteDownloadFile();
                if (code == InstallCode.INSTALL_SUCCESS) {
                    boolean isUpdate = mDownloadType == 0;
                    DownloadReporter.reportInstall(mVersionBean.getExtraJson(), mVersionBean.getVersionCode(), isUpdate ? 1
                                    : 0,
                            -1, null, new HashMap<String, String>());
                    TencentReporter.reportInstallSuccess(mVersionBean.getVersionName(), mVersionBean.isPromoted(),
                            isUpdate);
                    // Only refresh installs also report the distribution and set the SilenceWash
                    // key.
                    if (mDistributeType == TYPE_REFRESH) {
                        DownloadReporter.reportDistribute(mSoftId);
                        PreferenceUtils.putBoolean(AppContext.getInstance(), getPreferenceKey(mSoftId), true);
                    }
                    PreferenceUtils.putBoolean(AppContext.getInstance(), getDistributePreferenceKey(mDistributeType,
                            mSoftId), true);
                    Logger.debug(TAG, "write silence distribute %d", mSoftId);
                }
            }

        }, true);

    }

    FileDownloader.DownloadController ensureController(String title) {
        FileDownloader client = StoreApiClient.INSTANCE.getMApi().getDownloader();
        // An existing controller for the same path is reused and keeps its own listener. mListener
        // is attached only when a new one is added.
        FileDownloader.DownloadController controller = client.get(mStorePath, title);
        if (controller == null) {
            controller = client.add(mStorePath, title, mListener);
        }
        return controller;
    }

    private final FileDownloadListener mListener = new FileDownloadListener() {

        @Override
        public void onProgressChange(long fileSize, long downloadedSize) {
            Logger.info(TAG, "appName %s download progress %s ", mVersionBean.getShareUrl(), downloadedSize);
        }

        @Override
        public void onError(DownloadErrorCode errorCode, String description) {
            Logger.info(TAG, "appName %s download error %s ", mVersionBean.getShareUrl(), errorCode);
            // Only a range error discards the partial file so the next download restarts. Other
            // errors leave the files.
            if (errorCode == DownloadErrorCode.FILE_RANGE_WRONG) {
                deleteDownloadFile();
            }
        }

        @Override
        public void onRedirectProgress(String url) {
        }

        @Override
        public void onStateChange(int state) {
            Logger.info(TAG, "appName %s download status %s ", mVersionBean.getShareUrl(), state);
            // 5: download finished
            if (state == 5) {
                // install() only queues work, so the reports below run before the install
                // finishes.
                install();
                HashMap<String, String> extMap = new HashMap<String, String>();
                extMap.put("downloaded", mVersionBean.getShareUrl());
                EventReporter.report(AppContext.getInstance(), "downloaded", extMap);

                DownloadReporter.reportDownload(mVersionBean.getExtraJson(), mVersionBean.getVersionCode(),
                        mDownloadType, mVersionBean.getSourceType(),
                        null, new HashMap<String, String>());
                TencentReporter.reportDownloadSuccess(mVersionBean.getVersionName(), mVersionBean.isPromoted());

            }
        }
    };

    public AppInfo getAppInfo() {
        return mAppInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.mAppInfo = appInfo;
        // Throws if appInfo or its version is null. The version bean drives the path, status check
        // and reports.
        mVersionBean = mAppInfo.getVersion().getVersionBean();
    }

    public int getDistributeType() {
        return mDistributeType;
    }

    public void setDistributeType(int distributeType) {
        this.mDistributeType = distributeType;
    }

    public int getSoftId() {
        return mSoftId;
    }

    public void setSoftId(int softId) {
        this.mSoftId = softId;
    }
}
