/*
 * Downloads an update package described by parceled extras, verifies it by checksum, rebuilds a
 * full APK from a patch when needed, and starts the system installer. handleIntent decodes the
 * configuration, request and remote callback from the bundle and posts message 100 to a private
 * HandlerThread. WorkHandler then either installs a file already reported as downloaded or starts
 * DownloadController with a DownloadListener. Listener events go to the remote IDownloadCallback,
 * progress goes to ProgressHandler for the notification, and completion returns to the worker
 * thread as message 102. Install, verification, pause and several listed errors end in
 * notifyCallback, which posts Callback.onFinish to the thread that ran init; init must therefore
 * run before handleIntent or destroy.
 */
package cn.dradaria.upgrade.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import cn.dradaria.upgrade.api.NubiaUpdateConfiguration;
import cn.dradaria.upgrade.http.DownloadController;
import cn.dradaria.upgrade.http.DownloadRequest;
import cn.dradaria.upgrade.http.IDownLoadListener;

import com.zupgrade.sdk.util.Bsdiff;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

import cn.dradaria.upgrade.util.AppInfoProvider;
import cn.dradaria.upgrade.util.ClientCipher;
import cn.dradaria.upgrade.util.FileChecksum;
import app.util2.Logger;

/**
 * Holds one job's state at a time. The decoded configuration and request, the remote callback and
 * the target file path are fields shared by the worker thread, the ProgressHandler and the
 * listener.
 */
class DownloadInstallWorker {

    private Context context;

    private PackageManager packageManager;

    /**
     * Looper of the HandlerThread created in init; destroy quits it, after which messages sent to
     * workHandler are no longer handled.
     */
    private volatile Looper looper;

    /**
     * Runs on that HandlerThread and handles 100 (install or start download), 101 (finish) and 102
     * (download complete), so checksum, patching and install all run off the thread that called
     * init.
     */
    private volatile Handler workHandler;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that calls init; progress notifications and onFinish run there.
     */
    private ProgressHandler mainHandler;

    private Notification notification;

    /**
     * Stays null until showNotification gets a valid icon id; ProgressHandler skips progress
     * updates while it is null.
     */
    private Notification.Builder notificationBuilder;

    /**
     * Set in showNotification, or lazily in destroy so the cancel of notification id 3 works even
     * when no notification was ever shown.
     */
    private NotificationManager notificationManager;

    /**
     * Channel id used when creating the channel and on the first notification; ProgressHandler
     * sets the literal "1" on rebuilt notifications, so the two must stay equal.
     */
    private String channelId = "1";

    private String channelName = "channel_name";

    /**
     * Copied from the configuration in handleIntent; the base text that progress updates extend
     * with the size figures.
     */
    private String notificationContent;

    /**
     * Remote listener from the caller's bundle; any method that gets a RemoteException from it
     * sets it to null, so later events are dropped rather than retried.
     */
    private IDownloadCallback downloadCallback;

    private DownloadController downloader;

    /**
     * Decoded only while still null, so later intents to the same worker reuse the first request
     * and refresh only the configuration, callback and credentials.
     */
    private DownloadRequest downloadRequest;

    NubiaUpdateConfiguration config;

    private DownloadListener listener;

