/*
 * Singleton that runs an app's self-upgrade flow. It asks a remote endpoint whether a newer
 * version exists and keeps the returned version data. It then builds a download request from that
 * data and hands it to a separate service through an Intent. The Intent carries the configuration
 * and request as marshalled Parcel bytes, plus a binder callback. The service reports progress and
 * state changes through that callback, which updates the shared tracked request, sends reports,
 * and forwards events to registered listeners. Each forwarding loop iterates over a snapshot copy
 * of the listener list.
 */
package cn.dradaria.upgrade.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.dradaria.upgrade.http.DownloadRequest;
import cn.dradaria.upgrade.http.HttpRequestManager;
import cn.dradaria.upgrade.http.IDownLoadListener;
import cn.dradaria.upgrade.http.IGetVersionListener;
import cn.dradaria.upgrade.model.VersionData;
import cn.dradaria.upgrade.report.ReportManager;
import cn.dradaria.upgrade.service.IDownloadCallback;
import cn.dradaria.upgrade.service.ServiceLauncher;

import java.io.File;
import java.util.ArrayList;

import app.entry.SdkEntry;
import android.util.Log;

import app.util2.Logger;
import cn.dradaria.upgrade.config.UrlConfig;
import cn.dradaria.upgrade.util.AppInfoProvider;
import cn.dradaria.upgrade.util.ClientCipher;
import cn.dradaria.upgrade.util.FileChecksum;

public class NubiaUpgradeManager {
    private static final String TAG = "NubiaUpgradeManager";
    /**
     * Created lazily by getInstance and never replaced, so the constructor's arguments come from
     * the first caller only.
     */
    private static NubiaUpgradeManager sUpgradeManager;

    private Context mContext;
    private NubiaUpdateConfiguration mUpdateConfiguration;
    private HttpRequestManager mRequestManager;
    private DownloadRequest mDownloadRequest;
    private VersionData mVersionData;
    /**
     * Guarded by synchronizing on the list itself; the binder callbacks read it through
     * snapshotListeners so add and remove calls cannot disturb an iteration in progress.
     */
    private ArrayList<IDownLoadListener> mDownLoadListeners = new ArrayList<IDownLoadListener>();
    /**
     * Fallback directory used whenever the configuration gives no download path, or an empty one;
     * it is filled in once by the constructor.
     */
    private String defaultDownloadPath = "";
    private String mAppKey;
    private String mSecretKey;

    /**
     * Sent as the "cmd" extra; the public startDownload(Context, VersionData) passes this value,
     * while install passes SILENT_UPGRADE.
     */
    private static final int SILENT_DOWNLOAD = 0x01;
    private static final int SILENT_UPGRADE = 0x02;

    /**
     * Passed to the service as a binder, so these methods can be called from binder threads rather
     * than the main thread. Each state-changing callback sets mDownloadRequest.state before
     * notifying listeners, which keeps isUpgrading and pauseDownload in step with the service.
     */
    private IDownloadCallback.Stub mDownloadProxy = new IDownloadCallback.Stub() {
        @Override
        public void onDownloadProgress(int progress) {

            Logger.debug(TAG, "onDownloadProgress:" + progress);

            // In silent download mode, progress is logged but not forwarded; completion and error
            // events are still forwarded.
            if (mUpdateConfiguration.isSilentDownload()) {
                return;
            }

            if (mDownLoadListeners != null && mDownLoadListeners.size() > 0) {
                for (IDownLoadListener listener : snapshotListeners()) {
                    listener.onDownloadProgress(progress);
                }
            }
        }

        @Override
        public void onDownloadError(int error_code) {

            boolean needReport = true;
            // Codes 1002 and 1006 are neither reported nor allowed to move the tracked request to
            // ERROR. With 1006 the state stays, for example, RUNNING, and isUpgrading keeps
            // returning true. With 1003 the state becomes ERROR and a report is sent. In both
            // cases listeners still receive the code.
            if (error_code == 1002 || error_code == 1006) {
                needReport = false;
            }

            Logger.log(TAG, Log.WARN, "download error. (error code)" + error_code + " report:" + needReport);

            if (mDownloadRequest != null && error_code != 1002 && error_code != 1006) {
                mDownloadRequest.state = DownloadRequest.State.ERROR;
            }

            try {
                // Reporting needs the version data stored by getVersion; without it the report is
                // skipped, and any exception is only logged so listeners are still notified.
                if (mVersionData != null && mContext != null && needReport) {
                    ReportManager.getInstance().reportDownloadError(mVersionData.getToVersionCode());
                }
            } catch (Exception e2) {
                Logger.log(TAG, Log.WARN, "catch an exception:" + e2.getMessage());
            }

            if (mDownLoadListeners != null && mDownLoadListeners.size() > 0) {
                for (IDownLoadListener listener : snapshotListeners()) {
                    listener.onDownloadError(error_code);
                }
            }

        }

        @Override
        public void onDownloadComplete(String path, boolean cache) {

            Logger.info(TAG, "download complete. (path)" + path);

            try {
                // A true cache flag means an already verified file was found locally, as the
                // public startDownload does; only real downloads are reported as complete.
                if (!cache) {
                    if (null != mVersionData && mContext != null) {
                        ReportManager.getInstance().reportDownloadComplete(mVersionData.getToVersionCode());
                    }
                }

            } catch (Exception e) {
                Logger.log(TAG, Log.WARN, "catch an exception:" + e.getMessage());
            }

            // Completion is forwarded even in silent download mode, unlike progress, start, pause
            // and resume.
            if (mDownloadRequest != null) {
                mDownloadRequest.state = DownloadRequest.State.COMPLETE;
            }

            if (mDownLoadListeners != null && mDownLoadListeners.size() > 0) {

                for (IDownLoadListener listener : snapshotListeners()) {
                    listener.onDownloadComplete(path);
                }
            }
        }

        @Override
        public void onResumeDownload() {

            Logger.debug(TAG, "download resume.");

            // The state is updated before the silent-mode return so isUpgrading stays accurate
            // even when listeners are not told.
            if (mDownloadRequest != null) {
                mDownloadRequest.state = DownloadRequest.State.RUNNING;
            }

            if (mUpdateConfiguration.isSilentDownload()) {
                return;
            }

            if (mDownLoadListeners != null && mDownLoadListeners.size() > 0) {
                if (!mUpdateConfiguration.isSilentDownload()) {
                    for (IDownLoadListener listener : snapshotListeners()) {
                        listener.onResumeDownload();
                    }
                }
            }
        }

        @Override
        public void onDownloadPause() {

            Logger.debug(TAG, "download pause.");

            // PAUSE is neither PREPARE nor RUNNING, so after this point isUpgrading is false and
            // another pauseDownload call sends no broadcast.
            if (mDownloadRequest != null) {
                mDownloadRequest.state = DownloadRequest.State.PAUSE;
            }

            if (mUpdateConfiguration.isSilentDownload()) {
                return;
            }

            if (mDownLoadListeners != null && mDownLoadListeners.size() > 0) {
                if (!mUpdateConfiguration.isSilentDownload()) {
                    for (IDownLoadListener listener : snapshotListeners()) {
                        listener.onDownloadPause();
                    }
                }
            }
        }

        @Override
        public void onStartDownload() {

            Logger.debug(TAG, "download start.");

            if (mDownloadRequest != null) {
                mDownloadRequest.state = DownloadRequest.State.RUNNING;
            }

            if (mUpdateConfiguration.isSilentDownload()) {
                return;
            }

            if (mDownLoadListeners != null && mDownLoadListeners.size() > 0) {
                for (IDownLoadListener listener : snapshotListeners()) {
                    listener.onStartDownload();
                }
            }
        }

        @Override
        public int onDownloadCallingPid() {
            // Returns this process's id to the service through the binder.
            int pid = Process.myPid();
            Logger.debug(TAG, "onDownloadCallingPid:" + pid);
            return pid;
        }
    };

    /**
     * only instantiate once
     **/
    private NubiaUpgradeManager(Context context, String authId, String authKey) {
        // The keys are kept to pass to the update query, the service bundle and SdkEntry setup.
        mAppKey = authId;
        mSecretKey = authKey;

        mRequestManager = new HttpRequestManager();
        // The application context is kept so the singleton does not hold on to the caller's
        // Activity or other short-lived context.
        mContext = context.getApplicationContext();

        defaultDownloadPath = ClientCipher.getInstance().getDefaultDownloadPath(context);

        // The default configuration has no notification, a notification update offset of 1000, and
        // silent download off; setConfiguration replaces it.
        NubiaUpdateConfiguration.Builder defaultBuilder = new NubiaUpdateConfiguration.Builder();
        defaultBuilder.setShowNotification(false);
        defaultBuilder.setNotificationUpdateOffset(1000);
        defaultBuilder.setSilentDownload(false);
        mUpdateConfiguration = defaultBuilder.build();

        AppInfoProvider.init(context, authId, authKey);
    }