    /**
     * Stops the active download when a "command_pause" broadcast arrives; registered in init and
     * unregistered in destroy.
     */
    private BroadcastReceiver pauseReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("command_pause")){
                if (DownloadInstallWorker.this.downloader != null) {
                    downloader.stop();
                }
            }
        }
    };

    private String logTag = "UpgradeWork";

    /**
     * Full path of the installable APK, set in message 100 before any download starts;
     * handleDownloadComplete writes the patched APK there, so message 102 relies on it having been
     * set.
     */
    private String filePath;

    private Callback callback;

    /**
     * Read from the bundle on each handleIntent and handed unchanged, with authId, to
     * DownloadController.start; null when the key is absent.
     */
    private String authKey = null;

    private String authId = null;

    /**
     * Wraps the binder stored under "downLoadBinderProxy"; the generated asInterface returns null
     * when no binder is present, so callers must allow a null callback.
     */
    private IDownloadCallback readDownloadCallback(Bundle bundle) {
        @SuppressWarnings("deprecation")
        IDownloadCallback downloadCallback = IDownloadCallback.Stub.asInterface(bundle.getBinder("downLoadBinderProxy"));
        return downloadCallback;
    }

    private void unregisterReceiver(BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    /**
     * From API 26 the receiver is registered with the not-exported flag; older versions use the
     * two-argument form.
     */
    private void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Does nothing if the file is missing; otherwise opens the package installer on a FileProvider
     * content URI, so the installer reads the APK through a granted URI rather than a file path.
     */
    private void installApk(Context mContext, String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // setFlags replaces the whole flags word with the single bit 1 << 28; the read-grant
            // flag is added after it, because doing it first would be wiped by setFlags.
            intent.setFlags(1 << 28);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".FileProvider", which must match a provider
            // declared for this app, or getUriForFile throws IllegalArgumentException.
            Uri fileUri = FileProvider.getUriForFile(mContext.getApplicationContext(), mContext.getPackageName() + ".FileProvider", file);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            Logger.debug(logTag, "fileUri=" + fileUri.toString());

            // Asks the installer not to treat the package as coming from an unknown source.
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            mContext.startActivity(intent);
        }
    }

    // 不支持静默安装, 始终返回失败.
    private boolean silentInstall(Context mContext, String filePath) {
        return false;
    }

    /**
     * Undoes init: unregisters the pause receiver, pauses any download, quits the worker Looper
     * and removes notification id 3. Call it once, after init; unregistering a receiver that is no
     * longer registered throws IllegalArgumentException.
     */
    public void destroy() {
        unregisterReceiver(pauseReceiver);

        if (downloader != null) {
            downloader.pause();
        }

        looper.quit();

        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationManager.cancel(3);
        Logger.debug(logTag, ":UpgradeWork onDestroy.");
    }

    /**
     * A null intent means a restart with no job, so it only finishes through message 101; a
     * non-null intent without extras is ignored. Each parcel is filled with unmarshall and rewound
     * to position 0, because createFromParcel reads from the current position.
     */
    public void handleIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }

            Parcel parcel = Parcel.obtain();
            // The bundle must carry "ConfigurationData": a missing key yields null and
            // bytes.length then throws.
            byte[] bytes = bundle.getByteArray("ConfigurationData");
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            config = NubiaUpdateConfiguration.CREATOR.createFromParcel(parcel);
            // Returns the Parcel to the pool; config has already been read out of it.
            parcel.recycle();

            notificationContent = config.getNotificationContent();

            downloadCallback = readDownloadCallback(bundle);

            if (downloadRequest == null) {
                Parcel parcel2 = Parcel.obtain();
                byte[] rquestData = bundle.getByteArray("downloadRequest");
                parcel2.unmarshall(rquestData, 0, rquestData.length);
                parcel2.setDataPosition(0);
                downloadRequest = DownloadRequest.CREATOR.createFromParcel(parcel2);
                parcel2.recycle();
            }
            // Credentials are refreshed on every intent even when the request is reused.
            authId = bundle.getString("authid");
            authKey = bundle.getString("authkey");
            // Message 100 runs on the worker thread and chooses between installing an existing
            // file and starting a download.
            workHandler.sendEmptyMessage(100);
        }else{
            Logger.error(logTag, ":UpgradeWork Restart!!!");
            // Nothing to act on, so the job finishes at once through message 101.
            workHandler.sendEmptyMessage(101);
        }

    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Asks the remote callback in the given bundle for its caller's process id; returns -1 for a
     * null bundle, a missing binder or any exception from the call.
     */
    public int getDownloadCallingPid(Bundle bundle) {
        if (bundle != null) {
            IDownloadCallback callingCallback = readDownloadCallback(bundle);
            if (callingCallback != null) {
                try {
                    return callingCallback.onDownloadCallingPid();
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }
            }
        }
        return -1;
    }

    /**
     * Completion hook; notifyCallback runs onFinish on mainHandler's thread.
     */
    public static interface Callback {
        void onFinish();
    }

    /**
     * Handles 103 (progress update) and 10000 (first notification) on init's thread, holding only
     * a weak reference so queued messages do not keep the worker alive.
     */
    private static class ProgressHandler extends Handler {

        private WeakReference outerRef;

        public ProgressHandler(DownloadInstallWorker service) {
            outerRef = new WeakReference(service);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 103:
                    // Skips the update if the worker is gone, notifications are turned off, or
                    // showNotification never built a builder.
                    if (outerRef == null || outerRef.get() == null || !((DownloadInstallWorker) outerRef.get()).config.isShowNotification() || ((DownloadInstallWorker) outerRef.get()).notificationBuilder == null) {
                        return;
                    }

                    // msg.obj is the boxed percentage from DownloadListener, expected in 0..100
                    // because setProgress below uses 100 as the maximum.
                    int progress = (int) msg.obj;
                    long totalsile = ((DownloadInstallWorker) outerRef.get()).downloadRequest.getFileSize();

                    String mNoticationContent = ((DownloadInstallWorker) outerRef.get()).notificationContent;

                    DecimalFormat df = new DecimalFormat("0.00");
                    // Turns the percentage into megabytes received: a 52,428,800-byte file at 40
                    // gives 52428800*40/(100*1048576) = 20.00, dest gives 50.00, so the text ends
                    // "(20.00/50.00M)". The product is formed as a long before the float cast.
                    String speed = df.format(((float) (totalsile * progress)) / (float) (100 * 1024 * 1024));
                    df.applyPattern("0.00");
                    String dest = df.format((float) totalsile / (float) (1024 * 1024));

                    ((DownloadInstallWorker) outerRef.get()).notificationBuilder.setContentText(mNoticationContent + "("
                            + speed + "/" + dest
                            + "M)");
                    ((DownloadInstallWorker) outerRef.get()).notificationBuilder.setProgress(100,
                            progress, false);
                    ((DownloadInstallWorker) outerRef.get()).notificationBuilder.setContentInfo(String
                            .valueOf(progress) + "%");
                    ((DownloadInstallWorker) outerRef.get()).notificationBuilder.setWhen(System.currentTimeMillis());
                    // From API 26 a notification needs a channel to be shown, so the rebuilt one
                    // reuses channel "1"; posting with the same id 3 replaces the earlier
                    // notification in place.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ((DownloadInstallWorker) outerRef.get()).notificationBuilder.setChannelId("1");
                    }
                    ((DownloadInstallWorker) outerRef.get()).notification = ((DownloadInstallWorker) outerRef.get()).notificationBuilder
                            .build();
                    ((DownloadInstallWorker) outerRef.get()).notificationManager.notify(3, ((DownloadInstallWorker) outerRef.get()).notification);
                    break;
                // Sent by onStartDownload; shows the initial notification unless notifications are
                // off or the download is silent.
                case 10000:
                    if (!((DownloadInstallWorker) outerRef.get()).config.isShowNotification()) {
                        return;
                    }
                    if (((DownloadInstallWorker) outerRef.get()).config.isSilentDownload()) {
                        return;
                    }
                    ((DownloadInstallWorker) outerRef.get()).showNotification();
                    break;
            }
        }
    }

    /**
     * Receives DownloadController events, mirrors each to the remote callback and routes work to
     * the two handlers; once the weakly held worker is collected, every event is ignored.
     */
    private static class DownloadListener implements IDownLoadListener {

        /**
         * Starts at construction time, so progress arriving within the first update offset is not
         * shown unless it is already 100.
         */
        private long lastUpdateTime = SystemClock.elapsedRealtime();
        private WeakReference outerRef;

        public DownloadListener(DownloadInstallWorker service) {
            outerRef = new WeakReference(service);
        }

        @Override
        public void onDownloadComplete(String path) {
            if (outerRef == null || outerRef.get() == null) {
                return;
            }
            // Completion becomes message 102 so that checksum and patch work runs on the worker
            // thread, in order with other work messages.
            Message message = new Message();
            message.what = 102;
            message.obj = path;
            ((DownloadInstallWorker) outerRef.get()).workHandler.sendMessage(message);
        }

        @Override
        public void onDownloadError(int errorCode) {
            if (outerRef == null || outerRef.get() == null) {
                return;
            }
            if (((DownloadInstallWorker) outerRef.get()).downloadCallback != null) {
                try {
                    ((DownloadInstallWorker) outerRef.get()).downloadCallback.onDownloadError(errorCode);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    ((DownloadInstallWorker) outerRef.get()).downloadCallback = null;
                }
            }

            // Only these error codes end the job through notifyCallback; any other code is
            // reported to the remote callback but does not trigger onFinish.
            if (errorCode == 1005 || errorCode == 1000
                    || errorCode == 1004
                    || errorCode == 2005
                    || errorCode == 1007
                    || errorCode == 1008
                    || errorCode == 2004) {
                ((DownloadInstallWorker) outerRef.get()).notifyCallback();
            }

        }

        /**
         * A pause is reported to the remote callback and then always finishes the job through
         * notifyCallback.
         */
        @Override
        public void onDownloadPause() {
            if (outerRef == null || outerRef.get() == null) {
                return;
            }
            if (((DownloadInstallWorker) outerRef.get()).downloadCallback != null) {
                try {
                    ((DownloadInstallWorker) outerRef.get()).downloadCallback.onDownloadPause();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    ((DownloadInstallWorker) outerRef.get()).downloadCallback = null;
                }
            }
            ((DownloadInstallWorker) outerRef.get()).notifyCallback();
        }

        @Override
        public void onDownloadProgress(int paramInt) {
            if (outerRef == null || outerRef.get() == null) {
                return;
            }
            // Throttles notification updates in milliseconds: with an offset of 500 and the last
            // update 300 ms ago, a 42% event is skipped, while a 100% event is always sent so the
            // bar completes.
            long presentTime = SystemClock.elapsedRealtime();
            if (((DownloadInstallWorker) outerRef.get()).config != null && ((DownloadInstallWorker) outerRef.get()).config.isShowNotification()) {
                if (!((DownloadInstallWorker) outerRef.get()).config.isSilentDownload()) {
                    if (presentTime - lastUpdateTime >= ((DownloadInstallWorker) outerRef.get()).config.getNotificationUpdateOffset()
                            || paramInt >= 100) {
                        lastUpdateTime = presentTime;
                        Message localMessage = ((DownloadInstallWorker) outerRef.get()).mainHandler.obtainMessage(103,
                                paramInt);
                        ((DownloadInstallWorker) outerRef.get()).mainHandler.sendMessage(localMessage);
                    }
                }
            }
            // The remote callback gets every progress event, unthrottled and regardless of
            // notification settings.
            if (((DownloadInstallWorker) outerRef.get()).downloadCallback != null) {
                try {
                    ((DownloadInstallWorker) outerRef.get()).downloadCallback.onDownloadProgress(paramInt);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    ((DownloadInstallWorker) outerRef.get()).downloadCallback = null;
                }
            }
        }

        @Override
        public void onResumeDownload() {
            if (outerRef == null || outerRef.get() == null) {
                return;
            }
            if (((DownloadInstallWorker) outerRef.get()).downloadCallback != null) {
                try {
                    ((DownloadInstallWorker) outerRef.get()).downloadCallback.onResumeDownload();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    ((DownloadInstallWorker) outerRef.get()).downloadCallback = null;
                }
            }
        }

        /**
         * Shows the initial notification through message 10000 before reporting the start to the
         * remote callback.
         */
        @Override
        public void onStartDownload() {
            if (outerRef == null || outerRef.get() == null) {
                return;
            }
            ((DownloadInstallWorker) outerRef.get()).mainHandler.sendEmptyMessage(10000);
            if (((DownloadInstallWorker) outerRef.get()).downloadCallback != null) {
                try {
                    ((DownloadInstallWorker) outerRef.get()).downloadCallback.onStartDownload();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    ((DownloadInstallWorker) outerRef.get()).downloadCallback = null;
                }
            }
        }
    }

    /**
     * Must run on a thread with a Looper, because ProgressHandler binds to the caller's Looper.
     * threadSuffix tags both the log tag and the HandlerThread name. getLooper after start waits
     * until the new thread has prepared its Looper.
     */
    public void init(Context context, String threadSuffix) {
        this.context = context.getApplicationContext();
        logTag = logTag + "-" + threadSuffix;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("command_pause");
        registerReceiver(pauseReceiver, intentFilter);

        packageManager = this.context.getPackageManager();
        listener = new DownloadListener(this);
        downloader = new DownloadController(this.context);
        mainHandler = new ProgressHandler(this);
        HandlerThread handlerThread = new HandlerThread(threadSuffix + "-DownloadAndInstall");
        handlerThread.start();
        looper = handlerThread.getLooper();
        workHandler = new WorkHandler(looper);
    }

    /**
     * Returns without building anything when the icon id is not positive, which also leaves
     * progress updates disabled. From API 26 the channel is created with minimum importance before
     * the first notification.
     */
    private void showNotification() {
        if(config.getIconId() <=0){
            Logger.log(logTag, android.util.Log.WARN, "start notification fail, iconId invalid!");
            return ;
        }
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationBuilder = new Notification.Builder(context);
        notificationBuilder.setSmallIcon(config.getIconId());
        notificationBuilder.setAutoCancel(true);

        String notificationTitle = config.getNotificationTitle();
        if (TextUtils.isEmpty(notificationTitle)) {
            // An empty configured title falls back to the app name from AppInfoProvider.
            notificationTitle = AppInfoProvider.getInstance().getAppName();
        }
        notificationBuilder.setContentTitle(notificationTitle);
        if (!TextUtils.isEmpty(notificationContent)) {
            notificationBuilder.setContentText(notificationContent);
        }
        notificationBuilder.setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(channelId);
        }
        notification = notificationBuilder.build();
        Logger.info(logTag, "startNotification title:" + notificationTitle + " contentText:"
                + notificationContent);
        notificationManager.notify(3, notification);
    }

    /**
     * Posts onFinish to mainHandler so the owner hears of the end on init's thread whichever
     * thread reports it; nothing happens when no Callback is set.
     */
    public void notifyCallback(){
        if(callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            });
        }
    }

    /**
     * Non-static so it reads the worker's fields directly; all of its cases run on the
     * HandlerThread.
     */
    private class WorkHandler extends Handler {

        public WorkHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String path;
            switch (msg.what) {
                case 101:
                    notifyCallback();
                    break;
                case 100:
                    // When ClientCipher reports the request as already downloaded, the file is
                    // installed at once instead of being fetched again.
                    boolean authPass = ClientCipher.getInstance().isDownloaded(downloadRequest);
                    // Save path and file name are joined without a separator, so getSavePath must
                    // already end with one.
                    filePath = downloadRequest.getSavePath() + downloadRequest.getFileName();
                    // The patch and full-APK branches act the same apart from their log text; in
                    // both, filePath names the final APK.
                    if (downloadRequest.isPatch()) {
                        if (authPass) {
                            if (!config.isSilentInstall()) {
                                installApk(context, filePath);
                            } else {
                                if (!silentInstall(context, filePath)) {
                                    Logger.error(logTag, "SilentInstall PACH ERROR!!!");
                                    //静默失败，走普通安装。
                                    installApk(context, filePath);
                                }
                            }
                            // After opening the installer, the job finishes two seconds later
                            // through message 101; the break skips the download start below.
                            workHandler.sendEmptyMessageDelayed(101, 2000);
                            break;
                        }
                    } else {
                        if (authPass) {
                            Logger.info(logTag, "(apk file to be install)" + filePath);
                            if (!config.isSilentInstall()) {
                                installApk(context, filePath);
                            } else {
                                if (!silentInstall(context, filePath)) {
                                    //静默失败，走普通安装。
                                    Logger.error(logTag, "silent install fail. try normal install.");
                                    installApk(context, filePath);
                                }
                            }
                            workHandler.sendEmptyMessageDelayed(101, 2000);
                            break;
                        }
                    }

                    // Reached only when no downloaded file was reported; results come back through
                    // listener.
                    downloader.start(context, downloadRequest, listener, authId, authKey);
                    break;

                case 102:
                    path = (String) msg.obj;
                    handleDownloadComplete(path);
                    break;
            }
        }
    }

    /**
     * A patch is checked against getCheckSumPatch, applied to the installed APK to build filePath,
     * and the result checked against getCheckSumNew; a full APK is checked against getCheckSumNew
     * directly. A mismatch deletes the bad file and reports 1005, while a null checksum reports
     * nothing. Each path schedules message 101 exactly once.
     */
    private void handleDownloadComplete(String path) {
        if (downloadRequest.isPatch()) {
            String md5Patch = FileChecksum.getChecksum(path);
            if (md5Patch != null) {
                Logger.debug(logTag, "handleDownComplete md5Patch=" + md5Patch + " getCheckSumPatch=" + downloadRequest.getCheckSumPatch());
                if (md5Patch.equalsIgnoreCase(downloadRequest.getCheckSumPatch())) {
                    try {
                        ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                        String oldPath = appInfo.sourceDir;
                        // Takes the installed APK from sourceDir, the output path filePath and the
                        // downloaded patch; once this returns, the patch file is deleted before
                        // the result is checked.
                        new Bsdiff().applyPatchToOldApk(oldPath, filePath, path);
                        File patchFile = new File(path);
                        if(patchFile.exists()) {
                            patchFile.delete();
                        }

                        String sdcardCheckSum = FileChecksum.getChecksum(filePath);
                        // No checksum for the rebuilt APK: finish without reporting, and return so
                        // message 101 is not scheduled a second time below.
                        if (sdcardCheckSum == null) {
                            workHandler.sendEmptyMessageDelayed(101, 2000);
                            return;
                        }
                        Logger.debug(logTag, "handleDownComplete md5Apk=" + sdcardCheckSum + " getCheckSumNew=" + downloadRequest.getCheckSumNew());

                        if (sdcardCheckSum.equalsIgnoreCase(downloadRequest.getCheckSumNew())) {
                            if (downloadCallback != null) {
                                // Reports filePath, the rebuilt APK, not the patch path; a
                                // RemoteException here reaches the outer catch, which clears the
                                // callback.
                                downloadCallback.onDownloadComplete(filePath, false);
                            }
                        } else {
                            File file = new File(filePath);
                            if (file.exists()) {
                                file.delete();
                            }

                            try {
                                if (downloadCallback != null) {
                                    downloadCallback.onDownloadError(1005);
                                }
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                downloadCallback = null;
                            }
                        }

                    } catch (Exception e) {
                        // Any failure in lookup, patching or reporting lands here; a
                        // RemoteException drops the callback, and other exceptions are reported as
                        // 1005.
                        e.printStackTrace();
                        if (e instanceof RemoteException) {
                            downloadCallback = null;
                        } else if (downloadCallback != null) {
                            try {
                                downloadCallback.onDownloadError(1005);
                            } catch (RemoteException re) {
                                re.printStackTrace();
                                downloadCallback = null;
                            }
                        }
                    }
                } else {
                    // Patch checksum mismatch: delete the download and report 1005.
                    File diffFile = new File(path);
                    if (diffFile.exists()) {
                        diffFile.delete();
                    }

                    if (downloadCallback != null) {
                        try {
                            downloadCallback.onDownloadError(1005);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            downloadCallback = null;
                        }
                    }
                }
            }
        } else {
            String md5 = FileChecksum.getChecksum(path);
            if (md5 != null) {
                if (md5.equalsIgnoreCase(downloadRequest.getCheckSumNew())) {
                    try {
                        if (downloadCallback != null) {
                            // For a full download the reported path is the downloaded file itself.
                            downloadCallback.onDownloadComplete(path, false);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        downloadCallback = null;
                    }
                } else {
                    File apkFile = new File(path);
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }

                    try {
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadError(1005);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        downloadCallback = null;
                    }
                }
            }
        }

        // Finish the job two seconds after the result has been reported.
        workHandler.sendEmptyMessageDelayed(101, 2000);
    }
}