    /**
     * get singleton
     **/
    public synchronized static NubiaUpgradeManager getInstance(Context context, String authId, String authKey) {
        // Later calls return the existing instance and ignore their context and key arguments.
        if (sUpgradeManager == null) {
            sUpgradeManager = new NubiaUpgradeManager(context, authId, authKey);
        }
        return sUpgradeManager;
    }

    /**
     * True only while the tracked request is PREPARE or RUNNING; with no tracked request it
     * returns false.
     */
    private boolean isUpgrading() {
        if (mDownloadRequest == null) {
            return false;
        }

        DownloadRequest.State state = mDownloadRequest.getState();
        return state == DownloadRequest.State.PREPARE || state == DownloadRequest.State.RUNNING;
    }

    private ArrayList<IDownLoadListener> snapshotListeners() {
        synchronized (mDownLoadListeners) {
            // The copy is taken under the same lock used by add and remove.
            return new ArrayList<IDownLoadListener>(mDownLoadListeners);
        }
    }

    public void addDownLoadListener(IDownLoadListener listener) {
        synchronized (mDownLoadListeners) {
            // Null listeners and listeners already registered are ignored, so each listener is
            // notified at most once per event.
            if (listener != null && mDownLoadListeners.indexOf(listener) == -1) {
                mDownLoadListeners.add(listener);
            }
        }
    }

    @Deprecated
    public void debug(boolean enable) {
        // Same as setEnv, so it also switches the URL environment, not just logging.
        setEnv(enable);
    }

    public String getAppId() {
        return AppInfoProvider.getInstance().getAppId();
    }

    public String getAppVersionInfo() {
        // Produces text such as "versionName:1.0, versionCode:5" from AppInfoProvider.
        StringBuilder builder = new StringBuilder();
        builder.append("versionName:");
        builder.append(AppInfoProvider.getInstance().getVersionName());
        builder.append(", versionCode:");
        builder.append(AppInfoProvider.getInstance().getVersionCode());
        return builder.toString();
    }

    /**
     * Returns fixed text that is logged at the start of each getVersion call.
     */
    public String getSDKVersionInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append("versionName:");
        builder.append("V2.1.2");
        builder.append(", versionCode:");
        builder.append(1322);
        return builder.toString();
    }

    /**
     * The HTTP layer's result is wrapped so it is logged, forwarded to the caller's listener if
     * one is given, and, for a new version, stored before anything else happens.
     */
    public void getVersion(final Context context, final IGetVersionListener listener) {

        Logger.info(TAG, getSDKVersionInfo());

        mRequestManager.getVersion(context, mAppKey, mSecretKey, new IGetVersionListener() {
            @Override
            public void onError(int error_code) {

                Logger.error(TAG, "error occurred when try to get new version. error_code:" + error_code);

                if (listener != null) {
                    listener.onError(error_code);
                }
            }

            @Override
            public void onGetNoVersion() {

                Logger.info(TAG, "no new version to upgrade.");

                if (null != listener) {
                    listener.onGetNoVersion();
                }
            }

            @Override
            public void onGetNewVersion(VersionData versionData) {
                Logger.info(TAG, "got a new version.");
                Logger.debug(TAG, "(new version data) " + versionData.toString());

                // Stored before the caller is notified, so the error and completion reports and a
                // silent-mode install(context, null) can use it.
                mVersionData = versionData;

                if (null != listener) {
                    listener.onGetNewVersion(versionData);
                }

                // Automatic download starts only when silent mode is on, the data marks an update,
                // and ClientCipher allows it for this context. It goes through the public
                // startDownload, which skips the service if a verified file already exists.
                if (mUpdateConfiguration.isSilentDownload() && versionData.isUpdate()) {
                    if (ClientCipher.getInstance().canSilentDownload(context)) {
                        Logger.info(TAG, "in silent download mode, so start downloading.");
                        startDownload(context, versionData);
                    }
                }
            }
        });
    }

    public void install(Context context, VersionData versionData) {
        // Only in silent download mode does a null argument fall back to the last version found by
        // getVersion; otherwise null aborts with a log line.
        if (mUpdateConfiguration.isSilentDownload() && versionData == null) {
            versionData = mVersionData;
        }

        if (versionData == null) {
            Logger.error(TAG, "fail to install!!! because versionData is null. ");
            return;
        }

        // The request is built from the same fields as in the public startDownload, but with no
        // local-file check and with the SILENT_UPGRADE command.
        DownloadRequest request = new DownloadRequest();
        request.setUrl(versionData.getApkUrl());
        request.setFileSize(versionData.getFileSize());
        request.setPackageName(versionData.getPackageName());

        String path = mUpdateConfiguration.getDownloadPath();
        if (path == null || TextUtils.isEmpty(path)) {
            path = defaultDownloadPath;
        }
        request.setDownloadPath(path);

        request.setToVersionCode(versionData.getToVersionCode());
        request.setFromVersionCode(versionData.getFromVersionCode());
        request.setCheckSumNew(versionData.getCheckSumNew());
        request.setCheckSumPatch(versionData.getCheckSumPatch());
        request.setStorageLimit(mUpdateConfiguration.getDownloadStorageLimit());
        // A patch update is requested exactly when the patch checksum is non-null and non-empty.
        request.setPatchUpdate(!(versionData.getCheckSumPatch() == null || TextUtils.isEmpty(versionData.getCheckSumPatch())));

        startDownload(context, request, mDownloadProxy, SILENT_UPGRADE);
    }

    /**
     * The expected file is the download directory plus the new checksum as its name. For example,
     * a path of "/sdcard/up" and checksum "ab12" give "/sdcard/up/ab12". It counts as present only
     * if the file exists and its computed checksum equals that name, ignoring case.
     */
    public boolean isApkExist(VersionData versionData) {
        boolean exist = false;

        String path = mUpdateConfiguration.getDownloadPath();
        if (path == null || TextUtils.isEmpty(path)) {
            path = defaultDownloadPath;
        }

        String separator = File.separator;
        // A separator is added only when missing, so "/sdcard/up" and "/sdcard/up/" give the same
        // file path.
        if (!path.endsWith(separator)) {
            path = path + separator;
        }

        path = path + versionData.getCheckSumNew();

        File f = new File(path);
        if (f.exists()) {
            exist = true;

            String filechecksum = null;
            String filepath = path;
            filechecksum = FileChecksum.getChecksum(filepath);

            // A checksum that cannot be computed is treated as no file.
            if (filechecksum == null || filechecksum == null) {
                exist = false;
            } else {
                String targetchecksum = null;
                targetchecksum = versionData.getCheckSumNew();
                if (filechecksum.equalsIgnoreCase(targetchecksum)) {
                    exist = true;
                } else {
                    exist = false;
                }
            }
        } else {
            exist = false;
        }

        return exist;
    }

    public void pauseDownload() {
        // Nothing is sent unless a tracked request is PREPARE or RUNNING. The action is broadcast
        // without a target, and the state changes only when the service later calls
        // onDownloadPause.
        if (isUpgrading()) {
            Intent i = new Intent();
            i.setAction("command_pause");

            Logger.debug(TAG, "pause downloading.");
            mContext.sendBroadcast(i);
        }
    }

    public void removeDownloadListener(IDownLoadListener listener) {
        if (listener != null) {
            synchronized (mDownLoadListeners) {
                mDownLoadListeners.remove(listener);
            }
        }
    }

    /**
     * Replaces the whole configuration, including any download path and the silent flag, then
     * applies the app id, initializes reporting and sets the environment. A null config leaves
     * everything unchanged.
     */
    public void setConfiguration(NubiaUpdateConfiguration config) {
        if (config != null) {
            mUpdateConfiguration = config;

            AppInfoProvider.getInstance().setAppId(config.getAppId());

            ReportManager.getInstance().init(mContext);
            setEnv(config.isTestEnv());
            // SdkEntry is initialized only when ClientCipher enables it, using the same
            // test-environment flag and keys.
            if (ClientCipher.getInstance().isSdkEntryEnabled()) {
                SdkEntry.init(mContext, config.isTestEnv(), mAppKey, mSecretKey);
            }
        } else {
            Logger.error(TAG, "configuration is null, cancel setup.");
        }
    }

    public void setEnv(boolean isTestEnv) {
        // One flag switches both the endpoint set and debug logging.
        UrlConfig.setTestEnv(isTestEnv);
        Logger.debuggable = isTestEnv;
    }

    @SuppressLint("NewApi")
    private void startDownload(final Context context, DownloadRequest request, IDownloadCallback.Stub callback, int cmd) {
        // An empty URL goes through the proxy's error path with code 1003, so listeners are
        // notified, a report may be sent, and any tracked request becomes ERROR.
        if (request == null || TextUtils.isEmpty(request.getUrl())) {
            try {
                Logger.error(TAG, "cancel download, because download url is empty.");
                mDownloadProxy.onDownloadError(1003);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }

        if (null == request.getDownloadPath() || TextUtils.isEmpty(request.getDownloadPath())) {
            request.setDownloadPath(defaultDownloadPath);
        }

        // Only the first request becomes the tracked one; later requests are still sent to the
        // service, but state changes update the object set here.
        if (mDownloadRequest == null) {
            mDownloadRequest = request;
            mDownloadRequest.state = DownloadRequest.State.PREPARE;
        }

        // The configuration and request are marshalled into raw byte arrays and sent as Bundle
        // extras, not as Parcelable objects; each Parcel is recycled right after marshalling.
        Parcel parcel = Parcel.obtain();
        parcel.setDataPosition(0);
        mUpdateConfiguration.writeToParcel(parcel, 0);
        byte[] configurationByte = parcel.marshall();
        parcel.recycle();

        parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        byte[] requestByte = parcel.marshall();
        parcel.recycle();

        Intent i = new Intent();
        Bundle bundle = new Bundle();
        bundle.putByteArray("ConfigurationData", configurationByte);
        bundle.putByteArray("downloadRequest", requestByte);
        // The binder is how the service calls the callbacks above, including onDownloadCallingPid.
        bundle.putBinder("downLoadBinderProxy", callback);
        bundle.putString("authid", mAppKey);
        bundle.putString("authkey", mSecretKey);
        bundle.putInt("cmd", cmd);

        i.putExtras(bundle);

        // The service is started through ServiceLauncher, which also receives the current
        // configuration.
        ServiceLauncher.launch(context, i, mUpdateConfiguration);
    }

    /**
     * Builds the request from the version data, then either launches the service or, when
     * isApkExist finds a verified file, reports completion at once without downloading.
     */
    public void startDownload(final Context context, VersionData versionData) {
        if (versionData != null) {
            DownloadRequest request = new DownloadRequest();

            request.setUrl(versionData.getApkUrl());
            request.setPackageName(versionData.getPackageName());
            request.setFileSize(versionData.getFileSize());

            String path = mUpdateConfiguration.getDownloadPath();
            if (path == null || TextUtils.isEmpty(path)) {
                path = defaultDownloadPath;
            }
            request.setDownloadPath(path);

            request.setToVersionCode(versionData.getToVersionCode());
            request.setFromVersionCode(versionData.getFromVersionCode());
            request.setCheckSumNew(versionData.getCheckSumNew());
            request.setCheckSumPatch(versionData.getCheckSumPatch());
            // Same patch rule as in install: a non-empty patch checksum means a patch update.
            if (versionData.getCheckSumPatch() != null && !TextUtils.isEmpty(versionData.getCheckSumPatch())) {
                request.setPatchUpdate(true);
            } else {
                request.setPatchUpdate(false);
            }
            request.setStorageLimit(mUpdateConfiguration.getDownloadStorageLimit());

            if (!isApkExist(versionData)) {
                startDownload(context, request, mDownloadProxy, SILENT_DOWNLOAD);
            } else {
                try {
                    // This path is the directory joined with the checksum, matching the file
                    // isApkExist checked. The true cache flag skips the completion report, but the
                    // tracked request, if any, is still set to COMPLETE and listeners get the
                    // path.
                    mDownloadProxy.onDownloadComplete(new File(request.getDownloadPath(), versionData.getCheckSumNew()).getPath(), true);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Logger.error(TAG, "cancel download, because versionData is null.");
        }
    }

}
